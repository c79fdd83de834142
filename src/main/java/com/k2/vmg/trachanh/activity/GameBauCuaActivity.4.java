package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.itf.OnAnimationEnd;
import com.k2.vmg.trachanh.parceableobject.XocdiaPlayers;
import com.k2.vmg.trachanh.views.AvatarViewBauCuaMyBottom;
import com.k2.vmg.trachanh.views.AvatarViewXocDia;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaLeft;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaRight;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaTop;
import com.k2.vmg.trachanh.views.BauCuaViView;
import com.k2.vmg.trachanh.views.BaucuaDatCuaView;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView2;

@SuppressLint("CutPasteId")
public class GameBauCuaActivity extends BaseGameActivity implements
		OnAnimationEnd {

	BaucuaDatCuaView cua_ca, cua_ga, cua_cua, cua_tom, cua_huou, cua_bau;

	XocdiaDatcuaView2 cua_3do, cua_3trang, cua_4do, cua_4trang;

	XocdiaDatcuaView cua_le, cua_chan;
	BauCuaViView vi_1, vi_2, vi_3;
	AvatarViewBauCuaMyBottom player_0;
	AvatarViewXocDiaLeft player_1, player_2;
	AvatarViewXocDiaTop player_3, player_4, player_5, player_6;
	AvatarViewXocDiaRight player_7, player_8;
	ImageView imvVi1, imvVi2, imvVi3, imvVi4, imvDia;

	public XocdiaPlayers players;

	@Override
	public void resetPlayers() {
		// Only the picture is set for the local player. Name, money and star are left as they are.
		// With no custom avatar and gender 1, the current picture is kept.
		if (BemContext.instance.myavatar != null)
			player_0.realAvatar.setImageDrawable(BemContext.instance.myavatar);
		else {
			if (BemContext.instance.gender != 1)
				player_0.realAvatar.setImageResource(R.drawable.ava_mini_girl);
		}
		if (BemContext.instance.myavatar == null) {
			if (BemContext.instance.gender == 1) {
			}
		}
		// Seats 1..8 are all cleared the same way. Each gets the invite background, no image, no
		// star, and empty money and name text.
		player_1.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_1.realAvatar.setImageDrawable(null);
		player_1.star.setVisibility(View.INVISIBLE);
		player_1.money.setText("");
		player_1.username.setText("");
		player_2.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_2.realAvatar.setImageDrawable(null);
		player_2.star.setVisibility(View.INVISIBLE);
		player_2.money.setText("");
		player_2.username.setText("");
		player_3.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_3.realAvatar.setImageDrawable(null);
		player_3.star.setVisibility(View.INVISIBLE);
		player_3.money.setText("");
		player_3.username.setText("");
		player_4.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_4.realAvatar.setImageDrawable(null);
		player_4.star.setVisibility(View.INVISIBLE);
		player_4.money.setText("");
		player_4.username.setText("");
		player_5.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_5.realAvatar.setImageDrawable(null);
		player_5.star.setVisibility(View.INVISIBLE);
		player_5.money.setText("");
		player_5.username.setText("");
		player_6.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_6.realAvatar.setImageDrawable(null);
		player_6.star.setVisibility(View.INVISIBLE);
		player_6.money.setText("");
		player_6.username.setText("");
		player_7.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_7.realAvatar.setImageDrawable(null);
		player_7.star.setVisibility(View.INVISIBLE);
		player_7.money.setText("");
		player_7.username.setText("");
		player_8.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_8.realAvatar.setImageDrawable(null);
		player_8.star.setVisibility(View.INVISIBLE);
		player_8.money.setText("");
		player_8.username.setText("");
	}

	/**
	 * Returns the name of the first listed player seated at pos, or null when no one is seated
	 * there. players must already be set.
	 */
	protected String getUserNameSrvPos(int pos) {
		String username = null;
		for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
			if (players.lstXocdiaPlayer.get(i).position == pos) {
				username = players.lstXocdiaPlayer.get(i).username;
				break;
			}
		}
		return username;
	}

	@Override
	public void leaveUser(int pos) {
		System.out.println("POS LEAVE=" + pos);
		AvatarViewXocDia avatar = null;
		// Seats 0..8 map to player_0..player_8. Any other pos matches no view and is ignored.
		switch (pos) {
		case 0:
			avatar = player_0;
			break;
		case 1:
			avatar = player_1;
			break;
		case 2:
			avatar = player_2;
			break;
		case 3:
			avatar = player_3;
			break;
		case 4:
			avatar = player_4;
			break;
		case 5:
			avatar = player_5;
			break;
		case 6:
			avatar = player_6;
			break;
		case 7:
			avatar = player_7;
			break;
		case 8:
			avatar = player_8;
			break;
		}
		// Returns the seat to the empty invite placeholder. Both avatar layers are made visible
		// again, and the star is hidden.
		if (avatar != null) {
			avatar.setVip(pos, 0);
			avatar.realAvatar.setImageBitmap(null);
			avatar.realAvatar.setBackgroundResource(R.drawable.user_invite);
			avatar.realAvatar.setVisibility(View.VISIBLE);
			avatar.avatar.setVisibility(View.VISIBLE);
			avatar.star.setVisibility(View.INVISIBLE);
			avatar.money.setText("");
			avatar.username.setText("");
		}
	}

	/**
	 * Hides both the imvVi images and the three bau cua dice. showViBauCua makes the dice visible
	 * again.
	 */
	public void removeDau() {
		imvVi1.setVisibility(View.INVISIBLE);
		imvVi2.setVisibility(View.INVISIBLE);
		imvVi3.setVisibility(View.INVISIBLE);
		imvVi4.setVisibility(View.INVISIBLE);

		vi_1.setVisibility(View.INVISIBLE);
		vi_2.setVisibility(View.INVISIBLE);
		vi_3.setVisibility(View.INVISIBLE);
	}

	/**
	 * Puts the xoc dia bet slots back to the plain slot background and hides the win overlay on
	 * all six bau cua slots.
	 */
	public void removeCua() {
		cua_3do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_3trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_4do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_4trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_le.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_chan.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_huou.layout_win.setVisibility(View.INVISIBLE);
		cua_bau.layout_win.setVisibility(View.INVISIBLE);
		cua_ga.layout_win.setVisibility(View.INVISIBLE);
		cua_tom.layout_win.setVisibility(View.INVISIBLE);
		cua_cua.layout_win.setVisibility(View.INVISIBLE);
		cua_ca.layout_win.setVisibility(View.INVISIBLE);
	}

	public void showViBauCua(int value) {
		vi_1.setVisibility(View.VISIBLE);
		vi_2.setVisibility(View.VISIBLE);
		vi_3.setVisibility(View.VISIBLE);
		// each decimal digit of value is one die face (1..6)
		int i_1 = value / 100;
		// For example, 352 splits into 3, 5 and 2, which show x_ga, x_cua and x_bau.
		int i_2 = (value % 100) / 10;
		int i_3 = (value % 100) % 10;

		// A digit outside 1..6 leaves that die's previous picture in place. This happens for 0,
		// and for the first digit when value is 1000 or more.
		switch (i_1) {
		case 1:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_huou);
			break;
		case 2:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_bau);
			break;
		case 3:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_ga);
			break;
		case 4:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_ca);
			break;
		case 5:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_cua);
			break;
		case 6:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_tom);
			break;
		default:
			break;
		}
		switch (i_2) {
		case 1:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_huou);
			break;
		case 2:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_bau);
			break;
		case 3:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_ga);
			break;
		case 4:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_ca);
			break;
		case 5:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_cua);
			break;
		case 6:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_tom);
			break;
		default:
			break;
		}
		switch (i_3) {
		case 1:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_huou);
			break;
		case 2:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_bau);
			break;
		case 3:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_ga);
			break;
		case 4:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_ca);
			break;
		case 5:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_cua);
			break;
		case 6:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_tom);
			break;
		default:
			break;
		}
		RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) vi_1
				.getLayoutParams();
		RelativeLayout.LayoutParams paramsDau2 = (RelativeLayout.LayoutParams) vi_2
				.getLayoutParams();
		RelativeLayout.LayoutParams paramsDau3 = (RelativeLayout.LayoutParams) vi_3
				.getLayoutParams();

		// Measured sizes stay 0 until the views have been through a layout pass. Called earlier,
		// every die lands on the plate's top-left corner.
		int width_dia = imvDia.getMeasuredWidth();
		int height_dia = imvDia.getMeasuredHeight();
		int width_dau = vi_1.getMeasuredWidth();
		int height_dau = vi_1.getMeasuredHeight();

		int percent = 5;
		int xdau1 = 0;
		int ydau1 = 0;
		int xdau2 = 0;
		int ydau2 = 0;
		int xdau3 = 0;
		int ydau3 = 0;
		int xdau4 = 0;
		int ydau4 = 0;

		int[] pos = { 1, 2 };
		// The initial {1, 2} is always overwritten with the plate's window x and y.
		imvDia.getLocationInWindow(pos);
		System.out.println("----------- Dia x: " + pos[0]);

		// Each die is centred on the plate, then pushed a fifth of the plate's size along each
		// axis, since percent is used as a divisor. For example, a 500 px plate and a 100 px die
		// give pos[0] + 250 - 50 ± 100, so x is pos[0] + 300 or pos[0] + 100.
		int oldx = pos[0] + width_dia / 2 - width_dau / 2 + width_dia
				/ percent;
		int oldy = pos[1] + height_dia / 2 - height_dau / 2 + height_dia
				/ percent;
		int newx = pos[0] + width_dia / 2 - width_dau / 2 - width_dia
				/ percent;
		int newy = pos[1] + height_dia / 2 - height_dau / 2 + height_dia
				/ percent;
		int oldx2 = pos[0] + width_dia / 2 - width_dau / 2 + width_dia
				/ percent;
		int oldy2 = pos[1] + height_dia / 2 - height_dau / 2 - height_dia
				/ percent;
		int newx2 = pos[0] + width_dia / 2 - width_dau / 2 - width_dia
				/ percent;
		int newy2 = pos[1] + height_dia / 2 - height_dau / 2 - height_dia
				/ percent;

		xdau1 = oldx + getRandom(-5, 5);
		ydau1 = oldy + getRandom(-5, 5);
		xdau2 = newx + getRandom(-5, 5);
		ydau2 = newy + getRandom(-5, 5);
		xdau3 = oldx2 + getRandom(-5, 5);
		ydau3 = oldy2 + getRandom(-5, 5);
		xdau4 = newx2 + getRandom(-5, 5);
		ydau4 = newy2 + getRandom(-5, 5);

		// The margins are set from window coordinates, so the dice line up with the plate only
		// when the parent layout starts at the window origin.
		paramsDau1.leftMargin = xdau1;
		paramsDau1.topMargin = ydau1;
		vi_1.setLayoutParams(paramsDau1);
		paramsDau2.leftMargin = xdau2;
		paramsDau2.topMargin = ydau2;
		vi_2.setLayoutParams(paramsDau2);
		paramsDau3.leftMargin = xdau3;
		paramsDau3.topMargin = ydau3;
		vi_3.setLayoutParams(paramsDau3);
	}

}
