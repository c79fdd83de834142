/*
 * Bottom-seat variant of the avatar panel. Its initLayout override inflates view_avatar_xd_bottom,
 * the same layout the parent uses, then runs the shared findId binding and binds user_god, so it
 * behaves like the parent.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarViewXocDiaBottom extends AvatarViewXocDia {

    public AvatarViewXocDiaBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarViewXocDiaBottom(Context context) {
        super(context);
    }
    
    @Override
    public void initLayout() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_avatar_xd_bottom, this, true);
        
        findId();

        user_god = (ImageView) findViewById(R.id.user_god);

    }
}
