/*
 * Top-seat variant of the seat panel. The inherited constructors call this initLayout override,
 * which inflates view_avatar_xito_top in place of the parent's left layout and then runs findId on
 * it.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarXitoViewTop extends AvatarXitoView {

    public AvatarXitoViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarXitoViewTop(Context context) {
        super(context);
    }

    @Override
    public void initLayout() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_avatar_xito_top, this, true);

        findId();
    }
}
