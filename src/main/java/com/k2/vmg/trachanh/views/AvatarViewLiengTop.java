/*
 * Overrides initLayout of AvatarViewLieng to give the view its top-seat layout. It inflates
 * view_avatar_lieng_top into this view, runs the inherited findId, then binds user_god from the
 * same layout.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarViewLiengTop extends AvatarViewLieng {

    public AvatarViewLiengTop(Context context) {
        super(context);
    }

    public AvatarViewLiengTop(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    
    @Override
    public void initLayout() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_avatar_lieng_top, this, true);
        
        findId();

        // Bound after findId, so the badge reference comes from the layout just inflated.
        user_god = (ImageView) findViewById(R.id.user_god);
    }
}
