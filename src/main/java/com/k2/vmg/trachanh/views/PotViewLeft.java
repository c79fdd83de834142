/*
 * PotView variant that inflates pot_view_left and shows the amount in white, keeping the base 20
 * dp chip size and 2 dp margin; all amount handling comes from PotView.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

public class PotViewLeft extends PotView {

    public PotViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotViewLeft(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater infalInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        infalInflater.inflate(R.layout.pot_view_left, this, true);

        pot = (TextView) findViewById(R.id.pot);
        pot.setTextColor(Color.WHITE);
        coinpot = (RelativeLayout) findViewById(R.id.coinpot);
        chip = (ImageView) findViewById(R.id.my_chip);

        // At density 2.0 these give w = h = 40 px and margin = 4 px.
        w = (int) (density * 20);
        h = (int) (density * 20);
        margin = (int) (2 * density);
        numberCoin = 0;
    }

}
