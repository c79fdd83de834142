package com.k2.vmg.trachanh.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.activity.flip3d.DisplayNextView;
import com.k2.vmg.trachanh.activity.flip3d.Flip3dAnimation;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.views.ActionGroupPoker;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.CardView;
import com.k2.vmg.trachanh.views.CardsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Base screen for a poker table. It holds the nine seat views, the action buttons and per-hand
 * state. setOnTurn applies each server turn message to these views.
 */
public abstract class GamePokerActivityBase extends BaseGameActivity
{
    public long defaultChip3;
    public long defaultChip2;
    public long defaultChip4;
    public long defaultChip1;
    long minRaise;
    public ActionGroupPoker actions;
    public Button potcoin1, potcoin2, potcoin3, potcoin4;
    LinearLayout layoutPotCoin;
    public TextView card_type;
    boolean btnRaiseIsBet = false;
    public boolean onXoay;
    String TXT_ALL_IN;

    boolean btnCallIsCall;
    String TXT_ACTION_FOLD;
    String TXT_ACTION_CHECK;
    String TXT_ACTION_BET;
    String TXT_ACTION_RAISE;
    String TXT_ACTION_CALL;
    private String userOnTurn;

    public AvatarPokerView player_0, player_1, player_2, player_3, player_4, player_5, player_6, player_7, player_8;

    public PokerPlayers players;
    public List<String> actionsName;
    public long pokerCurrentMoney;
    long previousCall;

    /**
     * Marks username as folded, labels the seat and animates its two cards away. For this user it
     * also resets the action group to 0 and hides card_type.
     */
    protected void userFold(String username) {
        if (username.equals(me)) {
            actions.setActiveAction(0);
            card_type.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(username)) {
                players.lstPokerPlayer.get(i).pokerStatus = 1;
            }
        }
        final AvatarPokerView apv = getUserFromUsername(username);
        int pos = getUserPosOnTbl(username);

        if (apv != null) {
            apv.setMo(true);
            apv.username.setTypeface(null, Typeface.BOLD);
            apv.username.setTextColor(Color.YELLOW);
            apv.username.setText(TXT_ACTION_FOLD);

            final CardsView tmpcard = new CardsView(this);
            tmpcard.setLayoutParams(new RelativeLayout.LayoutParams(apv.cards.getWidth(), apv.cards.getHeight()));
            tmpcard.setwCard(player_1.cards.getwCard());
            tmpcard.sethCard(player_1.cards.gethCard());
            views.add(tmpcard);

            final int[] local = new int[2];
            int dx = 0, dy = 0;
            table.addView(tmpcard);
            // Seats 0 and 1 send cards right and up, and all other seats send them right and down,
            // each by one avatar size.
            if (pos == 0 || pos == 1) {
                apv.getLocationOnScreen(local);
                dx = apv.getWidth();
                dy = (-apv.getHeight());
            } else {
                apv.getLocationOnScreen(local);
                dx = apv.getWidth();
                dy = apv.getHeight();
            }
            // The real cards are hidden first, so only the moving copies are seen.
            apv.cards.setVisibility(View.INVISIBLE);
            apv.cardsback.setVisibility(View.INVISIBLE);
            for (int i = 0; i < apv.cards.getCards().size(); i++) {
                int cardId = -1;
                int sx = 0, sy = 0;
                if (me.equals(username)) {
                    cardId = ((CardRotateView) apv.cards.getCards().get(i)).getCardId();
                    // local is reused. Each card's screen position overwrites the avatar position
                    // read above.
                    apv.cards.getCards().get(i).getLocationOnScreen(local);
                    sx = local[0];
                    sy = local[1];
                } else {
                    apv.cardsback.getCards().get(i).getLocationOnScreen(local);
                    sx = local[0];
                    sy = local[1];
                }

                // Each copy is placed at its original's screen position. This user's copies keep
                // the real card id and the wCard*density size. Other players' copies use cardId -1
                // with card backs.
                final CardView v = new CardView(context, 0, false);
                RelativeLayout.LayoutParams param = null;
                if (me.equals(username)) param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density)); else
                    param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
                if (i == 1) {
                    param.leftMargin = sx;

                    param.topMargin = sy;
                } else if (i == 0) {
                    param.leftMargin = sx;
                    param.topMargin = sy;
                }
                v.setLayoutParams(param);
                v.setCardId(cardId);
                if (!username.equals(me)) {
                    if (i == 0) v.setBackgroundResource(R.drawable.card_back); else if (i == 1) v
                                    .setBackgroundResource(R.drawable.card_back);
                }

                views.add(v);
                table.addView(v);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setFillEnabled(true);
                // Fill-after keeps the faded state until the posted runnable hides the copy.
                animationSet.setFillAfter(true);
                TranslateAnimation ta = new TranslateAnimation(0, dx, 0, dy);
                ta.setInterpolator(new AccelerateInterpolator());
                ta.setDuration(300);
                animationSet.addAnimation(ta);
                AlphaAnimation aa = new AlphaAnimation(1f, 0f);
                aa.setDuration(300);
                animationSet.addAnimation(aa);
                v.clearAnimation();
                if (username.equals(me)) v.startAnimation(animationSet);
                v.startAnimation(animationSet);
                animationSet.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation paramAnimation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation paramAnimation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation paramAnimation) {
                        Handler handlerTimer = new Handler();
                        handlerTimer.post(new Runnable() {

                            @Override
                            public void run() {
                                // 8 is View.GONE.
                                v.setVisibility(8);
                                // Runs once per card copy. After the first one, the seat's card
                                // list is already empty.
                                apv.cards.setCardArr(new ArrayList<>());
                            }
                        });

                    }
                });

            }
        }
        SoundManager.playSoundPokerOpenCard(getBaseContext());
    }

    boolean onRaiseIsAllIn;

    /**
     * lastAction holds the last player's action code, optionally followed by the total amount that
     * player has put in this round. buttons lists the action codes now open to username, and codes
     * 4 and 6 carry an amount in the next slot. Every path through the last-player handling either
     * flies coins (when more chips were added) or clears onXoay and calls doActionsQueue.
     */
    public void setOnTurn(String username, String lastUsername, Vector<Long> lastAction, Vector<Long> buttons,
                    long newPokerMoney) {

        // Prints the previous turn holder, because userOnTurn is only reassigned on the next line.
        System.out.println("-------------user on turn = "+userOnTurn);
        userOnTurn = username;
        AvatarPokerView avatar = getUserFromUsername(username);
        AvatarPokerView lastavatar = getUserFromUsername(lastUsername);
        PokerPlayer pkLast = null;
        PokerPlayer pkCurrent = null;
        long money = -1;
        boolean btnCallIsCheck = false;

        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(lastUsername)) {
                pkLast = players.lstPokerPlayer.get(i);
            }
            if (players.lstPokerPlayer.get(i).username.equals(username)) {
                pkCurrent = players.lstPokerPlayer.get(i);
            }
        }
        if (lastavatar != null) {
            lastavatar.time.stopTimeRun();
            // lastAction must hold at least one element whenever lastUsername has a seat view.
            long action = lastAction.elementAt(0);
            if (action == 7) {
                SoundManager.playSoundBoLuot(getBaseContext());
            }
            if (action == 3) {
                SoundManager.playSoundPokerXembai(getBaseContext());
            }
            System.out.println("------lastAction =" + lastAction.size());
            if (lastAction.size() > 1) {
                money = lastAction.elementAt(1);
                if (money > 0) {
                    // The amount is a running total, so diff is only the new chips. For example,
                    // 100 already in and 300 now gives a diff of 200, and that is what gets
                    // animated.
                    long diff = money - pkLast.currentBlind;
                    System.out.println("-------money =" + money + "| diff=" + diff);
                    // A stack of zero or less after the action is shown as all-in instead of the
                    // action name.
                    if (newPokerMoney > 0) {
                        lastavatar.username.setEllipsize(null);
                        lastavatar.username.setTypeface(null, Typeface.BOLD);
                        lastavatar.username.setTextColor(Color.YELLOW);
                        // actionsName is indexed by the raw action code, so it needs an entry for
                        // every code the server can send.
                        lastavatar.username.setText(actionsName.get((int) action));
                    } else if (newPokerMoney <= 0) {
                        lastavatar.username.setEllipsize(null);
                        lastavatar.username.setTypeface(null, Typeface.BOLD);
                        lastavatar.username.setTextColor(Color.YELLOW);
                        lastavatar.username.setText(TXT_ALL_IN);
                    }
                    lastavatar.blind.addCoin(money);
                    // From here on, currentBlind stores the running total, which later diffs and
                    // call amounts are measured against.
                    pkLast.currentBlind = money;
                    pkLast.pokerMoney = newPokerMoney;
                    lastavatar.money.setText(Util.formatCurrency(pkLast.pokerMoney, false));
                    if (pkLast.currentBlind > 0 && lastavatar.blind.getVisibility() == View.INVISIBLE) {
                        lastavatar.blind.setVisibility(View.VISIBLE);
                    }
                    if (pkLast.currentBlind == 0) {
                        lastavatar.blind.setVisibility(View.INVISIBLE);
                    }
                    int[] l1 = new int[2];
                    int[] l2 = new int[2];
                    lastavatar.money.getLocationInWindow(l1);
                    lastavatar.blind.coinpot.getLocationInWindow(l2);
                    // Coins fly only for a positive increment. Otherwise the action queue resumes
                    // at once.
                    if (diff > 0) {
                        flyCoinOnTurn(getArrCoin(diff), lastavatar.blind, money, l1[0], l2[0], l1[1],
                                        l2[1]);
                    } else {
                        onXoay = false;
                        doActionsQueue();
                    }

                } else {
                    if (action != -1) {
                        lastavatar.username.setEllipsize(null);
                        lastavatar.username.setTypeface(null, Typeface.BOLD);
                        lastavatar.username.setTextColor(Color.YELLOW);
                        lastavatar.username.setText(actionsName.get((int) action));
                    }
                    lastavatar.blind.clearCoin();
                      onXoay = false;
                    doActionsQueue();
                }
            } else {

                if (action != -1) {
                    lastavatar.username.setEllipsize(null);
                    lastavatar.username.setTypeface(null, Typeface.BOLD);
                    lastavatar.username.setTextColor(Color.YELLOW);
                    lastavatar.username.setText(actionsName.get((int) action));
                }
                onXoay = false;
                doActionsQueue();
            }
            // Runs after the label and amount handling. userFold then overwrites the label with
            // TXT_ACTION_FOLD and sets pokerStatus to 1.
            if (action == 7) {
                userFold(lastUsername);
            }

        } else {
              onXoay = false;
            doActionsQueue();
        }
        if (avatar != null) {
            // The player now on turn gets a 15000 ms countdown.
            avatar.time.setTime(15000);
            avatar.time.startTimeRun(true);
        }

        // All five buttons are reset to gray and disabled on every turn. Only the codes in buttons
        // turn them back on, and only when username is this user.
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
        if (isMe(username)) {
            for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
                if (players.lstPokerPlayer.get(i).username.equals(me)) {
                    pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
                }

            }
            // Enables each preset chip button whose value exceeds pokerCurrentMoney. This method
            // never disables them.
            if (defaultChip1 > pokerCurrentMoney) potcoin1.setEnabled(true);
            if (defaultChip2 > pokerCurrentMoney) potcoin2.setEnabled(true);
            if (defaultChip3 > pokerCurrentMoney) potcoin3.setEnabled(true);
            if (defaultChip4 > pokerCurrentMoney) potcoin4.setEnabled(true);
            // Buttons list: action codes, some followed by an amount
            for (int dem = 0; dem < buttons.size(); dem++) {
                long act = buttons.elementAt(dem);
                switch ((int) act) {
                    case 7:
                        actions.btn_fold.setTextColor(Color.WHITE);
                        actions.btn_fold.setEnabled(true);
                        break;
                    case 3:
                        actions.btn_call.setTextColor(Color.WHITE);
                        actions.btn_call.setEnabled(true);
                        actions.btn_call.setText(TXT_ACTION_CHECK);
                        btnCallIsCall = false;// check
                        btnCallIsCheck = true;
                        break;
                    case 4:
                        dem++;
                        long m = buttons.elementAt(dem);
                        btnCallIsCall = true;// speaking action call
                        if (m > 0) {
                            if (pkCurrent != null && m > 0) {
                                // m is the total to match, and currentBlind is already committed.
                                // For example, m = 500 with 200 in shows "Call 300". Zero or less
                                // shows Check.
                                int mm = (int) (m - pkCurrent.currentBlind);
                                if (mm > 0) {
                                    actions.btn_call.setText(TXT_ACTION_CALL + " "
                                                    + Util.formatCurrency(m - pkCurrent.currentBlind, false));
                                } else {
                                    actions.btn_call.setText(TXT_ACTION_CHECK);
                                    btnCallIsCheck = true;
                                }
                                // A stack smaller than the amount owed turns the button into
                                // all-in. For example, a stack of 250 against 300 owed.
                                if (pkCurrent.pokerMoney < m - pkCurrent.currentBlind) {
                                    actions.btn_call.setText(TXT_ALL_IN);
                                }
                            } else {
                                actions.btn_call.setText(TXT_ACTION_CALL + " "
                                                + Util.formatCurrency(m, false));
                            }
                        } else {
                            actions.btn_call.setText(TXT_ACTION_CHECK);
                            btnCallIsCheck = true;
                        }
                        actions.btn_call.setTextColor(Color.WHITE);
                        actions.btn_call.setEnabled(true);
                        System.out.println("---------ACTION_CALL=" + btnCallIsCheck + "|"
                                        + actions.btn_call.getText().toString());

                        break;
                    case 5:
                        btnRaiseIsBet = true;
                        actions.btn_raise.setTextColor(Color.WHITE);
                        actions.btn_raise.setEnabled(true);
                        actions.btn_raise.setText(TXT_ACTION_BET);
                        break;
                    case 6:
                        btnRaiseIsBet = false;
                        actions.btn_raise.setText(TXT_ACTION_RAISE);
                        dem++;
                        long mr = buttons.elementAt(dem);
                        // A negative amount keeps the minRaise from the previous turn.
                        if (mr >= 0) minRaise = mr;
                        actions.btn_raise.setTextColor(Color.WHITE);
                        actions.btn_raise.setEnabled(true);
                        onRaiseIsAllIn = false;
                        // For example, minRaise 1000, 200 already in and a stack of 700: the 800
                        // needed exceeds 700, so raising becomes all-in.
                        if (pkCurrent != null) if (minRaise - pkCurrent.currentBlind > pkCurrent.pokerMoney) {
                            actions.btn_raise.setText(TXT_ALL_IN);
                            onRaiseIsAllIn = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            layoutPotCoin.setVisibility(View.INVISIBLE);
        }
        // The largest currentBlind at the table is the amount every player has to match.
        long moneyCall = 0;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).currentBlind > moneyCall)
                moneyCall = players.lstPokerPlayer.get(i).currentBlind;
        }
        PokerPlayer pk = getPokerPlayer(me);
        if (pk != null) {
            // While another player is on turn and this user's status is 2, the pre-select buttons
            // are shown. If the amount to call has changed since the last turn, a pre-selected
            // call/check is cleared, so it never commits to a larger sum than the one the user
            // chose.
            if (!username.equals(me) && pk.pokerStatus == 2) {
                money = moneyCall - pk.currentBlind;
                actions.setActiveAction(2);
                if (money > 0) {
                    actions.btn_call_check.setText(TXT_ACTION_CALL);
                    if (actions.isCallOrCheck && previousCall != money) {
                        actions.isCallOrCheck = false;
                        actions.btn_call_check
                                        .setBackgroundResource(R.drawable.selector_btn_uncheck);
                    }
                } else actions.btn_call_check.setText(TXT_ACTION_CHECK);

            }
            // On this user's own turn, a pre-selected choice is sent straight away and its flag is
            // cleared. With no pre-selection, the normal buttons are shown.
            if (username.equals(me)) {
                if (actions.isFold) {
                    actions.isFold = false;
                    BemContext.instance.session.pokerfold();
                    System.out.println("------isFold=true");
                } else if (actions.isCheckOrFold) {
                    actions.isCheckOrFold = false;
                    boolean check = false;
                    for (int i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 3) check = true;
                    }
                    if (check == false) // khong co check
                    {
                        // btnCallIsCheck means nothing is owed, so a call here costs no chips.
                        if (btnCallIsCheck) {
                            BemContext.instance.session.pokercall();
                        } else
                            // khong co check, khong call
                            BemContext.instance.session.pokerfold();
                    } else
                        // co check
                        BemContext.instance.session.pokercheck();
                    
                } else if (actions.isCallAny) {
                    actions.isCallAny = false;
                    boolean call = false;
                    for (int i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 4) call = true;
                    }
                    // Call-any falls back to the manual buttons when calling is not offered.
                    if (call) BemContext.instance.session.pokercall(); else
                        actions.setActiveAction(1);
                } else if (actions.isCallOrCheck) {
                    actions.isCallOrCheck = false;
                    boolean check = false;
                    for (int i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 3) check = true;
                    }
                    if (check) BemContext.instance.session.pokercheck(); else
                        actions.setActiveAction(1);
                } else actions.setActiveAction(1);
            }
        }

        // Keeps the last value assigned to money in this call (-1 if none). The next turn compares
        // its call amount against it.
        previousCall = money;
        hideSeekbar();
    }

    protected PokerPlayer getPokerPlayer(String username) {
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(me)) return players.lstPokerPlayer.get(i);
        }
        return null;
    }

    /**
     * Always reports the back key as consumed after the base handling.
     */
    @Override
    protected boolean onKeyBack() {
        super.onKeyBack();

        return true;
    }

    /**
     * While seats are being chosen, a vacated seat becomes an invite placeholder. Otherwise it is
     * blanked to a transparent circle.
     */
    @Override
    public void leaveUser(int pos) {
        AvatarPokerView apv = getUserFromPos(pos);
        if (apv != null) {
            if (onSittingChoice) {
                apv.username.setText("");
                apv.time.stopTimeRun();
                apv.money.setText("");
                apv.realAvatar.setVisibility(View.GONE);
                apv.realAvatar.setImageDrawable(null);
                apv.avatar.setBackgroundResource(R.drawable.user_invite);
                apv.dealer.setVisibility(View.INVISIBLE);
            } else {
                apv.setVisibility(View.VISIBLE);
                apv.avatar.setBackgroundResource(R.drawable.circle_tranparent);
                apv.realAvatar.setVisibility(View.INVISIBLE);
                apv.username.setText("");
                apv.money.setText("");

            }
        }
    }

    boolean onSittingChoice;
    int wCard;
    int hCard;

    /**
     * Flips cvin around its centre, taken from wCard/hCard, over 200 ms. DisplayNextView receives
     * cvin and cvvi as the listener.
     */
    public void applyRotation(float start, float end, CardRotateView cvin, CardRotateView cvvi) {
        final float centerX = wCard / 2.0f;
        final float centerY = hCard / 2.0f;

        Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
        rotation.setDuration(200);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(true, cvin, cvvi));
        cvin.startAnimation(rotation);
    }

    /**
     * Shows the bubble at seat 0, sends the text to the server, and appends it to the chat list
     * under this user's screen name.
     */
    @Override
    public void chat(Dialog dialog, String str) {
        if (dialog != null) dialog.dismiss();
        addChat(0, str);
        BemContext.instance.session.sendChatMessage(str);
        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name,str));
        mChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void addChat(int pos, String chat) {

        // Bubbles whose fade has finished are removed from the table and from viewchat before a
        // new one is added.
        for (int i = 0; i < viewdonechat.size(); i++) {
            table.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }

        final TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);

        cv.setTextColor(Color.BLACK);

        cv.setText(chat);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        this.viewchat.add(cv);
        int[] local = new int[2];

        switch (pos) {
        case 0:
            player_0.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];
            break;
        case 1:

            player_1.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];
            // Seat 1's bubble is raised by half the avatar height.
            layoutParams.topMargin = local[1] - player_1.getHeight() / 2;
            break;

        case 2:

            player_2.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        case 3:

            player_3.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        case 4:

            player_4.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        case 5:

            player_5.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        case 6:

            player_6.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];
            break;
        case 7:

            player_7.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];
            break;

        case 8:

            player_8.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        default:
            break;
        }
        // Margins of 0,0 mean an unknown pos or a seat not yet placed in the window. The bubble is
        // hidden but stays in viewchat.
        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
            cv.setVisibility(View.GONE);

        } else {
            table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0, 255);
            aa.setDuration(3000);
            cv.startAnimation(aa);
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation paramAnimation) {

                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {

                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    // Hiding is posted so it runs after the animation callback has returned. The
                    // bubble is queued in viewdonechat for removal on the next chat.
                    Handler handlerTimer = new Handler();
                    handlerTimer.post(new Runnable() {

                        @Override
                        public void run() {
                            cv.setVisibility(8);
                            viewdonechat.add(cv);

                        }
                    });

                }
            });

        }
    }

}
