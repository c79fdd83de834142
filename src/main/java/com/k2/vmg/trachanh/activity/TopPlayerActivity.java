/*
 * Shows player leaderboards (richest players, best players per game, or VIP players) and opens a
 * profile dialog when a row is tapped. init picks the layout and the first request from the
 * "top_player" intent extra, then shows a loading indicator. dispatchEvent fills
 * adapterUser.myArray from events of type 22, appending pages that share the current session id
 * and replacing the list when the id changes. On the per-game board, showTop swaps which game icon
 * is highlighted, clears the list and requests that game's ranking, at most once every 3 seconds.
 * The two dialog builders share one layout; both can start a quick table join or a friend request.
 */
package com.k2.vmg.trachanh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.adapter.TopUserAdapter;
import com.k2.vmg.trachanh.data.TopLevel;
import com.k2.vmg.trachanh.data.User;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.util.KLog;

import java.util.Vector;

/**
 * Every screen variant shares the adapter, the list view and the dialog field, so only one profile
 * dialog is referenced at a time; opening another replaces dialogInfo.
 */
public class TopPlayerActivity extends BaseActivity {
	public static final int BXH_TYPE_RICH = 2;
	public static final int BXH_TYPE_LEVEL = 1;
	/**
	 * Id of the reply batch now shown; dispatchEvent compares each reply's second argument against
	 * it to decide between appending rows and starting a fresh list.
	 */
	private String currentSession = "";
	/**
	 * Set true for the "rich" board and false for the "level" and "vip" boards; the field starts
	 * true, so it stays true if init matches no board.
	 */
	public boolean isRich = true;
	TopUserAdapter adapterUser;
	ListView layoutPlayer;
	Dialog dialogInfo;
	/**
	 * Time in milliseconds of the last accepted showTop tap; it starts at 0, so the first tap
	 * always passes the 3-second check.
	 */
	long lastTime;
	/**
	 * Container whose ImageView children are the game icons that showTop walks when it resets
	 * their highlight.
	 */
	LinearLayout currentLayout;
	/**
	 * Icon currently highlighted on the per-game board; init points it at the phom icon because
	 * that board's first request is for "phom".
	 */
	ImageView currentGame;
	/**
	 * Reset to 1 whenever a reply with a new session id arrives.
	 */
	int countTop = 0;

	@Override
	protected void onStart() {

		super.onStart();
				// Reports this screen to Google Analytics under the name "Top" each time the
				// activity becomes visible, including when the user returns to it.
				KLog.googleAnalytics(this, "Top");

	}

	/**
	 * Switches the per-game board to the game whose code is the tapped view's tag. It re-skins the
	 * icons, empties the list, shows loading and sends requestTopUser with that tag.
	 */
	public void showTop(View v) {
		final long currentTime =System.currentTimeMillis();
			// Throttle: a tap less than 3000 ms after the last accepted one only shows a "please
			// wait" toast. Example: accepted at 10000, a tap at 12500 gives 2500 and is rejected,
			// while a tap at 13001 gives 3001 and is accepted. lastTime moves only on accepted
			// taps.
			if((currentTime-this.lastTime)>3000)
			{
				// The timer is reset even when the tapped icon is already selected, so a repeat
				// tap still blocks other taps for 3 seconds without sending a request.
				this.lastTime=currentTime;
				// Tapping the icon already selected sends no new request and keeps the current
				// list.
				if (v != currentGame) {
					// Puts every icon back to its unselected drawable, chosen by its tag, before
					// the tapped one is highlighted. Icons whose tag matches none of the listed
					// codes keep their current background.
					for (int i = 0; i < currentLayout.getChildCount(); i++) {
						if (currentLayout.getChildAt(i) instanceof ImageView) {
							ImageView img = (ImageView) currentLayout
									.getChildAt(i);
							if (img.getTag().toString().equals("phom"))
								img.setBackgroundResource(R.drawable.game_phomfull_hover);
							else if (img.getTag().toString().equals("bacay"))
								img.setBackgroundResource(R.drawable.game_bacaythuong_hover);
							else if (img.getTag().toString().equals("bacaychuong"))
								img.setBackgroundResource(R.drawable.game_3cay_chuong_hover);
							 else if (img.getTag().toString().equals("bacaynew"))
									img.setBackgroundResource(R.drawable.game_3cay);
							else if (img.getTag().toString().equals("lieng"))
								img.setBackgroundResource(R.drawable.game_lieng_focus_hover);
							else if (img.getTag().toString().equals("bing"))
								img.setBackgroundResource(R.drawable.game_maubinh1);
							else if (img.getTag().toString().equals("tienlenmn"))
								img.setBackgroundResource(R.drawable.game_tlmn_full_hover);
									
							else if (img.getTag().toString().equals("tienlenmndc"))
								img.setBackgroundResource(R.drawable.game_tldl_full_hover);
							else if (img.getTag().toString().equals("sam"))
								img.setBackgroundResource(R.drawable.game_xam_full_hover);
							else if (img.getTag().toString().equals("poker"))
								img.setBackgroundResource(R.drawable.game_poker_hover);
							else if (img.getTag().toString().equals("xocdia"))
								img.setBackgroundResource(R.drawable.iconxoclo2);
							else if (img.getTag().toString().equals("chan"))
								img.setBackgroundResource(R.drawable.game_chan_hover);
							else if (img.getTag().toString().equals("xito"))
								img.setBackgroundResource(R.drawable.game_xito_2);
							else if (img.getTag().toString().equals("baucua"))
								img.setBackgroundResource(R.drawable.game_baucua_hover);
						}
					}

					// The tapped view becomes the new selection and gets its focused drawable;
					// each tag maps to a fixed pair of drawables here and in the loop above.
					currentGame = (ImageView) v;
					if (v.getTag().toString().equals("phom"))
						currentGame.setBackgroundResource(R.drawable.game_phomfull);
					else if (v.getTag().toString().equals("bacay"))
						currentGame
								.setBackgroundResource(R.drawable.game_bacaythuong);
					else if (v.getTag().toString().equals("bacaychuong"))
						currentGame
								.setBackgroundResource(R.drawable.game_3cay_chuong);
					 else if (v.getTag().toString().equals("bacaynew"))
							currentGame
									.setBackgroundResource(R.drawable.game_3cay);
					else if (v.getTag().toString().equals("lieng"))
						currentGame
								.setBackgroundResource(R.drawable.game_lieng_focus);
					else if (v.getTag().toString().equals("bing"))
						currentGame.setBackgroundResource(R.drawable.game_maubinh_focus);
					else if (v.getTag().toString().equals("tienlenmn"))
						currentGame.setBackgroundResource(R.drawable.game_tlmn_focus);
					else if (v.getTag().toString().equals("tienlenmndc"))
						currentGame.setBackgroundResource(R.drawable.game_tldl_full);
					else if (v.getTag().toString().equals("sam"))
						currentGame.setBackgroundResource(R.drawable.game_xam_full);
					else if (v.getTag().toString().equals("poker"))
						currentGame.setBackgroundResource(R.drawable.game_poker_focus);
					else if (v.getTag().toString().equals("xocdia"))
						currentGame.setBackgroundResource(R.drawable.iconxoclo);
					else if (v.getTag().toString().equals("chan"))
						currentGame.setBackgroundResource(R.drawable.game_chan);
					else if (v.getTag().toString().equals("xito"))
						currentGame.setBackgroundResource(R.drawable.game_xito);
					else if (v.getTag().toString().equals("baucua"))
						currentGame.setBackgroundResource(R.drawable.game_baucua);
						// Old rows are dropped before the request so the previous game's ranking
						// is not shown while the new one loads; dispatchEvent later fills myArray
						// again.
						adapterUser.myArray = null;
					adapterUser.notifyDataSetChanged();
					showLoadingNow();
					BemContext.instance.session.requestTopUser(v.getTag()
							.toString());
				}
				
			}
			else{
				// Toast shown for 3000 ms, matching the throttle window.
				toastCustomstandard("Dữ liệu đang tải, hãy đợi trong giây lát", 3000 );
			}
		
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void init() {

		// The board type comes from the "top_player" extra: "rich", "level" or "vip". Each branch
		// sets its own layout, looks up mainLayout and the list, and builds the adapter with the
		// matching mode string.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			String top = data.getString("top_player");
			if (top.equals("rich")) {
				setContentView(R.layout.activity_top_daigia);
				this.mainLayout = (RelativeLayout) findViewById(R.id.table);
				this.addNotification();
				layoutPlayer = (ListView) findViewById(R.id.players);
				isRich = true;
				adapterUser = new TopUserAdapter(this, "rich");
				// The rich board uses "rich" both as the adapter mode and as the request code.
				BemContext.instance.session.requestTopUser("rich");

			} else if (top.equals("level")){
				//Top than thu
				setContentView(R.layout.activity_top_caothu);
				this.mainLayout = (RelativeLayout) findViewById(R.id.table);
				this.addNotification();
				layoutPlayer = (ListView) findViewById(R.id.players);
				adapterUser = new TopUserAdapter(this, "level");
				isRich = false;
				// The level board has no overall list, so it opens on the phom ranking;
				// currentGame is set to the phom icon to match.
				BemContext.instance.session.requestTopUser("phom");
				currentGame = (ImageView) findViewById(R.id.game_phom);
				
				// Only the per-game board has game icons, so only it hides the disabled ones.
				initDisableGame();
			}else if(top.equals("vip"))
			{
				//Top hoang hieu
				setContentView(R.layout.activity_top_huyhieu);
				this.mainLayout = (RelativeLayout) findViewById(R.id.table);
				this.addNotification();
				layoutPlayer = (ListView) findViewById(R.id.players);
				adapterUser = new TopUserAdapter(this, "vip");
				isRich = false;
				BemContext.instance.session.requestTopUser("vip");
				
			}
		}
			// The adapter is attached after whichever branch created it and found the list view.
			layoutPlayer.setAdapter(adapterUser);
		

		// A tapped row opens a profile dialog built from that user's fields. The "vip" board uses
		// the variant with hidden rank text; every other board uses the normal one.
		layoutPlayer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// pos indexes myArray directly, so the array must match what the adapter is
				// showing when the tap happens.
				User user = adapterUser.myArray.get(pos);
				if(adapterUser.currentTop.equals("vip"))
				{
					showDialogUserTopVip(user.isOnline(), user.screen_name,
							user.getUsername(), user.getGender(),user.gameCode,user.roomId,user.tableId,user.getAvatar(), user.getBalance(),user.getGod());
				}
				else{
					showDialogUserTop(user.isOnline(), user.screen_name,
							user.getUsername(), user.getGender(),user.gameCode,user.roomId,user.tableId,user.getAvatar(), user.getBalance(),user.getGod());
				}

				
			}
		});
		// Loading stays visible until dispatchEvent gets a reply of type 5 or 22 and hides it.
		showLoadingNow();
		// Looked up after setContentView, so it refers to the layout chosen above; showTop
		// iterates its children.
		currentLayout = (LinearLayout)findViewById(R.id.layout_show_help) ;
	}
	/**
	 * Hides game icons for codes in BemContext.instance.disableGames; nothing is hidden when that
	 * list is null. Single-mode games are hidden as soon as their code appears, and "bacaynew" is
	 * matched but changes nothing. The paired games (sam, phom, tienlenmn, tienlenmndc) are
	 * counted and hidden after the loop.
	 */
	public  void initDisableGame()
	{
		if(BemContext.instance.disableGames!=null)
		{
			// One counter per paired game. Example: ["sam","solosam","phom"] gives countXam 2,
			// which hides the xam icon, and countPhom 1, which keeps phom visible. A code listed
			// twice also reaches 2.
			int countXam=0;int countTlmn=0;int countTlmndl=0;int countPhom=0;int countLieng=0;
		for(int i =0;i<BemContext.instance.disableGames.size();i++)
		{
			if(BemContext.instance.disableGames.get(i).equals("bacay"))
			{
				((ImageView)findViewById(R.id.game_bacay)).setVisibility(View.GONE);
				// Writes "GONE" to standard output each time the three-card icon is hidden.
				System.out.println("GONE");
			}
			else if(BemContext.instance.disableGames.get(i).equals("xito"))
			{
			
				((ImageView)findViewById(R.id.game_xito)).setVisibility(View.GONE);
			 }
			else if(BemContext.instance.disableGames.get(i).equals("baucua"))
			{
			
					((ImageView)findViewById(R.id.game_baucua)).setVisibility(View.GONE);
			}
			else if(BemContext.instance.disableGames.get(i).equals("poker"))
			{
			
					((ImageView)findViewById(R.id.game_poker)).setVisibility(View.GONE);
			 }
			else if(BemContext.instance.disableGames.get(i).equals("xocdia"))
			{
			
					((ImageView)findViewById(R.id.game_xocdia)).setVisibility(View.GONE);
			}
			else if(BemContext.instance.disableGames.get(i).equals("chan"))
			{
			
					((ImageView)findViewById(R.id.game_chan)).setVisibility(View.GONE);
			}
			else if(BemContext.instance.disableGames.get(i).equals("bacaychuong"))
		{
			
				((ImageView)findViewById(R.id.game_bacaychuong)).setVisibility(View.GONE);
		}
			else if(BemContext.instance.disableGames.get(i).equals("bacaynew"))
			{
				
			}
		  else if(BemContext.instance.disableGames.get(i).equals("lieng"))
		{
			
				((ImageView)findViewById(R.id.game_lieng)).setVisibility(View.GONE);
		}
			else if(BemContext.instance.disableGames.get(i).equals("bing"))
		{
			
				((ImageView)findViewById(R.id.game_bing)).setVisibility(View.GONE);
		}
			else if(BemContext.instance.disableGames.get(i).equals("chan"))
		{
			
				((ImageView)findViewById(R.id.game_chan)).setVisibility(View.GONE);
		}
					
			else if(BemContext.instance.disableGames.get(i).equals("phom"))
		{
				// The normal and solo codes of a game feed the same counter, so the order in which
				// they appear does not matter.
				countPhom++;
			
		}
			else if(BemContext.instance.disableGames.get(i).equals("solophom"))
			{
				countPhom++;
			}
		 else if(BemContext.instance.disableGames.get(i).equals("tienlenmn"))
		{
			countTlmn++;
		}
		  else if(BemContext.instance.disableGames.get(i).equals("solotienlenmn"))
			{
				countTlmn++;
		    }
			else if(BemContext.instance.disableGames.get(i).equals("tienlenmndc"))
		{
					countTlmndl++;
		}
			else if(BemContext.instance.disableGames.get(i).equals("solotienlenmndc"))
			{
				countTlmndl++;
			}
			else if(BemContext.instance.disableGames.get(i).equals("sam"))
			{
			countXam++;
			}
			else if(BemContext.instance.disableGames.get(i).equals("solosam"))
			{
				countXam++;
			}
			
			
		
		}
		// A game icon is hidden only when both its normal and solo modes are disabled
		if(countXam==2)
			((ImageView)findViewById(R.id.game_xam)).setVisibility(View.GONE);
		if(countTlmn==2)
			((ImageView)findViewById(R.id.game_tienlenmn)).setVisibility(View.GONE);
		if(countTlmndl==2)
		((ImageView)findViewById(R.id.game_tienlendc)).setVisibility(View.GONE);
		if(countPhom==2)
		((ImageView)findViewById(R.id.game_phom)).setVisibility(View.GONE);
		if(countLieng==2)
		((ImageView)findViewById(R.id.game_lieng)).setVisibility(View.GONE);
	}
	}

	@Override
	protected void receiveData() {

	}

	@Override
	public void dispatchEvent(KEvent event) {
		try {
			// The base class handles the event first; this class then acts only on types 5 and 22.
			// Any exception thrown while handling is caught and ignored, so the list is left as it
			// was.
			super.dispatchEvent(event);
			switch (event.getType()) {
			case 5:
				// Type 5 hides loading, hands the event to join_table and then closes this screen.
				hideLoading();
				join_table(this, event, false);
				finish();
				break;
			case 22:
				// Locks the adapter while its array is swapped or extended, so other code that
				// locks the same adapter cannot see a half-built list.
				synchronized (adapterUser) {
					// Argument 0 is a Vector whose first element is a TopLevel holding the users;
					// argument 1 is the batch's session id as a string.
					Object vTop[] = event.getArgs();
					hideLoading();
					Vector vUser = (Vector) vTop[0];
					// A new session id drops the current rows, so the first page of a new ranking
					// replaces the list instead of being appended to it.
					if (!currentSession.equals(vTop[1].toString())) {
						currentSession = vTop[1].toString();
						adapterUser.myArray = null;
						countTop = 1;

					}

					// Append further pages of the same session, otherwise replace the list
					if (vUser.size() > 0
							&& currentSession.equals(vTop[1].toString())) {
						// Example: a first page with id "A" and 10 users sets myArray to that
						// page's vector. A second page with id "A" and 10 more appends them,
						// giving 20 rows. A page with id "B" clears the list and starts over with
						// its own rows.
						if (adapterUser.myArray != null) {
							TopLevel top = (TopLevel) vUser.get(0);
							for (int j = 0; j < top.vUser.size(); j++) {
								adapterUser.myArray.add((User) top.vUser.get(j));
							}
							adapterUser.notifyDataSetChanged();
						} else {
							TopLevel top = (TopLevel) vUser.get(0);
							// myArray becomes the page's own vector object, not a copy, so later
							// pages are added to that same vector.
							adapterUser.myArray = top.vUser;
							adapterUser.notifyDataSetChanged();
						}
					}
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds and shows a full-screen translucent dialog from dialog_top_vip for one user. The rank
	 * description is set but kept hidden (GONE), and the badge starts INVISIBLE. The dialog offers
	 * the actions make friend, play with the user in their current table, and close.
	 */
	public void showDialogUserTopVip(boolean isOnline, String screenname,
			final String username, int male,final String gameCode,final int roomId,final int tableId, Drawable avatar,
			long money,int godVip) {
		try {
			dialogInfo = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogInfo.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialogInfo.setContentView(R.layout.dialog_top_vip);
			ImageView gender = (ImageView) dialogInfo
					.findViewById(R.id.gender_top);
			ImageView vip = (ImageView)dialogInfo.findViewById(R.id.vip);
			vip.setVisibility(View.INVISIBLE);
			TextView vips  = (TextView)dialogInfo.findViewById(R.id.dialog_info_desc);
			 vips.setVisibility(View.GONE);
			 // Ranks 1 to 8 only change the badge drawable, which stays invisible; only 9 and 10
			 // make it visible. Values outside 0 to 10 leave the badge hidden and the description
			 // empty.
			 switch(godVip)
			 {
			 case 0:
				vip.setVisibility(View.INVISIBLE);
				 vips.setText("Xếp hạng: Người Chơi Phổ Thông");
				break;
			 case 1:
				 vip.setBackgroundResource(R.drawable.vdiamond);
				 vips.setText("Xếp hạng: Vip Kim Cương");
					break;
					case 2:
					vip.setBackgroundResource(R.drawable.vgold);
					vips.setText("Xếp hạng: Vip Vàng");
					break;
				case 3:
					vip.setBackgroundResource(R.drawable.vsilver);
					vips.setText("Xếp hạng: Vip Bạc");
					break;
				case 4:
					vip.setBackgroundResource(R.drawable.vblack_diamond);
					vips.setText("Xếp hạng: Vip Kim Cương Đen");
					break;
				case 5:
					vip.setBackgroundResource(R.drawable.vruby);
					vips.setText("Xếp hạng: Vip Ruby");
					break;
				case 6:
					vip.setBackgroundResource(R.drawable.vjewel_red);
					vips.setText("Xếp hạng: Vip Hồng Ngọc");
					break;
				case 7:
					vip.setBackgroundResource(R.drawable.vemerald_red);
					vips.setText("Xếp hạng: Vip Lục Bảo Đỏ");
					break;
				case 8:
					vip.setBackgroundResource(R.drawable.vemerald);
					vips.setText("Xếp hạng: Vip Ngọc Bích");
					break;

				case 9:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.v_queen);
					vips.setText("Xếp hạng: Vip Hoàng Hậu");
					break;
				case 10:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.v_king);
					vips.setText("Xếp hạng: Vip Hoàng Đế");
					break;
			 }
			// A supplied avatar is drawn with rounded corners; otherwise male equal to 1 picks the
			// boy placeholder and any other value picks the girl placeholder.
			if (avatar != null) {
				gender.setImageBitmap(Util.getRoundedCornerBitmap(Util
						.drawableToBitmap(avatar)));
			} else {
				if (male == 1) {
					gender.setBackgroundResource(R.drawable.ava_mini);
				} else {
					gender.setBackgroundResource(R.drawable.ava_mini_girl);

				}
			}
			TextView name = (TextView) dialogInfo
					.findViewById(R.id.player_name_top);
			TextView playing = (TextView) dialogInfo
					.findViewById(R.id.playing_top);
			TextView play = (TextView) dialogInfo.findViewById(R.id.playing);
			play.setTypeface(play.getTypeface(), Typeface.ITALIC);
			Button make = (Button) dialogInfo
					.findViewById(R.id.btn_make_friend_top);

			Button playWith = (Button) dialogInfo
					.findViewById(R.id.btn_play_with_top);

			// The screen name is shown when present; the account username is the fallback.
			if (screenname != null)
				name.setText(screenname);
			else
				name.setText(username);
			// A non-empty game code is mapped to an italic "playing: <game>" label and keeps the
			// play-with button. An unknown code falls through and is shown as its raw text.
			if (gameCode != null && !gameCode.equals("")) {
				String text = gameCode;
				if (gameCode.equals("bacaychuong")) {
					text = "<i>Đang chơi: Ba cây chương</i> ";
				} else if (gameCode.equals("bacay")) {
					text = "<i>Đang chơi: Ba cây</i> ";
				} else if (gameCode.equals("xito")) {
					text = "<i>Đang chơi: Xì tố</i> ";
				} else if (gameCode.equals("xocdia")) {
					text = "<i>Đang chơi: Xóc đĩa</i> ";
				} else if (gameCode.equals("phom")) {
					text = "<i>Đang chơi: Phỏm</i> ";
				} else if (gameCode.equals("solophom")) {
					text = "<i>Đang chơi: Phỏm solo</i> ";
				} else if (gameCode.equals("chan")) {
					text = "<i>Đang chơi: Chắn</i> ";
				} else if (gameCode.equals("trieuphu")) {
					text = "<i>Đang chơi: Olympia</i> ";
				} else if (gameCode.equals("tienlenmb")) {
					text = "<i>Đang chơi: Tiến lên miền bắc</i> ";
				} else if (gameCode.equals("tienlenmn")) {
					text = "<i>Đang chơi: Tiến lên miền nam</i> ";
				} else if (gameCode.equals("solotienlenmn")) {
					text = "<i>Đang chơi: Tiến lên miền nam solo</i> ";
				} else if (gameCode.equals("tienlenmnnhatantat")) {
					text = "<i>Đang chơi: TLMN nhất ăn tất</i> ";
				} else if (gameCode.equals("lieng")) {
					text = "<i>Đang chơi: Liêng</i> ";
				} else if (gameCode.equals("bing")) {
					text = "<i>Đang chơi: Mậu binh</i> ";
				} else if (gameCode.equals("bacaynew")) {
					text = "<i>Đang chơi: Ba cây gà</i> ";
				} else if (gameCode.equals("sam")) {
					text = "<i>Đang chơi: Xâm</i> ";
				} else if (gameCode.equals("solosam")) {
					text = "<i>Đang chơi: Xâm solo</i> ";
				} else if (gameCode.equals("tienlenmndc")) {
					text = "<i>Đang chơi: Tiến lên miền nam đếm cây</i> ";
				} else if (gameCode.equals("solotienlenmndc")) {
					text = "<i>Đang chơi: Tiến lên miền nam đếm cây solo</i> ";
				} else if (gameCode.equals("lieng9p")) {
					text = "<i>Đang chơi: Liêng 9 người</i> ";
				} else if (gameCode.equals("poker")) {
					text = "<i>Đang chơi: Poker</i> ";
				} else if (gameCode.equals("baucua")) {
					text = "<i>Đang chơi: Bầu cua</i> ";
				}
				play.setText(Html.fromHtml(text));
			} else if (isOnline) {
				play.setText(Html.fromHtml("<i>Không chơi game nào!</i>"));
				playWith.setVisibility(View.GONE);
			} else {
				play.setText(Html.fromHtml("<i>Đang offline</i>"));
				playWith.setVisibility(View.GONE);
			}

			// A negative balance leaves the balance text as the layout defines it; zero or more is
			// formatted without rounding up and followed by " Koin".
			if (money >= 0) {
				String balance = Util.formatCurrencyNotRoundUp(money);
				playing.setText(balance + " Koin");
			}
			make.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Sends a friend request for the account username, not the screen name, and
					// then closes the dialog.
					BemContext.instance.session.makeFriend(username);
					dialogInfo.dismiss();
				}
			});
			playWith.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The captured gameCode is checked again. When it is set, the shared current
					// game code is stored before joinTableQuick is called for the user's room and
					// table, and loading is shown.
					if (gameCode != null && !gameCode.equals("")) {
						showLoadingNow();
						BemContext.instance.currentGameCode = gameCode;
						BemContext.instance.session.joinTableQuick(roomId,tableId);
					} else {
						toastCustomstandard("Không thể chơi cùng!", 3000);
					}
					// The dialog closes whether or not a join was started.
					dialogInfo.dismiss();
				}
			});
			ImageButton close = (ImageButton) dialogInfo
					.findViewById(R.id.dialog_close_top);
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogInfo.dismiss();

				}
			});
			dialogInfo.show();

		} catch (OutOfMemoryError e) {
			// If building the dialog runs out of memory (for example while converting the avatar
			// bitmap), the method asks for garbage collection and logs the error, and the dialog
			// is not shown.
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Same dialog as the VIP variant, but the rank description stays visible and each rank from 1
	 * to 10 makes the badge visible with its drawable; rank 0 hides the badge and shows the
	 * regular-player text.
	 */
	public void showDialogUserTop(boolean isOnline, String screenname,
			final String username, int male,final String gameCode,final int roomId,final int tableId, Drawable avatar,
			long money, int godVip) {
		try {
			dialogInfo = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogInfo.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialogInfo.setContentView(R.layout.dialog_top_vip);
			ImageView gender = (ImageView) dialogInfo
					.findViewById(R.id.gender_top);
			ImageView vip = (ImageView)dialogInfo.findViewById(R.id.vip);
			TextView vips  = (TextView)dialogInfo.findViewById(R.id.dialog_info_desc);
			// Each rank value picks both a badge drawable and a label; values outside 0 to 10
			// match no case and leave the layout's defaults.
			switch(godVip)
			 {
			 case 0:
				 vip.setVisibility(View.INVISIBLE);
				 vips.setText("Xếp hạng: Người Chơi Phổ Thông");
				break;
			 case 1:
				 vip.setVisibility(View.VISIBLE);
				 vip.setBackgroundResource(R.drawable.vdiamond);
				 vips.setText("Xếp hạng: Vip Kim Cương");
					break;
					case 2:
						vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.vgold);
					vips.setText("Xếp hạng: Vip Vàng");
					break;
				case 3:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.vsilver);
					vips.setText("Xếp hạng: Vip Bạc");
					break;
				case 4:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.vblack_diamond);
					vips.setText("Xếp hạng: Vip Kim Cương Đen");
					break;
				case 5:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.vruby);
					vips.setText("Xếp hạng: Vip Ruby");
					break;
				case 6:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.vjewel_red);
					vips.setText("Xếp hạng: Vip Hồng Ngọc");
					break;
				case 7:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.vemerald_red);
					vips.setText("Xếp hạng: Vip Lục Bảo Đỏ");
					break;
				case 8:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.vemerald);
					vips.setText("Xếp hạng: Vip Ngọc Bích");
					break;

				case 9:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.v_queen);
					vips.setText("Xếp hạng: Vip Hoàng Hậu");
					break;
				case 10:
					vip.setVisibility(View.VISIBLE);
					vip.setBackgroundResource(R.drawable.v_king);
					vips.setText("Xếp hạng: Vip Hoàng Đế");
					break;
			 }
			if (avatar != null) {
				gender.setImageBitmap(Util.getRoundedCornerBitmap(Util
						.drawableToBitmap(avatar)));
			} else {
				if (male == 1) {
					gender.setBackgroundResource(R.drawable.ava_mini);
				} else {
					gender.setBackgroundResource(R.drawable.ava_mini_girl);

				}
			}
			TextView name = (TextView) dialogInfo
					.findViewById(R.id.player_name_top);
			TextView playing = (TextView) dialogInfo
					.findViewById(R.id.playing_top);
			TextView play = (TextView) dialogInfo.findViewById(R.id.playing);
			play.setTypeface(play.getTypeface(), Typeface.ITALIC);
			Button make = (Button) dialogInfo
					.findViewById(R.id.btn_make_friend_top);

			Button playWith = (Button) dialogInfo
					.findViewById(R.id.btn_play_with_top);

			if (screenname != null)
				name.setText(screenname);
			else
				name.setText(username);
			// Same game-code labels as in the VIP dialog, so a new game code has to be added to
			// both methods.
			if (gameCode != null && !gameCode.equals("")) {
				String text = gameCode;
				if (gameCode.equals("bacaychuong")) {
					text = "<i>Đang chơi: Ba cây chương</i> ";
				} else if (gameCode.equals("bacay")) {
					text = "<i>Đang chơi: Ba cây</i> ";
				} else if (gameCode.equals("xito")) {
					text = "<i>Đang chơi: Xì tố</i> ";
				} else if (gameCode.equals("xocdia")) {
					text = "<i>Đang chơi: Xóc đĩa</i> ";
				} else if (gameCode.equals("phom")) {
					text = "<i>Đang chơi: Phỏm</i> ";
				} else if (gameCode.equals("solophom")) {
					text = "<i>Đang chơi: Phỏm solo</i> ";
				} else if (gameCode.equals("chan")) {
					text = "<i>Đang chơi: Chắn</i> ";
				} else if (gameCode.equals("trieuphu")) {
					text = "<i>Đang chơi: Olympia</i> ";
				} else if (gameCode.equals("tienlenmb")) {
					text = "<i>Đang chơi: Tiến lên miền bắc</i> ";
				} else if (gameCode.equals("tienlenmn")) {
					text = "<i>Đang chơi: Tiến lên miền nam</i> ";
				} else if (gameCode.equals("solotienlenmn")) {
					text = "<i>Đang chơi: Tiến lên miền nam solo</i> ";
				} else if (gameCode.equals("tienlenmnnhatantat")) {
					text = "<i>Đang chơi: TLMN nhất ăn tất</i> ";
				} else if (gameCode.equals("lieng")) {
					text = "<i>Đang chơi: Liêng</i> ";
				} else if (gameCode.equals("bing")) {
					text = "<i>Đang chơi: Mậu binh</i> ";
				} else if (gameCode.equals("bacaynew")) {
					text = "<i>Đang chơi: Ba cây gà</i> ";
				} else if (gameCode.equals("sam")) {
					text = "<i>Đang chơi: Xâm</i> ";
				} else if (gameCode.equals("solosam")) {
					text = "<i>Đang chơi: Xâm solo</i> ";
				} else if (gameCode.equals("tienlenmndc")) {
					text = "<i>Đang chơi: Tiến lên miền nam đếm cây</i> ";
				} else if (gameCode.equals("solotienlenmndc")) {
					text = "<i>Đang chơi: Tiến lên miền nam đếm cây solo</i> ";
				} else if (gameCode.equals("lieng9p")) {
					text = "<i>Đang chơi: Liêng 9 người</i> ";
				} else if (gameCode.equals("poker")) {
					text = "<i>Đang chơi: Poker</i> ";
				} else if (gameCode.equals("baucua")) {
					text = "<i>Đang chơi: Bầu cua</i> ";
				}
				play.setText(Html.fromHtml(text));
			} else if (isOnline) {
				play.setText(Html.fromHtml("<i>Không chơi game nào!</i>"));
				playWith.setVisibility(View.GONE);
			} else {
				play.setText(Html.fromHtml("<i>Đang offline</i>"));
				playWith.setVisibility(View.GONE);
			}

			if (money >= 0) {
				String balance = Util.formatCurrencyNotRoundUp(money);
				playing.setText(balance + " Koin");
			}
			make.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BemContext.instance.session.makeFriend(username);
					dialogInfo.dismiss();
				}
			});
			// The join uses the room and table ids captured from the tapped user's row when the
			// dialog was built.
			playWith.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (gameCode != null && !gameCode.equals("")) {
						showLoadingNow();
						BemContext.instance.currentGameCode = gameCode;
						BemContext.instance.session.joinTableQuick(roomId,tableId);
					} else {
						toastCustomstandard("Không thể chơi cùng!", 3000);
					}
					dialogInfo.dismiss();
				}
			});
			ImageButton close = (ImageButton) dialogInfo
					.findViewById(R.id.dialog_close_top);
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogInfo.dismiss();

				}
			});
			dialogInfo.show();

		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void back2Activity() {
		// The listener is removed first so this activity stops receiving session events once it
		// starts leaving.
		BemContext.instance.session.removeEventListener(this);
		Intent intent = new Intent(this, GamesActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing GamesActivity in the
		// task rather than stacking a new one on top of this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected boolean onKeyBack() {
		// Back navigation goes through back2Activity, so pressing back also unregisters the
		// listener and returns to the games list.
		back2Activity();
		return false;
	}

}
