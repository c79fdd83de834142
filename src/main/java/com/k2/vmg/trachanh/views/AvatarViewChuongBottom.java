/*
 * Bottom-seat Chuong avatar. It inflates the same bottom layout as the base class but looks up
 * only the 6h badge, leaving the other three badge fields unset.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarViewChuongBottom extends AvatarViewChuong {
	public AvatarViewChuongBottom(Context context) {
		super(context);
	}

	public AvatarViewChuongBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_chuong_bottom, this, true);
		findId();
		// In setVip only seat 0 maps to this badge, the one badge this layout setup assigns.
		user_god_6h = (ImageView) findViewById(R.id.user_god_6h);
	}
}
