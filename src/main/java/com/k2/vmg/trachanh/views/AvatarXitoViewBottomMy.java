/*
 * Seat panel variant for the bottom position, using view_avatar_xito_bottom_my. After the shared
 * findId binding and sizing, it sets the offset flag on the face-up card row again, the same value
 * findId already applied.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarXitoViewBottomMy extends AvatarXitoView {

    public AvatarXitoViewBottomMy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarXitoViewBottomMy(Context context) {
        super(context);
    }

    @Override
    public void initLayout() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater
                .inflate(R.layout.view_avatar_xito_bottom_my, this, true);

        findId();
        cards.setOffsetAbout1per5(true);
    }
}
