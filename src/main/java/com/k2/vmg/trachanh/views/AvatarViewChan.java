package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Seat of the chắn table: an AvatarView with its avatar container and the "báo" marker.
 */
public class AvatarViewChan extends AvatarView {
	public RelativeLayout avatar;
	public ImageView img_bao;

	public AvatarViewChan(Context context) {
		super(context);
	}

	public AvatarViewChan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
