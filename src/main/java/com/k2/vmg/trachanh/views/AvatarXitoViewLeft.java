/*
 * Left-seat variant of the seat panel. Its initLayout override inflates view_avatar_xito_left, the
 * same layout the parent uses by default, then runs findId, so it matches the parent's layout and
 * behavior.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarXitoViewLeft extends AvatarXitoView {

    public AvatarXitoViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarXitoViewLeft(Context context) {
        super(context);
    }

    @Override
    public void initLayout() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_avatar_xito_left, this, true);
        
        findId();
    }
}
