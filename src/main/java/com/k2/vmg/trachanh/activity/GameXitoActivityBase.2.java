package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.CardRotateViewXito;
import com.k2.vmg.trachanh.views.SliderDatTienView2;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base class for a table with up to nine seats, player_0 to player_8. Each seat is chosen by its
 * position index.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity{

    public AvatarXitoView player_0;
    public AvatarXitoView player_1;
    public AvatarXitoView player_2;
    public AvatarXitoView player_3;
    public AvatarXitoView player_4;
    public AvatarXitoView player_5;
    public AvatarXitoView player_6;
    public AvatarXitoView player_7;
    public AvatarXitoView player_8;
    

    public PokerPlayers players;
    
        /**
         * Rotations applied to the first and second card of a two-card hand. Both default to 0.
         */
        public int CARD_ROTATE_LEFT = 0;
        public int CARD_ROTATE_RIGHT = 0;

    String TXT_BIG_BLIND;
    String TXT_SMALL_BLIND;
    /**
     * Your own balance, which caps the highest bet in the raise dialog.
     */
    public long myCurrentMoney = 0;
    /**
     * Step size between slider stops in the raise dialog.
     */
    public long deposit;
    /**
     * Seat count at which seats 5 to 8 get a timer.
     */
    int PLAYER_9;


    /**
     * Fills seat pos (0 to 8) with a player's name, balance, avatar, cards and blind. Any other
     * pos does nothing.
     */
    protected void
    showPlayer(int pos, String username, String screen_name, long balance, boolean isPlaying, boolean isHost,
                boolean isReady, int status, long smallBlind, long bigBlind, long currentBlind,
                ArrayList<CardInfo> cards, Drawable av, int quiter) {

            AvatarXitoView avatar = null;
            switch (pos) {
                case 0:
                    avatar = player_0;
                    break;
                case 1:
                    avatar = player_1;
                    break;
                case 2:
                    avatar = player_2;
                    break;
                case 3:
                    avatar = player_3;
                    break;
                case 4:
                    avatar = player_4;
                    break;
                case 5:
                    avatar = player_5;
                    break;
                case 6:
                    avatar = player_6;
                    break;
                case 7:
                    avatar = player_7;
                    break;
                case 8:
                    avatar = player_8;
                    break;
            }
            if (avatar != null) {
                // Your own seat with status 0 only brings up the sitting choice. The avatar itself
                // is not filled in.
                if (status == 0 && username.equals(me)) {
                    showSitingChoice(true);
                } else {
                    AlphaAnimation aa = new AlphaAnimation(0f, 1f);
                    // Status 1 shows a fixed bold yellow label instead of the screen name. Any
                    // other status shows the screen name in normal white.
                    if (status == 1) {
                        avatar.setMo(true);
                        avatar.username.setTypeface(null, Typeface.BOLD);
                        avatar.username.setTextColor(Color.YELLOW);
                        avatar.username.setText("Đang chờ");
                    } else {
                        avatar.setMo(false);
                        avatar.username.setEllipsize(TruncateAt.END);
                        avatar.username.setTextColor(Color.WHITE);
                        avatar.username.setTypeface(null, Typeface.NORMAL);
                        avatar.username.setText(screen_name);
                    }
                    System.out.println("---------" + username + "|" + status);
                    avatar.setVisibility(View.VISIBLE);
                    avatar.hideInviting();
                    avatar.layout_username.setVisibility(View.VISIBLE);
                    avatar.realAvatar.setVisibility(View.VISIBLE);
                    avatar.realAvatar.setBackgroundResource(R.drawable.ava_mini);
                    avatar.cancelSitting();
                    avatar.sitting.setVisibility(View.GONE);
                    avatar.money.setText(Util.formatCurrency(balance, false));
                    avatar.dealer.setVisibility(View.INVISIBLE);
                    avatar.setVip(quiter);
                    avatar.startAnimation(aa);
                    // A given drawable replaces the default mini avatar with a version that has
                    // rounded corners.
                    if (av != null) {
                        avatar.realAvatar.setVisibility(View.VISIBLE);
                        avatar.realAvatar.setImageBitmap(Util
                                .getRoundedCornerBitmap(Util.drawableToBitmap(av), 47.0F, 47.0F));
                    }

                    // A null card list is treated as empty, so no card branch below runs.
                    if (cards == null) {
                        cards = new ArrayList<CardInfo>();
                    }

                    // Only a hand of exactly two cards is drawn. A null or different-size list
                    // leaves the card views as they were.
                    if (cards.size() == 2 && username.equals(me)) {

                        // This writes the rotation into the caller's CardInfo objects, so the list
                        // passed in is changed.
                        cards.get(0).goc = CARD_ROTATE_LEFT;
                        cards.get(1).goc = CARD_ROTATE_RIGHT;

                        avatar.cards.setCardArr(cards);
                        avatar.cards.setVisibility(View.VISIBLE);
                    }
                    if (cards.size() == 2 && !username.equals(me)) {
                        System.out.println("--------card info=" + cards.get(0).cardId + "|" + cards.get(1).cardId);
                        // When both ids are -1, the hand goes to cardsback. The front row gets two
                        // placeholder cards that are hidden, and the stored player entry is reset
                        // to two -1 ids.
                        if (cards.get(0).cardId == -1 && cards.get(1).cardId == -1) {
                            cards.get(0).goc = CARD_ROTATE_LEFT;
                            cards.get(1).goc = CARD_ROTATE_RIGHT;

                            avatar.cardsback.setCardArr(cards);
                            avatar.cardsback.setVisibility(View.VISIBLE);
                            avatar.cards.setVisibility(View.VISIBLE);
                            ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
                            tmp.add(new CardInfo(-1, 0));
                            tmp.add(new CardInfo(-1, 0));
                            avatar.cards.setCardArr(tmp);

                            for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
                                if (players.lstPokerPlayer.get(i).username
                                        .equals(username)) {
                                    players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>(
                                            Arrays.asList((Integer) (-1), (Integer) (-1)));
                                }
                            }
                            for (int k = 0; k < avatar.cards
                                    .getCards().size(); k++) {
                                ((CardRotateViewXito) avatar.cards.getCards().get(k))
                                        .setVisibility(View.INVISIBLE);
                            }
                        } else {
                            avatar.cards.setCardArr(cards);
                            avatar.cards.setVisibility(View.VISIBLE);
                        }

                    }
                    // Only one blind marker is shown, in the order small, big, then current. The
                    // small or big blind text replaces the name set above.
                    if (smallBlind != 0) {
                        addCoin(avatar, smallBlind);
                        avatar.username.setText(TXT_SMALL_BLIND);
                        avatar.blind.setVisibility(View.VISIBLE);
                    } else if (bigBlind != 0) {
                        addCoin(avatar, bigBlind);
                        avatar.username.setText(TXT_BIG_BLIND);
                        avatar.blind.setVisibility(View.VISIBLE);
                    } else if (currentBlind != 0) {
                        addCoin(avatar, currentBlind);
                        avatar.username.setEllipsize(TruncateAt.END);
                        avatar.username.setTextColor(Color.WHITE);
                        avatar.username.setTypeface(null, Typeface.NORMAL);
                        avatar.username.setText(screen_name);
                        avatar.blind.setVisibility(View.VISIBLE);
                    } else {
                        avatar.blind.setVisibility(View.INVISIBLE);
                    }
                    if (isHost) {
                        avatar.dealer.setVisibility(View.VISIBLE);
                    } else if (isReady && !this.isPlaying) {
                        avatar.username.setTextColor(Color.YELLOW);
                        avatar.username.setText(TXT_READY);
                    }
                }
            }
        }


    /**
     * Draws the chips for money on the avatar's blind area, going from the highest index down.
     */
    protected void addCoin(AvatarXitoView avatar, long money) {
        long[] chips = getArrCoin(money);

        // one chip stack per denomination that is present
        for (int i = chips.length - 1; i >= 0; i--) {
            if (chips[i] > 0) {
                // Each call passes the whole amount and the index, not chips[i].
                avatar.blind.addCoin(money, i);
            }
        }
    }

    /**
     * Shows a player's avatar at seat pos. With no URL, the default image is kept, plus a
     * different background when gender is not 1. Otherwise the image is fetched on a background
     * thread.
     */
    protected void loadAvatar(final int pos, final String urlImg, final int gender, final String username) {
        System.out.println("-----------url =" + urlImg );
        // With an empty URL and a seat outside 0 to 8, control falls through to the thread, which
        // finds no avatar and ends.
        if (urlImg == null || urlImg.equals("")) {

            AvatarXitoView avatar = null;
            switch (pos) {
                case 0:
                    avatar = player_0;
                    break;
                case 1:
                    avatar = player_1;
                    break;
                case 2:
                    avatar = player_2;
                    break;
                case 3:
                    avatar = player_3;
                    break;
                case 4:
                    avatar = player_4;
                    break;
                case 5:
                    avatar = player_5;
                    break;
                case 6:
                    avatar = player_6;
                    break;
                case 7:
                    avatar = player_7;
                    break;
                case 8:
                    avatar = player_8;
                    break;
            }

            if (avatar != null) {
                avatar.realAvatar.setVisibility(View.VISIBLE);
                if (gender != 1) {
                    avatar.avatar.setBackgroundResource(R.drawable.ava_mini_girl);
                }
                return;
            }
        }

        Thread t = new Thread() {
            @Override
            public void run() {
                AvatarXitoView avt = null;
                switch (pos) {
                    case 0:
                        avt = player_0;
                        break;
                    case 1:
                        avt = player_1;
                        break;
                    case 2:
                        avt = player_2;
                        break;
                    case 3:
                        avt = player_3;
                        break;
                    case 4:
                        avt = player_4;
                        break;
                    case 5:
                        avt = player_5;
                        break;
                    case 6:
                        avt = player_6;
                        break;
                    case 7:
                        avt = player_7;
                        break;
                    case 8:
                        avt = player_8;
                        break;
                }

                KLog.log("------- Load avatar:" + urlImg);

                if (avt != null) {
                    // This runs off the UI thread. View changes are posted back through
                    // runOnUiThread below.
                    final Drawable d = Util.getAvatar(urlImg, avt.wRealAva, avt.hRealAva);

                    if (d != null) {
                        // The drawable is cached on every list entry with this username so it can
                        // be reused later.
                        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
                            if (players.lstPokerPlayer.get(i).username.equals(username)) {
                                players.lstPokerPlayer.get(i).ava = d;
                            }
                        }

                        final AvatarXitoView finalAvt = avt;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The size is scaled by screen density. For example, at density 2
                                // this gives 150 by 148 pixels.
                                int w = (int) (75 * density);
                                int h = (int) (74.33 * density);
                                finalAvt.realAvatar.setVisibility(View.VISIBLE);
                                finalAvt.realAvatar.setImageBitmap(Util
                                        .getRoundedCornerBitmap(Util.drawableToBitmap(d), w, h));
                                // The avatar fades in over 500 ms.
                                Util.startAlphaAnimation(finalAvt.realAvatar, 500);

                            }
                        });
                    }
                }
            }
        };
        t.start();
    }


    /**
     * Sets the turn timer and timeout callback on every seat. The quick-mode time overrides the
     * time argument.
     */
    public void setTime(int time, int players) {
        if (BemContext.instance.isQuick) {
            player_0.time.setTime(BemContext.instance.timeQuick);
            player_1.time.setTime(BemContext.instance.timeQuick);
            player_2.time.setTime(BemContext.instance.timeQuick);
            player_3.time.setTime(BemContext.instance.timeQuick);
            player_4.time.setTime(BemContext.instance.timeQuick);
            // Seats 5 to 8 get a timer only when the player count equals PLAYER_9. Otherwise only
            // seats 0 to 4 are touched.
            if (players == PLAYER_9) {
                player_5.time.setTime(BemContext.instance.timeQuick);
                player_6.time.setTime(BemContext.instance.timeQuick);
                player_7.time.setTime(BemContext.instance.timeQuick);
                player_8.time.setTime(BemContext.instance.timeQuick);
            }

            // Quick mode applies to one call only. The flag is cleared here, so the next call uses
            // the time argument.
            BemContext.instance.isQuick = false;
            // Integer division turns milliseconds into whole seconds for the toast. For example,
            // 15500 becomes 15.
            int cTime = BemContext.instance.timeQuick/1000;
            toastCustomstandard("Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là "
                    + cTime + " giây", Toast.LENGTH_SHORT);
        } else {
            player_0.time.setTime(time);
            player_1.time.setTime(time);
            player_2.time.setTime(time);
            player_3.time.setTime(time);
            player_4.time.setTime(time);
            if (players == PLAYER_9) {
                player_5.time.setTime(time);
                player_6.time.setTime(time);
                player_7.time.setTime(time);
                player_8.time.setTime(time);
            }
        }

        // The timeout callback is registered on the same seats whose time was set.
        player_0.time.setTimeOut(this);
        player_1.time.setTimeOut(this);
        player_2.time.setTimeOut(this);
        player_3.time.setTimeOut(this);
        player_4.time.setTimeOut(this);
        if (players == PLAYER_9) {
            player_5.time.setTimeOut(this);
            player_6.time.setTimeOut(this);
            player_7.time.setTimeOut(this);
            player_8.time.setTimeOut(this);
        }

    }
    /**
     * Shows a new balance for username. Only your own balance updates myCurrentMoney, which later
     * caps the raise dialog.
     */
    private void updateKoin(String username, int newKoin) {
        if (username.equals(me)) {
            myCurrentMoney = newKoin;
        }

        AvatarXitoView avt = getUserFromUsername(username);
        if (avt != null) {
            System.out.println("--------------> update koin" + newKoin+"|"+username);
            avt.money.setText(Util.formatCurrency((long) newKoin, false));
        }
    }

    /**
     * Opens the bet or raise dialog with a slider between min and max. Confirming sends the chosen
     * amount according to type.
     */
    public void showDialogPokerBlind(int min, int max,final String type) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.dialog_set_blind_new);
        dialog.show();
        final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_nap_the_title);
        
        tv.setText("Tố");
        
        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Drawables are released after dismissing so the dialog views do not keep them
                // alive.
                unbindDrawables(ll);
            }
        });
        final SliderDatTienView2 slider = (SliderDatTienView2) dialog.findViewById(R.id.slider_datien);
        // The raise ceiling is capped to the local balance, rounded down to a whole thousand. For
        // example, a balance of 12345 against a max of 50000 gives 12000.
        if (max > myCurrentMoney) {
            max = (int) (myCurrentMoney / 1000) * 1000;
        }
        long[] values;
        // Slider stops run from min in steps of deposit, keeping only stops that do not exceed
        // max, up to 20 steps. For example, min 1000, deposit 500 and max 2600 give 1000, 1500,
        // 2000, 2500. If max is below min, or deposit is 0 with max below min, the only stop is
        // min.
        if (max < min + deposit) {
            values = new long[]{min};
        } else if (max < min + deposit * 2) {
            values = new long[]{min, min + deposit};
        } else if (max < min + deposit * 3) {
            values = new long[]{min, min + deposit, min + deposit * 2};
        } else if (max < min + deposit * 4) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3};
        } else if (max < min + deposit * 5) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4};
        } else if (max < min + deposit * 6) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5};
        } else if (max < min + deposit * 7) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6};
        } else if (max < min + deposit * 8) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7};
        } else if (max < min + deposit * 9) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8};
        } else if (max < min + deposit * 10) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9};
        } else if (max < min + deposit * 11) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10};
        } else if (max < min + deposit * 12) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11};
        } else if (max < min + deposit * 13) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12};
        } else if (max < min + deposit * 14) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13};
        } else if (max < min + deposit * 15) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14};
        } else if (max < min + deposit * 16) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15};
        } else if (max < min + deposit * 17) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15,
                    min + deposit * 16};
        } else if (max < min + deposit * 18) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15,
                    min + deposit * 16, min + deposit * 17};
        } else if (max < min + deposit * 19) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15,
                    min + deposit * 16, min + deposit * 17, min + deposit * 18};
        } else if (max < min + deposit * 20) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15,
                    min + deposit * 16, min + deposit * 17, min + deposit * 18, min + deposit * 19};
        } else {
            // Once max reaches min + 20 * deposit, the range is split into 20 equal integer steps
            // and the last stop is set to max itself. For example, min 0 and max 2010 give a step
            // of 100, so the stops are 0, 100, ..., 1900, 2010. A deposit of 0 with max at least
            // min also ends up here.
            values = new long[]{min, min + (max - min) / 20, min + (max - min) / 20 * 2, min + (max - min) / 20 * 3,
                    min + (max - min) / 20 * 4, min + (max - min) / 20 * 5, min + (max - min) / 20 * 6,
                    min + (max - min) / 20 * 7, min + (max - min) / 20 * 8, min + (max - min) / 20 * 9,
                    min + (max - min) / 20 * 10, min + (max - min) / 20 * 11, min + (max - min) / 20 * 12,
                    min + (max - min) / 20 * 13, min + (max - min) / 20 * 14, min + (max - min) / 20 * 15,
                    min + (max - min) / 20 * 16, min + (max - min) / 20 * 17, min + (max - min) / 20 * 18,
                    min + (max - min) / 20 * 19, max};
        }

        slider.setValues(values);
        slider.setMinMaxBlind(min, max);
        slider.setBackgroundNoEdit();

        Button set = (Button) dialog.findViewById(R.id.set);
        set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local deposit is the amount chosen on the slider and hides the step-size
                // field of the same name.
                String dep = slider.currentBlind + "";
                if (!dep.equals("")) {
                    long deposit = Long.valueOf(dep);
                    // Only "bet" and "raise" send a request. Any other type just closes the
                    // dialog.
                    if(type.equals("bet")){
                        BemContext.instance.session.pokerbet(deposit);
                    }else if(type.equals("raise")) {
                        BemContext.instance.session.pokerraise(deposit);
                    }
                }
                dialog.dismiss();
                unbindDrawables(ll);
            }
        });

    }
    
}
