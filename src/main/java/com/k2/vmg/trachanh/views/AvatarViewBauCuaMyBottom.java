/*
 * Replaces the seat layout with the bau cua bottom one and looks up its views.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

/**
 * The local player's own seat at the bottom of the bau cua table.
 */
public class AvatarViewBauCuaMyBottom extends AvatarViewXocDia {

    public AvatarViewBauCuaMyBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarViewBauCuaMyBottom(Context context) {
        super(context);
    }

    @Override
    public void initLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_avatar_bc_my_bottom, this, true);

        // Both lookups run after inflate, since findViewById finds only children already attached
        // to this view; earlier they would return null.
        findId();

        // The badge here is a single user_god view taken from the inflated layout.
        user_god = (ImageView) findViewById(R.id.user_god);
    }
}
