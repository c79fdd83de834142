package com.k2.vmg.trachanh.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;
import com.k2.vmg.trachanh.animation.AnimationUtil;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.object.PokerPot;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.views.ActionGroupPoker;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.CardView;
import com.k2.vmg.trachanh.views.CardsPokerView;
import com.k2.vmg.trachanh.views.PotView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Shared table logic for poker activities. The Handlers here are built on the calling thread, and
 * worker threads only sleep and post back, so every view change runs on the thread that created
 * the Handler.
 */
public abstract class GamePokerActivityBase extends BaseGameActivity {

    public PokerPlayers players;
    public ActionGroupPoker actions;
    public CardsPokerView cards_deal;
    long bigBlind = 0;
    String TXT_ACTION_RAISE;
    String TXT_ACTION_CALL;
    long previousCall;
    String smallBlind;
    String currentDealer;
    int indexTurnComunication;
    String previousDealer;
    int time;
    /**
     * Set true while endGame is paying out pots, and false again once the table has been reset.
     */
    public boolean onXoay;
    /**
     * Wall-clock time in ms, compared with System.currentTimeMillis(). The chip move in
     * showDealCards waits until 700 ms after this.
     */
    long lastPokerTurn;

    /**
     * Clears the four pre-selected action toggles, then moves the round's bets to the pots
     * (message 2) and reveals the community cards (message 1). Both messages go to one Handler, so
     * the two steps never run at the same time.
     */
    protected void showDealCards(
            final Vector<Long> vMoney, final Vector<Integer> cardsdeal) {
        previousCall = 0;
        actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCheckOrFold = false;
        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallOrCheck = false;
        actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isFold = false;
        actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallAny = false;
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (what == 1) {
                    // find the first community card slot that is still face down
                    int dem = 0;
                    for (dem = 0; dem < cards_deal.getCards().size(); dem++) {
                        if (cards_deal.getCards().get(dem).getCardId() == -1) {
                            break;
                        }
                    }
                    // Cards fill consecutive slots from the first face-down one. At least
                    // cardsdeal.size() slots from dem onward must exist, or get() throws
                    // IndexOutOfBoundsException.
                    for (int i = 0; i < cardsdeal.size(); i++) {
                        cards_deal.getCards().get(dem + i).setCardIdWithRotation(cardsdeal.get(i), 0);
                        SoundManager.playSoundPokerOpenCard(getBaseContext());
                    }
                    getCardTypeOnDealCommon();
                } else if (what == 2) {
                    chipsToPot(vMoney);
                }
            }
        };

        new Thread() {

            @Override
            public void run() {
                long current = System.currentTimeMillis();
                // keep at least 700 ms between the last turn and moving chips to the pot
                if (current - lastPokerTurn < 700) {
                    // The sleep is 700 - (current - lastPokerTurn). For example, if the last turn
                    // was 200 ms ago, this waits 500 ms.
                    long temp = 700 - current;
                    try {
                        Thread.sleep(temp + lastPokerTurn);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Message msg1 = handler.obtainMessage(2);
                handler.sendMessage(msg1);
            }
        }.start();

        new Thread() {

            @Override
            public void run() {
                try {
                    // With a zero sleep, the reveal is posted almost at once, usually ahead of the
                    // delayed chip move.
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);
            }
        }.start();

    }

    /**
     * Same reveal as the other overload, but after 100 ms. It does not move chips or call
     * getCardTypeOnDealCommon.
     */
    protected void showDealCards(
            final Vector<Integer> cardsdeal) {
        previousCall = 0;
        actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCheckOrFold = false;
        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallOrCheck = false;
        actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isFold = false;
        actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallAny = false;
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                System.out.println("DEAL COMMON CARD");
                if (what == 1) {
                    // find the first community card slot that is still face down
                    int dem = 0;
                    for (dem = 0; dem < cards_deal.getCards().size(); dem++) {
                        if (cards_deal.getCards().get(dem).getCardId() == -1) {
                            break;
                        }
                    }
                    for (int i = 0; i < cardsdeal.size(); i++) {
                        cards_deal.getCards().get(dem + i).setCardIdWithRotation(cardsdeal.get(i), 0);
                        SoundManager.playSoundPokerOpenCard(getBaseContext());

                    }
                }

            }
        };
        new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

    // vMoney layout: [pot count, pot amounts..., then (position, pot index, money) triples]
    protected void chipsToPot(Vector<Long> vMoney) {
        // Only positive pot amounts are kept. Pot view i is given the i-th kept amount.
        int nPot = vMoney.elementAt(0).intValue();
        Vector<Long> mPot = new Vector<Long>();
        for (int i = 0; i < nPot; i++) {
            if (vMoney.elementAt(i + 1) > 0)
                mPot.add(vMoney.elementAt(i + 1));
        }
        Vector<PokerPot> pots = new Vector<PokerPot>();

        // Example: [2, 300, 100, 4, 0, 150, 5, 1, 100] has nPot = 2 and mPot = {300, 100}, giving
        // (9-1-2)/3 = 2 triples: (4,0,150) and (5,1,100).
        for (int i = 0; i < (vMoney.size() - 1 - mPot.size()) / 3; i++) {
            int position =
                    vMoney.get(nPot + 1 + i * 3).intValue();
            int potIndex = vMoney.get(nPot + 1 + i * 3 + 1).intValue();
            long money = vMoney.get(nPot + 1 + i * 3 + 2);
            pots.add(new PokerPot(position, potIndex, money));
        }

        for (int i = 0; i < pots.size(); i++) {
            // Zeroes the bet of the player at this server position even if the avatar or the pot
            // view is not found.
            AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pots.get(i).position));
            for (int ii = 0; ii < players.lstPokerPlayer.size(); ii++) {
                if (players.lstPokerPlayer.get(ii).srvposition == pots.get(i).position)
                    players.lstPokerPlayer.get(ii).currentBlind = 0;
            }
            PotView pv = getPotFromId(pots.get(i).potIndex);
            if (apv != null && pv != null) {
                int[] l1 = new int[2];
                int[] l2 = new int[2];
                apv.blind.getLocationOnScreen(l1);
                // Chips fly to the top coin of the pot's stack, or to the pot itself when it is
                // empty.
                if (pv.coinpot.getChildCount() <= 0)
                    pv.coinpot.getLocationOnScreen(l2);
                else
                    pv.coinpot.getChildAt(pv.coinpot.getChildCount() - 1).getLocationOnScreen(l2);
                apv.blind.setVisibility(View.INVISIBLE);
                apv.blind.clearCoin();
                flyCointoPot(getArrCoin(pots.get(i).money), pv,
                        pots.get(i).money, l1[0], l2[0], l1[1], l2[1]);
            }
        }

        for (int i = 0; i < mPot.size(); i++) {
            PotView pv = getPotFromId(i);
            if (pv != null) {
                if (pv.getVisibility() == View.INVISIBLE)
                    pv.setVisibility(View.VISIBLE);
                pv.addCoin(mPot.get(i));
            }
        }

        // Every player's current bet is zeroed, including players with no triple.
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            players.lstPokerPlayer.get(i).currentBlind = 0;
        }
    }


    /**
     * Greys out and disables the action buttons. The board is left as five face-down community
     * slots (id -1), which is what showDealCards searches for. Each player's blinds and hole cards
     * are cleared.
     */
    protected void resetGame() {
        clearViews();
        actions.setActiveAction(0);
        actions.btn_call.setText(TXT_ACTION_CALL);
        actions.btn_call.setTextColor(Color.GRAY);
        actions.btn_call.setEnabled(false);
        actions.btn_check.setTextColor(Color.GRAY);
        actions.btn_check.setEnabled(false);
        actions.btn_bet.setTextColor(Color.GRAY);
        actions.btn_bet.setEnabled(false);
        actions.btn_fold.setTextColor(Color.GRAY);
        actions.btn_fold.setEnabled(false);
        actions.btn_raise.setTextColor(Color.GRAY);
        actions.btn_raise.setEnabled(false);
        ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
        for (int i = 0; i < 5; i++) {
            CardInfo ci = new CardInfo(-1, 0);
            lst.add(ci);
        }
        cards_deal.setCardArr(new ArrayList<CardInfo>());
        cards_deal.setCardArr(lst);
        cards_deal.setVisibility(View.INVISIBLE);
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            players.lstPokerPlayer.get(i).smallBlind = 0;
            players.lstPokerPlayer.get(i).bigBlind = 0;
            players.lstPokerPlayer.get(i).cards = new ArrayList<CardInfo>();
        }
    }

    /**
     * Greys out the main action buttons and restores their default labels. It also unticks the
     * four pre-selected actions.
     */
    protected void resetActions() {
        actions.btn_call.setText(TXT_ACTION_CALL);
        actions.btn_call.setTextColor(Color.GRAY);
        actions.btn_call.setEnabled(false);
        actions.btn_check.setTextColor(Color.GRAY);
        actions.btn_check.setEnabled(false);
        actions.btn_bet.setTextColor(Color.GRAY);
        actions.btn_bet.setEnabled(false);
        actions.btn_fold.setTextColor(Color.GRAY);
        actions.btn_fold.setEnabled(false);
        actions.btn_raise.setText(TXT_ACTION_RAISE);
        actions.btn_raise.setTextColor(Color.GRAY);
        actions.btn_raise.setEnabled(false);
        actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCheckOrFold = false;
        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallOrCheck = false;
        actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallAny = false;
        actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isFold = false;

    }

    protected void youwin() {
        // The banner is 224 x 39 dp. p.x is the table's horizontal centre, and p.y centres the
        // banner vertically. Example: a table 800 px tall at density 2 gives h = 78 and p.y = 361.
        int w = (int) (224 * density);
        int h = (int) (39 * density);
        Point p = new Point();
        p.x = table.getWidth() / 2;
        p.y = (table.getHeight() - h) / 2;
        AnimationUtil.addStatusAnimation(table, p, w, h, R.drawable.youwin);
    }

    protected void flyTurnComunication() {
        int i = (int) (224 * density);
        int h = (int) (39 * density);
        Point p = new Point();
        p.x = table.getWidth() / 2;
        p.y = (table.getHeight() - h) / 2;
    }

    /**
     * Fades the view out over 200 ms, then sets it to GONE so it no longer takes up layout space.
     */
    protected void hideView(final View view) {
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
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pays out the pots one by one, then resets the table. Timers stop and actions reset right
     * away, before any payout animation starts.
     */
    protected void endGame(final Vector<SmallPotProto> pes) {
        previousDealer = currentDealer;
        indexTurnComunication = 0;

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what is a pot index, or -2 once all pots have been paid out
                int pos = msg.what;
                // Set on every message, both for each pot and for the final reset.
                isPlaying = true;
                if (pos == -2) {
                    System.out.println("--------endgame");
                    for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
                        AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
                        players.lstPokerPlayer.get(i).pokerStatus = 1;
                        players.lstPokerPlayer.get(i).smallBlind = 0;
                        players.lstPokerPlayer.get(i).bigBlind = 0;
                        players.lstPokerPlayer.get(i).currentBlind = 0;
                        players.lstPokerPlayer.get(i).cards = new ArrayList<CardInfo>();
                        if (apv != null) {
                            apv.time.stopTimeRun();
                            apv.blind.clearCoin();
                            apv.blind.setVisibility(View.INVISIBLE);
                            apv.dealer.setVisibility(View.INVISIBLE);
                            apv.winner.setVisibility(View.INVISIBLE);
                            apv.username.setEllipsize(TextUtils.TruncateAt.END);
                            apv.username.setTextColor(Color.WHITE);
                            apv.username.setTypeface(null, Typeface.NORMAL);
                            apv.username.setText(players.lstPokerPlayer.get(i).screen_name);
                            apv.cards.setCardVector(new Vector<CardInfo>());
                            apv.cardsback.setCardVector(new Vector<CardInfo>());
                        }
                    }
                    // resetGame runs after the per-player cleanup, and doActionsQueue runs only
                    // after both, so queued actions see an empty table.
                    resetGame();
                    onXoay = false;

                    doActionsQueue();
                } else if (pos != -1) {
                    final SmallPotProto spp = pes.get(pos);

                    final PotView pv = getPotFromId(spp.getIndex());
                    if (pv != null) {
                        System.out.println("start animation");
                        AlphaAnimation aa = new AlphaAnimation(1, 0);
                        // The pot fades over 1000 ms and is then hidden. Each step in the payout
                        // thread is 1500 ms apart, so this fade ends before the next pot starts.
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

                        for (int i = 0; i < spp.getAWinnerPosition().size(); i++) {
                            AvatarPokerView apv = getUserFromUsername(
                                    getUsernameFromServerPosition(players.lstPokerPlayer,
                                            spp.getAWinnerPosition().get(i)));
                            if (apv != null) {
                                int[] l1 = new int[2];
                                apv.avatar.getLocationInWindow(l1);
                                int[] l2 = new int[2];
                                pv.getLocationInWindow(l2);
                                // Coins fly from the pot to the avatar's centre, shifted 8 dp up
                                // and to the left.
                                flyCoin(getArrCoin(spp.getWinnerMoney()), null,
                                        spp.getWinnerMoney(), l2[0], (int) (l1[0]
                                                + apv.avatar.getWidth() / 2 - 8 * density), l2[1],
                                        (int) (l1[1] + apv.avatar.getHeight() / 2 - 8 * density));
                            }
                        }
                    }
                }

            }
        };
        resetActions();
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
            if (apv != null) {
                apv.time.stopTimeRun();
            }
        }

        new Thread() {

            @Override
            public void run() {
                // When pes is null, no message is posted, so neither the payout nor the reset
                // happens here.
                if (pes != null) {
                    onXoay = true;
                    // Message what is the pot index. Example: 3 pots take 3 x 1500 ms plus 2000
                    // ms, so the reset (-2) arrives after about 6.5 s.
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
                    Message msg = handler.obtainMessage(-2);
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Shows the coin animation on the Handler's thread after 300 ms.
     */
    protected void addKoin(final long money, final Point p1, final Point p2) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // money is narrowed to int, so amounts above Integer.MAX_VALUE wrap.
                AnimationUtil.showUpKoin2(table, (int) money, p1, p2);
            }
        };
        new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage();
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * For each of my cards, a face-down copy flies from the back-card slot to the face-up slot,
     * and only the first two are turned over. cards.size() must not exceed either card list, or
     * get() throws.
     */
    public void doShowDealCardMe(final Vector<Integer> cards) {
        final AvatarPokerView apv = getUserFromUsername(me);
        if (apv != null) {
            apv.cardsback.setVisibility(View.INVISIBLE);
            // Scales the back card up to the face-up size. Example: widths 60 and 40 give 1.5.
            float scale = (float) apv.cards.getwCard() / apv.cardsback.getwCard();
            for (int i = 0; i < cards.size(); i++) {
                final int p = i;
                int l1[] = new int[2];
                int l2[] = new int[2];
                apv.cardsback.getCards().get(i).getLocationInWindow(l1);
                apv.cards.getCards().get(i).getLocationInWindow(l2);
                AnimationSet as = new AnimationSet(true);
                final CardView v = new CardView(context, 0, false);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        apv.cardsback.getwCard(), apv.cardsback.gethCard());
                v.setLayoutParams(param);
                v.setCardId(-1);
                views.add(v);
                table.addView(v);
                ScaleAnimation sa = new ScaleAnimation(1, scale, 1, scale);
                sa.setDuration(500);
                // Alpha stays at 0 from start to end, so this animation only acts as a 300 ms
                // timer before the second card turns over.
                final AlphaAnimation aa = new AlphaAnimation(0, 0);
                aa.setDuration(300);
                // The move lasts 300 ms but the scale lasts 500 ms. The set's end listener fires
                // after the longer one.
                TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0], l1[1], l2[1]);
                ta.setDuration(300);
                as.addAnimation(sa);
                as.addAnimation(ta);
                v.startAnimation(as);
                as.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        apv.cardsback.setVisibility(View.INVISIBLE);
                        v.setVisibility(View.GONE);
                        apv.cardsback.getCards().get(p).setVisibility(View.INVISIBLE);
                        apv.cards.getCards().get(p).setVisibility(View.VISIBLE);
                        if (p == 0) {
                            SoundManager.playSoundLatBai(getBaseContext());
                            apv.cards.getCards().get(p).setCardIdWithRotation(cards.get(0), 0);
                        } else if (p == 1) {
                            // the second card is turned over after a short delay
                            v.startAnimation(aa);
                            aa.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    SoundManager.playSoundLatBai(getBaseContext());
                                    apv.cards.getCards().get(p).setCardIdWithRotation(cards.get(1), 0);

                                }
                            });

                        }
                    }
                });
            }
        }
    }

}
