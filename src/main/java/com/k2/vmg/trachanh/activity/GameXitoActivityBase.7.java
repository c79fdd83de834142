package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.view.View;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.data.MaubinhChiChecker;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.gambling.XitoResult;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.DealHoleCards;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.ActionGroupXito;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.CardRotateViewXito;
import com.k2.vmg.trachanh.views.MessageView;
import com.k2.vmg.trachanh.views.PotView;
import com.k2.vmg.trachanh.views.VerticalSeekBarView;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity {
    
	/**
	 * Milliseconds for my card-choice countdown at deal time.
	 */
	public static int TIME_CHONBAI=8000;
	public ActionGroupXito actions;
	Dialog mDialogChonBai;
	private MessageView message;
	public long mymaxBlind;
	public long myminBlind;
	public AvatarXitoView player_0;
	public PokerPlayers players;
	public PotView pot_5;
	VerticalSeekBarView vseekbar;
	long bigBlind=0;
	
	/**
	 * While true, incoming events are queued in actionsQueue instead of handled.
	 */
	public boolean onXoay;
	
	ArrayList<KEvent>actionsQueue;
	/**
	 * My two cards in display order after a card choice: the other card first, the chosen card
	 * second.
	 */
	public ArrayList<Integer> lstCardMe;
	public long myCurrentMoney;
	public boolean isStandUp;
	boolean isWin;
	String smallBlind;
	long smallblind;
	ArrayList<Integer> lstPos;
	ArrayList<Integer> lstCards;
	final Handler handlerupdateCard;
	final Handler handerchonbai;
	/**
	 * Set on each common-card deal and read by the end-game event to decide whether to finish at
	 * once.
	 */
	long lastDealCommonCard;
	long lastPokerTurn;
	boolean onFirtTimeToDealCard;
	boolean leaveTable;

	/**
	 * While onXoay is set, events go to actionsQueue and skip both super.dispatchEvent and the
	 * switch below. Queued events take effect only if something later replays them.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		// events arriving during the seat rotation are queued
		if(onXoay)
			actionsQueue.add(event);
		else{
			// The base handler sees every event that is not queued, before the type-specific
			// handling here.
			super.dispatchEvent(event);
		
		Object[]args=event.getArgs();
		hideLoading();
		
		switch (event.getType()) {
		case 5: {
			// Only the first player in the array is handled.
			PokerPlayer playerJoin = ((PokerPlayer[]) event.getArgs()[0])[0];
			// The server seat is mapped to a table seat before the player joins the list.
			// newPosition is set to the same value so that showPlayer draws at that seat.
			playerJoin.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer,
					playerJoin.position);
			playerJoin.newPosition = playerJoin.currentPosition;
			players.lstPokerPlayer.add(playerJoin);
			ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
			// A null card list shows the player with no cards.
			if (playerJoin.cards != null) {
				for (int i = 0; i < playerJoin.cards.size(); i++) {
					CardInfo ci = new CardInfo(playerJoin.cards.get(i).intValue(), 0);
					lst.add(ci);
				}
			}
			showPlayer(playerJoin.newPosition, playerJoin.username,
					playerJoin.screen_name, playerJoin.pokerMoney, playerJoin.isPlaying,
					playerJoin.isHost, playerJoin.isReady, playerJoin, playerJoin.pokerStatus,
					playerJoin.smallBlind, playerJoin.bigBlind, playerJoin.currentBlind,
					lst, playerJoin.ava, playerJoin.quiter);
			loadAvatar(playerJoin.newPosition, playerJoin.imgAvatar,
					playerJoin.gender, playerJoin.username);
			break;
		}
		case 6: {
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				// One chat row is added per matching player. addChat below runs even when no
				// player matches.
				if (players.lstPokerPlayer.get(i).username.equals(chatMsg.username)) {
					mChatAdapter.myArray.add(new ChatMessage(players.lstPokerPlayer.get(i).screen_name,
							chatMsg.message));
					mChatAdapter.notifyDataSetChanged();
				}
			}
			addChat(findSeatPos(chatMsg.username), chatMsg.message);
			break;
		}
		case 14: {
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				AvatarXitoView avachia=this.getUserFromUsername(players.lstPokerPlayer.get(i).username);
				avachia.username.setEllipsize(TruncateAt.END);
				avachia.username.setTextColor(Color.WHITE);
				avachia.username.setTypeface(null, Typeface.NORMAL);
				avachia.username.setText(players.lstPokerPlayer.get(i).screen_name);
			}
			stopRunTime();
			// The card-choice dialog may still be open when the result arrives.
			if (mDialogChonBai!=null && mDialogChonBai.isShowing()) {
				mDialogChonBai.dismiss();
			}
			final Vector<XitoResult> vResult = (Vector<XitoResult>) event.getArgs()[0];
			System.out.println("---------------------> end game");
			// An empty result vector throws here.
			String nameWin = vResult.get(0).username;
			long maxMoney = vResult.get(0).money;
			// the winner is the player with the highest money
			for (int i = 0; i < vResult.size(); i++) {
				String name = vResult.get(i).username;
				long money1 = vResult.get(i).money;
				// The strict comparison keeps the earliest entry on a tie.
				if (money1 > maxMoney) {
					maxMoney = money1;
					nameWin = name;
				}
			}
			if (nameWin.equals(me)) {
				isWin = true;
			} else {
				isWin = false;
			}
			for (int i = 0; i < vResult.size(); i++) {
				// The balance is narrowed to int before updateKoin.
				updateKoin(vResult.get(i).username, (int) vResult.get(i).balance);
				final String name = vResult.get(i).username;
				long balance = vResult.get(i).balance;
				final long money1 = vResult.get(i).money;
				Vector vCardId = vResult.get(i).vCardId;
				Vector cardId = vResult.get(i).vCardId;
				System.out.println("cardId---------------->" + cardId.toString());
				int position = vResult.get(i).position;
				long balanceBase = vResult.get(i).balanceBase;
				for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
					if (players.lstPokerPlayer.get(j).username.equals(name)) {
						// Stores balanceBase, not balance, on the matching player.
						players.lstPokerPlayer.get(j).balance = balanceBase;
					}
				}
				if (money1 > maxMoney) {
					maxMoney = money1;
				}
				// Only entries with exactly five cards get a hand label and a card display. Other
				// entries only get their balances updated.
				if (cardId.size() == 5) {
					ArrayList<Integer> lstCardCheck = new ArrayList<Integer>();
					for (int j = 0; j < cardId.size(); j++) {
						lstCardCheck.add((Integer) cardId.get(j));
					}
					AvatarXitoView avas = getUserFromUsername(name);
					int kq = new MaubinhChiChecker(lstCardCheck).checkChi();
					System.out.println("--------------------------> ket qua+ " + kq);
					// Codes 0 to 8 run from the strongest hand to the weakest. Any other code
					// leaves the label unchanged.
					switch (kq) {
					case 0:
						avas.potKetQua.pot.setText("Thùng phá sảnh");
						break;
					case 1:
						avas.potKetQua.pot.setText("Tứ quí");
						break;
					case 2:
						avas.potKetQua.pot.setText("Cù lũ");
						break;
					case 3:
						avas.potKetQua.pot.setText("Thùng");
						break;
					case 4:
						avas.potKetQua.pot.setText("Sảnh");
						break;
					case 5:
						avas.potKetQua.pot.setText("Sám cô");
						break;
					case 6:
						avas.potKetQua.pot.setText("Thú");
						break;
					case 7:
						avas.potKetQua.pot.setText("Đôi");
						break;
					case 8:
						avas.potKetQua.pot.setText("Mậu thầu");
						break;
					default:
						break;
					}
					// My own result goes to the face cards view and shows the label directly.
					// Other players go to cardsback and through showTypeOfChi.
					if (name.equals(me)) {
						ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
						for (int j = 0; j < cardId.size(); j++) {
							System.out.println("---------------> card id" + cardId.get(j));
							tmp.add(new CardInfo(((Integer) cardId.get(j)).intValue(), 0));
						}
						avas.potKetQua.setVisibility(View.VISIBLE);
						avas.cards.setCardArr(tmp);
						for (int k = 0; k < avas.cards.getCards().size(); k++) {
							((CardRotateViewXito) avas.cards.getCards().get(k)).setVisibility(View.VISIBLE);
						}
					} else {
						showTypeOfChi(kq, name);
						ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
						for (int j = 0; j < cardId.size(); j++) {
							tmp.add(new CardInfo(((Integer) cardId.get(j)).intValue(), 0));
						}
						avas.cardsback.setCardArr(tmp);
						for (int k = 0; k < avas.cardsback.getCards().size(); k++) {
							((CardRotateViewXito) avas.cardsback.getCards().get(k)).setVisibility(View.VISIBLE);
						}
						System.out.println("------> end name" + name);
					}
				}
				hideAction();
				// 3: show the result, 1: win/lose sound and coins, 2: wait for next game
				final Handler handerkq = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						int what = msg.what;
						if (what == 1) {
							if (isWin) {
								SoundManager.playSoundWin(getBaseContext());
							} else {
								SoundManager.playSoundLose(getBaseContext());
							}
							int[] location = new int[2];
							AvatarXitoView apv = getUserFromUsername(name);
							if (apv != null) {
								apv.getLocationInWindow(location);
								Point p1 = new Point(location[0] + apv.getWidth() / 2,
										location[1] + apv.getHeight());
								Point p2 = new Point(location[0] + apv.getWidth() / 2,
										location[1] + 0);
								addKoin(money1, p1, p2);
							}
						} else if (what == 3) {
							ketquaXito(vResult);
						} else if (what == 2 && players.lstPokerPlayer.size() > 1) {
							for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
								if (players.lstPokerPlayer.get(i).username.equals(me) && !leaveTable) {
									showMessage(getResources().getString(R.string.poker_wait_next_game));
								}
							}
						}
					}
				};
				// Sends 3 after 1 s, 1 after 3 s and 2 after 5 s; the last 4 s sleep only holds
				// this thread. One thread and handler start per result entry, so with three
				// entries the sound, coin and wait steps each run three times.
				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg3 = handerkq.obtainMessage(3);
						handerkq.sendMessage(msg3);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg1 = handerkq.obtainMessage(1);
						handerkq.sendMessage(msg1);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg2 = handerkq.obtainMessage(2);
						handerkq.sendMessage(msg2);
						try {
							Thread.sleep(4000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			break;
		}
		case 17: {
			String userQuit = (String) args[0];
			if(args.length > 1)
			{
				String msgQuiter = (String) args[1];
			}
			if(args.length >2)
			{
				String xu = (String) args[2];
			}
			
			KLog.log("----------- User leave:" + userQuit);
			
			if(!isMe(userQuit))
			{
			
			 // resetPlayerPos runs while the leaving player is still in the list. Only the first
			 // matching entry is removed.
			 resetPlayerPos(userQuit, this.isStandUp);
			
			for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
				if (players.lstPokerPlayer.get(j).username.equals(userQuit)) {
					players.lstPokerPlayer.remove(j);
					break;
				}
			}
			}
			else
				{
				back2Activity();
				BemContext.instance.session.updateBalance();
				}
			// With only me left at the table, it drops to the waiting state.
			if(players.lstPokerPlayer.size() == 1 &&  (players.lstPokerPlayer.get(0).username.equals(me)))
				{
				isPlaying = false;
				actions.setActiveAction(2);
				actions.disableGroupWaiting(true);
				}
			
			break;
		}
	case 500:{
		
		args = event.getArgs();
		isPlaying = true;

		// lay moi moi thang jos
		PokerPlayer pk = (PokerPlayer) args[0];
		// Change to client position
		pk.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer,
				pk.position);
		// Check trang thai thang jos co dang choi khong
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			// If any seated player is already in a hand, the newcomer gets pokerStatus 1 before
			// the list is rearranged.
			if (players.lstPokerPlayer.get(i).isPlaying) {
				pk.pokerStatus = 1;
			}
		}
		// Insert vao con jos cuoi
		players.lstPokerPlayer.add(pk);

		// Hien thi cac nguoi trong ban
		convertPosSrvToPosTbl(players.lstPokerPlayer);

		// neu la chinh the thi enable combo va phan hoi ve client
		// neu ko la nguoi choi khac thi chi hien thi thanh visible
		if (pk.username.equals(me)) {
			isStandUp = false;
			myCurrentMoney = pk.pokerMoney;
			resetPlayers();
			showSitingChoice(false);
			xoayAnimation();
		} else {
			ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
			if (pk.cards != null) {
				// Add dan bai vao
				for (int i = 0; i < pk.cards.size(); i++) {
					CardInfo ci = new CardInfo(pk.cards.get(i),
							0);
					lst.add(ci);
				}
			}
			System.out.println("CARD=" + pk.cards);
			showPlayer(pk.newPosition, pk.username,
					pk.screen_name, pk.pokerMoney, pk.isPlaying,
					pk.isHost, pk.isReady, pk, pk.pokerStatus,
					pk.smallBlind, pk.bigBlind, pk.currentBlind,
					lst, pk.ava, pk.quiter);
			loadAvatar(pk.newPosition, pk.imgAvatar,
					pk.gender, pk.username);
		}
	}
		break;
	case 501:{

		System.out.println("-----------POKER_STAND_UP");
		String username = (String) event.getArgs()[0];
		// Same order as a quit: the seat is reset first, then the first matching entry is removed.
		resetPlayerPos(username, isStandUp);
		
		System.out.println("------------standup=" + username);
		// Remove player ra khoi ban
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(username)) {
				players.lstPokerPlayer.remove(i);
				break;
			}
		}
		// set chinh no di ra ngoai
		if (username.equals(me)) {
			// KHi minh la standup, cai dat
			// Enable chuc nang sit down
			this.actions.setActiveAction(3);
			isStandUp = true;
			isPlaying = false;
			meIsPlaying = false;
			this.showSitingChoice(true);
		}
		if (players.lstPokerPlayer.size() == 1
				&& players.lstPokerPlayer.get(0).username
						.equals(me)) {
			
			this.actions.setActiveAction(2);
			this.actions.disableGroupWaiting(true);
		}

	}
		break;
		case 504: {
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				AvatarXitoView avachia=this.getUserFromUsername(players.lstPokerPlayer.get(i).username);				
				avachia.potKetQua.setVisibility(View.INVISIBLE);
				avachia.username.setEllipsize(TruncateAt.END);
				avachia.username.setTextColor(Color.WHITE);
				avachia.username.setTypeface(null, Typeface.NORMAL);
				avachia.username.setText(players.lstPokerPlayer.get(i).screen_name);
				if ((players.lstPokerPlayer.get(i).username.equals(me))) {
					
					// The TIME_CHONBAI countdown starts only on my own avatar.
					avachia.time.setTime(TIME_CHONBAI);
					avachia.time.startTimeRun();
				}
			}
			isPlaying = true;
			onFirtTimeToDealCard = true;
			
			DealHoleCards rps = (DealHoleCards) args[0];
			long smallblind = rps.getSmallBlind();
			long bigblind = rps.getBigBlind();
			int dealerposition = rps.getDealerPosition();
			int smallBlindPos = (int) rps.getSmallBlindPos();
			Vector<Long> bigBlindPos = rps.getBigBlindPos();
			Vector<Long> vturn = rps.getTurn();
			Vector<Integer> cards = rps.getCards();
			Vector<Integer> vuser = rps.getListUser();
			
			// bigBlindPos holds triplets (server position, not read, balance) followed by one
			// trailing pot amount, so its size is expected to be 3n+1. With size 7, i takes 0 and
			// 3, and index 6 is the pot.
			for (int i = 0; i < bigBlindPos.size() - 1; i+=3) {
				int pos=(int) bigBlindPos.get(i).intValue();
				int balance=(int) bigBlindPos.get(i+2).intValue();
				
				String username=getUsernameFromServerPosition(players.lstPokerPlayer, pos);
				
				updateKoin(username, balance);
			}
			if (this.pot_5!=null) {
				if (this.pot_5.getVisibility()==View.INVISIBLE) 
				{
					this.pot_5.setVisibility(View.VISIBLE);
				
				}
				// The last element is the pot value. It is added even when the triplet loop ran
				// zero times.
				pot_5.addCoin( bigBlindPos.get(bigBlindPos.size()-1));
			}
			// Hien thi duoc dealer
			pokerDealer(getUserName((long) dealerposition));
			
			// Hien thi smallBlind
			pokerSmallBlind(getUserName((long) smallBlindPos), smallblind);
			// Deal card
			Vector<String> users = new Vector<String>();
			for (int i = 0; i < vuser.size(); i++) {
				users.add( getUserName((long) vuser.get(i)));
				System.out.println("-----username"+getUserName((long) vuser.get(i)));

			}
			
			this.chiabai(users, cards);
			
			String strUsername = getUserName(vturn.elementAt(0));

			long newPokerMoney = vturn.elementAt(1);
			System.out.println("------------poker money="+newPokerMoney);
			
			String previousActionName = getUserName(vturn.elementAt(2));

			Vector<Long> previousActionName2 = new Vector<Long>();
			Vector<Long> buttons = new Vector<Long>();
			previousActionName2.add(vturn.elementAt(3));
			
			// vturn layout: [0] turn position, [1] money, [2] previous actor, [3] previous action
			// code. One extra value follows only when that code is 4, 5 or 6, and the rest are
			// buttons. For [2, 500, 1, 5, 100, 7, 8] the previous action is [5, 100] and the
			// buttons are [7, 8]. With code 3 instead, the buttons would be [100, 7, 8].
			int start = 4;
			if((vturn.elementAt(3) == 4 || vturn.elementAt(3) == 5) || vturn.elementAt(3) == 6)
			{
			previousActionName2.add(vturn.elementAt(start));
			start ++;
			}
			for(int i = start;i< vturn.size(); ++i)
			{
			buttons.add(vturn.elementAt(i));
			}
			for (int i = 0; i < vuser.size(); ++i) {
				BemContext.instance.username.equals(vuser.get(i));
			}
			// Only when meIsPlaying is set does handerchonbai get a message, sent once 1 s after
			// the deal.
			if(meIsPlaying)
			{
				new Thread()
				{
					@Override
					public void run() {

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {

							e.printStackTrace();

						}
						Message msg=handerchonbai.obtainMessage();
						handerchonbai.sendMessage(msg);
					}
					
				}.start();
			
			}
			
		}
			break;

			case 55: {
				for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
					AvatarXitoView avachia=this.getUserFromUsername(players.lstPokerPlayer.get(i).username);
					// Labels set by a fold (510) or reading "Đang chờ" keep their text through a
					// new dealing round. All other labels go back to the screen name.
					if(avachia.username.getText().equals("Úp bài")||avachia.username.getText().equals("Đang chờ"))
					
					{
						;  
					}
					else
					{
					
					avachia.username.setEllipsize(TruncateAt.END);
					avachia.username.setTextColor(Color.WHITE);
					avachia.username.setTypeface(null, Typeface.NORMAL);
					avachia.username.setText(players.lstPokerPlayer.get(i).screen_name);
					}
				}
				
				CommonVectorValue cmu=(CommonVectorValue)event.getObject();
				Vector<Long>vint2=cmu.getLstIntValue();
				lstPos = new ArrayList<Integer>();
				lstCards=new ArrayList<Integer>();
				// The vector holds (server position, card) pairs: [2, 13, 4, 40] gives lstPos [2,
				// 4] and lstCards [13, 40]. An odd length throws on the last i+1.
				for (int i = 0; i < vint2.size(); i+=2) {
					int poss=vint2.get(i).intValue();
					System.out.println("---------------->pos chia"+poss);
					lstPos.add(poss);
					int cardchia=vint2.get(i+1).intValue();
					lstCards.add(cardchia);
				}
				
				Vector<String> lstUser = new Vector<String>();
				for (int i = 0; i < lstPos.size(); i++) {
					// lstUser keeps the lstPos order, so chiabaiXito and ShowbaiChia see the same
					// player at each index.
					lstUser.add(getUsernameFromServerPosition(players.lstPokerPlayer, lstPos.get(i)));
					
				}
				this.chiabaiXito(lstUser);
				this.ShowbaiChia(lstPos, lstCards);
				
				break;
				
			}
		
		case 510:{
			CommonVectorValue cm=(CommonVectorValue)event.getObject();
			Vector<Long> vintbo=cm.getLstIntValue();
			long currentPlayerup=vintbo.get(0);
			long cashup=vintbo.get(1);
			long totalMoneyup=vintbo.get(2);
			// This is the fold label that the dealing event (55) keeps while resetting names.
			addChat(getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayerup), "Úp bài");
			
			System.out.println("--------------------->up bo: "+getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayerup)+"|"+currentPlayerup+" |"+cashup+" |"+totalMoneyup);
			AvatarXitoView avaup=this.getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerup));
			avaup.setMo(true);
			avaup.username.setTypeface(null, Typeface.BOLD);
			avaup.username.setTextColor(Color.YELLOW);
			avaup.username.setText("Úp bài");
			SoundManager.playSoundPokerFold(getBaseContext());
			updateKoin(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerup), (int) cashup);
			
		}
		break;
			case 506:{//bo to
				CommonVectorValue cmi=(CommonVectorValue)event.getObject();
				Vector<Long> vint_boto=cmi.getLstIntValue();
				long currentPlayerboto=vint_boto.get(0);
				long cashboto=vint_boto.get(1);
				long totalMoneyboto=vint_boto.get(2);
				
				AvatarXitoView avaboto=this.getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerboto));
				avaboto.username.setTypeface(null, Typeface.BOLD);
				avaboto.username.setTextColor(Color.YELLOW);
				// Unlike call, raise and fold, this records no balance update.
				avaboto.username.setText("Bỏ tố");
				addChat(getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayerboto), "Bỏ tố");
				System.out.println("--------------------->bo to: "+currentPlayerboto+" |"+cashboto+" |"+totalMoneyboto);
			}
				break;
			case 508:{//theo
				CommonVectorValue cme=(CommonVectorValue)event.getObject();
				Vector<Long> vinttheo=cme.getLstIntValue();
				long currentPlayer=vinttheo.get(0);
				long cash =vinttheo.get(1);
				long totalMoney=vinttheo.get(2);
				long betFromUser=vinttheo.get(3);
				addChat(getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayer), "Theo");
				System.out.println("--------------------->theo: "+currentPlayer+" |"+cash+" |"+totalMoney+"|"+betFromUser);
				AvatarXitoView ava=this.getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayer));
				ava.username.setTypeface(null, Typeface.BOLD);
				ava.username.setTextColor(Color.YELLOW);
				ava.username.setText("Theo "+Util.formatCurrency(betFromUser, false));
				SoundManager.playSoundBoLuot(getBaseContext());
			
				updateKoin(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayer), (int)cash);
				// The chip animation uses the total pot value, while the avatar gets cash narrowed
				// to int.
				chipsFlyPot((int) currentPlayer, 4,totalMoney);
				break;
			}
			case 507:{//to
				CommonVectorValue cmei=(CommonVectorValue)event.getObject();
				Vector<Long> vintto=cmei.getLstIntValue();
				long currentPlayerto=vintto.get(0);
				long cashto =vintto.get(1);
				long totalMoneyto=vintto.get(2);
				long betFromUserto=vintto.get(3);
				addChat(getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayerto), "Tố");
				
				AvatarXitoView avato=this.getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerto));
				avato.username.setTypeface(null, Typeface.BOLD);
				avato.username.setTextColor(Color.YELLOW);
				avato.username.setText("Tố "+Util.formatCurrency(betFromUserto, false));
				updateKoin(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerto), (int)cashto);
				System.out.println("--------------------->to: "+currentPlayerto+" |"+cashto+" |"+totalMoneyto+"|"+betFromUserto);
				chipsFlyPot((int) currentPlayerto, 4,totalMoneyto);
				
			}
				break;
		case 512:{
			
			System.out.println("----------POKER_DEAL_COMMON_CARDS");
			lastDealCommonCard = System.currentTimeMillis();
			long delay = lastDealCommonCard - lastPokerTurn;
			Vector<Integer> cardsdeal=(Vector<Integer>)args[0];
			Vector<Long> money=(Vector<Long>)args[1];
			Vector<Integer>c=new Vector<Integer>();
		
			System.out.println("------------delay="+delay);
			// A null card vector shows nothing, but the timestamp above is still updated.
			if (cardsdeal != null) {
				for (int i = 0; i < cardsdeal.size(); i++) {
					c.add(cardsdeal.elementAt(i));
				}
				int cardCount = cardsdeal.elementAt(0);
				showDealCards(money, c);
				
			}
			break;
		}
		case 513:
		{
			isPlaying = false;
			meIsPlaying=false;
			// args layout: [0] vMo, [1] vMoney, [2] pots, [3] vC, [4] common cards.
			Vector<Long> vMo=(Vector<Long>)args[0];
			
			Vector<SmallPotProto> pes =(Vector<SmallPotProto>) args[2];
			Vector<Long> vMoney=(Vector<Long>)args[1];
			Vector<Integer> vC=(Vector<Integer>)args[3];
			Vector<Integer> vCommonCard=(Vector<Integer>)args[4];
			
			// Doan code nay chi doi khi ket qua den truoc khi chia bai
			this.vseekbar.showSeekbar(false);
			long currentTime = System.currentTimeMillis();
			// doEndGame runs here only when at least 1500 ms have passed since the last
			// common-card deal.
			if(currentTime - lastDealCommonCard < 1500)
			{
				final Handler timeHandler = new Handler();
				timeHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						
					}

				}, 2500 - currentTime);
				
			}
			else
			{
				doEndGame(vCommonCard,vC,vMo,pes,vMoney);
				
			}
			
		}
			break;
			
			case 511:{//bat dau luot choi
				dismissPopupChonBai();
				lastPokerTurn = System.currentTimeMillis();
				// args[1] holds [turn server position, action, min bet, max bet]. Min and max are
				// also kept in myminBlind and mymaxBlind.
				Vector<Long> vtInt = (Vector<Long>) args[1];
				
				String username_turn=getUserName(vtInt.elementAt(0));
				
				long actionturn=vtInt.elementAt(1);
				
				 long minBlind=vtInt.elementAt(2);
				 long maxBlind=vtInt.elementAt(3);
				 
				 myminBlind=vtInt.elementAt(2);
				 mymaxBlind=vtInt.elementAt(3);
				 
				 System.out.println("-------------------------->action: "+actionturn+"|"+minBlind+"|"+maxBlind);
				 setOnTurnXito(username_turn, actionturn, minBlind, maxBlind);
				
				break;
			}
			case 519:{//hien bai
				Vector<Long> vinupdate=((CommonVectorValue)event.getObject()).getLstIntValue();
				int posupdate=(int) vinupdate.get(0).longValue();
				System.out.println("-------------> update vitri "+posupdate);
				
				// indexes just after each -1 separator
				List<Integer> wall=new ArrayList<Integer>();
				// Marks where each segment starts: 0, then the index just past each -1. For [3,
				// 10, 11, -1, 5, 20, -1] wall becomes [0, 4, 7].
				wall.add(0);
				for (int i = 0; i < vinupdate.size(); i++) {
					int tmp=(int) vinupdate.get(i).longValue();
					System.out.println("-------------> update vitri"+tmp);
					if (tmp==-1) {
						wall.add(i+1);
					}
				}
				for (int i = 0; i < wall.size(); i++) {
					System.out.println("-----------------> vi tri -1: "+wall.get(i));
				}
				if (wall.size()>0 && wall!=null) {
					for (int i = 0; i < wall.size()-1; i++) {
						final ArrayList<Integer>listCards=new ArrayList<Integer>();
						
					// Reads indices wall[i] to wall[i+1]-2, the values just before the next -1. In
					// the example above, segment 0 gives [3, 10, 11] and segment 1 gives [5, 20].
					// Values after the last -1 form no segment and are dropped.
					for (int j = wall.get(i)+1; j < wall.get(i+1); j++) {
						int value=(int) vinupdate.get(j-1).longValue();
						System.out.println("----------------> card list update"+vinupdate.get(j-1).longValue());
						if (value>-1) {
							listCards.add(value);
							
						}
						
					}
					for (int j = 0; j < listCards.size(); j++) {
						System.out.println("-----------------> lst card:"+String.valueOf(listCards.get(j)));
					}
					
					// Each segment gets its own thread that posts what=1 after 2 s, so segments
					// reach handlerupdateCard in no guaranteed order.
					new Thread() {
						 
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {

								e.printStackTrace();

							}
							Message msg = handlerupdateCard.obtainMessage(1, listCards);
							handlerupdateCard.sendMessage(msg);
						}
					}.start();
						
					}
				}
				
			}
				
				break;
			case 518:{
				CommonVectorValue cmm=(CommonVectorValue)event.getObject();
				Vector<Long>vint1=cmm.getLstIntValue();
				long pos=vint1.get(0);
				long card=vint1.get(1);
				System.out.println("----------------------> vi tri"+pos+"|"+card);
				String usernames=getUsernameFromServerPosition(players.lstPokerPlayer, pos);
				System.out.println("username: "+usernames+"|"+me);
				if(usernames.equals(me))
				{  
					lstCardMe.clear();
					
					System.out.println("Chay vao lat card me");
					
					AvatarXitoView ava=this.getUserFromUsername(usernames);
				   // Orders my two cards so the card named by the event ends up second and the
				   // other card first; the first is then hidden. If card 0 does not match, card 1
				   // is taken as the chosen one. At least two card views must exist.
				   if(((CardRotateViewXito) ava.cards.getCards().get(0)).getCardId()==card)
				   {
					   lstCardMe.add(((CardRotateViewXito) ava.cards.getCards().get(1)).getCardId());
					   lstCardMe.add(((CardRotateViewXito) ava.cards.getCards().get(0)).getCardId());
				   }
				   else
				   {
					   lstCardMe.add(((CardRotateViewXito) ava.cards.getCards().get(0)).getCardId());
					   lstCardMe.add(((CardRotateViewXito) ava.cards.getCards().get(1)).getCardId());  
				   }
					
					ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
				
					System.out.println("------------- size card me: "+this.lstCardMe.size());
					for (int i = 0; i < this.lstCardMe.size(); i++) {
				    tmp.add(new CardInfo(this.lstCardMe.get(i), 0));	
					}
				
					 ava.cards.setCardArr(tmp);
                for (int i = 0; i < ava.cards.getCards().size(); i++) {
					
					((CardRotateViewXito) ava.cards.getCards().get(i)).setVisibility(View.VISIBLE);
				}
                ((CardRotateViewXito) ava.cards.getCards().get(0)).setHide(true);
				
				}
				// The -1 fills the hidden-card slot ahead of the shown card. This runs for every
				// player, me included.
				Vector<Integer>lstCard=new Vector<Integer>();
				lstCard.add(-1);
				lstCard.add((int) card);
				ArrayList<Integer>lstCard2 = new ArrayList<Integer>();
				lstCard2.add(-1);
				lstCard2.add((int) card);
				PokerPlayer poker=this.getPokerPlayer2(usernames);
				poker.cardsTurn=lstCard2;
				this.doShowDownChonBai(usernames,lstCard);
				
			} 
			
				break;
			case 516:
				pokerReBuyin(args);
				break;
			
		case  66666666:{//add xu
			// Shows the global balance on my own avatar.
			this.player_0.money.setText(Util.formatCurrency(BemContext.instance.balance));
		}
			break;

		default:
			break;
		}
	  }
	}
	
}
