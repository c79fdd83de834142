package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;
import com.k2.vmg.trachanh.animation.AnimationUtil;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.CardRotateViewXito;
import com.k2.vmg.trachanh.views.CardView;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Base for Xito tables with five seats, player_0 to player_4, chosen by a player's position.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity {
    public int card_chon_1;
    public int card_chon_2;
    public PokerPlayers players;
    public AvatarXitoView player_0;
    public AvatarXitoView player_1;
    public AvatarXitoView player_2;
    public AvatarXitoView player_3;
    public AvatarXitoView player_4;


    String currentDealer;
    /**
     * Both rotations default to 0, so the left and right rotations chiabai assigns are identical
     * until these fields are reassigned.
     */
    public int CARD_ROTATE_LEFT = 0;
    public int CARD_ROTATE_RIGHT = 0;
    /**
     * True while chiabai's deal animation runs.
     */
    public boolean onXoay = false;
    /**
     * Must be non-null before chiabai deals to me. Entries are only appended here.
     */
    public ArrayList<Integer> lstCardMe;
    int wCard, hCard;

    protected void chiabaiXito(Vector<String> users) {
        // Deal order: the dealer first, then the players after him, then those before him
        Vector<String> us = new Vector<String>();
        int pos = 0;
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).equals(currentDealer)) {
                us.add(currentDealer);
                pos = i;
                break;
            }
        }
        for (int i = pos + 1; i < users.size(); i++) {
            us.add(users.get(i));
        }
        for (int i = 0; i < pos; i++) {
            us.add(users.get(i));
        }

        int sx = (table.getWidth() - player_0.cards.getwCard()) / 2;
        int sy = (table.getHeight() - player_0.cards.gethCard()) / 2;

        // The no-argument Handler binds to the calling thread's Looper, so chiabaiXito must run on
        // the main thread for these view changes.
        final Handler handlerxito = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int p = msg.arg1;
                int dx = 0;
                int dy = 0;
                final String us = (String) msg.obj;
                AvatarXitoView av1 = getUserFromUsername(us);
                CardRotateViewXito cv = null;
                if (av1 == null) {
                    return;
                }
                if (us.equals(me) && av1.cardsback.getCards().size() > p) {
                    cv = (CardRotateViewXito) av1.cardsback.getCards().get(p);
                } else if (av1.cardsback.getCards().size() > p) {
                    cv = (CardRotateViewXito) av1.cardsback.getCards().get(p);
                }


                int[] local = new int[2];
                if (cv != null) {
                    cv.getLocationInWindow(local);
                    // Card 1 lands 20 px left of its slot's window position. Card 0 lands exactly
                    // on its slot.
                    if (p == 1) {
                        dx = local[0] - 20;
                        dy = local[1];
                    } else if (p == 0) {
                        dx = local[0];
                        dy = local[1];
                    }
                    final CardView v = new CardView(context, 0, false);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density));
                    v.setLayoutParams(param);
                    v.setBackgroundResource(R.drawable.card_back);
                    views.add(v);
                    table.addView(v);
                    int time = 300;
                    AnimationSet as = new AnimationSet(true);
                    as.setFillAfter(false);
                    TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
                    ta.setInterpolator(new DecelerateInterpolator());
                    ta.setDuration(time);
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
                            System.out.println("---chiabai =" + us + "|" + p);
                            v.setVisibility(View.INVISIBLE);
                        }
                    });
                }


                SoundManager.playSoundPokerOnDealCard(getBaseContext());
            }

        };
        new Thread() {
            public void run() {
                // This variant runs a single round, so only card 0 is flown to each player.
                for (int j = 0; j < 1; j++) {
                    for (int i = 0; i < us.size(); i++) {
                        AvatarXitoView apv = getUserFromUsername(us.get(i));
                        if (apv == null) {
                            continue;
                        }
                        int what = 0;
                        if (us.get(i).equals(me)) {
                            what = 1;
                        }
                        // A player without a back slot for round j gets no message and adds no 300
                        // ms delay.
                        if (apv.cardsback != null && apv.cardsback.getCards().size() > j) {
                            Message msg = handlerxito.obtainMessage(what, j, 0, us.get(i));
                            handlerxito.sendMessage(msg);
                            try {
                                Thread.sleep(300);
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
     * Returns the window location of the seat view matching the user's position, 0 to 4. An
     * unknown user or a position outside 0 to 4 yields (0, 0).
     */
    @Override
    public Point getPoint(List<BasePlayer> lst, String username) {
        Point p = null;
        int[] location = new int[2];
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).username.equals(username)) {
                switch (lst.get(i).position) {

                    case 0:
                        player_0.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;

                    case 1:
                        player_1.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;


                    case 2:
                        player_2.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;


                    case 3:
                        player_3.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;


                    case 4:
                        player_4.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;

                }
            }
        }
        return new Point(0, 0);
    }

    /**
     * Must have at least three rows of 24 columns before showTypeOfChi is called.
     */
    int[][] maubinh;


    /**
     * Shows the hand-type status animation for type next to the user's avatar. Types outside 0 to
     * 23 are ignored.
     */
    private void showTypeOfChi(int type, String username) {
        if (type > 23) {
            return;
        }
        if (type < 0) {
            return;
        }

        // maubinh row 0 holds the value passed to addStatusAnimation, row 1 the width and row 2
        // the height, with one column per type 0 to 23.
        int w = maubinh[1][type], h = maubinh[2][type];
        AvatarXitoView ava = getUserFromUsername(username);
        int[] location = new int[2];
        ava.avatar.getLocationInWindow(location);
        Point p = new Point(location[0], location[1]);
        System.out.println("------------------> bay chi 1" + p.y + " | " + p.x);
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(username)) {
                // The offset uses currentPosition, whereas getPoint uses position.
                switch (players.lstPokerPlayer.get(i).currentPosition) {
                    case 0:
                        // With w = 90, position 0 moves the animation 30 px left and position 1
                        // moves it 45 px right.
                        p.x -= w / 3;
                        break;
                    case 1:
                        p.x += w / 2;
                        break;
                    case 2:
                        p.y += h / 2;
                        p.x += w / 2;
                        break;
                    // Position 3 falls into case 4, so the y shifts cancel (+h/2 then -h/2) and
                    // only x moves by w/2.
                    case 3:
                        p.y += h / 2;
                        p.x += w / 2;
                        // falls through
                    case 4:
                        p.y -= h / 2;
                        break;
                }


            }
        }
        System.out.println("------------------> bay chi 2 " + p.y + " | " + p.x);
        AnimationUtil.addStatusAnimation(table, p, w, h, maubinh[0][type]);
    }

    /**
     * Deals the first two cards of a Xito hand to every listed user. When me is among users,
     * cardId must hold at least two ids, for card 0 and card 1.
     */
    protected void chiabai(Vector<String> users, final Vector<Integer> cardId) {
        onXoay = true;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            for (int j = 0; j < users.size(); j++) {
                if (players.lstPokerPlayer.get(i).username.equals(users.get(j))) {
                    players.lstPokerPlayer.get(i).pokerStatus = 2;
                }
                // meIsPlaying is only ever set to true here, never reset.
                if (me.equals(users.get(j))) {
                    meIsPlaying = true;
                }
            }
        }
        final Vector<String> us = new Vector<String>();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).equals(currentDealer)) {
                us.add(currentDealer);
                break;
            }
        }
        for (int i = 0; i < users.size(); i++) {
            us.add(users.get(i));
        }
        // The flight starts at the table centre for a card of player_0's size. For example, a
        // table 720 wide with an 80-wide card gives sx = (720 - 80) / 2 = 320.
        final int sx = (table.getWidth() - player_0.cards.getwCard()) / 2;
        final int sy = (table.getHeight() - player_0.cards.gethCard()) / 2;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            for (int j = 0; j < us.size(); j++) {
                if (players.lstPokerPlayer.get(i).username.equals(us.get(j))) {
                    players.lstPokerPlayer.get(i).pokerStatus = 2;
                    final AvatarXitoView apv = getUserFromUsername(us.get(j));
                    System.out.println("---------------test chia bai =" + apv + "|" + us.get(j));
                    if (apv == null) {
                        continue;
                    }
                    System.out.println("-------set MO");
                    apv.setMo(false);
                    apv.cardsback.setVisibility(View.VISIBLE);
                    apv.cards.setVisibility(View.VISIBLE);
                    if (us.get(j).equals(me)) {
                        ArrayList<CardInfo> tmp1 = new ArrayList<CardInfo>();
                        int t1;
                        // My two dealt ids are stored in card_chon_1 and card_chon_2, appended to
                        // lstCardMe, and kept in slots 0 and 1 of the player's cards.
                        tmp1.add(new CardInfo(card_chon_1 = t1 = cardId.get(0), 0));

                        int t2;
                        tmp1.add(new CardInfo(card_chon_2 = t2 = cardId.get(1), 0));
                        lstCardMe.add(t1);
                        lstCardMe.add(t2);
                        // Slots 2 to 4 hold -1 until those cards are known.
                        tmp1.add(new CardInfo(-1, 0));
                        tmp1.add(new CardInfo(-1, 0));
                        tmp1.add(new CardInfo(-1, 0));
                        Vector<CardInfo> tmp = new Vector<CardInfo>();
                        tmp.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                        tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        ArrayList<Integer> tmp2 = new ArrayList<Integer>();
                        tmp2.add(t1);
                        tmp2.add(t2);
                        tmp2.add(-1);
                        tmp2.add(-1);
                        tmp2.add(-1);
                        apv.cardsback.setVisibility(View.VISIBLE);
                        apv.cardsback.setCardVector(tmp);
                        apv.cards.setVisibility(View.VISIBLE);
                        // cards and cardsback are both filled from the same tmp vector.
                        apv.cards.setCardArr(tmp);
                        players.lstPokerPlayer.get(i).cards = tmp2;

                        // Every slot starts hidden. onAnimationEnd reveals cards slot p and sets
                        // its id once that card lands.
                        for (int k = 0; k < apv.cards.getCards().size(); k++) {
                            ((CardRotateViewXito) apv.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
                        }
                        for (int k = 0; k < apv.cardsback.getCards().size(); k++) {
                            ((CardRotateViewXito) apv.cardsback.getCards().get(k)).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        Vector<CardInfo> tmp = new Vector<CardInfo>();
                        tmp.add(new CardInfo(-1, 0));
                        tmp.add(new CardInfo(-1, 0));
                        tmp.add(new CardInfo(-1, 0));
                        tmp.add(new CardInfo(-1, 0));
                        tmp.add(new CardInfo(-1, 0));
                        Vector<CardInfo> tmp2 = new Vector<CardInfo>();

                        tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                        tmp2.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                        tmp2.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                        apv.cardsback.setVisibility(View.VISIBLE);
                        apv.cardsback.setCardVector(tmp2);
                        // Back slots 2 to 4 stay hidden. This needs at least five views after
                        // setCardVector.
                        for (int h = 2; h < 5; h++) {
                            ((CardRotateViewXito) apv.cardsback.getCards().get(h)).setVisibility(View.INVISIBLE);
                        }
                        apv.cards.setVisibility(View.VISIBLE);
                        apv.cards.setCardArr(tmp);
                        for (int k = 0; k < apv.cards.getCards().size(); k++) {
                            ((CardRotateViewXito) apv.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
                        }
                        // Another player's five card ids are all unknown, so each is stored as -1.
                        players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
                        players.lstPokerPlayer.get(i).cards.add(-1);
                        players.lstPokerPlayer.get(i).cards.add(-1);
                        players.lstPokerPlayer.get(i).cards.add(-1);
                        players.lstPokerPlayer.get(i).cards.add(-1);
                        players.lstPokerPlayer.get(i).cards.add(-1);
                    }
                }
            }
        }
        // This handler and handlerDone use the no-argument constructor, so they bind to the Looper
        // of the thread calling chiabai. Their handleMessage code touches views, so chiabai must
        // be called on the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                int p = msg.arg1;
                int dx = 0;
                int dy = 0;
                final String us = (String) msg.obj;
                AvatarXitoView av1 = getUserFromUsername(us);
                CardRotateViewXito cv = null;
                if (av1 == null) {
                    return;
                }
                if (us.equals(me) && av1.cardsback.getCards().size() > p) {
                    cv = (CardRotateViewXito) av1.cardsback.getCards().get(p);
                } else if (av1.cardsback.getCards().size() > p) {
                    cv = (CardRotateViewXito) av1.cardsback.getCards().get(p);
                }


                int[] local = new int[2];
                if (cv != null) {
                    cv.getLocationInWindow(local);
                    // Only rounds 0 and 1 are sent. Any other p would leave dx and dy at 0 and fly
                    // the card to the table's top-left.
                    if (p == 1) {
                        dx = local[0] - 20;
                        dy = local[1];
                    } else if (p == 0) {
                        dx = local[0];
                        dy = local[1];
                    }

                    final CardView v = new CardView(context, 0, false);
                    // wCard and hCard are multiplied by density before the cast to int pixels.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density));
                    v.setLayoutParams(param);
                    v.setBackgroundResource(R.drawable.card_back);
                    views.add(v);
                    table.addView(v);
                    int time = 300;
                    AnimationSet as = new AnimationSet(true);
                    as.setFillAfter(false);
                    TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
                    ta.setInterpolator(new DecelerateInterpolator());
                    ta.setDuration(time);
                    as.addAnimation(ta);
                    // setFillAfter(false) snaps the flying card back to its layout spot when the
                    // animation ends, so onAnimationEnd hides it.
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
                            System.out.println("---chiabai =" + us + "|" + p);
                            v.setVisibility(View.INVISIBLE);
                            final AvatarXitoView apv = getUserFromUsername(us);
                            // Check the slot count again, because the card views can be replaced
                            // between sending the message and the end of the flight.
                            if (apv == null || apv.cardsback.getCards().size() <= p) {
                                return;
                            }
                            if (!us.equals(me)) {
                                ((CardRotateViewXito) apv.cardsback.getCards().get(p)).setVisibility(View.VISIBLE);
                            } else {
                                ((CardRotateViewXito) apv.cards.getCards().get(p)).setVisibility(View.VISIBLE);
                                ((CardRotateViewXito) apv.cards.getCards().get(p)).setCardId(cardId.get(p));
                            }
                        }
                    });

                }


                SoundManager.playSoundPokerOnDealCard(getBaseContext());
            }

        };
        final Handler handlerDone = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // onXoay stays true from the start of chiabai until this message arrives;
                // doActionsQueue runs only after that.
                onXoay = false;
                doActionsQueue();
            }
        };

        // Each card message is sent 300 ms after the previous one, which matches the 300 ms
        // flight, so one card lands as the next leaves. With 4 entries in us the two rounds take 2
        // × 4 × 300 = 2400 ms, plus the final 1000 ms wait.
        new Thread() {
            public void run() {
                for (int j = 0; j < 2; j++) {
                    for (int i = 0; i < us.size(); i++) {
                        AvatarXitoView apv = getUserFromUsername(us.get(i));
                        if (apv == null) {
                            continue;
                        }

                        int what = 0;
                        if (us.get(i).equals(me)) {
                            what = 1;
                        }
                        if (apv.cardsback != null && apv.cardsback.getCards().size() > j) {
                            final CardRotateViewXito xito = (CardRotateViewXito) apv.cardsback.getCards().get(j);
                            Message msg = handler.obtainMessage(what, j, 0, us.get(i));
                            handler.sendMessage(msg);
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                try {
                    // This pause lets the last 300 ms flight and its onAnimationEnd finish before
                    // onXoay is cleared.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = handlerDone.obtainMessage();
                handlerDone.sendMessage(msg);
            }
        }.start();
    }
}
