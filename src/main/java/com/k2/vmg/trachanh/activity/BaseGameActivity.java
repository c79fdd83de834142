/*
 * Runs the shared table screen for four-seat card games. It maps players onto four screen seats
 * keyed by clock positions, with the local user drawn at the 6 o'clock seat. For each seat it
 * drives the turn timer, avatar, name, crown and chat bubble. Card moves are animated by Handlers:
 * each message animates one card index, flying a temporary view taken from the views list across
 * the table layout into cardsView6h or cards_dropped. Server events come in through dispatchEvent
 * and onMessage, and user actions go out through BemContext.instance.session. Leaving a table
 * removes this activity as a listener and calls leaveTable before a table-list activity, chosen by
 * currentGameCode, is started.
 */
package com.k2.vmg.trachanh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.facebook.Session;
import com.k2.vmg.trachanh.BemConfig;
import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Cards;
import com.k2.vmg.trachanh.ConstantString;
import com.k2.vmg.trachanh.SMSSender;
import com.k2.vmg.trachanh.activity.itf.OnSizeChangeListener;
import com.k2.vmg.trachanh.adapter.ChatAdapter;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.data.Tygia;
import com.k2.vmg.trachanh.data.Tyle;
import com.k2.vmg.trachanh.data.User;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.object.MakeFriendInfo;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.proto.CommonString;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.util.Util;
import com.k2.vmg.trachanh.views.AvatarView;
import com.k2.vmg.trachanh.views.CardView;
import com.k2.vmg.trachanh.views.CardsView;
import com.k2.vmg.trachanh.views.ChipFlying;
import com.k2.vmg.trachanh.views.HistoryBaucuaView;
import com.k2.vmg.trachanh.views.LeftMenuView;
import com.k2.vmg.trachanh.views.LiengHelpView;
import com.k2.vmg.trachanh.views.MenuView;
import com.k2.vmg.trachanh.views.MessageView;
import com.k2.vmg.trachanh.views.MyAvatarView;
import com.k2.vmg.trachanh.views.SliderDatTienView2;
import com.k2.vmg.trachanh.views.TyGiaView;
import com.k2.vmg.trachanh.views.ViewBtnBack;
import com.k2.vmg.trachanh.views.ViewChatBox;
import com.k2.vmg.trachanh.views.ViewTableInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Subclasses assign the four seat views, table, card views and card_moving/card_animation before
 * any method here that touches them runs. The OnTouchListener it implements only reacts to a view
 * whose id is LEFT_MENU.
 */
public class BaseGameActivity extends BaseActivity implements
		View.OnTouchListener{
	/**
	 * Seat codes follow clock hours, except that 12 o'clock is 0. Every seat switch in this class
	 * handles only these four values and ignores any other value.
	 */
	public static final int POS_6H = 6;
	public static final int POS_9H = 9;
	public static final int POS_12H = 0;
	public static final int POS_3H = 3;
	public long indexHostOld = -1;
	String tblName = "";
	/**
	 * Chooses where leaving goes. When false, back2Activity picks a table list by game code; when
	 * true, backResumeAct always opens TablesActivity.
	 */
	boolean resume = false;
	/**
	 * Holds the chat history shown in the chat input dialog. chat and the send action of
	 * showChatInput append to it and then call notifyDataSetChanged.
	 */
	public ChatAdapter mChatAdapter;
	
	/**
	 * Kept in a field so the close, kick and make-friend listeners built in showDialogUserInfo
	 * dismiss the most recently created info dialog.
	 */
	Dialog dialogInfo;
	public AvatarView player_12h;
	public AvatarView player_3h;
	public MyAvatarView player_6h;
	public AvatarView player_9h;
	public TextView tableDeposit;
	public TextView tableName, gameName;
	public RelativeLayout table;
	public LinearLayout actionLayout;
	public View card_animation;
	public View card_moving;
	/**
	 * cardsView6h is the local hand. cardsView6hTmp is a copy of it, used as the start point when
	 * cards are re-laid after adding or dropping. The temp cards are hidden once each card has
	 * flown into its new slot.
	 */
	public CardsView cardsView6h, cardsView6hTmp;
	public CardsView cards_dropped;
	LeftMenuView leftMenu;
	HistoryBaucuaView leftHistory;
	MenuView menus;
	public Button option_blind, option_kick, option_quick_play, option_set_number,
			option_set_pwd;
	public Button menu_back, menu_feedback, menu_setting, menu_home;
	public MessageView message;
	public LiengHelpView helpview;
	public RelativeLayout leftMenuLayout,main;
	/**
	 * These values are given to buttons through setId so that onClick can switch on v.getId().
	 * They lie above 51, so the card handlers, which only act on ids 0 to 51, never mistake a menu
	 * button for a card.
	 */
	public final int LEFT_MENU = 1000;
	public final int MENU_BACK = 1001;
	public final int MENU_STANDUP = 1006;
	public final int MENU_FEEDBACK = 1002;
	public final int MENU_HOME = 1003;
	public final int MENU_SETTING = 1004;
	public final int MENU_HELP = 1005;

	public final int OPTION_BLIND = 1100;
	public final int OPTION_KICK = 1101;
	public final int OPTION_SET_PWD = 1102;
	public final int OPTION_SET_NUMBER = 1103;
	public final int OPTION_QUICK_PLAY = 1105;

	/**
	 * Popup id that onMessage recognises in order to send pokerstandup.
	 */
	public final int ACTION_STAND_UP = 11000;

	/**
	 * isPlaying stops the ready label from replacing other players' names in showPlayer.
	 * meIsPlaying is set by showPlayer for the 6h seat and by event types 8 and 14. It decides
	 * whether leaving needs confirmation or a leave registration.
	 */
	public boolean isPlaying = false;
	Context context;
	public String TXT_READY = "Sẵn sàng";
	public String me = "", currentTurn = "";
	/**
	 * Records each friend request with its time. checkCanAddFriend uses these records to hide the
	 * make-friend button for 10 seconds after a request to the same user.
	 */
	ArrayList<MakeFriendInfo> arrMakeFriend = new ArrayList<MakeFriendInfo>();
	long deposit;
	public Dialog dialog_invite;
	/**
	 * Flipped by the back menu while the local user is playing. checkLeaveTable reads it when
	 * event type 14 arrives, and if it is true the activity leaves on its own 2 seconds later.
	 */
	boolean tickToLeaveTable = false;
	/**
	 * Popup id passed to showPopupMessageConfirm and matched again in onMessage when the user
	 * confirms.
	 */
	int BTN_EXIT_TABLE = 99999;
	public boolean meIsPlaying = false;
	public  String hostTable = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// density is cached for sizing avatars in loadAvatar. me is compared with usernames in
		// showDialogKick so that the local user is left out of the kick list.
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		me = BemContext.instance.username;
		// This base context is what transitionAddView uses to create its flying CardView
		// instances.
		context = getBaseContext();
		mChatAdapter = new ChatAdapter(this);
	}


	public void ketqua(List<BasePlayer> lst) {

	}

	/**
	 * Resets each listed player's seat label to a white screen_name, which removes any ready label
	 * or yellow highlight set earlier. Entries with a position outside the four seat codes are
	 * skipped.
	 */
	public void setNameAfterGameStarted(List<? extends BasePlayer> lst) {
		 
		for (int i = 0; i < lst.size(); i++) {
			 
			switch (lst.get(i).position) {
			case POS_12H:
				player_12h.username.setTextColor(Color.WHITE);
				player_12h.username.setText(lst.get(i).screen_name);
				break;

			case POS_3H:
				player_3h.username.setTextColor(Color.WHITE);
				player_3h.username.setText(lst.get(i).screen_name);
				break;
			case POS_6H:
				player_6h.username.setTextColor(Color.WHITE);
				player_6h.username.setText(lst.get(i).screen_name);
				break;

			case POS_9H:
				player_9h.username.setTextColor(Color.WHITE);
				player_9h.username.setText(lst.get(i).screen_name);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns a remote seat to the empty invite placeholder. Only 12h, 3h and 9h are handled;
	 * POS_6H, the local seat, falls to default and is left unchanged.
	 */
	public void leaveUser(int pos) {
		switch (pos) {
		case POS_12H:
			// The timer is stopped first so that a countdown that was running does not keep going
			// on a seat that is now empty.
			player_12h.time.stopTimeRun();
			// The image is cleared before the invite background is set, so the placeholder
			// background shows instead of the departed player's picture.
			player_12h.realAvatar.setImageDrawable(null);
			player_12h.username.setText("");
			player_12h.money.setText("");
			player_12h.realAvatar
					.setBackgroundResource(R.drawable.user_invite);
			player_12h.crown.setVisibility(View.INVISIBLE);
			player_12h.user_god_12h.setVisibility(View.GONE);

			break;

		case POS_3H:
			player_3h.username.setText("");
			player_3h.time.stopTimeRun();
			player_3h.money.setText("");
			player_3h.realAvatar.setImageDrawable(null);
			player_3h.realAvatar.setBackgroundResource(R.drawable.user_invite);
			player_3h.crown.setVisibility(View.INVISIBLE);
			player_3h.user_god_3h.setVisibility(View.GONE);
			break;
		case POS_9H:

			player_9h.username.setText("");
			player_9h.money.setText("");
			player_9h.time.stopTimeRun();
			player_9h.realAvatar.setImageDrawable(null);
			player_9h.realAvatar.setBackgroundResource(R.drawable.user_invite);
			player_9h.crown.setVisibility(View.INVISIBLE);
			player_9h.user_god_9h.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Plays the deal animation for the local hand. It hides the hand slots, clears leftover flying
	 * views, places a face-down card_moving at the table centre, and then a worker thread sends
	 * one handler3 message per hand card, 100 ms apart. With 13 cards this is 13 messages over
	 * about 1.3 seconds. Each message flies a card from the centre to its slot and plays the deal
	 * sound.
	 */
	public void chiabai(Vector<Integer> vCardId, List<BasePlayer> lst) {

		// Only as many leading slots as there are ids are hidden, so vCardId must not be longer
		// than the hand or get(i) throws.
		for (int i = 0; i < vCardId.size(); i++) {
			cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
		}
		// Earlier temporary animation views are taken off the table and the list is replaced, so
		// views from a previous move do not pile up in the layout.
		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<View>();
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				cardsView6h.getwCard(), cardsView6h.gethCard());
		// This centres the card on the table. For a table 800 wide and a card 60 wide, leftMargin
		// is (800 - 60) / 2 = 370.
		param.leftMargin = (table.getWidth() - cardsView6h.getwCard()) / 2;
		param.topMargin = (table.getHeight() - cardsView6h.gethCard()) / 2;
		card_moving.setLayoutParams(param);
		card_moving.setBackgroundResource(R.drawable.card_back);
		card_moving.setVisibility(View.VISIBLE);
		// The pauses run off the UI thread. handler3 was created when the activity was
		// constructed, so its messages run on the UI thread, where views may be touched.
		Thread thread = new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < cardsView6h.getCards().size(); i++) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// what carries the card index and obj carries the boxed seat code, which
					// handler3 casts back with (Integer) msg.obj.
					Message msg = handler3.obtainMessage(i, POS_6H);
					handler3.sendMessage(msg);
				}

			}
		};
		thread.start();

	}

	/**
	 * Holds the last id vector given to addCard or setMyDroppedCards. The card-id overload of
	 * transitionAddView reads it at animation end to call cardsView6hTmp.dropcard.
	 */
	Vector vCid;

	/**
	 * Re-lays the hand with a new card vector. It first shows the temp copy, which still holds the
	 * old layout, then loads the new vector into the hand and hides every slot. It then queues one
	 * handler4 message per new card; each message flies that card from its matching temp-copy card
	 * to its new slot. The messages are handled on the UI thread after this method returns.
	 */
	public void addCard(Vector<Integer> vCardId) {
		this.vCid = vCardId;
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
		}

		// This loop indexes cardsView6hTmp with the size of cardsView6h, so the temp copy must
		// have at least as many cards as the hand had before the new vector is set.
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6hTmp.getCards().get(i).setVisibility(View.VISIBLE);
		}
		cardsView6hTmp.setVisibility(View.VISIBLE);

		cardsView6h.setCardVector(vCardId);

		// k always equals i; it becomes msg.what, the index of the hand slot to animate.
		int k = 0;
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {

			cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			Message msg = handler4.obtainMessage(k++);
			handler4.sendMessage(msg);
		}
	}

	/**
	 * Plays the animation after the local user drops cards. The hand removes the played ids
	 * through dropcard, and the temp copy hides those same ids. Then each remaining hand card is
	 * animated by a handler2 message from its temp-copy position to its new, closed-up slot.
	 */
	public void setMyDroppedCards(Vector<Integer> vCardId) {

		this.vCid = vCardId;
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6hTmp.getCards().get(i).setVisibility(View.VISIBLE);
		}
		cardsView6hTmp.setVisibility(View.VISIBLE);

		cardsView6h.dropcard(vCid);

		// This hides every temp card whose id was played, so only the cards still in hand remain
		// as start points. For example, a temp copy of 10 cards and 2 played ids leaves 8 visible.
		for (int i = 0; i < cardsView6hTmp.getCards().size(); i++) {
			for (int j = 0; j < vCardId.size(); j++) {
				if (cardsView6hTmp.getCards().get(i).getCardId() == vCardId
						.get(j)) {
					cardsView6hTmp.getCards().get(i)
							.setVisibility(View.INVISIBLE);
				}
			}
		}

		int k = 0;
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			Message msg = handler2.obtainMessage(k++);
			handler2.sendMessage(msg);
		}
	}

	/**
	 * Sets the local hand. The hand must be loaded before chiabai runs, because chiabai reads the
	 * hand's card sizes and count. Afterwards the temp copy gets the same vector and is hidden,
	 * ready for later re-lay animations.
	 */
	public void setMyCards(Vector<Integer> vCardId, boolean chiabai,
			List<BasePlayer> lst) {

		cardsView6h.setCardVector(vCardId);
		if (chiabai) {
			chiabai(vCardId, lst);
		}

		cardsView6hTmp.setCardVector(vCardId);

		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6hTmp.getCards().get(i).setVisibility(View.INVISIBLE);

		}

		cardsView6hTmp.setVisibility(View.INVISIBLE);

	}

	/**
	 * The slider range runs from min up to BemConfig.maxBet, capped at the user's balance. For
	 * example, maxBet 100000 and balance 40000 give a max of 40000. Set sends slider.currentBlind
	 * through setDeposite and closes the dialog.
	 */
	public void showDialogSetBlind3cay(final long min) {

		System.out.println("----------max Bet ="+BemConfig.maxBet+"|"+BemContext.instance.balance);
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();
		final LinearLayout ll = (LinearLayout) dialog
				.findViewById(R.id.bgr_info_top);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		final SliderDatTienView2 slider = (SliderDatTienView2) dialog
				.findViewById(R.id.slider_datien);
		long max = BemConfig.maxBet;
		if (BemConfig.maxBet > BemContext.instance.balance) {
			max = BemContext.instance.balance;
		}
		slider.setMinMaxBlind(min, max);
		 
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slider value is turned into a string and parsed back with Long.valueOf
				// before it is sent as the deposit.
				String dep = ""+slider.currentBlind;
				 
				if (!dep.equals("")) {
					long deposit = Long.valueOf(dep);
					BemContext.instance.session.setDeposite(deposit);
				}
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
	}

	/**
	 * Uses the same dialog as showDialogSetBlind3cay. Here the slider is filled with the fixed
	 * list from Util.getListBlind rather than a min-to-max range, and Set sends the chosen value
	 * the same way.
	 */
	public void showDialogSetBlind(final long min, final long max) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();
		final LinearLayout ll = (LinearLayout) dialog
				.findViewById(R.id.bgr_info_top);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		final SliderDatTienView2 slider = (SliderDatTienView2) dialog
				.findViewById(R.id.slider_datien);
		long[] values = Util.getListBlind();
		slider.setValues(values);
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String dep = ""+slider.currentBlind;
				 
				if (!dep.equals("")) {
					long deposit = Long.valueOf(dep);
					BemContext.instance.session.setDeposite(deposit);
				}
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
	}

	/**
	 * The view's tag picks the SMS syntax: "SMS5" uses entry 0 of BemConfig.vNapSyntax, "SMS10"
	 * uses entry 1, and any other tag uses entry 2. The message body is that entry's serviceCode,
	 * a space, and the username, sent to its serviceNumber. When hasSms is false, every tag gets
	 * the same maintenance toast, so vNapSyntax must hold three entries only when SMS is enabled.
	 */
	public void napSMS(View v) {
		String currentSMS = v.getTag().toString();
		if(!BemConfig.hasSms) {
			if (currentSMS.equals("SMS5")) {
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì",3000);
			} else if (currentSMS.equals("SMS10")) {
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì",3000);
			} else {
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì",3000);
			}
		} else {
			if (currentSMS.equals("SMS5")) {
				SMSSender.sendSMS(BemConfig.vNapSyntax.get(0).serviceNumber, BemConfig.vNapSyntax.get(0).serviceCode+" "+BemContext.instance.username, this);
			} else if (currentSMS.equals("SMS10")) {
				SMSSender.sendSMS(BemConfig.vNapSyntax.get(1).serviceNumber, BemConfig.vNapSyntax.get(1).serviceCode+" "+BemContext.instance.username, this);
			} else {
				SMSSender.sendSMS(BemConfig.vNapSyntax.get(2).serviceNumber, BemConfig.vNapSyntax.get(2).serviceCode+" "+BemContext.instance.username, this);
			}
		}
	}

	/**
	 * Builds one row for each card rate and then one row for each SMS rate in
	 * BemContext.instance.tygia. Each entry is cast to Tyle, and its money amount and Koin amount
	 * are formatted. removeAllViews clears the scroll layout before the rows are added.
	 */
	public void showPopupTyGia() {
		final Dialog mDialogTyGia = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogTyGia.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogTyGia.setContentView(R.layout.dialog_ty_gia);
		mDialogTyGia.findViewById(R.id.dialog_ty_gia_btn_close)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mDialogTyGia.dismiss();
					}
				});

		Tygia tygia = BemContext.instance.tygia;
		LinearLayout layout = (LinearLayout) mDialogTyGia
				.findViewById(R.id.dialog_ty_gia_layout_scroll_view);
		layout.removeAllViews();
		TyGiaView tgv;
		for (int i = 0; i < tygia.getCard().size(); i++) {
			tgv = new TyGiaView(this,
					"Thẻ "
							+ com.k2.vmg.trachanh.Util.formatCurrency(((Tyle) tygia.getCard().get(i))
									.getTien())
							+ " - "
							+ com.k2.vmg.trachanh.Util.formatCurrency(((Tyle) tygia.getCard().get(i))
									.getTyle()) + " Koin");
			layout.addView(tgv);
		}
		for (int i = 0; i < tygia.getSms().size(); i++) {
			tgv = new TyGiaView(this,
					"Sms "
							+ com.k2.vmg.trachanh.Util.formatCurrency(((Tyle) tygia.getSms().get(i))
									.getTien())
							+ " VND = "
							+ com.k2.vmg.trachanh.Util.formatCurrency(((Tyle) tygia.getSms().get(i))
									.getTyle()) + " Koin");
			layout.addView(tgv);
		}

		mDialogTyGia.show();
	}

	/**
	 * The view's tag names the card type and is sent to napTheCao as is. The dialog is always
	 * built, but it is shown only when the BemConfig flag matching the tag is true; otherwise a
	 * maintenance toast appears. A tag that matches none of the branches builds the dialog and
	 * never shows it.
	 */
	public void napTien(final View v) {
		final String currentCard = v.getTag().toString();
		mDialogNapThe = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogNapThe.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogNapThe.setContentView(R.layout.dialog_nap_the);
		final LinearLayout ll = (LinearLayout) mDialogNapThe
				.findViewById(R.id.bgr_info_top);
		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_close)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mDialogNapThe.dismiss();
						unbindDrawables(ll);
					}
				});

		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_nap)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						String cardCode = ((EditText) mDialogNapThe
								.findViewById(R.id.dialog_nap_the_number))
								.getText().toString();
						String cardSerial = ((EditText) mDialogNapThe
								.findViewById(R.id.dialog_nap_the_seri))
								.getText().toString();

						// An empty card code or serial keeps the dialog open with a toast.
						// Otherwise loading is shown, the request is sent, and the dialog closes
						// before any reply arrives.
						if (cardCode.equals("") || cardSerial.equals("")) {
							toastCustomstandard("Số thẻ và số seri không được trống!", 3000);
						} else {
							showLoading();
							BemContext.instance.session.napTheCao(currentCard,
									cardCode, cardSerial);
							mDialogNapThe.dismiss();
							unbindDrawables(ll);
						}
					}
				});
		// For the first tag the title is fixed text. The other tags build the title by appending
		// the tag itself to the card label.
		if (currentCard.equals("VTT")) {
			if(!BemConfig.hasCardViettel) {
				toastCustomstandard("Kênh thanh toán Viettel đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title))
						.setText("Thẻ Viettel");
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("VINA")) {
			if(!BemConfig.hasCardVina) {
				toastCustomstandard("Kênh thanh toán Vinaphone đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title))
						.setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("MOBI")) {
			if(!BemConfig.hasCardMobi) {
				toastCustomstandard("Kênh thanh toán Mobiphone đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title))
						.setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("FPT")) {
			if(!BemConfig.hasCardFpt) {
				toastCustomstandard("Kênh thanh toán Fpt đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title))
						.setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("VTC")) {
			if(!BemConfig.hasCardVtc) {
				toastCustomstandard("Kênh thanh toán VTC đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title))
						.setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("MEGA")) {
			if(!BemConfig.hasCardMega) {
				toastCustomstandard("Kênh thanh toán MEGA đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title))
					.setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		}
	}

	/**
	 * Puts the dropped cards in cards_dropped and clears leftover flying views. Each dropped card
	 * is then given a size-change listener that posts (index, seat) to handler. The flight starts
	 * only once that card view has been laid out, so its window location is real when handler
	 * reads it.
	 */
	public void animatedDroppedCards(Vector<Integer> vCardId, int pos) {

		cards_dropped.setDroppedCardWithAnimated(vCardId);

		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<View>();
		for (int i = 0; i < cards_dropped.getCards().size(); i++) {
			final int k = i;
			cards_dropped.getCards().get(k)
					.setOnSizeChangeListener(new OnSizeChangeListener() {
						@Override
						public void onSizeChange(View view, int w, int h) {
							Message msg = handler.obtainMessage(k, pos);
							handler.sendMessage(msg);
						}
					});

		}
	}

	/**
	 * An empty password is ignored, but the dialog still closes.
	 */
	public void showDialogSetPassword() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_pass_new);
		dialog.show();
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final EditText edt = (EditText) dialog.findViewById(R.id.edt_pass);
		// IME_FLAG_NO_EXTRACT_UI stops the keyboard from taking over the screen with its
		// full-screen extract editor in landscape, so the dialog stays visible while typing.
		edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = edt.getText().toString();
				if (!pwd.equals("")) {
					BemContext.instance.session.setTablePassword(pwd);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Each row shows a user's screen_name and formatted balance, built in vUser order. This lets
	 * the tapped row position index straight back into vUser to get the username to invite. An
	 * empty vector shows a toast instead of a dialog.
	 */
	public void showDialogInvitePlayer(final Vector vUser) {
		if (vUser.size() > 0) {
			dialog_invite = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog_invite.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog_invite.setContentView(R.layout.dialog_invite_player_new);
			dialog_invite.show();
			ListView listview = (ListView) dialog_invite
					.findViewById(R.id.listview);
			String[] values = new String[vUser.size()];
			for (int i = 0; i < vUser.size(); i++) {
				values[i] = ((User) vUser.get(i)).screen_name
						+ " - "
						+ com.k2.vmg.trachanh.Util.formatCurrency(""
								+ ((User) vUser.get(i)).getBalance());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, android.R.id.text1,
					values); // using default layout
			listview.setAdapter(adapter); 
			ImageButton close = (ImageButton) dialog_invite
					.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_invite.dismiss();
				}
			});

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					dialog_invite.dismiss();
					BemContext.instance.session.invitePlayer(((User) vUser
							.get(position)).getUsername());
				}
			});
		} else {
			toastCustomstandard("Hiện tại không có người chơi nào",3000);
		}
	}

	/**
	 * List rows map to player counts by position + 2. For example, the third row (position 2)
	 * sends setNumPlayer(4).
	 */
	public void showDialogSetNumberPlayer() {
		final Dialog dialog_kick = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog_kick.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog_kick.setContentView(R.layout.dialog_set_number_player_new);
		dialog_kick.show();
		ListView listview = (ListView) dialog_kick.findViewById(R.id.listview);
		String[] values = {
				" 2 người chơi",
				" 3 người chơi",
				" 4 người chơi",

		}; 
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1, values); // using default layout
		listview.setAdapter(adapter);

		ImageButton close = (ImageButton) dialog_kick.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_kick.dismiss();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				dialog_kick.dismiss();
				BemContext.instance.session.setNumPlayer(position + 2);
			}
		});
	}

	/**
	 * Needs at least two players, the local user and one other. The arrays are sized lst.size() -
	 * 1, so lst must contain the local user exactly once; otherwise the arrays overflow or keep
	 * null rows. values holds usernames parallel to the screen names shown, so a tapped position
	 * is turned into the username that kickPlayer needs.
	 */
	public void showDialogKick(final List<? extends BasePlayer> lst) {
		if (lst.size() > 1) {
			final Dialog dialog_kick = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog_kick.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog_kick.setContentView(R.layout.dialog_kick_new);
			dialog_kick.show();
			ListView listview = (ListView) dialog_kick
					.findViewById(R.id.listview);
			int dem = 0;
			final String[] values = new String[lst.size() - 1];
			String[] show_values = new String[lst.size() - 1];
			for (int i = 0; i < lst.size(); i++) {
				if (!lst.get(i).username.equals(me)) {
					values[dem] = lst.get(i).username;
					show_values[dem++] = lst.get(i).screen_name;
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, android.R.id.text1,
					show_values); // using default layout
			listview.setAdapter(adapter);

			ImageButton close = (ImageButton) dialog_kick
					.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_kick.dismiss();
				}
			});

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					dialog_kick.dismiss();
					BemContext.instance.session.kickPlayer(values[position]);
				}
			});
		} else {
			toastCustomstandard("Hiện tại không có người chơi nào",3000);
		}
	}

	/**
	 * Handles popup callbacks. "game_time_out" only shows loading. Any other message with
	 * arguments has args[0] parsed as a popup id, so a non-numeric first argument throws
	 * NumberFormatException. super.onMessage is called last on every path that does not throw.
	 */
	@Override
	public void onMessage(String msg, Object[] args) {
		if (msg.equals("game_time_out")) {
			showLoading();
		} else if (args != null && args.length > 0) {
			int popupId = Integer.parseInt(args[0].toString());

			 if (popupId == BTN_EXIT_TABLE) {
				// The listener is removed before leaveTable so that the leave and later table
				// events no longer reach this activity while it is closing.
				BemContext.instance.session.removeEventListener(this);
				BemContext.instance.session.leaveTable();
				if (!resume) {
					back2Activity();
				} else {
					backResumeAct();
				}
			} 
			 else if (popupId == ACTION_STAND_UP) {
				 BemContext.instance.session.pokerstandup();
			 }
		}
		super.onMessage(msg, args);
	}

	/**
	 * While the local user is playing, leaving needs confirmation; the confirm popup carries
	 * BTN_EXIT_TABLE, which onMessage handles. Otherwise the activity unregisters, leaves the
	 * table and navigates away at once.
	 */
	protected void showDialogConfirmExit() {
		System.out.println("------- Show Congirm Exit|> meIsPlaying = "+meIsPlaying);
		if (meIsPlaying) {
			showPopupMessageConfirm(BTN_EXIT_TABLE, "Đồng ý", "Bàn đang chơi, thoát ra sẽ bị thua cuộc, bạn có muốn thoát?");
		} else {
			BemContext.instance.session.removeEventListener(this); 
			BemContext.instance.session.leaveTable();
			System.out.println("RESUME="+resume);
			if (!resume) {
				back2Activity();
			} else {
				backResumeAct();
			}
		}
	}

	/**
	 * Finishes and opens TablesActivity, whatever the current game code is.
	 */
	protected void backResumeAct() {
		finish();
		startActivity(new Intent(BaseGameActivity.this, TablesActivity.class));
	}

	/**
	 * Marks that a card drag has passed the 20-pixel threshold. dragt keeps it across touch events
	 * and clears it on ACTION_UP.
	 */
	boolean onMove = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case MENU_BACK:
			KLog.log("----------- Button back click = " + isPlaying);

			// For these game codes, pressing back while playing toggles a leave registration
			// instead of leaving, and pressing it while not playing leaves at once to that game's
			// table list. Every other game goes through showDialogConfirmExit.
			if (BemContext.instance.currentGameCode.equals("lieng9p") || BemContext.instance.currentGameCode.equals("bacaychuong") || BemContext.instance.currentGameCode.equals("xocdia") || BemContext.instance.currentGameCode.equals("xito") || BemContext.instance.currentGameCode.equals("poker") || BemContext.instance.currentGameCode.equals("baucua")) {
				System.out.println("Chạy vào đâyssssss");
				if (meIsPlaying) {
					// The menu is closed with the flag value from before the toggle on the next
					// line. The button background is then swapped to match the new value.
					leftMenu.showOptions(false,tickToLeaveTable);
					tickToLeaveTable = tickToLeaveTable ? false : true;

					if (tickToLeaveTable) {
						toastCustomstandard("Đăng ký rời bàn thành công. Bạn sẽ tự động thoát khỏi bàn khi ván chơi kết thúc.",0);
						leftMenu.menu_back.setBackgroundResource(R.drawable.selector_menu_unstandup);
					} else {
						toastCustomstandard("Bạn đã hủy yêu cầu rời bàn thành công.",0);
						leftMenu.menu_back.setBackgroundResource(R.drawable.selector_menu_standup);
					}

				} else {
					BemContext.instance.session.removeEventListener(this);
					BemContext.instance.session.leaveTable();
					// For lieng9p and bacaychuong, none of these branches match, so they return to
					// TablesActivity.
					if (BemContext.instance.currentGameCode.equals("poker")) {
						startActivity(new Intent(this, TablesPokerActivity.class));
					} else if (BemContext.instance.currentGameCode.equals("xocdia")) {
						startActivity(new Intent(this, TablesXocdiaActivity.class));
						System.out.println("Rời bàn đây");
					} else if (BemContext.instance.currentGameCode.equals("xito")) {
						startActivity(new Intent(this, TablesXitoActivity.class));
						System.out.println("Rời bàn đây");
					} else if (BemContext.instance.currentGameCode.equals("baucua")) {
						startActivity(new Intent(this, TablesBaucuaActivity.class));
						System.out.println("Rời bàn đây");
					} else {
						startActivity(new Intent(this, TablesActivity.class));
					}
					finish();
				}

			} else {
				System.out.println("Chạy vào đây");
				leftMenu.showOptions(false,tickToLeaveTable);
				showDialogConfirmExit();
			}

			break;
		case MENU_FEEDBACK:
			showPopupFeedBack();
			leftMenu.showOptions(false,tickToLeaveTable);
			break;
		case MENU_SETTING:
			setting(v);
			leftMenu.showOptions(false,tickToLeaveTable);
			break;
		case MENU_HELP:
			showLoadingNow();
			BemContext.instance.session
					.helpContent(BemContext.instance.currentGameCode);
			leftMenu.showOptions(false,tickToLeaveTable);
			break;

		case OPTION_QUICK_PLAY:
			// Quick mode alternates between 0 and 1 and is sent to the server on every press. The
			// button background switches to offer the opposite action next time.
			if (quickMode == 0) {
				quickMode = 1;
				BemContext.instance.session.quickplay(quickMode);
				option_quick_play
						.setBackgroundResource(R.drawable.menu_selector_bochoinhanh);
			} else {
				quickMode = 0;
				BemContext.instance.session.quickplay(quickMode);
				option_quick_play
						.setBackgroundResource(R.drawable.menu_selector_choinhanh);
			}
			menus.showOptions(false);
			break;
		case MENU_HOME:
			// go_to_home is set first so that back2Activity, if it runs during the teardown, does
			// not also start a table list. FLAG_ACTIVITY_CLEAR_TASK is added only from API 11,
			// where it was introduced. The activity then leaves the table and room, asks for a
			// balance update, and finishes.
			go_to_home = true;
			Intent intent = new Intent(this, GamesActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= 11) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			startActivity(intent);
			BemContext.instance.session.removeEventListener(this);
			BemContext.instance.session.leaveTable();
			BemContext.instance.session.leaveRoom();
			BemContext.instance.session.updateBalance();
			finish();
			gc();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the full-screen option MenuView. A touch anywhere on it closes the menu when it is
	 * open, and returning false lets the touch carry on to the buttons. Each option button gets
	 * its constant id and this activity as its click listener. The blind option is hidden for
	 * "bacay", and the player-count option is hidden for the four solo game codes.
	 */
	public void initOptions() {
		quickMode = 0;
		menus = new MenuView(getBaseContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		menus.setLayoutParams(param);
		menus.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(menus.isShow()) {
					menus.showOptions(false);
				}
				return false;
			}
			});

		option_blind = menus.menu_blind;
		option_blind.setId(OPTION_BLIND);
		option_blind.setOnClickListener(this);

		option_kick = menus.menu_kick;
		option_kick.setId(OPTION_KICK);
		option_kick.setOnClickListener(this);

		option_set_pwd = menus.menu_setpwd;
		option_set_pwd.setId(OPTION_SET_PWD);
		option_set_pwd.setOnClickListener(this);

		option_quick_play = menus.menu_quickplay;
		option_quick_play.setId(OPTION_QUICK_PLAY);
		option_quick_play.setOnClickListener(this);

		option_set_number = menus.menu_setnumber;
		option_set_number.setId(OPTION_SET_NUMBER);
		option_set_number.setOnClickListener(this);
		if(BemContext.instance.currentGameCode.equals("bacay")) {
			option_blind.setVisibility(View.GONE);
		}
		if(BemContext.instance.currentGameCode.equals("solotienlenmn") || BemContext.instance.currentGameCode.equals("solotienlenmndc") || BemContext.instance.currentGameCode.equals("solophom") || BemContext.instance.currentGameCode.equals("solosam")) {
			option_set_number.setVisibility(View.GONE);
		} else {
			option_set_number.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 0 means normal play and 1 means quick play. initOptions resets it to 0, and
	 * OPTION_QUICK_PLAY flips it and sends it.
	 */
	int quickMode = 0;

	/**
	 * The seat code that must be turned to 6 o'clock by add_player and xoay_player. It starts at
	 * 0, which equals POS_12H, so the half-turn mapping applies until something sets it.
	 */
	int old_6h_position = 0;

	/**
	 * Appends every player to lst, first rotating each player's position so that old_6h_position
	 * lands on 6. For 3h, each seat moves a quarter clockwise (6 to 9, 9 to 0, 0 to 3, 3 to 6), so
	 * a player stored at 3 is drawn at 6. For 12h, opposite seats swap (9 with 3, 0 with 6). For
	 * 9h, each seat moves a quarter the other way. The BasePlayer objects in pls are changed in
	 * place.
	 */
	public void add_player(BasePlayer[] pls, List<BasePlayer> lst) {
		if (old_6h_position == POS_6H) {
			for (int i = 0; i < pls.length; i++) {
				lst.add(pls[i]);
			}
		} else if (old_6h_position == POS_3H) {
			for (int i = 0; i < pls.length; i++) {
				if (pls[i].position == 6) {
					pls[i].position = 9;
				} else if (pls[i].position == 9) {
					pls[i].position = 0;
				} else if (pls[i].position == 0) {
					pls[i].position = 3;
				} else if (pls[i].position == 3) {
					pls[i].position = 6;
				}
				lst.add(pls[i]);
			}

		} else if (old_6h_position == POS_12H) {
			for (int i = 0; i < pls.length; i++) {
				if (pls[i].position == 9) {
					pls[i].position = 3;
				} else if (pls[i].position == 3) {
					pls[i].position = 9;
				} else if (pls[i].position == 0) {
					pls[i].position = 6;
				} else if (pls[i].position == 6) {
					pls[i].position = 0;
				}
				lst.add(pls[i]);
			}

		} else if (old_6h_position == POS_9H) {
			for (int i = 0; i < pls.length; i++) {
				if (pls[i].position == 6) {
					pls[i].position = 3;
				} else if (pls[i].position == 9) {
					pls[i].position = 6;
				} else if (pls[i].position == 0) {
					pls[i].position = 9;
				} else if (pls[i].position == 3) {
					pls[i].position = 0;
				}
				lst.add(pls[i]);
			}

		}
	}

	/**
	 * Applies the same rotation as add_player to players already in lst, changing them in place;
	 * POS_6H means no change. Each call rotates again, so a list whose positions have already been
	 * rotated must not be passed a second time. Positions outside the four seat codes stay as they
	 * are.
	 */
	public void xoay_player(List<? extends BasePlayer> lst) {
		int l = lst.size();
		if (old_6h_position == POS_6H) {

		} else if (old_6h_position == POS_3H) {

			for (int j = 0; j < l; j++) {

				if (lst.get(j).position == 6) {
					lst.get(j).position = 9;
				} else if (lst.get(j).position == 9) {
					lst.get(j).position = 0;
				} else if (lst.get(j).position == 3) {
					lst.get(j).position = 6;
				} else if (lst.get(j).position == 0) {
					lst.get(j).position = 3;
				}

			}

		} else if (old_6h_position == POS_12H) {
			for (int j = 0; j < l; j++) {

				if (lst.get(j).position == 6) {
					lst.get(j).position = 0;
				} else if (lst.get(j).position == 9) {
					lst.get(j).position = 3;
				} else if (lst.get(j).position == 3) {
					lst.get(j).position = 9;
				} else if (lst.get(j).position == 0) {
					lst.get(j).position = 6;
				}

			}

		} else if (old_6h_position == POS_9H) {
			for (int j = 0; j < l; j++) {

				if (lst.get(j).position == 6) {
					lst.get(j).position = 3;
				} else if (lst.get(j).position == 9) {
					lst.get(j).position = 6;
				} else if (lst.get(j).position == 3) {
					lst.get(j).position = 0;
				} else if (lst.get(j).position == 0) {
					lst.get(j).position = 9;
				}

			}

		}
	}

	/**
	 * In quick mode every seat timer gets BemContext.instance.timeQuick and the argument is
	 * ignored. Otherwise every timer gets time. Either way, this activity is registered as each
	 * timer's timeout receiver.
	 */
	public void setTime(int time) {
		System.out.println("SET TIME =");
		if (BemContext.instance.isQuick) {
			System.out.println("SET TIME ="+BemContext.instance.isQuick+"|"+BemContext.instance.timeQuick);
				player_3h.time.setTime(BemContext.instance.timeQuick);
				player_6h.time.setTime(BemContext.instance.timeQuick);
				player_9h.time.setTime(BemContext.instance.timeQuick);
				player_12h.time.setTime(BemContext.instance.timeQuick);
		} else {
			player_3h.time.setTime(time);
			player_6h.time.setTime(time);
			player_9h.time.setTime(time);
			player_12h.time.setTime(time);
		}
		player_3h.time.setTimeOut(this);
		player_6h.time.setTimeOut(this);
		player_9h.time.setTimeOut(this);
		player_12h.time.setTimeOut(this);
	}

	/**
	 * The local avatar is reset to the stored avatar, or to the girl placeholder when there is
	 * none and gender is not 1; with gender 1 and no stored avatar the current image stays. The
	 * three remote seats lose their crown, money and name, but keep their visibility and pictures.
	 */
	public void resetPlayers() {
		if(BemContext.instance.myavatar != null) {
			player_6h.realAvatar.setImageDrawable(BemContext.instance.myavatar);
		}
		else if(BemContext.instance.gender != 1) {
			player_6h.realAvatar.setImageResource(R.drawable.ava_mini_girl);
		}
		player_12h.crown.setVisibility(View.INVISIBLE);
		player_12h.money.setText("");
		player_12h.username.setText("");

		player_3h.crown.setVisibility(View.INVISIBLE);
		player_3h.money.setText("");
		player_3h.username.setText("");

		player_9h.crown.setVisibility(View.INVISIBLE);
		player_9h.money.setText("");
		player_9h.username.setText("");
	}

	public void stopRunTime() {
		player_6h.time.stopTimeRun();
		player_9h.time.stopTimeRun();
		player_12h.time.stopTimeRun();
		player_3h.time.stopTimeRun();
	}

	/**
	 * Starts the timer of every seat whose player has isPlaying set. Seats of players who are not
	 * playing keep their current timer state.
	 */
	public void startRunTimeAll(List<BasePlayer> lst) {
		System.out.println("POSOSOS -1-1");
		for (int i = 0; i < lst.size(); i++) {
			if(lst.get(i).isPlaying){
				int pos = lst.get(i).position;
				System.out.println("POSOSOS");
				switch (pos) {
				case POS_12H:
					player_12h.time.startTimeRun();
					break;

				case POS_3H:
					player_3h.time.startTimeRun();
					break;
				case POS_6H:
					player_6h.time.startTimeRun();
					break;

				case POS_9H:
					player_9h.time.startTimeRun();
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * Same as the one-argument version, but each timer resumes with remainingTime through
	 * startResumeTimeRun.
	 */
	public void startRunTimeAll(List<BasePlayer> lst, long remainingTime) {
		System.out.println("POSOSOS -1-1");
		for (int i = 0; i < lst.size(); i++) {
			if(lst.get(i).isPlaying){
				switch (lst.get(i).position) {
				case POS_12H:
					player_12h.time.startResumeTimeRun(remainingTime);
					break;
				case POS_3H:
					player_3h.time.startResumeTimeRun(remainingTime);
					break;
				case POS_6H:
					player_6h.time.startResumeTimeRun(remainingTime);
					break;
				case POS_9H:
					player_9h.time.startResumeTimeRun(remainingTime);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Finds the seat of the player whose username equals turn; if the name appears more than once,
	 * the last match wins. It starts only that seat's timer and stops the other three. The local
	 * seat uses startTimeRun(true). When no player matches, pos stays -1 and every timer is left
	 * as it was.
	 */
	public void startRunTime(List<BasePlayer> lst, String turn) {
		int pos = -1;
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(turn)) {
				pos = lst.get(i).position;
			}
		}
		switch (pos) {
		case POS_12H:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.startTimeRun();
			player_3h.time.stopTimeRun();
			break;

		case POS_3H:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.startTimeRun();
			break;
		case POS_6H:
			player_6h.time.startTimeRun(true);
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;

		case POS_9H:
			player_6h.time.stopTimeRun();
			player_9h.time.startTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;
		default:
			break;
		}
	}
	/**
	 * Same lookup as the two-argument startRunTime. The chosen seat resumes from timeremaining
	 * through startResumeTimeRun, and the local seat has no separate variant here.
	 */
	public void startRunTime(List<BasePlayer> lst, String turn, int timeremaining) {
		int pos = -1;
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(turn)) {
				pos = lst.get(i).position;
			}
		}
		switch (pos) {
		case POS_12H:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.startResumeTimeRun(timeremaining);
			player_3h.time.stopTimeRun();
			break;

		case POS_3H:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.startResumeTimeRun(timeremaining);
			break;
		case POS_6H:
			player_6h.time.startResumeTimeRun(timeremaining);
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;

		case POS_9H:
			player_6h.time.stopTimeRun();
			player_9h.time.startResumeTimeRun(timeremaining);
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;
		default:
			break;
		}
	}
	/**
	 * Ham an tat ca nguoi choi tren man hinh
	 */
	protected void hideAllPlayer()
	{
		if(player_12h != null) {
			player_12h.setVisibility(View.INVISIBLE);
		}
		if(player_9h != null) {
			player_9h.setVisibility(View.INVISIBLE);
		}
		if(player_3h != null) {
			player_3h.setVisibility(View.INVISIBLE);
		}
		
		/**
		 * Khong tat cho ho dang huy
		 * Player_6h
		 */
	}
	/**
	 * Sets a seat's label, in yellow when hilight is true and in white otherwise. An unknown seat
	 * code does nothing.
	 */
	protected void setUserTextStatus(int pos, String text, boolean hilight)
	{
		AvatarView avatar = null;
		switch (pos) {
		case POS_12H:
			avatar = player_12h;

			break;
		case POS_3H:
			avatar = player_3h;

			break;
		case POS_6H:
			avatar = player_6h;

			break;
		case POS_9H:
			avatar = player_9h;

			break;
		default:
			break;
		}
		if(avatar != null)
		{
			avatar.username.setTextColor(hilight?Color.YELLOW:Color.WHITE);
			avatar.username.setText(text);
		}
	}
	/**
	 * Ham load anh dai dien user tu URL
	 * @param pos
	 * @param urlImg
	 * @param gender
	 */
	protected void loadAvatar(int pos, final String urlImg, final int gender)
	{
		// Puts a placeholder picked by gender behind the seat's picture at once on the UI thread.
		// A worker thread then fetches the image at the avatar's wRealAva by hRealAva size and
		// posts the result back with runOnUiThread. A null or empty URL, or a null download,
		// leaves the placeholder in place.
		AvatarView avt = null;
		final int pos1 = pos;
		switch (pos) {
		case POS_12H:
			avt = player_12h;
			break;
		case POS_3H:
			avt = player_3h;
			break;
		case POS_6H:
			avt = player_6h;
			break;
		case POS_9H:
			avt = player_9h;
			break;
		default:
			break;
		}
		System.out.println("-----------------------pos ="+gender);
		if(avt != null)
		{
			if(avt.realAvatar != null){ 
				// A gender of 1 selects ava_mini; any other value selects the girl placeholder.
				if(gender != 1)
					avt.realAvatar.setBackgroundResource(R.drawable.ava_mini_girl);
				else
					avt.realAvatar.setBackgroundResource(R.drawable.ava_mini);
				
				Thread thread = new Thread(){
					@Override
					public void run() { 
						// The seat is looked up again inside the thread from pos1 because the
						// outer avt is reassigned in its switch. That makes it not effectively
						// final, so the anonymous class cannot capture it.
						AvatarView avt = null;
						switch (pos1) {
						case POS_12H:
							avt = player_12h;
							break;
						case POS_3H:
							avt = player_3h;
							break;
						case POS_6H:
							avt = player_6h;
							break;
						case POS_9H:
							avt = player_9h;
							break;
						default:
							break;
						}
						if(avt != null)
						{
							KLog.log("------- Load avatar:"+urlImg);
							if(urlImg != null && !urlImg.equals(""))
								{
									Drawable d = com.k2.vmg.trachanh.Util.getAvatar(getBaseContext(), 
											urlImg, avt.wRealAva, avt.hRealAva);
									if(d != null)
									{
										final AvatarView finalAvt = avt;
										final Drawable d2 = d;
										if(finalAvt != null)
										{
											runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													// The rounded bitmap is 75 by 74.33 dp in pixels.
													// For density 2 this is 150 by (int)148.66 = 148.
													int w = (int)(75f*density);
													int h = (int)(74.33*density);
													
													// The fade-in of 500 ms starts before the new image
													// is set, so the picture appears by fading in rather
													// than popping in.
													com.k2.vmg.trachanh.Util.startAlphaAnimation(finalAvt.realAvatar, 500);
													
													finalAvt.setAvatarImage(d2);
													Bitmap bmp = com.k2.vmg.trachanh.Util.getRoundedCornerBitmap( 
															com.k2.vmg.trachanh.Util.drawableToBitmap(d2), w, h);
													if(bmp != null) {
														finalAvt.realAvatar.setImageBitmap(bmp);
													}
												}
											});
										}
									}
								}
						}
					}
				};
				thread.start();
			}
		}
	}
	/**
	 * Ham hien thi trang thai lên bàn hoặc khong len bàn cua user
	 */
	
	protected void showPlayer(int pos, String username, long money, boolean playing, boolean host, boolean isready,int quiter)
	{
		System.out.println("=User=god: "+quiter);
		// The first switch finds a remote seat; POS_6H is handled on its own in the second switch.
		// The local seat also sets meIsPlaying and takes its VIP level from BemConfig.god instead
		// of quiter. A host gets the crown. A ready non-host shows TXT_READY in place of the name;
		// for remote seats this happens only while isPlaying is false. Unknown seat codes change
		// nothing.
		AvatarView avatar = null;
		switch (pos) {
		case POS_12H:
			avatar = player_12h;
			break;
		case POS_3H:
			avatar = player_3h;
			break;

		case POS_9H:
			avatar = player_9h;
			break;
		default:
			break;
		}
		switch (pos) {
		case POS_6H:
			meIsPlaying = playing;
			player_6h.username.setTextColor(Color.WHITE);
			player_6h.username.setText(username);
			player_6h.crown.setVisibility(View.INVISIBLE);
			player_6h.setVip(BemConfig.god,pos);
			player_6h.money.setText(com.k2.vmg.trachanh.Util.formatCurrency(money));
			if (host) {
				player_6h.crown.setVisibility(View.VISIBLE);
			} else {
				if(isready) {
					player_6h.username.setText(TXT_READY);
				}
			}
			break;
		default:
			if(avatar != null )
			{
				avatar.setVisibility(View.VISIBLE);
				avatar.username.setTextColor(Color.WHITE);
				avatar.username.setText(username);
				avatar.money.setText(com.k2.vmg.trachanh.Util.formatCurrency(money));
				avatar.crown.setVisibility(View.INVISIBLE);
				if(avatar == player_3h) {
					avatar.setVip(quiter,POS_3H);
					System.out.println("=User3h=, god: "+quiter);
				} else if (avatar == player_12h) {
					avatar.setVip(quiter,POS_12H);
					System.out.println("=User12h=, god: "+quiter);
				} else if (avatar == player_9h) {
					avatar.setVip(quiter,POS_9H);
					System.out.println("=User9h=, god: "+quiter);
				}
				if (host) {
					avatar.crown.setVisibility(View.VISIBLE);
				} else {
					if(isready && !isPlaying) {
						avatar.username.setText(TXT_READY);
					}
				}
			}
			break;
		}
	}
	protected void hidePlayer(int pos)
	{
	}
	@Override
	protected void init()
	{
		
	}
	/**
	 * Nhan thong tin
	 */
	@Override
	protected void receiveData()
	{
		// Refreshes me, because the username in BemContext may have changed since onCreate cached
		// it.
		me = BemContext.instance.username;
	}
	@Override
	public void back2Activity() {
		// When go_to_home is true, this only unregisters, since the home menu has already started
		// GamesActivity. Otherwise xocdia, xito and poker each open their own table list, and
		// every other code, baucua included, opens TablesActivity before finish.
		BemContext.instance.session.removeEventListener(this);
		System.out.println("---------back2Activity="+go_to_home);
		if(!go_to_home) {
			System.out.println("------------------------------------BACK 2 ACTC");
			if (BemContext.instance.currentGameCode.equals("poker") || BemContext.instance.currentGameCode.equals("xocdia") || BemContext.instance.currentGameCode.equals("xito")) {
				if (BemContext.instance.currentGameCode.equals("xocdia")) {
					System.out.println("Bàn poker");
					Intent intent = new Intent(BaseGameActivity.this, TablesXocdiaActivity.class);
					startActivity(intent);
				} else   if (BemContext.instance.currentGameCode.equals("xito")) {
					System.out.println("Bàn xito");
					Intent intent = new Intent(BaseGameActivity.this, TablesXitoActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(BaseGameActivity.this, TablesPokerActivity.class);
					startActivity(intent);
				}
			} else {
				System.out.println("Bàn pokers");
				Intent intent = new Intent(BaseGameActivity.this, TablesActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	public void dispatchEvent(KEvent event) {
		// super runs first, and hideLoading runs on every event before the type switch. Each case
		// reads its data from args or event.getObject() in the shape the switch expects, and the
		// casts throw if the payload differs.
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		hideLoading();
		switch (event.getType()) {
		case 6: {
			ChatMessage message = (ChatMessage) event.getArgs()[0];
			break;
		}
		case 8:
			// Event type 8 marks the local user as playing. Event type 14 clears both playing
			// flags and lets checkLeaveTable carry out a pending leave registration.
			meIsPlaying = true;
			break;
		case 14:
			isPlaying = false;
			meIsPlaying = false;
			checkLeaveTable();
			break;
		case 92: {
			CommonVectorValue rs = (CommonVectorValue) event.getObject();
			Vector<String> v1 = rs.getLstStringValue();
			showPopupMessage(v1.get(0) + ". Tài khoản hiện tại của bạn có "
					+ rs.getLstIntValue().get(0) + " koin");
			// The first integer value becomes the new balance. The cast requires that element to
			// be a Long, and the local seat's money label is refreshed only when the seat exists.
			BemContext.instance.balance = (Long) rs.getLstIntValue().get(0);
			if (player_6h != null)
			player_6h.money.setText(com.k2.vmg.trachanh.Util.formatCurrency(BemContext.instance.balance));
			break;
		}
		case 141:
		case 142:
			toastCustomstandard((String) args[0], 3000);
			break;
		case 332: {
			hideLoading();
			CommonString rsh = (CommonString) event.getObject();
			showDialogHelpInGame(BemContext.instance.currentGameCode, rsh.getValue());
			break;
		}
		case 801: {
			Vector<User> vUser = (Vector<User>) event.getArgs()[0];
			// If the invite dialog is already showing, a repeated list reply is dropped instead of
			// stacking a second dialog.
			if (dialog_invite != null && dialog_invite.isShowing()) {
				break;
			}
			showDialogInvitePlayer(vUser);
			break;
		}
		case 910: {
			args = event.getArgs();
			int quick = (Integer) args[0];
			int cTime = (Integer) args[1];
			System.out.println("SET TIME =dispath" + quick);
			// cTime is in seconds and setTime takes milliseconds, so 15 becomes 15000. args[0]
			// equal to 1 selects the quick-play message.
			// Only the 4-seat screens have these seats.
			if (player_6h != null) {
			player_12h.time.setTime(cTime * 1000);
			player_3h.time.setTime(cTime * 1000);
			player_6h.time.setTime(cTime * 1000);
			player_9h.time.setTime(cTime * 1000);
			}
			if (quick == 1) {
				showMessage("Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là "
						+ cTime + " giây");
			} else {
				showMessage("Bàn được thiết lập chế độ chơi thường. Thời gian mỗi lượt là "
						+ cTime + " giây");
			}
			break;
		}
		case 66666666:
			if (player_6h != null)
			player_6h.money.setText(com.k2.vmg.trachanh.Util.formatCurrency(BemContext.instance.balance));
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean onKeyBack() {
		// The back key opens the left menu instead of leaving; returning true consumes the key.
		onBack();
		return true;
	}

	/**
	 * Hit-tests hand cards from the last to the first, so when cards overlap the one drawn on top
	 * wins. A focused card's hit height is 1.5 card heights; for example, a card height of 100
	 * gives 150. The method returns the hit card's stt, or -1 when no card contains the point.
	 */
	protected int onView(CardsView cardsView6h, float x, float y) {
		for (int i = cardsView6h.getCards().size() - 1; i >= 0; i--) {
			int[] location = new int[2];
			cardsView6h.getCards().get(i).getLocationInWindow(location);
			int xv = location[0];
			int yv = location[1];
			int w = cardsView6h.getwCard();
			int h;
			if (cardsView6h.getCards().get(i).isFocus()) {
				h = (int)(1.5*cardsView6h.gethCard());
			} else {
				h = cardsView6h.gethCard();
			}
			if (xv < x && x < xv + w) {
				if (yv < y && y < yv + h) {
					return cardsView6h.getCards().get(i).getStt();
				}
			}
		}
		return -1;
	}

	public void onBack() {
		// The menu opens only when it is hidden, so a second back press while it is open does
		// nothing.
		if (leftMenu != null) {
			if (!leftMenu.isShow()) {
				leftMenu.showOptions(true,tickToLeaveTable);
			}
		}
	}
	public void onHistory() {
		
	}
	protected void transitionChip(float sX, float sY, float dX, float dY) {
		// The chip is added to the table and to views, flies for 400 ms and is hidden at the end.
		// It stays a table child until the next code that clears views removes it.
		final ChipFlying v = new ChipFlying(getBaseContext());
		views.add(v);
		table.addView(v);
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		int time = 400;
		ta.setDuration(time);
		v.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the LEFT_MENU view is handled. The touch is consumed when it closes an open menu
		// and passed on otherwise.
		boolean res = false;
		switch (v.getId()) {
			case LEFT_MENU:
				if (leftMenu.isShow()) {
					leftMenu.showOptions(false, tickToLeaveTable);
					res = true;
				}
				break;
		}
		return res;
	}
	/**
	 * rawX and rawY hold the ACTION_DOWN position in raw screen coordinates, which dragt measures
	 * the 20-pixel drag threshold against.
	 */
	float rawX;
	float rawY;
	protected void transitionAddView(final float sX, final float sY, final float dX,
			final float dY, final View view, int k, final int p, final int sound) {

		// Deal-flight variant used by handler3. A face-down card flies for 100 ms; at the end the
		// target slot becomes visible and the deal sound plays. When k is the last hand index,
		// card_moving, the deck card shown at the centre, is hidden.
		final CardView v = new CardView(context, 0, false);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				view.getWidth(), view.getHeight());
		v.setLayoutParams(param);
		v.setBackgroundResource(R.drawable.card_back);
		views.add(v);
		table.addView(v);
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		int time = 100;
		ta.setDuration(time);
		v.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
				v.setVisibility(View.INVISIBLE);
				if (k+1 == cardsView6h.getCards().size()) {
					card_moving.setVisibility(View.INVISIBLE);
				}
				SoundManager.playSound(getApplicationContext(),sound);
			}
		});
	}

	protected void transitionAddView(final float sX, final float sY, final float dX,
			final float dY, final View view, int k, final int p) {

		// Same 100 ms face-down flight as the sound variant, without playing a sound.
		final CardView v = new CardView(context, 0, false);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				view.getWidth(), view.getHeight());
		v.setLayoutParams(param);
		v.setBackgroundResource(R.drawable.card_back);
		views.add(v);
		table.addView(v);
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		int time = 100;
		ta.setDuration(time);
		v.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
				v.setVisibility(View.INVISIBLE);
				if (k+1 == cardsView6h.getCards().size()) {
					card_moving.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	/**
	 * Flight speed in pixels per millisecond. Duration is distance / speed with a floor of 250 ms:
	 * a 600-pixel move takes 600 ms, and a 100-pixel move takes 250 ms.
	 */
	float speed = 1.0f;
	protected void transitionAddView(final float sX, final float sY, final float dX,
			final float dY, final View view, final int cardId, final boolean pos6h) {

		// Shows the card face when cardId is not -1 and the card back otherwise. The flight starts
		// only once the new view reports its size, after it has been laid out on the table. When
		// pos6h is true, the end callback hides every temp card and then drops vCid from the temp
		// copy to bring it back in step.
		final CardView v = new CardView(context, cardId, false);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				view.getWidth(), view.getHeight());
		v.setLayoutParams(param);
		if(cardId != -1) {
			v.setBackgroundResource(Cards.cards[cardId]);
		} else {
			v.setBackgroundResource(R.drawable.card_back);
		}
	
		views.add(v);
		table.addView(v);
		v.setOnSizeChangeListener(new OnSizeChangeListener() {
			@Override
			public void onSizeChange(View vi, int w, int h) {
				TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
				double qd = Math.sqrt((dX-sX)*(dX-sX) + (dY-sY)*(dY-sY));
				int time = (int) (qd/speed);
				if(time < 250) {
					time = 250;
				}
				ta.setDuration(time);
				v.startAnimation(ta);
				ta.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						view.setVisibility(View.VISIBLE);
						v.setVisibility(View.INVISIBLE);
						if(pos6h) {
							for (int i = 0; i < cardsView6hTmp.getCards().size(); i++) {
								cardsView6hTmp.getCards().get(i)
										.setVisibility(View.INVISIBLE);
							}
							cardsView6hTmp.dropcard(vCid);
						}
					}
				});
			}
		});
	}

	protected void transitionAddView(final float sX, final float sY, final float dX,
			final float dY, int cardId, final int max, final int stt,
			final int old) {
		// Reorder flight used by dragt, with speed-based timing and the same 250 ms floor. stt is
		// the slot being filled and max is the drop target. The flight for which stt equals max
		// also calls switchCard to commit the new order, shows the old slot, and rebuilds the temp
		// copy from the new card order.
		double qd = Math.sqrt((dX-sX)*(dX-sX) + (dY-sY)*(dY-sY));
		int time = (int) (qd/speed);
		if(time < 250) {
			time = 250;
		}
		final View view = new View(getBaseContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				cardsView6h.getwCard(), cardsView6h.gethCard());
		view.setLayoutParams(param);
		view.setBackgroundResource(Cards.cards[cardId]);
		views.add(view);
		// The flying card is inserted just before the child that precedes card_animation, so it is
		// drawn beneath the card_animation overlay. If card_animation is not found, index stays 0
		// and addView receives -1, which appends the view at the end.
		int index = 0;
		for (int i = 0; i < table.getChildCount(); i++) {
			if (table.getChildAt(i).equals(card_animation)) {
				index = i;
			}
		}
		table.addView(view, index - 1);
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		ta.setDuration(time);
		view.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
				if (max == stt) {
					cardsView6h.switchCard(oldStt,max,tmpFocus);
					cardsView6h.getCards().get(old).setVisibility(View.VISIBLE);
					Vector<Integer> v = new Vector<Integer>();
					for (int i = 0; i < cardsView6h.getCards().size(); i++) {
						v.add(cardsView6h.getCards().get(i).getCardId());
					}
					cardsView6hTmp.setCardVector(v);
				}
				cardsView6h.getCards().get(stt).setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Flies view from the start to the destination using speed-based timing, then hides it and
	 * reveals card. dragt uses it to land the dragged card in its slot.
	 */
	protected void transition(float sX, float sY, float dX, float dY,
			View view, View card) {
		double qd = Math.sqrt((dX-sX)*(dX-sX) + (dY-sY)*(dY-sY));
		int time = (int) (qd/speed);
		if(time < 250) {
			time = 250;
		}
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		ta.setDuration(time);
		view.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
				card.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * dX and dY hold the window position of the dragged card's slot at drag start. A release over
	 * no card, or over the same slot, flies the card back there.
	 */
	float dX = 0.0f;
	float dY = 0.0f;
	/**
	 * tmpFocus is the dragged card's focus state, passed to switchCard. oldStt is its slot index
	 * and starts at -1.
	 */
	boolean tmpFocus = false;
	int oldStt = -1;
	public View.OnClickListener clicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only ids 0 to 51 are treated as cards, and the id is passed to setFocus. The menu
			// and option ids start at 1000, so they never reach it.
			if (v.getId() < 52 && v.getId() >= 0) {
				cardsView6h.setFocus(v.getId());
			}
		}
	};
	/**
	 * lastGetLstInvite is the time of the last allowed invite-list request; checkLastGetLstInvite
	 * compares it against a 10-second window.
	 */
	protected long lastGetLstInvite = 0;
	protected long lastGetDatLai = 0;
	protected long lastGetHuyCuoc = 0;
	// Drag a card in the hand to reorder it
	public View.OnTouchListener dragt = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only views with ids 0 to 51 are handled. ACTION_DOWN and ACTION_MOVE return false,
			// and an ACTION_UP with no drag falls through to false, so a plain tap still reaches
			// the card's click listener. A drag ends by returning true, which consumes the
			// release.
			float dist = 0;
			float newx = 0;
			float newy = 0;
			if (v.getId() < 52 && v.getId() >= 0) {
				RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) card_moving
						.getLayoutParams();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rawX = event.getRawX();
					rawY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					newx = event.getRawX();
					newy = event.getRawY();
					// The distance is measured from the ACTION_DOWN point, not from the previous
					// move event.
					dist = (float) Math.sqrt((newx - rawX)* (newx - rawX)
							+ (newy - rawY) * (newy - rawY));
					if (onMove) {

						// While dragging, card_moving follows the finger: it is centred across the
						// finger and raised by its own height so that it sits above the fingertip.
						par.topMargin = (int) event.getRawY() - v.getHeight();
						par.leftMargin = (int) event.getRawX() - v.getWidth()/2;
						card_moving.setLayoutParams(par);
						// The card under the finger gets focus if it lacks it. The loop after this
						// calls setFocus again on every other focused card, the same call used to
						// change focus here, so that only the hovered card ends up focused.
						int o = onView(cardsView6h, newx, newy);
						if (o != -1 && o != oldStt) {
							if(!cardsView6h.getCards().get(o).isFocus()) {
								cardsView6h.setFocus(cardsView6h.getCards()
										.get(o).getCardId());
							}
						}

						if(o != -1) {
							for (int i = cardsView6h.getCards().size()-1; i >= 0 ; i--) {
								if(cardsView6h.getCards()
										.get(i).isFocus()) {
									if(i != o) {
										cardsView6h.setFocus(cardsView6h.getCards().get(i).getCardId());
									}
								}
							}
						}
						return false;
					} else {
						// A move under 20 pixels keeps the gesture a tap. Past that, the dragged
						// card's slot index and window position are saved, the real card is
						// hidden, and card_moving takes its size, place and face. card_animation
						// gets the same face, ready for the release.
						if (dist > 20) {
							onMove = true;
							oldStt = ((CardView) v).getStt();

							int[] location = new int[2];
							v.getLocationInWindow(location);

							int xv = location[0];
							int yv = location[1];
							dX = xv;
							dY = yv;
							par.height = v.getHeight();
							par.width = v.getWidth();
							par.topMargin = yv;
							par.leftMargin = xv;
							v.setVisibility(View.INVISIBLE);

							card_moving.setLayoutParams(par);
							card_moving.setVisibility(View.VISIBLE);
							card_moving
									.setBackgroundResource(Cards.cards[((CardView) v)
											.getCardId()]);
							card_animation
									.setBackgroundResource(Cards.cards[((CardView) v)
											.getCardId()]);
							// Every focused card is passed to setFocus as the drag starts, the
							// same call used elsewhere to change focus.
							for (int i = 0; i < cardsView6h.getCards().size(); i++) {
								if(cardsView6h.getCards()
									.get(i).isFocus()) {
									cardsView6h.setFocus(cardsView6h.getCards().get(i).getCardId());
								}
							}
						}
						return false;
					}
				case MotionEvent.ACTION_UP:
					// On release, card_animation is shown at the drop point and card_moving is
					// hidden. The slot under the finger becomes the target.
					if (onMove) {
						onMove = false;
						par.topMargin = (int) event.getRawY() - v.getHeight();
						par.leftMargin = (int) event.getRawX() - v.getWidth()/2;
						card_moving.setLayoutParams(par);
						card_animation.setVisibility(View.VISIBLE);
						card_moving.setVisibility(View.INVISIBLE);
						int o = onView(cardsView6h, event.getRawX(), event.getRawY());
						float ifo = cardsView6h.getOffset();
						float offset = cardsView6h.getwCard() - ifo;
						if (o == -1 || (oldStt) == o) {
							transition(par.leftMargin, par.topMargin, dX, dY,
									card_animation, v);
							return true;
						}
						// Every focused card is passed to setFocus again before the reorder
						// starts.
						for (int i = 0; i < cardsView6h.getCards().size(); i++) {
							if(cardsView6h.getCards()
									.get(i).isFocus()) {
								cardsView6h.setFocus(cardsView6h.getCards().get(i).getCardId());
							}
						}
						// xv1 is the target slot's x and yv2 is the original slot's y. The dragged
						// card therefore lands at the target column on the hand's row.
						int[] loca = new int[2];
						cardsView6h.getCards().get(o).getLocationInWindow(loca);
						int xv1 = loca[0];
						int i1 = loca[1];
						cardsView6h.getCards().get(oldStt).getLocationInWindow(loca);
						int i2 = loca[0];
						int yv2 = loca[1];
						for (int i = 0; i < views.size(); i++) {
							table.removeView(views.get(i));
						}
						views = new ArrayList<View>();
						int[] location = new int[2];
						cardsView6h.getLocationInWindow(location);
						int i3 = location[1];
						int i4 = location[1] - cardsView6h.gethCard()/2;
						tmpFocus = cardsView6h.getCards().get(oldStt).isFocus();
						// Moving right, the cards from oldStt + 1 to o each slide one slot left
						// and take on the focus state of the card whose slot they enter. For
						// example, oldStt 2 and o 5 slide cards 3, 4 and 5 into slots 2, 3 and 4,
						// and the dragged card lands in 5.
						if (oldStt < o) {
							for (int i = oldStt + 1; i <= o; i++) {
								cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
								cardsView6h.getCards().get(i).getLocationInWindow(location);
								int xv =  location[0];
								int yv = location[1];
								cardsView6h.getCards().get(i-1).setFocus(cardsView6h.getCards().get(i).isFocus());
								cardsView6h.getCards().get(i-1).getLocationInWindow(location);
								int xn =  location[0];
								int i5 = location[1];
								// The start and end y are both yv, so each slide is horizontal
								// along the hand.
								transitionAddView(xv, yv, xn, yv,
										cardsView6h.getCards().get(i).getCardId(), o, i, oldStt);
							}
						} else {
							// Moving left mirrors this: the cards from o to oldStt - 1 each slide
							// one slot right. For example, oldStt 5 and o 2 slide cards 2, 3 and 4
							// into slots 3, 4 and 5.
							for (int i = o; i < oldStt; i++) {
								cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
								cardsView6h.getCards().get(i).getLocationInWindow(location);
								int xv =  location[0];
								int yv = location[1];
								cardsView6h.getCards().get(i+1).setFocus(cardsView6h.getCards().get(i).isFocus());
								cardsView6h.getCards().get(i+1).getLocationInWindow(location);
								int xn =  location[0];
								int i5 = location[1];
								transitionAddView(xv, yv, xn, yv,
										cardsView6h.getCards().get(i).getCardId(), o, i, oldStt);
							}
						}
						transition(par.leftMargin, par.topMargin, xv1, yv2,
								card_animation, v);
						return true;
					} 
				}
			}
			return false;
		}
	};

	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is the new hand index. The start point is the temp-copy card with the same
			// id, which is hidden once found; if no temp card matches, the flight starts at (0,
			// 0). pos6h is false for the last card and true for the others.
			int k = msg.what;
			int[] l = new int[2];
			int sX = 0;
			int sY = 0;
 
				for (int i = 0; i < cardsView6hTmp.getCards().size(); i++) {
					if (cardsView6hTmp.getCards().get(i).getCardId() == cardsView6h.getCards().get(k).getCardId()) {
						cardsView6hTmp.getCards().get(i).getLocationInWindow(l);
						sX = l[0];
						sY = l[1];
						cardsView6hTmp.getCards().get(i).setVisibility(View.INVISIBLE);
					}
				}
 
			cardsView6h.getCards().get(k).getLocationInWindow(l);
			int x = l[0];
			int y = l[1];
			if(k+1 == cardsView6h.getCards().size()) {
				transitionAddView(sX, sY, x, y,
						cardsView6h.getCards().get(k), cardsView6h.getCards().get(k).getCardId(),false);
			} else {
				transitionAddView(sX, sY, x, y,
						cardsView6h.getCards().get(k), cardsView6h.getCards().get(k).getCardId(),true);
			}
		}
	};

	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Deals one card from the table centre to a seat. For 6h and 12h the destination is
			// hand card k's window position; for 3h it is the right edge and for 9h the left edge,
			// each at mid height. msg.obj must be an Integer seat code.
			int k = msg.what;
			int p = (Integer) msg.obj;
			int[] l = new int[2];
			int sX = 0;
			int sY = 0;
			int x = (table.getWidth() - cardsView6h.getwCard()) / 2;
			int y = (table.getHeight() - cardsView6h.gethCard()) / 2;
			switch (p) {
			case POS_12H:
				cardsView6h.getCards().get(k).getLocationInWindow(l);
				sX = l[0];
				sY = l[1];
				break;

			case POS_3H:
				sX = table.getWidth() - cardsView6h.getwCard();
				sY = (table.getHeight() - cardsView6h.gethCard()) / 2;
				break;
			case POS_6H:
				cardsView6h.getCards().get(k).getLocationInWindow(l);
				sX = l[0];
				sY = l[1];
				break;

			case POS_9H:
				sX = 0;
				sY = (table.getHeight() - cardsView6h.gethCard()) / 2;
				break;
			default:
				break;
			}
			transitionAddView(x, y, sX, sY,
					cardsView6h.getCards().get(k), k, p,R.raw.deal_card);
		}
	};
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Mirrors handler4 for dropped cards, but pos6h is true only for the last card. Only
			// that flight's end brings the temp copy back in step through dropcard.
			int k = msg.what;
			int[] l = new int[2];
			int sX = 0;
			int sY = 0;
 
				for (int i = 0; i < cardsView6hTmp.getCards().size(); i++) {
					if (cardsView6hTmp.getCards().get(i).getCardId() == cardsView6h.getCards().get(k).getCardId()) {
						cardsView6hTmp.getCards().get(i).getLocationInWindow(l);
						sX = l[0];
						sY = l[1];
						cardsView6hTmp.getCards().get(i).setVisibility(View.INVISIBLE);
					}
				}
 
			cardsView6h.getCards().get(k).getLocationInWindow(l);
			int x = l[0];
			int y = l[1];
			if(k+1 == cardsView6h.getCards().size()) {
				transitionAddView(sX, sY, x, y,
						cardsView6h.getCards().get(k), cardsView6h.getCards().get(k).getCardId(),true);
			} else {
				transitionAddView(sX, sY, x, y,
						cardsView6h.getCards().get(k), cardsView6h.getCards().get(k).getCardId(),false);
			}

		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Flies dropped card k from the player's seat to its slot in cards_dropped. 12h starts
			// at the top centre, 3h at the right edge, 9h at the left edge, and 6h at the first
			// temp-copy card with the same id. An unknown seat starts at (0, 0).
			int k = msg.what;
			int p = (Integer) msg.obj;
			int[] l = new int[2];
			int sX = 0;
			int sY = 0;
			System.out.println("POS="+p);
			switch (p) {
			case POS_12H:
				sX = (table.getWidth() - cards_dropped.getwCard()) / 2;
				sY = 0;
				break;

			case POS_3H:
				sX = table.getWidth() - cards_dropped.getwCard();
				sY = (table.getHeight() - cards_dropped.gethCard()) / 2;
				break;
			case POS_6H:
				for (int i = 0; i < cardsView6hTmp.getCards().size(); i++) {
					if (cardsView6hTmp.getCards().get(i).getCardId() == cards_dropped.getCards()
							.get(k).getCardId()) {
						cardsView6hTmp.getCards().get(i).getLocationInWindow(l);
						sX = l[0];
						sY = l[1];
						break;
					}
				}
				break;

			case POS_9H:
				sX = 0;
				sY = (table.getHeight() - cards_dropped.gethCard()) / 2;
				break;
			default:
				break;
			}
			cards_dropped.getCards().get(k).getLocationInWindow(l);
			int x = l[0];
			int y = l[1];
			transitionAddView(sX, sY, x, y, cards_dropped.getCards()
					.get(k), cards_dropped.getCards().get(k).getCardId(),false);
		}
	};

	/**
	 * Returns the window position of the seat of the player with that username. It returns (0, 0)
	 * when there is no such player or their position is not a seat code.
	 */
	public Point getPoint(List<BasePlayer> lst, String username) {
		int[] location = new int[2];
		for (int i = 0; i < lst.size(); i++) {
			if(lst.get(i).username.equals(username))
			{
				switch (lst.get(i).position) {
				case POS_12H:
					player_12h.getLocationInWindow(location);
					return new Point(location[0],location[1]);
				case POS_3H:
					player_3h.getLocationInWindow(location);
					return new Point(location[0],location[1]);
				case POS_6H:
					player_6h.getLocationInWindow(location);
					return new Point(location[0],location[1]);
				case POS_9H:
					player_9h.getLocationInWindow(location);
					return new Point(location[0],location[1]);
				default:
					break;
				}
			} 
		}
		return new Point(0,0);
	}

	/**
	 * When there is no matching player, or the player has an unknown position, the local seat
	 * player_6h is returned, never null.
	 */
	public AvatarView getAvatar(List<BasePlayer> lst, String username) {
		for (int i = 0; i < lst.size(); i++) {
			if(lst.get(i).username.equals(username))
			{
				switch (lst.get(i).position) {
				case POS_12H:
					return player_12h;
				case POS_3H:
					return player_3h;
				case POS_6H:
					return player_6h;

				case POS_9H:
					return player_9h;
				default:
					break;
				}
			}
		}
		return player_6h;
	}


	/**
	 * Shows the crown on the named player's seat and resets its label to a white screen_name.
	 * Crowns on other seats are not cleared here.
	 */
	public void resetHost(List<BasePlayer> lst, String username) {
		for (int i = 0; i < lst.size(); i++) {
			if(lst.get(i).username.equals(username))
			{
				switch (lst.get(i).position) {
				case POS_12H:	
					player_12h.crown.setVisibility(View.VISIBLE);
					player_12h.username.setText(lst.get(i).screen_name);
					player_12h.username.setTextColor(Color.WHITE);
					break;
				case POS_3H:
					player_3h.crown.setVisibility(View.VISIBLE);
					player_3h.username.setText(lst.get(i).screen_name);
					player_3h.username.setTextColor(Color.WHITE);
					break;
				case POS_6H:
					player_6h.crown.setVisibility(View.VISIBLE);
					player_6h.username.setText(lst.get(i).screen_name);
					player_6h.username.setTextColor(Color.WHITE);
					break;

				case POS_9H:
					player_9h.crown.setVisibility(View.VISIBLE);
					player_9h.username.setText(lst.get(i).screen_name);
					player_9h.username.setTextColor(Color.WHITE);
					break;
				default:
					break;
				}
			}
		}
	}

	public void addChatBox(ViewGroup view) {

		// The chat box is inserted at child index 0, so it is drawn beneath the views added later,
		// and it is aligned to the parent's right edge.
		final ViewChatBox vcb = new ViewChatBox(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.addView(vcb, 0, layoutParams);

		Button chat = vcb.btnChat;
		chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChatInput();
			}
		});

		Button charge = vcb.btnCharge;
		charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupNapTien();
			}
		});
	}
	/**
	 * Ham nay phai override o cac man hinh game
	 */
	public int getServerPosFromUsername(String strUsername)
	throws Exception
	{
		throw new Exception("Ham getServerPosFromUsername fai overide o cac man hinh game");
	}
	/**
	 * Ham lấy username bằng server pos
	 * @param players
	 * @param severPos
	 * @return
	 */
	protected String getUsernameFromServerPosition(List<? extends BasePlayer> players, long severPos)
	{
		// Returns the username of the first player whose srvposition equals severPos, or an empty
		// string when none does.
		for (int i = 0; i < players.size(); i++) {
			if(players.get(i).srvposition == severPos)
			{
				return players.get(i).username;
			}
		}
		return "";
	}
	/**
	 * Ham lay vi tri man hinh bang Server position
	 * @param players
	 * @param severPos
	 * @return
	 */
	protected int getClientPosFromServerPosition(List<? extends BasePlayer> players, long severPos)
	{
		// A server position with no matching player returns 0, which equals POS_12H. A caller
		// cannot tell a missing player from the 12 o'clock seat.
		for (int i = 0; i < players.size(); i++) {
			if(players.get(i).srvposition == severPos)
			{
				return players.get(i).newposition;
			}
		}
		return 0;
	}
	/**
	 * Ham lay avatar qua serverposition
	 * @param players
	 * @param serverPos
	 * @return
	 */
	public AvatarView getAvatar(List<? extends BasePlayer> players, int serverPos) {
		// Finds the username for the server position and passes it to the username overload of
		// getAvatar. Unlike that overload, this one returns null when no player holds the server
		// position.
		for (int i = 0; i < players.size(); i++) {
			if(players.get(i).srvposition == serverPos)
			{
				return getAvatar((List<BasePlayer>) players, players.get(i).username);
			}
		}
		return null;
	}
	protected long lastChat = 0;

	public void showChatInput() {
		System.out.println("----------showChatInput");
		// Opens the chat dialog over the shared history. Touching the outer layout dismisses it. A
		// typed line is sent on IME Done or Send, or through the send button via chat(). The
		// quick-phrase buttons are wired through setOnBtnChat.
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.input_text_chat);
		dialog.show();
		RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.layout);
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
		ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
		lstView.setAdapter(mChatAdapter);
		// Stacking from the bottom keeps the newest message in view as the history grows.
		lstView.setStackFromBottom(true);
		final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
		if(edtChat != null)
		{
			edtChat.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
			getScreenName();
			if (edtChat != null) {
				edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						System.out.println("ACTION ID =" + actionId);
						// Blank text after trim just closes the dialog. Otherwise the line is sent
						// to the server, shown as a bubble at the local seat, appended to the
						// history and cleared. Any other editor action also dismisses.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_SEND) {
							if (v.getText().toString().trim().equals("")) {
								dialog.dismiss();
							} else {
								BemContext.instance.session.sendChatMessage(v.getText().toString());
								addChat(6, v.getText().toString());
								mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, v.getText().toString()));
								mChatAdapter.notifyDataSetChanged();

								edtChat.setText("");
								dialog.dismiss();
							}
						} else {
							dialog.dismiss();
						}
						return false;
					}
				});

				Button send = (Button) dialog.findViewById(R.id.done);
				send.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (edtChat.getText().toString().trim().equals("")) {
							dialog.dismiss();
						} else {
							chat(dialog, edtChat.getText().toString());
							edtChat.setText("");
						}
					}
				});
			}
			setOnBtnChat(dialog);
		}

	}
	protected boolean checkLastChat(Dialog dialog) {
		// Allows one action every 5000 ms. lastChat starts at 0, so the first action passes, and
		// it is updated only when an action is allowed. For example, actions at 0 ms and 5000 ms
		// pass, while one at 3000 ms closes the dialog and shows a toast.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastChat >= 5000) {
			lastChat = currentTime;
			return true;
		} else {
			if (dialog != null)
				dialog.dismiss();
			toastCustomstandard("Hãy đợi 5s để thực hiện tiếp thao tác này",0);
			return false;
		}
	}
	protected void checkLastGetLstInvite() {
		// Same throttle pattern with a 10000 ms window. The invite-list request is sent only when
		// the window has passed.
		long currentTime = System.currentTimeMillis();
		
		if (currentTime - lastGetLstInvite >= 10000) {
			lastGetLstInvite =  currentTime;
			BemContext.instance.session.getListInvitePlayer();
		} else {
			toastCustomstandard("Hãy đợi 10s để thực hiện tiếp thao tác này",0);
		}
	}
	public void setOnBtnChat(final Dialog dialog) {

		// Six fixed phrases, each sent through chat() only when checkLastChat allows it.
		Button chat1 = (Button) dialog.findViewById(R.id.chat1);
		chat1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkLastChat(dialog))
				chat(dialog, "Chào mọi người!");
			}
		});

		Button chat2 = (Button) dialog.findViewById(R.id.chat2);
		chat2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkLastChat(dialog))
				chat(dialog, "Kết bạn chơi cùng nhé!");
			}
		});

		Button chat3 = (Button) dialog.findViewById(R.id.chat3);
		chat3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkLastChat(dialog))
				chat(dialog, "Tưởng thế nào!");
			}
		});

		Button chat4 = (Button) dialog.findViewById(R.id.chat4);
		chat4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkLastChat(dialog))
				chat(dialog, "Nhanh đi đợi dài cả cổ");
			}
		});

		Button chat5 = (Button) dialog.findViewById(R.id.chat5);
		chat5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkLastChat(dialog))
				chat(dialog, "Được đấy!!!");
			}
		});

		Button chat6 = (Button) dialog.findViewById(R.id.chat6);
		chat6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkLastChat(dialog))
				chat(dialog, "Cược to lên, sao phải xoắn!");
			}
		});
	}

	public void chat(Dialog dialog, String str) {
		// The dialog is closed first. The line is shown as a bubble at the local seat, sent to the
		// server, and appended to the history under the user's own screen name.
		if (dialog != null)
			dialog.dismiss();
		addChat(6, str);
		BemContext.instance.session.sendChatMessage(str);
		mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, str));
		mChatAdapter.notifyDataSetChanged();
	}

	public void addButtonBack(ViewGroup view) {
		// Adds the back button view at index 0, then the full-screen left menu and history
		// overlays. A touch on an overlay closes it when it is open and is consumed. Menu buttons
		// get their ids so onClick can dispatch them. The stand-up button appears only for poker
		// and xito, and the help button is hidden for xocdia, poker and baucua.
		final ViewBtnBack vcb = new ViewBtnBack(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		view.addView(vcb, 0, layoutParams);

		leftMenu = new LeftMenuView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		view.addView(leftMenu, layoutParams2);

		leftMenu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean res = false;
				if (leftMenu.isShow()) {
					leftMenu.showOptions(false, tickToLeaveTable);
					res = true;
				}
				return res;
			}
		});

		leftHistory = new HistoryBaucuaView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		view.addView(leftHistory, layoutParams3);

		leftHistory.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean res = false;
				if (leftHistory.isShow()) {
					leftHistory.showOptions(false);
					res = true;
				}
				return res;
			}
		});

		Button btn_back = leftMenu.menu_back;
		btn_back.setId(MENU_BACK);
		btn_back.setOnClickListener(this);

		// menu
		Button btn_feedback = leftMenu.menu_feedback;
		btn_feedback.setId(MENU_FEEDBACK);
		btn_feedback.setOnClickListener(this);

		Button btn_setting = leftMenu.menu_setting;
		btn_setting.setId(MENU_SETTING);
		btn_setting.setOnClickListener(this);
		if(BemContext.instance.currentGameCode.equals("poker") ||
				BemContext.instance.currentGameCode.equals("xito")) {
			Button btn_standup = leftMenu.menu_standup;
			btn_standup.setVisibility(View.VISIBLE);
			btn_standup.setId(MENU_STANDUP);
			btn_standup.setBackgroundResource(R.drawable.selector_menu_dunglen);
			btn_standup.setOnClickListener(this);
		}
		Button btn_home = leftMenu.menu_home;
		btn_home.setId(MENU_HOME);
		btn_home.setOnClickListener(this);

		Button btn_help = leftMenu.menu_help;
		btn_help.setId(MENU_HELP);
		btn_help.setOnClickListener(this);
		
		if(BemContext.instance.currentGameCode.equals("xocdia") || BemContext.instance.currentGameCode.equals("poker") || BemContext.instance.currentGameCode.equals("baucua")) {
			btn_help.setVisibility(View.GONE);
		}

		// The back button only opens the left menu; leaving happens through the menu's own back
		// entry.
		Button btn = vcb.btnBack;
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		// Only baucua shows the history button, which calls the onHistory hook.
		if(BemContext.instance.currentGameCode.equals("baucua")) {
			Button btn_history = vcb.btn_History;
			btn_history.setVisibility(View.VISIBLE);
			btn_history.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onHistory();
				}
			});
		}
	}

	public void setTableDeposit(long deposit) {
		System.out.println("=BaseG> table deposit: "+deposit);
		// The deposit is stored even when the label is null, which happens before addTableInfo has
		// bound it.
		this.deposit = deposit;
		if(tableDeposit != null) {
			tableDeposit.setText(" - Cược: "+com.k2.vmg.trachanh.Util.formatCurrencyNotRoundUp(deposit));
		}
	}

	public void setTableName(String tblName) {
    	// The game label comes from currentGameCode, and an unknown code gives an empty label
    	// before the table part. The tblName parameter hides the field of the same name, so that
    	// field is not updated here.
    	String tbl = "";
    	if(BemContext.instance.currentGameCode.equals("bacay")) {
    		tbl = ConstantString.TXT_BACAY;
    	} else if (BemContext.instance.currentGameCode.equals("bacaychuong")) {
    		tbl = ConstantString.TXT_BACAY_CHUONG;
    	} else if (BemContext.instance.currentGameCode.equals("poker")) {
    		tbl = ConstantString.TXT_POKER;
    	} else if (BemContext.instance.currentGameCode.equals("xito")) {
    		tbl = ConstantString.TXT_XITO;
    	} else if (BemContext.instance.currentGameCode.equals("xocdia")) {
    		tbl = ConstantString.TXT_XOCDIA;
    	} else if (BemContext.instance.currentGameCode.equals("bacaynew")) {
    		tbl = ConstantString.TXT_BACAY_GA;
    	} else if (BemContext.instance.currentGameCode.equals("lieng")) {
    		tbl = ConstantString.TXT_LIENG;
    	} else if (BemContext.instance.currentGameCode.equals("lieng9p")) {
    		tbl = ConstantString.TXT_LIENG_9P;
    	} else if (BemContext.instance.currentGameCode.equals("bing")) {
    		tbl = ConstantString.TXT_MB;
    	} else if (BemContext.instance.currentGameCode.equals("phom")) {
    		tbl = ConstantString.TXT_PHOM;
    	} else if (BemContext.instance.currentGameCode.equals("solophom")) {
    		tbl = ConstantString.TXT_PHOM_SOLO;
    	} else if (BemContext.instance.currentGameCode.equals("tienlenmn")) {
    		tbl = ConstantString.TXT_TLMN;
    	} else if (BemContext.instance.currentGameCode.equals("solotienlenmn")) {
    		tbl = ConstantString.TXT_TLMN_SOLO;
    	} else if (BemContext.instance.currentGameCode.equals("tienlenmnnhatantat")) {
    		tbl = ConstantString.TXT_TLMN_NHAT_ANTAT;
    	} else if (BemContext.instance.currentGameCode.equals("tienlenmndc")) {
    		tbl = ConstantString.TXT_TLMNDL;
    	} else if (BemContext.instance.currentGameCode.equals("solotienlenmndc")) {
    		tbl = ConstantString.TXT_TLMNDL_SOLO;
    	}  else if (BemContext.instance.currentGameCode.equals("sam")) {
    		tbl = "Xâm";
    	}  else if (BemContext.instance.currentGameCode.equals("solosam")) {
    		tbl = "Xâm solo";
    	} else if (BemContext.instance.currentGameCode.equals("baucua")) {
    		tbl = "Bầu cua";
    	}
		if(tableName != null) {
			tableName.setText(tbl + " - Bàn: "+tblName);
		}
	}
	public void setGameName(String game) {
		if(gameName != null) {
			gameName.setText("Game: "+game+"-");
		}
	}

	public void addTableInfo(ViewGroup view) {
		// Binds tableDeposit and tableName to this info view. Until this runs, setTableDeposit and
		// setTableName skip updating the text.
		final ViewTableInfo vcb = new ViewTableInfo(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(vcb, 0, layoutParams);

		tableDeposit = vcb.tableDeposit;
		tableName = vcb.tableName;
	}
	public void showDialogUserInfo(Drawable d, boolean meIsHost,
			String screenname, final String username, long money,
			boolean male, String desc, int quiter, String gameCode) {
		// Builds and shows a player's profile dialog. An OutOfMemoryError while loading the
		// picture is caught, gc is requested and no dialog appears; any other exception is
		// printed.
		try {
			dialogInfo = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogInfo.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialogInfo.setContentView(R.layout.dialog_info);
			final LinearLayout ll = (LinearLayout) dialogInfo
					.findViewById(R.id.bgr);
			ImageView gender = (ImageView) dialogInfo.findViewById(R.id.gender);
			if (male)
				gender.setBackgroundResource(R.drawable.icon_male);
			else
				gender.setBackgroundResource(R.drawable.icon_female);
			final ImageView ava = ((ImageView) dialogInfo
					.findViewById(R.id.profile_avatar));
			// With a null drawable, the avatar keeps the image the layout gives it.
			if (d != null)
				ava.setImageBitmap(drawableToBitmap(d));
			TextView tv = (TextView) dialogInfo.findViewById(R.id.player_name);
			TextView info_desc = (TextView) dialogInfo.findViewById(R.id.dialog_info_desc);
			String text = "";
			TextView info_status = (TextView) dialogInfo.findViewById(R.id.dialog_info_status);
			
			if (screenname != null) {
				tv.setText(screenname);
			} else
				tv.setText(username);
			
			// A null or empty gameCode shows the offline status. A known code shows that game's
			// name, and an unknown code is shown raw.
			if(gameCode == null || gameCode.equals("")) {
				text = "<i>Đang offline</i>";
				info_status.setText(Html.fromHtml(text));
			} else {
				if(gameCode.equals("bacaychuong")) {
					text = "<i>Đang chơi: Ba cây chương</i> ";
				} else if(gameCode.equals("bacay")) {
					text = "<i>Đang chơi: Ba cây</i> ";
				} else if(gameCode.equals("xito")) {
					text = "<i>Đang chơi: Xì tố</i> ";
				}  else if(gameCode.equals("xocdia")) {
					text = "<i>Đang chơi: Xóc đĩa</i> ";
				} else if(gameCode.equals("phom")) {
					text = "<i>Đang chơi: Phỏm</i> ";
				} else if(gameCode.equals("solophom")) {
					text = "<i>Đang chơi: Phỏm solo</i> ";
				} else if(gameCode.equals("chan")) {
					text = "<i>Đang chơi: Chắn</i> ";
				} else if(gameCode.equals("trieuphu")) {
					text = "<i>Đang chơi: Olympia</i> ";
				} else if(gameCode.equals("tienlenmb")) {
					text = "<i>Đang chơi: Tiến lên miền bắc</i> ";
				} else if(gameCode.equals("tienlenmn")) {
					text = "<i>Đang chơi: Tiến lên miền nam</i> ";
				} else if(gameCode.equals("solotienlenmn")) {
					text = "<i>Đang chơi: Tiến lên miền nam solo</i> ";
				} else if(gameCode.equals("tienlenmnnhatantat")) {
					text = "<i>Đang chơi: TLMN nhất ăn tất</i> ";
				} else if(gameCode.equals("lieng")) {
					text = "<i>Đang chơi: Liêng</i> ";
				}   else if(gameCode.equals("bing")) {
					text = "<i>Đang chơi: Mậu binh</i> ";
				}  else if(gameCode.equals("bacaynew")) {
					text = "<i>Đang chơi: Ba cây gà</i> ";
				}  else if(gameCode.equals("sam")) {
					text = "<i>Đang chơi: Xâm</i> ";
				} else if(gameCode.equals("solosam")) {
					text = "<i>Đang chơi: Xâm solo</i> ";
				} else if(gameCode.equals("tienlenmndc")) {
					text = "<i>Đang chơi: Tiến lên miền nam đếm cây</i> ";
				} else if(gameCode.equals("solotienlenmndc")) {
					text = "<i>Đang chơi: Tiến lên miền nam đếm cây solo</i> ";
				} else if(gameCode.equals("lieng9p")) {
					text = "<i>Đang chơi: Liêng 9 người</i> ";
				} else if(gameCode.equals("poker")) {
					text = "<i>Đang chơi: Poker</i> ";
				} else if(gameCode.equals("baucua")) {
					text = "<i>Đang chơi: Bầu cua</i> ";
				} else {
					text = gameCode;
				}
				info_status.setText(Html.fromHtml(text));
			}
			

			TextView bal = (TextView) dialogInfo.findViewById(R.id.balance);
			bal.setText(com.k2.vmg.trachanh.Util.formatCurrencyNotRoundUp(money) + " Koin");
			Button kick = (Button) dialogInfo.findViewById(R.id.btn_kick);
			// The kick button is hidden in these games. It is also hidden below whenever the local
			// user is not host, so it is visible only to a host in the other games.
			if (BemContext.instance.currentGameCode.equals("bacaychuong")
					|| BemContext.instance.currentGameCode.equals("poker")
					|| BemContext.instance.currentGameCode.equals("lieng9p")
					|| BemContext.instance.currentGameCode.equals("chan")
					|| BemContext.instance.currentGameCode.equals("xito")
					|| BemContext.instance.currentGameCode.equals("xocdia")) {
				kick.setVisibility(View.GONE);
			}

			kick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BemContext.instance.session.kickPlayer(username);
					dialogInfo.dismiss();
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});
			if (!meIsHost) {
				kick.setVisibility(View.GONE);
			}
			Button make = (Button) dialogInfo
					.findViewById(R.id.btn_make_friend);
			// The make-friend button is hidden when a request to the same user was recorded less
			// than 10 seconds ago. Clicking it records a new request time before sending.
			if (!checkCanAddFriend(username)) {
				make.setVisibility(View.GONE);
			}
			make.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					arrMakeFriend.add(new MakeFriendInfo(username, System
							.currentTimeMillis()));
					BemContext.instance.session.makeFriend(username);
					dialogInfo.dismiss();
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});

			ImageButton close = (ImageButton) dialogInfo.findViewById(R.id.dialog_close);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogInfo.dismiss();
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});
			ImageView imgGod = (ImageView)dialogInfo.findViewById(R.id.user_god);
			// quiter values 0 to 10 each choose a rank text and badge, with 0 hiding the badge.
			// Any other value leaves the layout's default description and badge.
			switch (quiter) {
			case 0:
				info_desc.setText("Xếp hạng: Người Chơi Phổ Thông");
				imgGod.setVisibility(View.GONE);
				break;
			case 1:
				info_desc.setText("Xếp hạng: Vip Kim Cương");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vdiamond);
				break;
			case 2:
				info_desc.setText("Xếp hạng: Vip Vàng");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vgold);
				break;
			case 3:
				info_desc.setText("Xếp hạng: Vip Bạc");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vsilver);
				break;
			case 4:
				imgGod.setVisibility(View.VISIBLE);
				info_desc.setText("Xếp hạng: Vip Kim Cương Đen");
				imgGod.setBackgroundResource(R.drawable.vblack_diamond);
				break;
			case 5:
				info_desc.setText("Xếp hạng: Vip Ruby");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vruby);
				break;
			case 6:
				info_desc.setText("Xếp hạng: Vip Hồng Ngọc");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vjewel_red);
				break;
			case 7:
				info_desc.setText("Xếp hạng: Vip Lục Bảo Đỏ");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vemerald_red);
				break;
			case 8:
				info_desc.setText("Xếp hạng: Vip Ngọc Bích");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vemerald);
				break;
			case 9:
				info_desc.setText("Xếp hạng: Vip Hoàng Hậu");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.v_queen);
				break;
			case 10:
				info_desc.setText("Xếp hạng: Vip Hoàng Đế");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.v_king);
				break;

			default:
				break;
			}
			dialogInfo.show();
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new
		// ARGB_8888 bitmap at its intrinsic size, so a drawable without an intrinsic size, which
		// reports -1, makes createBitmap throw.
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * viewchat holds every bubble added. viewdonechat holds bubbles whose fade has ended; they are
	 * removed from the table and from viewchat at the start of the next addChat.
	 */
	ArrayList<View> viewchat = new ArrayList<View>();
	ArrayList<View> pendingViews = new ArrayList<View>();
	ArrayList<View> viewdonechat = new ArrayList<View>();
	/**
	 * Temporary flying views on the table. Each new deal, drop or reorder removes them from the
	 * table and starts a fresh list.
	 */
	ArrayList<View> views = new ArrayList<View>();
	ArrayList<View> views2 = new ArrayList<View>();

	/**
	 * Takes a finished flying view off the table. The removal is posted, since a view must not be
	 * removed from inside its own animation's end callback.
	 */
	protected void removeFromTableLater(final View v) {
		table.post(new Runnable() {
			@Override
			public void run() {
				table.removeView(v);
			}
		});
	}

	public void addChat(int pos, String chat) {
		// Bubbles that finished fading last time are removed from the table now, outside their
		// animation callbacks.
		for (int i = 0; i < viewdonechat.size(); i++) {
			table.removeView(viewdonechat.get(i));
			viewchat.remove(viewdonechat.get(i));
		}
		viewdonechat.clear();
		final TextView cv = new TextView(getBaseContext());
		cv.setBackgroundResource(R.drawable.chat_bubble);
		cv.setTextColor(Color.BLACK);
		cv.setText(chat);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		viewchat.add(cv);
		int[] local = new int[2];
		// 12h and 6h use the avatar's left and top, with 6h raised by half the avatar height. 3h
		// is right-aligned at the avatar's top. 9h sets only the top margin, so it stays at the
		// left edge.
		switch (pos) {
		case POS_12H:
			player_12h.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;
		case POS_3H:
			player_3h.getLocationInWindow(local);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.topMargin = local[1];
			break;
		case POS_6H:
			player_6h.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1] - (player_6h.getHeight() / 2);
			break;
		case POS_9H:
			player_9h.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			break;
		default:
			break;
		}
		// When both margins are 0, as for an unknown seat code, the bubble is hidden and never
		// added to the table. It stays in viewchat.
		if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
			cv.setVisibility(View.GONE);
		} else {
			table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			// The bubble fades in over 3000 ms, is hidden at the end and is queued for removal on
			// the next chat.
			aa.setDuration(3000);
			cv.startAnimation(aa);
			aa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					cv.setVisibility(View.GONE);
					viewdonechat.add(cv);
				}
			});
		}
	}

	int MAKE_FRIEND = 88888;

	@Override
	public void onDestroy() {
		// After super, drawables under the table are unbound and each existing seat's picture is
		// cleared.
		super.onDestroy();
		System.gc();
		if (table != null) {
			unbindDrawables(table);
		}

		if (player_3h != null) {
			player_3h.realAvatar.setImageDrawable(null);
		}
		if (player_6h != null) {
			player_6h.realAvatar.setImageDrawable(null);
		}
		if (player_9h != null) {
			player_9h.realAvatar.setImageDrawable(null);
		}
		if (player_12h != null) {
			player_12h.realAvatar.setImageDrawable(null);
		}

	}

	/**
	 * Set by the home menu; back2Activity reads it to skip opening a table list.
	 */
	boolean go_to_home = false;

	boolean checkCanAddFriend(String username) {
		// Every record is scanned, but only a record for the same user younger than 10000 ms
		// blocks the request. Older records are ignored and stay in the list.
		for (int i = 0; i < arrMakeFriend.size(); i++) {
			long current = System.currentTimeMillis();
			long sub = current - arrMakeFriend.get(i).time;
			if (sub < 10000) {
				if (arrMakeFriend.get(i).username.equals(username))
					return false;
			}
		}
		return true;
	}

	@Override
	public void onPause() {
		// Pausing is handed to activityPause.
		activityPause();
	}

	public void showDialogHelpInGame(String gameCode, String msg) {
		try {
			// Shows help HTML in a transparent WebView, which uses a software layer on API 11 and
			// above. An OutOfMemoryError or any exception is caught and no dialog appears.
			final Dialog dialogHelp = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogHelp.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialogHelp.setContentView(R.layout.dialog_game_help);
			TextView title = (TextView) dialogHelp
					.findViewById(R.id.dialog_game_help_title);
			WebView helpInfo = (WebView) dialogHelp.findViewById(R.id.game_text_help);
			helpInfo.setBackgroundColor(0);
			if (Build.VERSION.SDK_INT >= 11) {
				helpInfo.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
			}
			helpInfo.getSettings().setDefaultTextEncodingName("utf-8");
			// loadData reads percent-encoded data, so the HTML is URL-encoded. URLEncoder turns
			// spaces into '+', which loadData would show as literal plus signs, so they are turned
			// back into spaces.
			String urlEncoded = URLEncoder.encode(msg).replaceAll(
					"\\+", " ");
			helpInfo.loadData(urlEncoded, "text/html; charset=UTF-8", null);
			title.setText("Hướng dẫn chơi " + com.k2.vmg.trachanh.Util.getGameTitle(gameCode));
			ImageButton close = (ImageButton) dialogHelp
					.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogHelp.dismiss();
				}
			});
			dialogHelp.show();
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkLeaveTable() {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread where the handler's work then runs. With no leave
		// registered, nothing happens.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				BemContext.instance.session.removeEventListener(BaseGameActivity.this);
				BemContext.instance.session.leaveTable();
				if (BemContext.instance.currentGameCode.equals("xocdia")) {
					startActivity(new Intent(BaseGameActivity.this, TablesXocdiaActivity.class));
				} else if (BemContext.instance.currentGameCode.equals("xito")) {
					startActivity(new Intent(BaseGameActivity.this, TablesXitoActivity.class));
				} else if (BemContext.instance.currentGameCode.equals("poker")) {
					System.out.println("-------------------> dung day poker");
					startActivity(new Intent(BaseGameActivity.this, TablesPokerActivity.class));
				} else if (BemContext.instance.currentGameCode.equals("baucua")) {
					startActivity(new Intent(BaseGameActivity.this, TablesBaucuaActivity.class));
				} else {
					startActivity(new Intent(BaseGameActivity.this, TablesActivity.class));
				}
				finish();
				gc();
			}
		};
		// When a leave is registered, a worker thread waits 2000 ms and then sends the message.
		// The handler unregisters, leaves the table, opens the table list for the current game,
		// finishes and calls gc.
		if (tickToLeaveTable) {
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handler.obtainMessage();
					handler.sendMessage(msg);
				}
			}.start();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase helper sees the result first, and super handles it only when the helper
        // does not. The result is then passed to the active Facebook SDK Session, unless there is
        // none or the result was cancelled. Any exception is printed.
        KLog.log("requestCode " + requestCode + " resultCode " + resultCode);
       try {
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d("IAP", "onActivityResult handled by IABUtil.");
            }
			if (Session.getActiveSession() == null || resultCode == Activity.RESULT_CANCELED) {
				return;
			}
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public void showMessage(String txt)
	{
		// This does nothing until addMessage has created the message view.
		if(message != null)
			message.showlayoutmain(true, txt);
	}
	public void addMessage() {
		// Adds the message view to mainLayout only when mainLayout exists, with 35 dp left and 75
		// dp right margins converted to pixels. Its close button hides the view and clears its
		// text.
		if (mainLayout != null) {
			message = new MessageView(getBaseContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			int left = (int) com.k2.vmg.trachanh.Util.convertDpToPixel(35,
					getApplicationContext());
			int right = (int) com.k2.vmg.trachanh.Util.convertDpToPixel(75,
					getApplicationContext());
			 
			layoutParams.setMargins(left, 0, right, 0);
			mainLayout.addView(message, layoutParams);

			Button btnClose = message.btn_close;
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					message.showlayoutmain(false,"");
				}
			});
		}
	}
}
