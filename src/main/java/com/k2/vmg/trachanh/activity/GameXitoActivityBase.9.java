package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.views.ActionGroupXito;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.LiengHelpView;
import com.k2.vmg.trachanh.views.MessageView;
import com.k2.vmg.trachanh.views.VerticalSeekBarView;
import com.k2.vmg.trachanh.views.ViewChatBox;
import com.k2.vmg.trachanh.views.ViewTableInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity {

	public ActionGroupXito actions;
	public long stepSeekbar = 1;
	@SuppressLint("ClickableViewAccessibility")
	public void addHelp(ViewGroup view) {
		helpview = new LiengHelpView(getBaseContext(), "xito");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins((int) (50 * density), 0, 0, 0);
		view.addView(helpview, layoutParams);
		helpview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (helpview.isShow()) {
					helpview.showmain(false);
				}
				return false;
			}
		});
	}

	@Override
	public void addTableInfo(ViewGroup view) {
		ViewTableInfo vcb = new ViewTableInfo(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, (int) (25 * density), 0, 0);
		// Index 0 puts the table info under the views added earlier, so it is drawn first.
		view.addView(vcb, 0, layoutParams);
		this.tableDeposit = vcb.tableDeposit;
		tableName = vcb.tableName;
	}

	public long deposit;
	@Override
	public void setTableDeposit(long deposit) {
		this.deposit = deposit;
		// The seek bar step is twice the table stake, so a deposit of 500 gives a step of 1000.
		stepSeekbar=2*deposit;
		if (tableDeposit != null) {
			tableDeposit.setText(" - Cược: " + Util.formatCurrency(deposit, false));
		}
	}
	private MessageView message;
	@Override
	public void addMessage() {
		// Without mainLayout, message stays null and showMessage does nothing.
		if (mainLayout != null) {
			message = new MessageView(this.getBaseContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mainLayout.addView(message, layoutParams);
			message.btn_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					message.showlayoutmain(false, "");
				}
			});
		}
	}

	@Override
	public void showMessage(String txt) {
		if (message != null)
			message.showlayoutmain(true, txt);
	}
	VerticalSeekBarView vseekbar;
	@SuppressLint("ClickableViewAccessibility")
	public void addRaiseView(ViewGroup view, View v) {
		vseekbar = new VerticalSeekBarView(this.getBaseContext());
	
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(0, 0, 0, (int) (32 * density));
			System.out.println("DESITY="+density);
			view.addView(vseekbar, layoutParams);
			vseekbar.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSeekbar();
					return false;
				}
			});

	}
	boolean btnRaiseIsBet=false;
	String TXT_ACTION_BET;
	/**
	 * Only acts while the seek bar is showing. It puts the raise button back to the bet label or
	 * to its normal background, depending on btnRaiseIsBet.
	 */
	protected void hideSeekbar() {
		if (vseekbar != null && vseekbar.isShow()) {
				vseekbar.showSeekbar(false);
				if(actions!=null){
					if(btnRaiseIsBet){
						actions.btn_raise.setText(TXT_ACTION_BET);
					}else{
					actions.btn_raise.setBackgroundResource(R.drawable.selector_btn);
					}
				}
			
		}
	}

	@Override
	public void showChatInput() {
		// Chat input is not offered while a seat is being chosen.
		if (!onSittingChoice) {
			final Dialog dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.input_text_chat);
			dialog.show();

			RelativeLayout layout_chat = (RelativeLayout) dialog
					.findViewById(R.id.layout_txt_chat);
			layout_chat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					System.out.println("onclick layout chat");
				}
			});
			ListView lstView = (ListView) dialog
					.findViewById(R.id.listViewChat);
			lstView.setAdapter(mChatAdapter);
			lstView.setStackFromBottom(true);
			final EditText edtChat = (EditText) dialog
					.findViewById(R.id.txt);
			if (edtChat != null) {
				edtChat.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
						| EditorInfo.IME_ACTION_SEND);
			}
			if (edtChat != null) {
				edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_SEND) {
							// Text that is empty or only whitespace just closes the dialog and
							// sends nothing.
							if (v.getText().toString().trim().equals("")) {
								dialog.dismiss();
							} else {
								// The message is sent to the server, echoed in the local chat and
								// added to the chat list under my screen name, and then the field
								// is cleared.
								BemContext.instance.session
										.sendChatMessage(v.getText().toString());
								GameXitoActivityBase.this.addChat(0, v.getText()
										.toString());
								mChatAdapter.myArray.add(new ChatMessage(
										BemContext.instance.screen_name, v
												.getText().toString()));
								mChatAdapter.notifyDataSetChanged();
								edtChat.setText("");

								dialog.dismiss();
							}
						} else {
							// Any other editor action also closes the dialog.
							dialog.dismiss();
						}
						return false;
					}
				});
				Button send = (Button) dialog
						.findViewById(R.id.done);
				send.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (edtChat.getText().toString().trim().equals("")) {
							dialog.dismiss();
						} else {
							BemContext.instance.session
									.sendChatMessage(edtChat.getText()
											.toString());
							GameXitoActivityBase.this.addChat(0, edtChat.getText()
									.toString());
							mChatAdapter.myArray.add(new ChatMessage(
									BemContext.instance.screen_name, edtChat
											.getText().toString()));
							mChatAdapter.notifyDataSetChanged();
							edtChat.setText("");
							dialog.dismiss();
						}
					}
				});
			}
			setOnBtnChat(dialog);
			// Keeps the soft keyboard open while the dialog is showing.
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			InputMethodManager imm = (InputMethodManager) dialog.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	}
	@Override
	public void addChatBox(ViewGroup view) {
		ViewChatBox vcb = new ViewChatBox(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Added at index 0, so the chat box sits under the other children.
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

	@Override
	public void onDestroy() {
		super.onDestroy();

		System.gc();
		if (table != null)
			unbindDrawables(table);
		if (player_0 != null) {
			player_0.realAvatar.setBackgroundDrawable(null);
		}
		if (player_1 != null) {
			player_1.realAvatar.setBackgroundDrawable(null);
		}
		if (player_2 != null) {
			player_2.realAvatar.setBackgroundDrawable(null);
		}
		if (player_3 != null) {
			player_3.realAvatar.setBackgroundDrawable(null);
		}
		if (player_4 != null) {
			player_4.realAvatar.setBackgroundDrawable(null);
		}
		if (player_5 != null) {
			player_5.realAvatar.setBackgroundDrawable(null);
		}
		if (player_6 != null) {
			player_6.realAvatar.setBackgroundDrawable(null);
		}
		if (player_7 != null) {
			player_7.realAvatar.setBackgroundDrawable(null);
		}
		if (player_8 != null) {
			player_8.realAvatar.setBackgroundDrawable(null);
		}
		// Marks that this activity has left the table.
		leaveTable=true;
	}

	/**
	 * Returns "" when no player sits at this server position.
	 */
	protected String getUserName(long index) {
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).position == index) {
				return players.lstPokerPlayer.get(i).username;
			}
		}
		return "";
	}

	/**
	 * Returns -1 when no player has this server position. If several players match, the first one
	 * wins.
	 */
	protected int getClientPosFromSrvPos(int pos) {
		int posnew = -1;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).position == pos) {
				posnew = players.lstPokerPlayer.get(i).newposition;
				break;
			}
		}
		return posnew;
	}

	public abstract int getPosSrvFromPosTbl(List<PokerPlayer> lstPlayer, int posTbl);

	public abstract int getPosTblFromPosSrv(List<PokerPlayer> lstPlayer, int posSrv);

	/**
	 * Each view is taken off the table before its drawables are unbound. The list is then replaced
	 * rather than cleared.
	 */
	protected void clearViews() {
		System.out.println("----------clear views");
		for (int i = 0; i < views.size(); i++) {
			if (table != null)
				table.removeView(views.get(i));
			unbindDrawables(views.get(i));
		}
		views = new ArrayList<View>();
	}

	public PokerPlayers players;

	/**
	 * Events are replayed one at a time, about 300 ms apart. The Handler is bound to the looper of
	 * the thread that calls this, so call it from the UI thread; that is where dispatchEvent then
	 * runs.
	 */
	protected void doActionsQueue() {
		final Handler hd = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The worker can post more messages than there are events left, so a message that
				// finds the queue empty does nothing.
				if (actionsQueue.size() > 0) {
					dispatchEvent(actionsQueue.get(0));
					actionsQueue.remove(0);
					if (actionsQueue.size() > 0) {
						System.out.println("-----action queue ="
								+ actionsQueue.size() + "|"
								+ actionsQueue.get(0).getType());
					}

				}
			}
		};
		Thread th = new Thread() {
			@Override
			public void run() {
				// The worker stops as soon as the queue is empty. Events added after that are only
				// dispatched if this method is called again.
				while (actionsQueue.size() > 0) {
					Message msg = hd.obtainMessage();
					hd.sendMessage(msg);
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		th.start();
	}

	ArrayList<KEvent> actionsQueue;
	@Override
	public abstract void resetPlayers();

	protected abstract void xoayAnimation();

	/**
	 * previousDealer must not be null, and neither may smallBlind while a seat is being chosen,
	 * because equals is called on them. If the username has no avatar, only the dealer mark is
	 * cleared.
	 */
	protected void resetPlayerPos(String username, boolean isStandUp) {
		System.out.println("--------------reset = " + username);
		AvatarXitoView av = getUserFromUsername(username);
		if (previousDealer.equals(username)) {
			previousDealer = "";
		}
		if (av != null) {
			av.time.stopTimeRun();
			av.cardsback.setVisibility(View.INVISIBLE);
			av.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			av.potKetQua.setVisibility(View.INVISIBLE);
			// A standing-up player leaves a seat others can sit in. Otherwise the seat shows the
			// invite state.
			if (isStandUp) {
				av.isShowInviting = false;
				av.showSitting();
			} else {
				av.isShowInviting = true;
				av.showInviting();
			}
			av.setMo(false);
			av.realAvatar.setVisibility(View.INVISIBLE);
			av.dealer.setVisibility(View.INVISIBLE);
			av.username.setText("");
			av.money.setText("");
			av.blind.clearCoin();
			av.blind.setVisibility(View.INVISIBLE);
			av.winner.setVisibility(View.INVISIBLE);
			av.cards.setCardVector(new Vector<CardInfo>());
			av.cards.setVisibility(View.INVISIBLE);
			av.user_god.setVisibility(View.INVISIBLE);
			av.setAvatarImage(null);
			av.cardsback.setCardVector(new Vector<CardInfo>());
			av.cardsback.setVisibility(View.INVISIBLE);
			// While a seat is being chosen, the seat is forced visible and back to the sitting
			// state, which overrides the invite state set above.
			if (onSittingChoice) {
				av.setVisibility(View.VISIBLE);
				
				av.avatar.setBackgroundResource(R.drawable.circle_tranparent);
				av.showSitting();
				av.setMo(false);
				av.realAvatar.setVisibility(View.INVISIBLE);
				av.dealer.setVisibility(View.INVISIBLE);
				av.username.setText("");
				av.money.setText("");
				av.blind.clearCoin();
				av.blind.setVisibility(View.INVISIBLE);
				av.winner.setVisibility(View.INVISIBLE);
				av.cards.setCardVector(new Vector<CardInfo>());
				av.cards.setVisibility(View.INVISIBLE);
				av.user_god.setVisibility(View.INVISIBLE);
				av.setAvatarImage(null);
				av.cardsback.setCardVector(new Vector<CardInfo>());
				av.cardsback.setVisibility(View.INVISIBLE);
				if (previousDealer.equals(username)) {
					previousDealer = "";
				}
				if (smallBlind.equals(username)) {
					smallBlind = "";
				}
			}
		}
	}
	boolean onSittingChoice;
	String previousDealer;
	String smallBlind;
	boolean leaveTable;
	protected abstract void showSitingChoice(boolean show);

	/**
	 * Does nothing visible unless reset is true. isPlaying is set to true when any player is
	 * playing, and it is never cleared here.
	 */
	public void setPokerPlayers(boolean reset) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int numPlayer = lstPlayer.size();

		boolean me_not_sitting = false;
		boolean has_me = false;
		// kiem tra xem minh da ngoi choi hay chua cai dat set position cho
		// player
		for (int i = 0; i < numPlayer; i++) {
			if (lstPlayer.get(i).isPlaying) {
				isPlaying = true;
			}
			// Marks me as present but not seated, which is pokerStatus 0.
			if (lstPlayer.get(i).username.equals(me) && lstPlayer.get(i).pokerStatus == 0) {
				me_not_sitting = true;
			}
			if (lstPlayer.get(i).username.equals(me)) {
				has_me = true;
			}
		}
		if (reset) {
			// set position
			resetPlayers();
			if (has_me == false) {
				for (int i = 0; i < lstPlayer.size(); i++) {
					lstPlayer.get(i).newPosition = lstPlayer.get(i).position;
				}
				showSitingChoice(true);
			}
			System.out.println("-------me not sitting = " + me_not_sitting);
			if (!me_not_sitting) {
				convertPosSrvToPosTbl(lstPlayer);

				xoayAnimation();
			} else {

				// show thong tin tung player
				for (int i = 0; i < lstPlayer.size(); i++) {
					PokerPlayer pokerPlayer = lstPlayer.get(i);
					ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
					for (int j = 0; j < pokerPlayer.cards.size(); j++) {
						// Cards are shown with 0 as the second CardInfo argument.
						CardInfo ci = new CardInfo(pokerPlayer.cards.get(j), 0);
						lst.add(ci);
					}
					showPlayer(pokerPlayer.newPosition, pokerPlayer.username, pokerPlayer.screen_name,
							pokerPlayer.pokerMoney, pokerPlayer.isPlaying,
							pokerPlayer.isHost, pokerPlayer.isReady, pokerPlayer,
							pokerPlayer.pokerStatus, pokerPlayer.smallBlind, pokerPlayer.bigBlind,
							pokerPlayer.currentBlind, lst, pokerPlayer.ava, pokerPlayer.quiter);
					loadAvatar(pokerPlayer.newPosition, pokerPlayer.imgAvatar, pokerPlayer.gender, pokerPlayer.username);
				}
			}
		}
	}

	public abstract void convertPosSrvToPosTbl(List<PokerPlayer> lstPlayer);


	/**
	 * Always returns a single coin of 1, whatever the money value.
	 */
	protected long[] getArrCoin(long money) {
		long[] arr = { 1 };
		return arr;
	}

	/**
	 * Truncates and does not round. For example, 2,500,000 becomes "2M", 12,345 becomes "12K" and
	 * 999 stays "999". With addSign, zero gets "+".
	 */
	public String formatCurrency2(long value, boolean addSign) {
		int sign = 0;
		if (value >= 0) {
			sign = 1;
		} else {
			sign = -1;
		}
		String vi = "";
		if (addSign) {
			if (sign > 0) {
				vi = "+";
			} else {
				vi = "-";
			}
		}
		String paso = "";
		String moneyFormated = "";
		value=Math.abs(value);
		if (value >= 1000000) {
			moneyFormated = String.valueOf(value);
			int lenght=moneyFormated.length();
			// Always true here: a value of at least 1,000,000 has 7 or more digits.
			if(lenght>6){
				moneyFormated=moneyFormated.substring(0,lenght-6);
				paso = "M";
			}
		} else {
			if (value >= 1000) {
				moneyFormated = String.valueOf(value);
				int lenght=moneyFormated.length();
				// Always true here: a value from 1000 to 999,999 has 4 to 6 digits.
				if(lenght>3){
					moneyFormated=moneyFormated.substring(0,lenght-3);
					paso = "K";
				}
			} 
			else {
				moneyFormated = String.valueOf(value);
				paso = "";
			}
		}
		return vi + Util.formatCurrency(moneyFormated) + paso;
	}

	public AvatarXitoView player_0;
	public AvatarXitoView player_1;
	public AvatarXitoView player_2;
	public AvatarXitoView player_3;
	public AvatarXitoView player_4;
	public AvatarXitoView player_5;
	public AvatarXitoView player_6;
	public AvatarXitoView player_7;
	public AvatarXitoView player_8;
	int[][] maubinh;

	/**
	 * maubinh must already hold at least 3 rows of at least 24 entries. The same column links a
	 * drawable to its width and height.
	 */
	protected void initMaubinh() {
		// 0 anhmau
		// 1 wid
		// 2 hei
		maubinh[0][0] = R.drawable.thungphasanh;
		maubinh[0][1] = R.drawable.tuquy;
		maubinh[0][2] = R.drawable.culu;
		maubinh[0][3] = R.drawable.thung;
		maubinh[0][4] = R.drawable.sanh;
		maubinh[0][5] = R.drawable.samco;
		maubinh[0][6] = R.drawable.thu;
		maubinh[0][7] = R.drawable.doi;
		maubinh[0][8] = R.drawable.mauthau;
		maubinh[0][9] = R.drawable.rongcuon;
		maubinh[0][10] = R.drawable.sanhrong;
		maubinh[0][11] = R.drawable.namdoimotsam;
		maubinh[0][12] = R.drawable.lucphebon;
		maubinh[0][13] = R.drawable.bathung;
		maubinh[0][14] = R.drawable.basanh;
		maubinh[0][15] = R.drawable.binhlung;
		maubinh[0][16] = R.drawable.samcochicuoi;
		maubinh[0][17] = R.drawable.culuchigiua;
		maubinh[0][18] = R.drawable.tuquychidau;
		maubinh[0][19] = R.drawable.tuquychigiua;
		maubinh[0][20] = R.drawable.thungphasanhchidau;
		maubinh[0][21] = R.drawable.thungphasanhchigiua;
		maubinh[0][22] = R.drawable.sapbachi;
		maubinh[0][23] = R.drawable.ansapcalang;
		maubinh[1][0] = 270;
		maubinh[1][1] = 270;
		maubinh[1][2] = 270;
		maubinh[1][3] = 270;
		maubinh[1][4] = 270;
		maubinh[1][5] = 270;
		maubinh[1][6] = 270;
		maubinh[1][7] = 270;
		maubinh[1][8] = 270;
		maubinh[1][9] = 183;
		maubinh[1][10] = 179;
		maubinh[1][11] = 283;
		maubinh[1][12] = 203;
		maubinh[1][13] = 154;
		maubinh[1][14] = 141;
		maubinh[1][15] = 161;
		maubinh[1][16] = 259;
		maubinh[1][17] = 218;
		maubinh[1][18] = 242;
		maubinh[1][19] = 252;
		maubinh[1][20] = 242;
		maubinh[1][21] = 401;
		maubinh[1][22] = 176;
		maubinh[1][23] = 220;

		maubinh[2][0] = 47;
		maubinh[2][1] = 47;
		maubinh[2][2] = 47;
		maubinh[2][3] = 47;
		maubinh[2][4] = 47;
		maubinh[2][5] = 47;
		maubinh[2][6] = 47;
		maubinh[2][7] = 47;
		maubinh[2][8] = 47;
		maubinh[2][9] = 50;
		maubinh[2][10] = 50;
		maubinh[2][11] = 43;
		maubinh[2][12] = 46;
		maubinh[2][13] = 46;
		maubinh[2][14] = 39;
		maubinh[2][15] = 46;
		maubinh[2][16] = 43;
		maubinh[2][17] = 46;
		maubinh[2][18] = 50;
		maubinh[2][19] = 46;
		maubinh[2][20] = 50;
		maubinh[2][21] = 47;
		maubinh[2][22] = 46;
		maubinh[2][23] = 46;

	}
}
