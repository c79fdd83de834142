/*
 * List adapter that builds a FriendView row for each User in myArray, showing a selection
 * background, a level badge, a display name, an online marker and an avatar. A user without an
 * avatar but with an image reference gets one background fetch; the worker posts the Drawable to a
 * Handler that stores it on the user and calls notifyDataSetChanged, so the next pass draws it and
 * fades it in once. The loaded and isShow flags on User keep the fetch and the fade from
 * repeating.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.data.User;
import com.k2.vmg.trachanh.views.FriendView;

import java.util.List;

public class FriendAdapter extends BaseAdapter {

	public List<User> myArray = null;
	Context context;

	public FriendAdapter(Context c) {
		this.context = c;

	}

	public List<User> getMyArray() {
		return this.myArray;
	}

	public void setMyArray(List<User> myArray) {
		this.myArray = myArray;
	}

	public int getCount() {
		return this.myArray == null ? 0 : this.myArray.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final User user = myArray.get(position);
		// Created on the thread running getView and used by the worker to hand the Drawable back
		// in msg.obj.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Drawable ava = (Drawable) msg.obj;
				if (user != null) {
					user.setAvatar(ava);
					FriendAdapter.this.notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}
		};
		if (user != null) {
			v = new FriendView(context, user);
			RelativeLayout mini_avatar = ((FriendView) v).layout_avatar;
			LinearLayout friendview = ((FriendView) v).layout;
			TextView username = ((FriendView) v).username;
			ImageView login_btn = ((FriendView) v).online;
			ImageView level = ((FriendView) v).star;
			if (user.onSelected) {
				friendview.setBackgroundResource(R.drawable.tap_top1);
			} else {
				friendview.setBackgroundResource(R.drawable.tap_top2);
			}
			// Levels 1 to 10 each show the badge with its own drawable and 0 hides it; any other
			// value leaves the badge as the layout inflated it.
			switch (user.getGod()) {
			case 0:
				level.setVisibility(View.INVISIBLE);
				break;
			case 1:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.vdiamond);
				break;
			case 2:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.vgold);
				break;
			case 3:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.vsilver);
				break;
			case 4:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.vblack_diamond);
				break;
			case 5:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.vruby);
				break;
			case 6:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.vjewel_red);
				break;
			case 7:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.vemerald_red);
				break;
			case 8:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.vemerald);
				break;
			case 9:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.v_queen);
				break;
			case 10:
				level.setVisibility(View.VISIBLE);
				level.setBackgroundResource(R.drawable.v_king);
				break;
			}
			// A null or empty screen_name falls back to getUsername.
			if (user.screen_name == null || user.screen_name.equals("")) {
				username.setText(user.getUsername());
			} else {
				username.setText(user.screen_name);
			}

			if (user.isOnline()) {
				login_btn.setImageResource(R.drawable.online);
			} else {
				login_btn.setImageResource(R.drawable.offline);
			}
			ImageView avatar = ((FriendView) v).avatar;
			if (user.getAvatar() != null) {
				avatar.setImageBitmap(Util.getRoundedCornerBitmap(Util
						.drawableToBitmap(user.getAvatar())));
				// isShow makes the fade run only the first time the avatar is drawn, not on every
				// rebuild.
				if (!user.isShow) {
					Util.startAlphaAnimation(avatar, 500);
					user.isShow = true;
				}

			} else {
				// Gender 1 selects ava_mini_girl and any other value ava_mini as the background of
				// the avatar container.
				if(user.getGender()==1){
					mini_avatar.setBackgroundResource(R.drawable.ava_mini_girl);

				}else{
					mini_avatar.setBackgroundResource(R.drawable.ava_mini);

				}
			}
			if (user.getImgAvatar() != null&&!user.isLoaded()) {
				if (user.getAvatar() == null) {
					// Marking loaded before the thread starts stops later getView passes from
					// launching a second fetch for the same user.
					user.setLoaded(true);
					new Thread() {
						@Override
						public void run() {
							// Fetched at 49 dp square; a null result posts nothing, so loaded
							// stays true and no retry happens.
							Drawable ava = Util.getAvatar(user.getImgAvatar(),
									(int) Util.convertDpToPixel(49, context),
									(int) Util.convertDpToPixel(49, context));
							if (ava != null) {
								Message msg = handler.obtainMessage(position,
										ava);
								handler.sendMessage(msg);
							}
						}
					}.start();
				}
			}
		}
		return v;
	}
}
