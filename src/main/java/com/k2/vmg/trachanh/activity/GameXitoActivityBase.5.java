package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;
import com.k2.vmg.trachanh.animation.AnimationUtil;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.object.PokerPot;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.views.ActionGroupXito;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.PotView;
import java.util.ArrayList;
import java.util.Vector;

@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity {

	public ActionGroupXito actions;
	
	public PokerPlayers players;
	long bigBlind = 0;
	/**
	 * This is set while endGame plays the pot results and cleared when a turn chip lands or the
	 * game finishes.
	 */
	public boolean onXoay;

	int indexTurnComunication;
	
	
	String TXT_ACTION_CALL;
	
	String previousDealer, smallBlind, currentDealer;
	
	/**
	 * Pot views are looked up by index 0 to 7 through getPotFromId.
	 */
	public PotView pot_1, pot_2, pot_3,pot_4, pot_5,pot_6,pot_7,pot_8;

	public void flyCoinOnTurn(final long[] chipturn, final PotView pot, final long mon,final int sx,final int dx,final int sy,final int dy){
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(16 * density), (int)(16 * density));
		
		
		// The Handler binds to the calling thread's Looper, so this must be called on the UI
		// thread; handleMessage adds views to table.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				AnimationSet as = new AnimationSet(true);
				as.setFillAfter(false);
				
				int type = msg.what;
				boolean bopen = (Integer) (msg.obj) == 1;
				
				AlphaAnimation aa = new AlphaAnimation(0.5f, 0.5f);
				aa.setDuration(400);
				as.addAnimation(aa);
				TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(400);
				as.addAnimation(ta);

				final ImageView img = new ImageView(getBaseContext());
				img.setLayoutParams(lp);
				table.addView(img);
				views.add(img);
				
				switch (msg.what) {
				case 0:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				case 1:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				case 2:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				case 3:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				}

				if (img != null) {
					img.clearAnimation();
					img.startAnimation(as);

					as.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

						// This runs once per animated chip, so doActionsQueue can be called up to
						// four times for one call.
						public void onAnimationEnd(Animation animation) {
							img.setVisibility(View.GONE);
							SoundManager.playSoundPokerOnMainPot(getBaseContext());
							onXoay = false;
							doActionsQueue();
						}
					});
				}
			
			}
		};

		// at most four chips are animated per call
		new Thread() {
			public void run() {
				int k = 1;
				int m=0;
				// Chips are sent from the highest index down. For example, chipturn {0, 1, 3}
				// sends three chips of index 2 and then one of index 1; m keeps counting past 4,
				// but nothing more is sent.
				for (int i = chipturn.length -1  ; i >= 0 ; i--) {
					for (int j = 0; j < chipturn[i]; j++) {
						m++;
						if(m<5){
						// msg.what is the chip index and msg.obj is k, which is 1 only for the
						// first message sent.
						Message msg = handler.obtainMessage(i, k);
						handler.sendMessage(msg);
						k = 0;

						try {
							// The 30 ms gap staggers the chips so they do not overlap exactly.
							Thread.sleep(30);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					}
				}
			}
		}.start();
	}

	/**
	 * Same as flyCoinOnTurn but slower (800 ms), and it leaves onXoay and the actions queue
	 * untouched.
	 */
	protected void flyCoin(final long[] chipturn, final PotView pot, final long mon,final int sx,final int dx,final int sy,final int dy){
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(16 * density), (int)(16 * density));
		
		
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				AnimationSet as = new AnimationSet(true);
				as.setFillAfter(false);
				
				int type = msg.what;
				boolean bopen = (Integer) (msg.obj) == 1;
				
				AlphaAnimation aa = new AlphaAnimation(0.5f, 0.5f);
				aa.setDuration(800);
				as.addAnimation(aa);
				TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(800);
				as.addAnimation(ta);

				final ImageView img = new ImageView(getBaseContext());
				img.setLayoutParams(lp);
				table.addView(img);
				views.add(img);
				
				switch (msg.what) {
				case 0:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				case 1:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				case 2:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				case 3:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				}

				if (img != null) {
					img.clearAnimation();
					img.startAnimation(as);

					as.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
							img.setVisibility(View.GONE);
							SoundManager.playSoundPokerOnMainPot(getBaseContext());
						}
					});
				}
			
			}
		};

		// at most four chips are animated per call
		new Thread() {
			public void run() {
				int k = 1;
				int m=0;
				for (int i = chipturn.length -1  ; i >= 0 ; i--) {
					for (int j = 0; j < chipturn[i]; j++) {
						m++;
						if(m<5){
						Message msg = handler.obtainMessage(i, k);
						handler.sendMessage(msg);
						k = 0;

						try {
							Thread.sleep(30);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					}
				}
			}
		}.start();
	}
	
	/**
	 * Copies into a Vector so the Vector overload does the work.
	 */
	protected void showDealCards(final Vector<Long> vMoney, ArrayList<Integer> cardsdeal) {
		Vector<Integer> v = new Vector<Integer>();
		
		for (int i = 0;i < cardsdeal.size();i++) {
			int c = cardsdeal.get(i);
			v.add(c);
		}
		
		showDealCards(vMoney, v);
		
	}
	
	/**
	 * Ids 0 to 7 map to pot_1 to pot_8; any other id returns null, and callers check for it.
	 */
	public PotView getPotFromId(int poid)
	{
		PotView pot = null;
		switch(poid){
		case 0: {
			pot = pot_1;
			break;
		}
		case 1: {
			pot = pot_2;
			break;
		}
		case 2: {
			pot = pot_3;
			break;
		}
		case 3: {
			pot = pot_4;
			break;
		}
		case 4: {
			pot = pot_5;
			break;
		}
		case 5: {
			pot = pot_6;
			break;
		}
		case 6: {
			pot = pot_7;
			break;
		}
		case 7: {
			pot = pot_8;
			break;
		}
		}
		return pot;
	}
	
	
	/**
	 * Wall-clock milliseconds; showDealCards keeps a 700 ms gap after this time.
	 */
	long lastPokerTurn = 0;
	long previousCall;


	protected void showDealCards(final Vector<Long> vMoney , final Vector<Integer> cardsdeal) {
		previousCall=0;
		
	
		{
			new Thread() {
				public void run() {
					
					
					long current = System.currentTimeMillis();
					// keep at least 700 ms after the last turn
					if(current - lastPokerTurn < 700)
					{
						// For example, if the last turn was 250 ms ago, this sleeps 450 ms.
						long sleep =  (700 - (current - lastPokerTurn)); 
						try {
							Thread.sleep(sleep);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
					
					Message msg = handler.obtainMessage(2);
					handler.sendMessage(msg);
				}
			}.start();
		}

		// Message 1 is sent with no wait, so it normally reaches handler before message 2. The two
		// threads do not strictly order them.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(0);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			}
		}.start();
	}

	
	protected void showDealCards(final Vector<Integer> cardsdeal) {
		previousCall=0;
		new Thread() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			}
		}.start();
		
	
	}

	
	protected void chipsFlyPot(int position, int potindex, long money) {
		System.out.println("---------------------> chay vao bay card");
		
		PokerPot pot = new PokerPot(position, potindex, money);
		
		// The bet of the player at this server position is cleared even when no avatar view is
		// found.
		AvatarXitoView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pot.position));
		System.out.println("---------------------> avatar poker: "+apv);
		for (int ii = 0; ii < players.lstPokerPlayer.size(); ii++) {
			if (players.lstPokerPlayer.get(ii).srvposition == pot.position) {
				players.lstPokerPlayer.get(ii).currentBlind = 0;
			}
		}
		PotView pv = getPotFromId(pot.potIndex);
		System.out.println("------------------------> pot card"+pv);
		if (apv != null && pv != null) {
			int[] l1 = new int[2];
			int[] l2 = new int[2];

			apv.blind.getLocationOnScreen(l1);
			// Chips aim at the top coin already on the pot, or at the empty coin area.
			if (pv.coinpot.getChildCount() <= 0)
				pv.coinpot.getLocationOnScreen(l2);
			else {
				pv.coinpot.getChildAt(pv.coinpot.getChildCount() - 1)
						.getLocationOnScreen(l2);
			}

			apv.blind.setVisibility(View.INVISIBLE);
			apv.blind.clearCoin();
			flyCoin(getArrCoin(pot.money), pv, pot.money, l1[0], l2[0], l1[1], l2[1]);
		}
		
		if (pv != null) {
			
			if (pv.getVisibility() == View.INVISIBLE) {
				pv.setVisibility(View.VISIBLE);
			}
			// The pot total is added at once and does not wait for the chip animation to finish.
			pv.addCoin((long) money);
			
		}
	}
	
	protected void chipsToPot(Vector<Long> vMoney) {
		int nPot = vMoney.elementAt(0).intValue();
		Vector<Long> mPot = new Vector<Long>();
		for (int i = 0; i < nPot; i++) {
			if (vMoney.elementAt(i + 1) > 0)
				mPot.add(vMoney.elementAt(i + 1));
		}

		// after the pot amounts come triples of (position, pot index, money)
		Vector<PokerPot> pots = new Vector<PokerPot>();
		// vMoney is laid out as [nPot, nPot pot amounts, then triples]; the triple count is the
		// size left after the count and the kept pot amounts, divided by 3. For example, [2, 100,
		// 50, 3, 0, 40] gives pots {100, 50} and one triple: position 3, pot 0, money 40.
		for (int i = 0; i < (vMoney.size() - 1 - mPot.size()) / 3; i++) {
			int position = vMoney.get(nPot + 1 + 3 * i).intValue();
			int potIndex = vMoney.get(nPot + 1 + 3 * i + 1).intValue();
			long money = vMoney.get(nPot + 1 + 3 * i + 2);
			pots.add(new PokerPot(position, potIndex, money));
		}
		
		for (int i = 0; i < pots.size(); i++) {
			AvatarXitoView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pots.get(i).position));

			for (int ii = 0; ii < players.lstPokerPlayer.size(); ii++) {
				if (players.lstPokerPlayer.get(ii).srvposition == pots.get(i).position) {
					players.lstPokerPlayer.get(ii).currentBlind = 0;
				}
			}
			PotView pv = getPotFromId(pots.get(i).potIndex);
			if (apv != null && pv != null) {
				int[] l1 = new int[2];
				int[] l2 = new int[2];

				apv.blind.getLocationOnScreen(l1);
				if (pv.coinpot.getChildCount() <= 0)
					pv.coinpot.getLocationOnScreen(l2);
				else {
					pv.coinpot.getChildAt(pv.coinpot.getChildCount() - 1)
							.getLocationOnScreen(l2);
				}

				apv.blind.setVisibility(View.INVISIBLE);
				apv.blind.clearCoin();
				flyCoin(getArrCoin(pots.get(i).money), pv, pots.get(i).money, l1[0], l2[0], l1[1], l2[1]);

			}
		}
		
		// Pot amounts are assigned to pot views by their order in mPot.
		for (int i = 0; i < mPot.size(); i++) {
			PotView pv = getPotFromId(i); 
			if (pv != null) {
				if (pv.getVisibility() == View.INVISIBLE) {
					pv.setVisibility(View.VISIBLE);
				}
				pv.addCoin((long) mPot.get(i));
			}
		}
		
		// Every player's current bet is cleared once the round's chips are in the pots.
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			players.lstPokerPlayer.get(i).currentBlind = 0;
		}
		
	}

	protected void resetGame() {
		clearViews();
		actions.setActiveAction(0);
		
		actions.btn_call.setText(TXT_ACTION_CALL);
		actions.btn_call.setTextColor(Color.GRAY);
		actions.btn_call.setEnabled(false);
		actions.btn_check.setTextColor(Color.GRAY);
		actions.btn_check.setEnabled(false);
		actions.btn_fold.setTextColor(Color.GRAY);
		actions.btn_fold.setEnabled(false);
		actions.btn_raise.setTextColor(Color.GRAY);
		actions.btn_raise.setEnabled(false);
		
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for (int i = 0; i < 5; i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}
		
		// Blinds and cards are cleared for every player, but their current bets are kept.
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			players.lstPokerPlayer.get(i).smallBlind = 0;
			players.lstPokerPlayer.get(i).bigBlind = 0;
			players.lstPokerPlayer.get(i).cards = new ArrayList<CardInfo>();
		}
	}
	
	protected void resetActions() {
		actions.btn_call.setTextColor(Color.GRAY);
		actions.btn_call.setEnabled(false);
		actions.btn_check.setTextColor(Color.GRAY);
		actions.btn_check.setEnabled(false);
		actions.btn_fold.setTextColor(Color.GRAY);
		actions.btn_fold.setEnabled(false);
		actions.btn_raise.setTextColor(Color.GRAY);
		actions.btn_raise.setEnabled(false);		
	}
	
	protected void youwin() {
		int w = (int) (224 * density);
		int h= (int) (39 * density);
		Point p = new Point();
		p.x = table.getWidth() / 2;
		// The banner is centered vertically. For example, with density 2 it is 448 x 78 px, and on
		// a 1280 x 720 table p is (640, 321).
		p.y = (table.getHeight() - h) / 2;
		
		AnimationUtil.addStatusAnimation(table, p, w, h, R.drawable.youwin);
	}
	
	protected void flyTurnComunication() {
		int w = (int) (224 * density);
		int h= (int) (39 * density);
		Point p = new Point();
		p.x = table.getWidth() / 2;
		p.y = (table.getHeight() - h) / 2;
	}
	
	protected void hideView(final View view)
	{
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(200);
		view.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Without fill-after the view returns to full alpha when the fade ends, so it is
				// hidden here to stay gone.
				view.setVisibility(View.GONE);
			}
		});
	}
	
	
	protected void endGame(final Vector<SmallPotProto> pes) {
		
		// The finishing dealer becomes the previous dealer for the next game.
		previousDealer = currentDealer;
		indexTurnComunication = 0;
		
		// msg.what: index into pes, -2 finishes the game
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// -1 is ignored. Any other value must be a valid index into pes.
				int pos = msg.what;
				
				// isPlaying is set on every message, including the final one.
				isPlaying = true;
				if (pos==-2 ) {
					System.out.println("--------endgame");
					for ( int i = 0 ; i < players.lstPokerPlayer.size() ; i++ )
					{
						AvatarXitoView apv =  getUserFromUsername(players.lstPokerPlayer.get(i).username);
						// Every player is returned to status 1 with no bets or cards before
						// resetGame runs.
						players.lstPokerPlayer.get(i).pokerStatus = 1;
						players.lstPokerPlayer.get(i).smallBlind = 0;
						players.lstPokerPlayer.get(i).bigBlind = 0;
						players.lstPokerPlayer.get(i).currentBlind = 0;
						
						players.lstPokerPlayer.get(i).cards = new ArrayList<CardInfo>();
						
						if(apv!=null)
						{
							apv.time.stopTimeRun();
							apv.setMo(true);
							apv.blind.clearCoin();
							apv.blind.setVisibility(View.INVISIBLE);
							apv.dealer.setVisibility(View.INVISIBLE);
							apv.winner.setVisibility(View.INVISIBLE);
							apv.username.setEllipsize(TextUtils.TruncateAt.END);
							apv.username.setTextColor(Color.WHITE);
							apv.username.setTypeface(null, Typeface.NORMAL);
							apv.username.setText(players.lstPokerPlayer.get(i).screen_name);
							apv.cards.setCardVector(new Vector<Integer>());
							apv.cardsback.setCardVector(new Vector<Integer>());
							
						}
					}
				
						resetGame();
						onXoay = false;
						doActionsQueue();
					}
					else
						if(pos!=-1){
					SmallPotProto spp = pes.get(pos);
					final PotView pv = getPotFromId(spp.getIndex());
					if (pv != null) {
						System.out.println("start animation");
						
						AlphaAnimation aa = new AlphaAnimation(1, 0);
						aa.setDuration(1000);
						pv.startAnimation(aa);
						aa.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								
								pv.setVisibility(View.INVISIBLE);
							}
						});
						
						
						for (int i = 0; i < spp.getAWinnerPosition().size() ; i++) {
							AvatarXitoView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, ((Integer) spp.getAWinnerPosition().get(i)).intValue()));
							if (apv != null) {
								int[] l1 = new int[2];
								apv.avatar.getLocationInWindow(l1);
								int[] l2 = new int[2];
								pv.getLocationInWindow(l2);
								// Chips fly from the pot to the avatar's center. The 8 * density
								// offset is half the 16 dp chip, so the chip's center lands there.
								flyCoin(getArrCoin(spp.getWinnerMoney()), null, 0, l2[0], (int) (l1[0] + apv.avatar.getWidth() / 2 - 8 * density), l2[1], (int) (l1[1] +  apv.avatar.getHeight() / 2 - 8 * density));
							}
						}
					}
				}
			}
		};
		
		// Buttons are disabled and timers stopped at once, before the delayed pot messages arrive.
		resetActions();
		
		for (int i = 0; i < players.lstPokerPlayer.size() ; i++) {
			AvatarXitoView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
			if (apv != null) {
				apv.time.stopTimeRun();
			}
		}

		// With pes null no message is sent, so the -2 cleanup and doActionsQueue never run from
		// here. With three pots, messages go out at about 0, 1500 and 3000 ms, and -2 at about
		// 6500 ms.
		new Thread() {
			public void run() {
				if (pes != null) {
					onXoay = true;
					for (int i = 0; i < pes.size(); i++) {
						Message msg = handler.obtainMessage(i);
						handler.sendMessage(msg);
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg2 = handler.obtainMessage(-2);
					handler.sendMessage(msg2);
					
				} 
					
			}
		}.start();
	}

}
