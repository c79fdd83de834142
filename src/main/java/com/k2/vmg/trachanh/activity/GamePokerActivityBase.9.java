package com.k2.vmg.trachanh.activity;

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
import com.k2.vmg.trachanh.util.PokerData;
import com.k2.vmg.trachanh.views.ActionGroupPoker;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.CardsPokerView;
import com.k2.vmg.trachanh.views.LiengHelpView;
import com.k2.vmg.trachanh.views.MessageView;
import com.k2.vmg.trachanh.views.VerticalSeekBarView;
import com.k2.vmg.trachanh.views.ViewChatBox;
import com.k2.vmg.trachanh.views.ViewTableInfoPoker;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity{

	public ActionGroupPoker			actions;
	private MessageView			message;
	public AvatarPokerView			player_0;
	public AvatarPokerView			player_1;
	public AvatarPokerView			player_2;
	public AvatarPokerView			player_3;
	public AvatarPokerView			player_4;
	public AvatarPokerView			player_5;
	public AvatarPokerView			player_6;
	public AvatarPokerView			player_7;
	public AvatarPokerView			player_8;
	

	public List<String>				types;

	public PokerPlayers				players;


	public CardsPokerView			cards_deal;

	public TextView					card_type;

	public long						deposit;


	VerticalSeekBarView				vseekbar;
	public long						stepSeekbar	= 1;
	boolean							btnRaiseIsBet	= false;
	
	String TXT_ACTION_BET, TXT_ACTION_RAISE;
	
	/**
	 * Events waiting to be dispatched by doActionsQueue, oldest first.
	 */
	ArrayList<KEvent>				actionsQueue;
	
	/**
	 * Usernames, or "" when cleared. Both are compared with equals, so they must not be null.
	 */
	String previousDealer;
	String smallBlind;
	
	boolean onSittingChoice;
	
	boolean leaveTable;



	@Override
	public void showChatInput() {
		// Chat input is not offered while a seat is being chosen.
		if(!onSittingChoice){
			final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.input_text_chat);
			dialog.show();
			RelativeLayout layout_chat = (RelativeLayout) dialog.findViewById(R.id.layout_txt_chat);
			// Tapping outside the input area closes the dialog.
			layout_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					System.out.println("onclick layout chat");
				}
			});
			ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
			lstView.setAdapter(mChatAdapter);
			lstView.setStackFromBottom(true);
	
			final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
	
			if (edtChat != null)
				edtChat.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			if (edtChat != null) {
				edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Blank or whitespace-only text just closes the dialog. Non-blank text is
						// sent untrimmed, and is also shown in the bubble and in the chat list.
						if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) && !v.getText().toString().trim().equals("")) {
							BemContext.instance.session.sendChatMessage(v.getText().toString());
							addChat(0, v.getText().toString());
							mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, v.getText().toString()));
							mChatAdapter.notifyDataSetChanged();
							edtChat.setText("");
							dialog.dismiss();
						}else
							dialog.dismiss();
						// Returning false lets the default editor action still run.
						return false;
					}
				});
	
				Button send = (Button) dialog.findViewById(R.id.done);
				send.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!edtChat.getText().toString().trim().equals("")) {
							BemContext.instance.session.sendChatMessage(edtChat.getText().toString());
							addChat(0, edtChat.getText().toString());
							mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, edtChat.getText().toString()));
							mChatAdapter.notifyDataSetChanged();
							edtChat.setText("");
							dialog.dismiss();
	
						} else {
							dialog.dismiss();
						}
	
					}
				});
	
			}
	
			setOnBtnChat(dialog);
	
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}

	}



	@Override
	public void addChatBox(ViewGroup view) {
	
		ViewChatBox vcb = new ViewChatBox(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Inserting at index 0 places the chat box beneath every sibling added later.
		view.addView(vcb, 0, layoutParams);
		Button btnChat = vcb.btnChat;
		btnChat.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				showChatInput();
			}
		});
	
		Button btnCharge = vcb.btnCharge;
		btnCharge.setOnClickListener(new View.OnClickListener() {
			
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
		if (player_0 != null)
			player_0.realAvatar.setBackgroundDrawable(null);
		if (player_1 != null)
			player_1.realAvatar.setBackgroundDrawable(null);
		if (player_2 != null)
			player_2.realAvatar.setBackgroundDrawable(null);
		if (player_3 != null)
			player_3.realAvatar.setBackgroundDrawable(null);
		if (player_4 != null)
			player_4.realAvatar.setBackgroundDrawable(null);
		if (player_5 != null)
			player_5.realAvatar.setBackgroundDrawable(null);
		if (player_6 != null)
			player_6.realAvatar.setBackgroundDrawable(null);
		if (player_7 != null)
			player_7.realAvatar.setBackgroundDrawable(null);
		if (player_8 != null)
			player_8.realAvatar.setBackgroundDrawable(null);
		
		
		// Marks the table as left once the seat avatars' backgrounds have been released.
		leaveTable = true;
	}



	protected void clearViews() {
		System.out.println("----------clear views");
		// Each view is unbound even when table is null. The list is then replaced, not cleared, so
		// other holders of the old list keep it.
		for (int i = 0; i < views.size(); i++) {
			if (table != null)
				table.removeView(views.get(i));
			unbindDrawables(views.get(i));
		}
		views = new ArrayList<>();
	}

	protected long[] getArrCoin(long money) {
		// The amount is ignored. This always returns a single coin of 1.
		long[] arr = {1};
		return arr;
	}

	
	public void addRaiseView(ViewGroup view, View beforeView) {
		vseekbar = new VerticalSeekBarView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Bottom margin of 32 dp keeps the bar above the action buttons' strip.
		layoutParams.setMargins(0, 0, 0, (int) (1 * 32 * density));
		System.out.println("DESITY=" + density);
		view.addView(vseekbar, layoutParams);
		vseekbar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSeekbar();
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs after the bar is hidden.
				return false;
			}
		});
	
	}


	protected void hideSeekbar() {
		if (vseekbar != null && vseekbar.isShow()) {
			vseekbar.showSeekbar(false);
			if(actions!=null){
				actions.onBet = false;
				actions.onRaise = false;
	
				actions.btn_bet.setText(TXT_ACTION_BET);
				actions.btn_bet.setBackgroundResource(R.drawable.selector_btn_action);
				// When btnRaiseIsBet is set, the raise button is labelled with the bet text, not
				// the raise text.
				if(btnRaiseIsBet)
					actions.btn_raise.setText(TXT_ACTION_BET);
				else
					actions.btn_raise.setText(TXT_ACTION_RAISE);
	            actions.btn_raise.setBackgroundResource(R.drawable.selector_btn_action);
			}
		}
	}



	protected void resetPlayerPos(String username, boolean isStandUp) {
		System.out.println("--------------reset = " + username);
		AvatarPokerView av = getUserFromUsername(username);
		// previousDealer must be non-null here, and smallBlind must be non-null in the seat-choice
		// branch. Both use "" for "cleared".
		if(previousDealer.equals(username))
			previousDealer = "";
		if (av != null) {
			av.time.stopTimeRun();
			av.cardsback.setVisibility(View.INVISIBLE);
			av.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			// Standing up turns the seat into a sitting slot. Otherwise the seat shows the invite
			// state.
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
			av.cards.setCardVector(new Vector<>());
			av.cards.setVisibility(View.INVISIBLE);
			av.user_god.setVisibility(View.INVISIBLE);
			av.setAvatarImage(null);
			av.cardsback.setCardVector(new Vector<>());
			av.cardsback.setVisibility(View.INVISIBLE);
			// While a seat is being chosen, the slot is made visible again and shown as sittable,
			// even if it was set to inviting just above.
			if(onSittingChoice){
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
				av.cards.setCardVector(new Vector<>());
				av.cards.setVisibility(View.INVISIBLE);
				av.user_god.setVisibility(View.INVISIBLE);
				av.setAvatarImage(null);
				av.cardsback.setCardVector(new Vector<>());
				av.cardsback.setVisibility(View.INVISIBLE);
				if(previousDealer.equals(username))
					previousDealer = "";
				if(smallBlind.equals(username))
					smallBlind = "";
			}
		}
	}



	// Dispatches the queued events on the UI thread, one every 300 ms, until the queue is empty.
	protected void doActionsQueue() {
		// Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one. Otherwise construction throws.
		final Handler hd = new Handler() {
	
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
	
				// The worker posts one message per 300 ms while the queue is non-empty. A message
				// that arrives after the queue has drained does nothing, because of this size
				// check.
				if (actionsQueue.size() > 0) {
					// Dispatch the head before removing it, so events run in arrival order.
					dispatchEvent(actionsQueue.get(0));
					actionsQueue.remove(0);
					if (actionsQueue.size() > 0)
						System.out.println("-----action queue =" + actionsQueue.size() + "|" + actionsQueue.get(0).getType());
	
				}
			}
		};
	
		new Thread() {
			@Override
			public void run() {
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
		}.start();
	}


	protected String getUserName(long index) {

		for(int i=0; i < players.lstPokerPlayer.size(); i++){
			if(players.lstPokerPlayer.get(i).position == index)
				return players.lstPokerPlayer.get(i).username;
		}

		// Returns "" when no player holds that server position.
		return "";
	}
	
	public void setPokerPlayers(boolean reset){
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int numPlayer = lstPlayer.size();
		boolean me_not_sitting = false;
		boolean has_me = false;
		for(int i=0;i<numPlayer;i++)
		{
			// isPlaying is only ever set to true here. A list with no playing entries leaves its
			// previous value unchanged.
			if(lstPlayer.get(i).isPlaying)
				isPlaying = true;
			// Being listed with pokerStatus 0 means the local user is at the table but not seated.
			// Seats then keep their new positions and are drawn without rotation.
			if(lstPlayer.get(i).username.equals(me) && lstPlayer.get(i).pokerStatus == 0)
			{
				me_not_sitting = true;
			}
			if(lstPlayer.get(i).username.equals(me)){
				has_me = true;
			}
		}
		// Without reset, only isPlaying is updated.
		if(reset){
			resetPlayers();
			// When the local user is not in the list, server positions are used as table positions
			// unchanged, and the seat choice is shown.
			if(!has_me)
			{
				for(int i=0; i < lstPlayer.size(); i++){
					lstPlayer.get(i).newPosition = lstPlayer.get(i).position;
				}
				showSitingChoice(true);
			}
			System.out.println("-------me not sitting = " + me_not_sitting );
			if(!me_not_sitting)
			{
				convertPosSrvToPosTbl(lstPlayer);
				xoayAnimation();
			}else{
						for(int i=0; i < lstPlayer.size(); i++){
							PokerPlayer pokerPlayer = lstPlayer.get(i);
							ArrayList<CardInfo> lst  = new ArrayList<CardInfo>();
							for(int j =0; j < pokerPlayer.cards.size();j++){
								CardInfo ci = new CardInfo(pokerPlayer.cards.get(j), 0);
								lst.add(ci);
							}
							showPlayer(pokerPlayer.newPosition, pokerPlayer.username, pokerPlayer.screen_name, 
									pokerPlayer.pokerMoney, pokerPlayer.isPlaying, pokerPlayer.isHost, pokerPlayer.isReady, 
									pokerPlayer, pokerPlayer.pokerStatus, pokerPlayer.smallBlind, pokerPlayer.bigBlind, pokerPlayer.currentBlind,  
									 lst, pokerPlayer.ava, pokerPlayer.quiter);
							loadAvatar(pokerPlayer.newPosition, pokerPlayer.imgAvatar, pokerPlayer.gender, pokerPlayer.username);
						}
			}
		}
	}



	public void addHelp(ViewGroup view) {
		helpview = new LiengHelpView(getBaseContext(), true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins((int) (50 * density), 0, 0, 0);
		view.addView(helpview, layoutParams);
		helpview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (helpview.isShow())
					helpview.showmain(false);
				// Returning false leaves the touch unconsumed after the help view is closed.
				return false;
			}
		});
	}



	@Override
	public void addTableInfo(ViewGroup view) {

		ViewTableInfoPoker vcb = new ViewTableInfoPoker(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, (int) (25 * density), 0, 0);
		// Index 0 draws the table info beneath later siblings. The top margin is 25 dp.
		view.addView(vcb, 0, layoutParams);
		tableDeposit = vcb.tableDeposit;
		tableName = vcb.tableName;

	}



	@Override
	public void setTableDeposit(long deposit) {
		this.deposit = deposit;
		// The seek bar steps by twice the table deposit, matching the second figure in the label.
		// For example, deposit 500 gives a step of 1000 and shows 500 / 1000.
		this.stepSeekbar = 2 * deposit;
		if (tableDeposit != null)
			tableDeposit.setText(" - Cược: " + Util.formatCurrency2((int)deposit, false) + " / " + Util.formatCurrency2((int)(2*deposit), false));
	}



	@Override
	public void addMessage() {
		// Without mainLayout no message view is created, and showMessage then does nothing.
		if (mainLayout != null) {

			message = new MessageView(getBaseContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mainLayout.addView(message, layoutParams);
			Button btnClose = message.btn_close;
			btnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closing hides the panel and clears its text.
					message.showlayoutmain(false, "");
				}
			});
		}
	}

 
	@Override
	public void showMessage(String txt) {
		if (message != null) {
			message.showlayoutmain(true, txt);
		}
	}


	public void getCardTypeOnDealCommon() {
		AvatarPokerView apv = getUserFromUsername(me);
		ArrayList<Integer> c = new ArrayList<Integer>();
		card_type.setText("");
		// A hand type is computed only while the local user holds exactly two cards.
		if (apv != null && apv.cards.getCards().size() == 2) {

			for (int i = 0; i < apv.cards.getCards().size(); i++)
				c.add(((CardRotateView) apv.cards.getCards().get(i)).getCardId());

			for (int i = 0; i < cards_deal.getCards().size(); i++)
				if (((CardRotateView) cards_deal.getCards().get(i)).getCardId() != -1)
					c.add(((CardRotateView) cards_deal.getCards().get(i)).getCardId());

			System.out.println("getCardTypeOnDealCommon=" + c.size());
			// Five cards means the two held cards plus at least three community cards.
			if (c.size() >= 5) {
				ArrayList<Integer> r = PokerData.findMaxType(c);

				// Element 0 of the result is the hand type, used as an index into types. The
				// remaining elements are the card ids to highlight.
				if (r != null && r.size() >= 1) {
					// Clear every highlight first, so cards from an earlier best hand do not stay
					// selected.
					for (int j = 0; j < apv.cards.getCards().size(); j++)
						 ((CardRotateView) apv.cards.getCards().get(j)).setSelected(false);

					for (int j = 0; j < cards_deal.getCards().size(); j++)
						 ((CardRotateView) cards_deal.getCards().get(j)).setSelected(false);

					for (int i = 1; i < r.size(); i++) {
						for (int j = 0; j < apv.cards.getCards().size(); j++)
							if (((CardRotateView) apv.cards.getCards().get(j)).getCardId() == r.get(i)) {
								((CardRotateView) apv.cards.getCards().get(j)).setSelected(true);
							}
						for (int j = 0; j < cards_deal.getCards().size(); j++)
							if (((CardRotateView) cards_deal.getCards().get(j)).getCardId() == r.get(i))
								((CardRotateView) cards_deal.getCards().get(j)).setSelected(true);

					}

					int type = r.get(0);
					System.out.println("getCardTypeOnDealCommon===" + type);
					switch (type) {
					case 0:
						card_type.setText(types.get(0));
						break;
					case 1:
						card_type.setText(types.get(1));
						
						break;
					case 2:
						card_type.setText(types.get(2));
						break;
					case 3:
						card_type.setText(types.get(3));
						break;
					case 4:
						card_type.setText(types.get(4));
						break;
					case 5:
						card_type.setText(types.get(5));
						break;
					case 6:
						card_type.setText(types.get(6));
						break;
					case 7:
						card_type.setText(types.get(7));
						break;
					case 8:
						card_type.setText(types.get(8));
						break;
					case 9:
						card_type.setText(types.get(9));
						break;
					// A type outside 0 to 9 leaves the label empty.
					default:
						break;
					}
	
	
				}

			}

		}
		// The label is made visible only when a type was written. It is never hidden here.
		if(!card_type.getText().toString().equals(""))
			card_type.setVisibility(View.VISIBLE);
	}
	
	@Override
	public abstract void resetPlayers();
	public abstract void convertPosSrvToPosTbl(List<PokerPlayer> playerParen);
	public abstract int getPosSrvFromPosTbl(List<PokerPlayer> lstPlayer, int newPosition);
	protected abstract void showSitingChoice(boolean b);
	protected abstract void xoayAnimation();
	public abstract int getPosTblFromPosSrv(List<PokerPlayer> lstPlayer, int posServer);
	
	public String formatCurrency2(long value, boolean addSign) {
        // Truncates rather than rounds, and only at or above 1000: 1999999 gives "1" plus "M" and
        // 2500 gives "2" plus "K", while 999 stays "999". With addSign, zero gets "+", since only
        // negative values take "-".
        int temp = value < 0 ? -1 : 1;
        String arg = "";
        if (addSign) {
            arg = temp > 0 ? "+" : "-";
        }
        String suffix = "";
        long originValue = Math.abs(value);
        String newValue;
        if (originValue >= 1000000) {
            newValue = String.valueOf(originValue);
            int len = newValue.length();
            if (len > 6) {
                newValue = newValue.substring(0, len - 6);
                suffix = "M";
            }
        } else if (originValue >= 1000) {
            newValue = String.valueOf(originValue);
            int len = newValue.length();
            if (len > 3) {
                newValue = newValue.substring(0, len - 3);
                suffix = "K";
            }
        } else {
            newValue = String.valueOf(originValue);
        }
        return arg + Util.formatCurrency(newValue) + suffix;
    }
	
	

}
