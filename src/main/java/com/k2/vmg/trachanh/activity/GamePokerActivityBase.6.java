package com.k2.vmg.trachanh.activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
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
import com.k2.vmg.trachanh.proto.DealHoleCards;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.util.PokerData;
import com.k2.vmg.trachanh.views.ActionGroupPoker;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.CardView;
import com.k2.vmg.trachanh.views.CardsPokerView;
import com.k2.vmg.trachanh.views.MessageView;
import com.k2.vmg.trachanh.views.VerticalSeekBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity{

	public ActionGroupPoker actions;
	public TextView card_type;
	public CardsPokerView cards_deal;
	LinearLayout layoutPotCoin;
	private MessageView message;
	public AvatarPokerView player_0;
	public PokerPlayers players;
	public List<String> types;
	VerticalSeekBarView vseekbar;
	long bigBlind = 0;
	String smallBlind ;
	long smallblind;
	int time;
	public boolean isStandUp;
	public int commonPot;
	ArrayList<KEvent> actionsQueue;
	public boolean onXoay;
	long lastDealCommonCard;
	long lastPokerTurn;
	
	
	public void doShowDown(String username,int cardtype,Vector<Integer> cards, final Vector<Integer> cardsReject) {

		actions.setActiveAction(0);
		System.out.println("------POKER_DO_SHOW_DOWN ="+username);
			AvatarPokerView apv = getUserFromUsername(username);
			if (apv != null) {
			System.out.println("abcabc: "+cardtype);
			apv.username.setEllipsize(null);
			apv.username.setTypeface(null,Typeface.BOLD);
			apv.username.setTextColor(Color.YELLOW);
			apv.username.setText(types.get(cardtype));
			
			apv.time.stopTimeRun();
			// Only other players get the flip animation, and this branch returns, so the delayed
			// dimming of rejected cards below runs only for my own seat.
			if (!username.equals(me)) {
				hideView(apv.cardsback);
				Vector<CardInfo> cs = new Vector<CardInfo>();
				for (int i = 0; i < cards.size(); i++) {
					int c1 = cards.get(i);
					cs.add(new CardInfo(c1, 0));
				}
				// Width ratio of the face-up card to the face-down card. For example, 60 / 40
				// gives 1.5, so the back grows to the face-up size while it moves.
				float scale = apv.cards.getwCard() * 1.0f / apv.cardsback.getwCard();
				// The flight runs only when both rows hold exactly as many views as revealed
				// cards; otherwise the backs are hidden and no card is turned face-up here.
				if (apv.cardsback.getCards().size() == cards.size() && apv.cards.getCards().size() == cards.size()) {
					for (int i = 0; i < cards.size(); i++) {
						final int[] l1 = new int[2];
						final int[] l2 = new int[2];
						apv.cardsback.getCards().get(i).getLocationInWindow(l1);
						apv.cards.getCards().get(i).getLocationInWindow(l2);
					AnimationSet as = new AnimationSet(true);
					final CardView v = new CardView(context,0, false);
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard() , apv.cardsback.gethCard());
			
					v.setLayoutParams(param);
					v.setCardId(-1);
					
					views.add(v);
					table.addView(v);
					ScaleAnimation sa = new ScaleAnimation(1.0f, scale, 1.0f,scale);
					sa.setDuration(500);
					
					TranslateAnimation ta = new TranslateAnimation(l1[0],l2[0],l1[1],l2[1]);
					ta.setDuration(300);
					as.addAnimation(sa);
					as.addAnimation(ta);
					// The real back is hidden before the copy starts, so the card is not seen
					// twice during the flight.
					apv.cardsback.getCards().get(i).setVisibility(View.INVISIBLE);
					v.startAnimation(as);
					final int p = i;
					// a face-down card flies to the shown card's place, then the face-up card appears
					as.setAnimationListener( new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
								v.setVisibility(View.GONE);
								apv.cards.getCards().get(p).setVisibility(View.VISIBLE);
							// Only positions 0 and 1 get a card id and rotation; any other
							// position is made visible without one.
							if(p==0) ((CardRotateView)apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(0), 0);
							else if(p==1) ((CardRotateView)apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(1), 0);
							}
					});
					}
					
					
				}
				showOnGroupCard();

				return;
			}
			// dims the rejected cards after a short delay
			Handler hd = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					for (int i = 0; i < cards_deal.getCards().size(); i++) {
						for (int j = 0; j < cardsReject.size(); j++) {
							// Matches by card id, so a rejected card is dimmed in both the common
							// row and the player's row.
							if (cards_deal.getCards().get(i).getCardId() == cardsReject.get(j)) {
								cards_deal.getCards().get(i).setHide(true);
							}
						}
					}
					for (int i = 0; i < apv.cards.getCards().size(); i++) {
						for (int j = 0; j < cardsReject.size(); j++) {
							if (apv.cards.getCards().get(i).getCardId() == cardsReject.get(j)) {
								apv.cards.getCards().get(i).setHide(true);
							}
						}
					}
				};
			};

			Thread t = new Thread() {
				@Override
				public void run() {
					// An interrupt only cuts the one-second wait short; the message is still sent.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msgMessage = hd.obtainMessage();
					hd.sendMessage(msgMessage);
				}
			};
			t.start();

		}
			// Runs even when the shown-down user has no avatar on this table.
			showOnGroupCard();
	}

	protected void showOnGroupCard() {
		AvatarPokerView apv = getUserFromUsername(me);
		if(apv ==null || apv.cards.getCards().size()<2) return;
		ArrayList<Integer> c = new ArrayList<Integer>();
		for (int i = 0; i < apv.cards.getCards().size(); i++) {
			if (apv.cards.getCards().get(i).getCardId() != -1) {
				apv.cards.getCards().get(i).setSelected(false);
				c.add(apv.cards.getCards().get(i).getCardId());
			}
		}
		for (int i = 0; i < cards_deal.getCards().size(); i++) {
			if (cards_deal.getCards().get(i).getCardId() != -1) {
				c.add(cards_deal.getCards().get(i).getCardId());
				cards_deal.getCards().get(i).setSelected(false);
			}
		}
		System.out.println("-------c=" + c.size());
		for (int i = 0; i < c.size(); i++) {
			System.out.println(c.get(i));
		}
		System.out.println("-----------------");
		// Previous selections are cleared first so only the current best hand stays selected.
		if (c.size() >= 5) {
			for (int i = 0; i < apv.cards.getCards().size(); i++) {
				apv.cards.getCards().get(i).setSelected(false);
			}
			for (int i = 0; i < cards_deal.getCards().size(); i++) {
				cards_deal.getCards().get(i).setSelected(false);;
			}
			// highlights the cards of the best hand; the first entry is not a card
			ArrayList<Integer> r = PokerData.findMaxType(c);
			if (r != null && r.size()>=1) {
				for (int i = 1; i < r.size(); i++) {
					for (int j = 0; j < apv.cards.getCards().size(); j++) {
						if (apv.cards.getCards().get(j).getCardId() == r.get(i)) {
							apv.cards.getCards().get(j).setSelected(true);;
						}

					}
					for (int j = 0; j < cards_deal.getCards().size(); j++) {
						if (cards_deal.getCards().get(j).getCardId() == r.get(i)) {
							cards_deal.getCards().get(j).setSelected(true);
						}
					}
				}
			}
		}

	}

	/**
	 * args[0] is the server seat as a boxed Long and args[1] is the new stack. The stack is
	 * replaced, not added to, for the player whose srvposition matches.
	 */
	public void pokerReBuyin(Object[] args) {
		leftMenu.menu_standup.setEnabled(true);
		int pos = (int) ((long)args[0]);
		long buyin = (long) args[1];
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).srvposition == pos) {
				AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
				if (apv != null) {
					players.lstPokerPlayer.get(i).pokerMoney = buyin;
					apv.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney));
					showMessage(players.lstPokerPlayer.get(i).screen_name + " tự động mua vào "+buyin+" koin");
				}
			}
		}
	}

	boolean onFirtTimeToDealCard;
	
	/**
	 * Returns the table-side position, not the server seat, or -1 when the user is not in the
	 * list.
	 */
	public int findSeatPos(String username) {
		List<PokerPlayer> lstPlayer =players.lstPokerPlayer;
		for(PokerPlayer pl : lstPlayer){
			if(pl.username.equals(username)){
				return pl.currentPosition;
			}
		}
		return -1;
	}
	
	
	@Override
	public void dispatchEvent(KEvent event) {
		// While onXoay is set, events are only appended to actionsQueue; neither
		// super.dispatchEvent nor hideLoading runs for them. The 511 branch sets this flag after
		// every turn.
		if(onXoay) {
			actionsQueue.add(event);
		} else {
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		hideLoading();
		switch (event.getType()) {
		case 512:// POKER_DEAL_COMMON_CARDS
			for (int k = 0; k < players.lstPokerPlayer.size(); k++) {
				final AvatarPokerView avachia = getUserFromUsername(players.lstPokerPlayer.get(k).username);
				// Labels reading "Bỏ bài" or "Đang chờ" are kept. Every other label, such as a
				// show-down hand name in bold yellow, is reset to the screen name in white.
				if(!avachia.username.getText().equals("Bỏ bài") && 
						!avachia.username.getText().equals("Đang chờ")){
					
					avachia.username.setEllipsize(TextUtils.TruncateAt.END);
					avachia.username.setTextColor(Color.WHITE);
					avachia.username.setTypeface(null,Typeface.NORMAL);
					avachia.username.setText(players.lstPokerPlayer.get(k).screen_name);
						
				}
			}
			System.out.println("----------POKER_DEAL_COMMON_CARDS");
			lastDealCommonCard = System.currentTimeMillis();
			long delay = lastDealCommonCard - lastPokerTurn;
			Vector<Integer> cardsdeal = (Vector<Integer>)args[0];
			Vector<Long> money = (Vector<Long>) args[1];
			
			Vector<Integer> c = new Vector<>();
			System.out.println("------------delay="+delay);
			
			if(cardsdeal!=null)
			{
				for(int k = 0 ; k< cardsdeal.size();k++)
				{
					c.add(cardsdeal.elementAt(k));
					
				}
				
				commonPot = cardsdeal.elementAt(0);
				showDealCards(money,c);
			}
			
			break;
		
		case 513:// end of the hand
		{
			card_type.setVisibility(View.INVISIBLE);
			meIsPlaying = false;
			isPlaying = false;
			checkLeaveTable();
			layoutPotCoin.setVisibility(View.INVISIBLE);
			Vector<Long> vMo = (Vector<Long>) args[0];
			Vector<SmallPotProto> pes = (Vector<SmallPotProto>) args[2];
			Vector<Long> vMoney = (Vector<Long>) args[1];
			Vector<Integer> vC = (Vector<Integer>) args[3];
			Vector<Integer> vCommonCard = (Vector<Integer>) args[4];
			vseekbar.showSeekbar(false);
			doEndGame(vCommonCard, vC, vMo, pes, vMoney);
			break;
		}
		
		case 66666666:
			player_0.money.setText(Util.formatCurrency(BemContext.instance.balance));
			break;
			
		case 5:// a player joins the table
		{
			PokerPlayer playerJoin = ((PokerPlayer[]) event.getArgs()[0])[0];
			// The table position is computed before the player is added to the list.
			playerJoin.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer, playerJoin.position);
			playerJoin.newPosition = playerJoin.currentPosition;
			players.lstPokerPlayer.add(playerJoin);
			ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
			if(playerJoin.cards!=null)
				for (int i = 0; i < playerJoin.cards.size(); i++) {
					CardInfo ci = new CardInfo(playerJoin.cards.get(i), 0);
					lst.add(ci);
				}
			showPlayer(playerJoin.newPosition, playerJoin.username, playerJoin.screen_name, playerJoin.pokerMoney, playerJoin.isPlaying,
					playerJoin.isHost, playerJoin.isReady, playerJoin,playerJoin.pokerStatus,playerJoin.smallBlind,playerJoin.bigBlind,
					playerJoin.currentBlind,lst,playerJoin.ava,playerJoin.quiter);
			loadAvatar(playerJoin.newPosition,playerJoin.imgAvatar,playerJoin.gender,playerJoin.username);
			break;
		}
			
		case 6:// chat
			ChatMessage chatMsg = (ChatMessage)event.getArgs()[0];
			
			for (int k = 0; k < players.lstPokerPlayer.size(); k++) {
				
				if(players.lstPokerPlayer.get(k).username.equals(chatMsg.username)){
					mChatAdapter.myArray.add(new ChatMessage(players.lstPokerPlayer.get(k).screen_name, chatMsg.message));
					mChatAdapter.notifyDataSetChanged();

				}
			}
			int pos = findSeatPos(chatMsg.username);
			
			addChat(pos, chatMsg.message);
			break;
			
		case 17:// a user leaves the room
			String userLeave = (String) args[0];
			String userRepLeave = null;
			String playerUserName4 = null;
			if (args.length > 1)
				userRepLeave = (String) args[1];
			if (args.length > 2)
				playerUserName4 = (String) args[2];
			KLog.log("----------- User leave:"+userLeave);
			if (!isMe(userLeave)) {
				resetPlayerPos(userLeave,isStandUp);
				for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
					if (players.lstPokerPlayer.get(i).username.equals(userLeave)) {
						players.lstPokerPlayer.remove(i);
						break;
					}
				}
			}else{
				back2Activity();
				BemContext.instance.session.updateBalance();
			}
			if(players.lstPokerPlayer.size() == 1 && players.lstPokerPlayer.get(0).username.equals(me)){
				isPlaying = false;
				actions.setActiveAction(2);
				actions.disableGroupWaiting(true);
			}
			
		break;
		
		case 500:// a player sits in
			args = event.getArgs();
			isPlaying = true;
			PokerPlayer pk = (PokerPlayer)args[0];
			pk.currentPosition = GamePokerActivityBase.this.getPosTblFromPosSrv(players.lstPokerPlayer, pk.position);
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				// Any seated player already playing gives the newcomer status 1; nothing in the
				// loop sets it back to 0.
				if(players.lstPokerPlayer.get(i).isPlaying) pk.pokerStatus = 1;
			}
			players.lstPokerPlayer.add(pk);
			// Positions are recomputed for all players after the add, and showPlayer below uses
			// the resulting newPosition.
			convertPosSrvToPosTbl(players.lstPokerPlayer);
			
			if(pk.username.equals(me))	
			{
				isStandUp = false;
				resetPlayers();	
				showSitingChoice(false);
				xoayAnimation();
			}
			else{
				ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
				if(pk.cards!=null)
					for (int i = 0; i < pk.cards.size(); i++) {
						CardInfo ci = new CardInfo(pk.cards.get(i), 0);
						lst.add(ci);
					}
				
				System.out.println("CARD="+pk.cards);
				showPlayer(pk.newPosition, pk.username, pk.screen_name, pk.pokerMoney, pk.isPlaying,
						pk.isHost, pk.isReady, pk,pk.pokerStatus,pk.smallBlind,pk.bigBlind,pk.currentBlind,lst,pk.ava,pk.quiter);
				loadAvatar(pk.newPosition,pk.imgAvatar,pk.gender,pk.username);			
				
			}
			break;
		case 501:// POKER_STAND_UP
			
			System.out.println("-----------POKER_STAND_UP");
			String username = (String)event.getArgs()[0];
			// The seat view is reset while the user is still in the list.
			resetPlayerPos(username,isStandUp);
			System.out.println("------------standup="+username);
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				if(players.lstPokerPlayer.get(i).username.equals(username)){
					players.lstPokerPlayer.remove(i);
					break;
				}
			}
			if(username.equals(me))
			{
				isStandUp = true;
				isPlaying = false;
				meIsPlaying = false;
				showSitingChoice(true);
				actions.setActiveAction(3);
				card_type.setVisibility(View.INVISIBLE);
			}
			if(players.lstPokerPlayer.size() == 1 && players.lstPokerPlayer.get(0).username.equals(me)){
				System.out.println("Mình dung day");
				actions.setActiveAction(2);
				actions.disableGroupWaiting(true);
			}
			
			break;
			
		case 516:// automatic re-buy-in
			pokerReBuyin(args);
			break;
	case 504:// hole cards are dealt
		card_type.setVisibility(View.INVISIBLE);
		isPlaying = true;
		onFirtTimeToDealCard = true;
		// Auto actions chosen during the previous hand are cleared and their buttons unchecked.
		actions.isCheckOrFold = false;
		actions.isCallOrCheck = false;
		actions.isCallAny =  false;
		actions.isFold =  false;
		actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.disableGroupWaiting(false);
		DealHoleCards rps = (DealHoleCards) args[0];
		
		long smallblind = rps.getSmallBlind();
		long bigblind = rps.getBigBlind();
		int dealerposition = rps.getDealerPosition();
		int smallBlindPos = (int)rps.getSmallBlindPos();
		Vector<Long> bigBlindPos = rps.getBigBlindPos();
		Vector<Long> vturn = rps.getTurn();
		Vector<Integer> cards = rps.getCards();
		Vector<Integer> vuser = rps.getListUser();
		pokerDealer(getUserName(dealerposition));
		pokerSmallBlind(getUserName(smallBlindPos), smallblind);
		pokerBigBlind(bigBlindPos, bigblind);
		Vector<String> users = new Vector<String>();
		
		for (int i = 0; i < vuser.size(); i++) {
			users.add(getUserName(vuser.get(i)));
			System.out.println("-----username"+getUserName(vuser.get(i)));
			
		}
		chiabai(users,cards);
		
		// turn data: user, money, previous user, previous action (+ its amount for actions 4-6), then buttons
		String turn = getUserName(vturn.elementAt(0));
		long newPokerMoney = vturn.elementAt(1);
		System.out.println("------------poker money="+newPokerMoney);
		
		String previousUserName = getUserName(vturn.elementAt(2));
		Vector<Long> previousActionName = new Vector<Long>();
		Vector<Long> buttons = new Vector<Long>();
		previousActionName.add(vturn.elementAt(3));
		int start = 4;
		// Previous actions 4, 5 and 6 carry an amount, which shifts the buttons by one. Example:
		// [u, m, p, 5, 200, b1, b2] gives previous action [5, 200] and buttons [b1, b2]; with
		// action 3 the buttons start at index 4.
		if(vturn.elementAt(3) == 4 || vturn.elementAt(3) == 5 || vturn.elementAt(3) == 6){
			previousActionName.add(vturn.elementAt(4));
			start = 5;
		}
		
		for (int i = start; i < vturn.size(); i++) {
			buttons.add(vturn.elementAt(i));
		}
		
		// The common-card row appears one second after the hole cards are dealt.
		Handler timeHandler = new Handler();
		timeHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				cards_deal.setVisibility(View.VISIBLE);
			}
		}, 1000);
		
		setOnTurn(turn,previousUserName,previousActionName,buttons,newPokerMoney);
		
		break;
	case 511:// next turn
		lastPokerTurn = System.currentTimeMillis();
		Vector<Long>vtInt = (Vector<Long>)args[1];
		turn = getUserName(vtInt.elementAt(0));
		newPokerMoney = vtInt.elementAt(1);
		previousUserName = getUserName(vtInt.elementAt(2));
		previousActionName = new Vector<Long>();
		buttons = new Vector<Long>();
		previousActionName.add((long) vtInt.elementAt(3).intValue());
		start = 4;
		if(vtInt.elementAt(3) == 4 || vtInt.elementAt(3) == 5 || vtInt.elementAt(3) == 6){
			previousActionName.add((long) vtInt.elementAt(4).intValue());
			start = 5;
		}
		
		for (int i = start; i < vtInt.size(); i++) {
			buttons.add((long) vtInt.elementAt(i).intValue());
		}
		// Set before setOnTurn, so every event after this one is queued until the flag is cleared.
		onXoay = true;
		setOnTurn(turn,previousUserName,previousActionName,buttons,newPokerMoney);
		break;
	default:
		break;
		
	}
	}
	
	}

}
