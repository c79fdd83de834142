/*
 * Right-seat variant of the avatar panel. The parent constructors call this initLayout override,
 * which inflates view_avatar_xd_right instead of the bottom layout, then runs the shared findId
 * binding and binds user_god from that layout.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarViewXocDiaRight extends AvatarViewXocDia {

    public AvatarViewXocDiaRight( Context context,AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AvatarViewXocDiaRight(Context context) {
        super(context);
    }
    
    @Override
    public void initLayout() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_avatar_xd_right, this, true);
        
        findId();

        user_god = (ImageView) findViewById(R.id.user_god);

    }
}
