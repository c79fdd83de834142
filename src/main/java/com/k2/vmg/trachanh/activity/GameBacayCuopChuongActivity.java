/*
 * Runs the table screen of a three-card game in which one seat is the host, flagged isHost. Nine
 * seat views show the players: receiveData maps each server position to a screen seat so that the
 * local player is always seat 0, then rebuilds any match already under way. Server events reach
 * dispatchEvent, which updates bets, cards, results and seating. The players list is the state
 * that these handlers read and change. Chip amounts are split into 50, 10, 5 and 1 multiples of
 * the table stake dep and animated one chip at a time. Deal and flip animations are started
 * through Handlers so that they run on the UI thread.
 */
package com.k2.vmg.trachanh.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.activity.flip3d.DisplayNextView;
import com.k2.vmg.trachanh.activity.flip3d.Flip3dAnimation;
import com.k2.vmg.trachanh.animation.AnimationUtil;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.itf.OnAnimationEnd;
import com.k2.vmg.trachanh.gambling.BacayResult;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.parceableobject.BacayPlayer;
import com.k2.vmg.trachanh.parceableobject.BacayPlayers;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.ActionGroupBacayChuong;
import com.k2.vmg.trachanh.views.AvatarViewChuong;
import com.k2.vmg.trachanh.views.CardView;
import com.k2.vmg.trachanh.views.CardsView;
import com.k2.vmg.trachanh.views.ChuongDatCuaView;
import com.k2.vmg.trachanh.views.MyPotKetQua;
import com.k2.vmg.trachanh.views.SliderDatTienView2;
import com.k2.vmg.trachanh.views.TimeLeft;
import com.k2.vmg.trachanh.views.View_Coin_Pot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Activity for one table. The roster in players, the nine seat views and the stake and timing
 * fields below are read by every event handler. Any change to a player's seat or host flag must
 * also be made to the matching seat view, because most methods find a view again from newposition
 * or username.
 */
public class GameBacayCuopChuongActivity extends BaseGameActivity implements OnAnimationEnd {
    /**
     * Roster loaded from the Intent extra "players". Each entry carries a server position
     * (position and srvposition), a screen seat newposition set by convertPosSrvToPosTbl or
     * add_player, and the flags isHost, isPlaying and isReady that decide what its seat shows.
     */
    public BacayPlayers players;
    /**
     * Seat views indexed by screen seat. player_0 is always the local player, and player_1 to
     * player_8 hold the other seats. init binds player_n to the layout id numbered n+1 and hides
     * player_0, because the local player's cards are drawn by cardsView6h instead.
     */
    public AvatarViewChuong player_0;
    public AvatarViewChuong player_1;
    public AvatarViewChuong player_2;
    public AvatarViewChuong player_3;
    public AvatarViewChuong player_4;
    public AvatarViewChuong player_5;
    public AvatarViewChuong player_6;
    public AvatarViewChuong player_7;
    public AvatarViewChuong player_8;

    /**
     * Central pot view. Chips fly toward it, txt_koinme shows the local stake, img_chuongho swaps
     * between the betting label and the flipping label, and a tap on it sends dep times indexPot
     * as a deposit.
     */
    public ChuongDatCuaView datcuaChuong;

    /**
     * Screen seat numbers. init also sets them as view ids on each seat's avatar, request button
     * and request text, so the shared listeners recover the seat with View.getId().
     */
    final int POS_0 = 0, POS_1 = 1, POS_2 = 2, POS_3 = 3, POS_4 = 4,
            POS_5 = 5, POS_6 = 6, POS_7 = 7, POS_8 = 8;
    /**
     * layoutCuoc is shown to a guest while bets are open in startBet. dispatchEvent swaps it for
     * layoutBoCuoc when cards are dealt, and when a new match starts with the local player as
     * host.
     */
    LinearLayout layoutCuoc, layoutBoCuoc;

    /**
     * Action bar built in initActionLayer. setActiveAction picks which group of its buttons is
     * active, using indexes 0 to 5 throughout this class.
     */
    ActionGroupBacayChuong actions;

    TextView txt_balance, deposit;
    /**
     * Four chip selectors whose clicks set indexPot to 1, 5, 10 or 50. Exactly one of them carries
     * the highlighted _hv drawable at a time.
     */
    private View_Coin_Pot pot_coin1, pot_coin2, pot_coin3, pot_coin4;

    /**
     * Bound in onCreate to action_datgapdoi, action_datlai and action_huycuoc. Their clicks call
     * session.gapdoi, datlai and huycuoc, and the last two are throttled to one call every 3000
     * ms.
     */
    private Button btn_gapdoi, btn_datlai, btn_huycuoc;
    Button btn_blind, btn_flip_all;
    /**
     * Fixed ids given in initActionLayer to the two buttons taken from the action bar, so that
     * onClick can tell them apart from layout ids.
     */
    final int BTN_BLIND = 103, BTN_FLIP_ALL = 109;
    String winUser = "";
    /**
     * Betting countdown in milliseconds. receiveData overwrites it from the packed "time" extra,
     * and startBet and the resume path load it into timeChuong.
     */
    int TIME_BET = 30 * 1000;
    static final int TIME_BACAY = 15 * 1000;
    /**
     * Playing countdown in milliseconds, also taken from "time". It is loaded into timeChuong when
     * cards are dealt (case 8) and when rejoining during play.
     */
    int TIME_PLAY = 30 * 1000;

    /**
     * Chip denominations, in units of dep. The fly methods choose a chip drawable from these
     * values, and every split loop emits chips in the order 50, 10, 5, 1, largest first.
     */
    final int CHIP_1 = 1;
    final int CHIP_5 = 5;
    final int CHIP_10 = 10;
    final int CHIP_50 = 50;

    private MyPotKetQua potKetQua;

    /**
     * Countdown shown next to the pot. It is restarted for betting in startBet and for playing in
     * case 8, and stopped at the start of ketqua.
     */
    TimeLeft timeChuong;
    /**
     * Table stake from the Intent extra "deposit". It is the unit for every chip split, so it must
     * be nonzero before any split runs, or the integer divisions there throw ArithmeticException.
     */
    long dep;
    private ImageView coin, icon_chuong;
    /**
     * Last total stake the server reported for the local player. Case 70 subtracts it so that only
     * the increase is animated. Case 88 seeds it with dep, and the cancel and re-bet actions reset
     * it to 0 along with the local chip stack.
     */
    private long oldcurrentDat = 0;

    /**
     * Confirms a side bet from a seat's request text. The view id gives the screen seat, and the
     * matching player's server position is what confirmBetRound receives. Ids outside 0 to 8 are
     * ignored.
     */
    View.OnClickListener onRoundBetConfirm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() >= 0 && v.getId() <= 8) {
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).newposition ==
                            v.getId()) {
                        BemContext.instance.session.confirmBetRound(
                                players.lstBacayPlayer.get(i).
                                        position
                        );
                    }
                }
            }
        }
    };

    /**
     * Opens the side-bet dialog for the seat whose request button was tapped. The minimum is dep,
     * and the maximum is worked out below before showDialogRoundBetting caps it again at maxBien.
     */
    View.OnClickListener onRoundBetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() >= 0 && v.getId() <= 8) {
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).newposition ==
                            v.getId()) {
                        long max = BemContext.instance.balance;
                        // The cap is the lower of the local balance and half the target player's
                        // balance. For example, a local balance of 1000 against a target balance
                        // of 1500 gives 750.
                        if (players.lstBacayPlayer.get(i).balance / 2 <
                                BemContext.instance.balance) {
                            max = players.lstBacayPlayer.get(i).balance / 2;
                        }
                        showDialogRoundBetting(dep, max,
                                players.lstBacayPlayer.get(i).position);
                    }
                }
            }
        }
    };
    /**
     * Sends dep times the selected chip multiplier as the pot deposit. For example, dep 1000 with
     * indexPot 10 sends 10000. Views other than pot_datcua fall through without effect.
     */
    public View.OnClickListener onDatCuocClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pot_datcua:
                    BemContext.instance.session
                            .setDepositeChuong(dep * indexPot);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Seat 0 returns at once. For an occupied seat 1 to 8 the profile dialog is shown through the
     * player's server position. For an empty seat, or an id outside 0 to 8, it falls through to
     * checkLastGetLstInvite.
     */
    public View.OnClickListener onPlayerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AvatarViewChuong ava = null;
            int pos = -1;
            switch (v.getId()) {
                case POS_0:
                    return;
                case POS_1:
                    ava = player_1;
                    pos = POS_1;
                    break;
                case POS_2:
                    ava = player_2;
                    pos = POS_2;
                    break;
                case POS_3:
                    ava = player_3;
                    pos = POS_3;
                    break;
                case POS_4:
                    ava = player_4;
                    pos = POS_4;
                    break;
                case POS_5:
                    ava = player_5;
                    pos = POS_5;
                    break;
                case POS_6:
                    ava = player_6;
                    pos = POS_6;
                    break;
                case POS_7:
                    ava = player_7;
                    pos = POS_7;
                    break;
                case POS_8:
                    ava = player_8;
                    pos = POS_8;
                    break;
                default:
                    break;
            }
            if (ava != null && pos != -1) {
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).newposition == pos) {
                        try {
                            // getServerPosFromUsername declares Exception, so the lookup is
                            // wrapped; a failure is only printed, and the method still returns
                            // without the invite path.
                            int serverPos = getServerPosFromUsername(players
                                    .lstBacayPlayer.get(i).username);
                            showPlayerInfo(serverPos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            }
            checkLastGetLstInvite();
        }

    };

    /**
     * Looks up the player whose srvposition equals serverPos and picks the seat view from their
     * screen seat. Seat 0 has no case, so the local player's own entry yields no dialog. The
     * dialog gets the avatar drawable, whether the local user hosts, and the profile fields.
     */
    public void showPlayerInfo(int serverPos) {
        List<BacayPlayer> lstPlayer = players.lstBacayPlayer;
        AvatarViewChuong avtView = null;
        BacayPlayer bcPlayer = null;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (serverPos == lstPlayer.get(i).srvposition) {
                switch (lstPlayer.get(i).newposition) {
                    case POS_1:
                        avtView = player_1;
                        break;
                    case POS_2:
                        avtView = player_2;
                        break;
                    case POS_3:
                        avtView = player_3;
                        break;
                    case POS_4:
                        avtView = player_4;
                        break;
                    case POS_5:
                        avtView = player_5;
                        break;
                    case POS_6:
                        avtView = player_6;
                        break;
                    case POS_7:
                        avtView = player_7;
                        break;
                    case POS_8:
                        avtView = player_8;
                        break;
                    default:
                        break;
                }
                bcPlayer = players.lstBacayPlayer.get(i);
                break;
            }
        }
        if (avtView != null && bcPlayer != null) {
            // The gender flag passed to the dialog is true only when avtInfo.gender is 1, the same
            // test loadAvatar uses to choose the default picture.
            showDialogUserInfo(avtView.realAvatar.getDrawable(), me.equals(hostTable), bcPlayer.screen_name, bcPlayer.username,
                    bcPlayer.balance, bcPlayer.avtInfo.gender == 1, bcPlayer.desc, bcPlayer.quiter, BemContext.instance.currentGameCode);
        }
    }

    /**
     * Finishes setup after super.onCreate. It reads players and dep, which receiveData fills, so
     * those must be set by the time super.onCreate returns; a null players would fail in the host
     * loop below. It also sets this activity as the animation-end callback and wires the chip
     * selectors, the host icon and the three bet buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAnimEnd = this;
        pot_coin1 = (View_Coin_Pot) findViewById(R.id.pot_coin1);
        // Selector 1 starts highlighted, which matches the default indexPot of 1.
        pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5_hv);
        pot_coin1.setOnClickListener(this);

        pot_coin2 = (View_Coin_Pot) findViewById(R.id.pot_coin2);
        pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
        pot_coin2.setOnClickListener(this);

        pot_coin3 = (View_Coin_Pot) findViewById(R.id.pot_coin3);
        pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
        pot_coin3.setOnClickListener(this);

        pot_coin4 = (View_Coin_Pot) findViewById(R.id.pot_coin4);
        pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
        pot_coin4.setOnClickListener(this);

        txt_balance = (TextView) findViewById(R.id.txtKoinBalance);
        txt_balance.setText(Util
                .formatCurrency(BemContext.instance.balance));
        layoutCuoc = (LinearLayout) findViewById(R.id.layout_action);
        layoutBoCuoc = (LinearLayout) findViewById(R.id.layout_action2);

        // The four selector labels show multiples 1, 5, 10 and 50 of dep, the same multipliers
        // onClick stores in indexPot. For example, dep 100 shows 100, 500, 1000 and 5000 through
        // formatCurrency3.
        pot_coin1.txt_koin.setText(Util.formatCurrency3(dep));
        pot_coin2.txt_koin.setText(Util.formatCurrency3(dep * 5));
        pot_coin3.txt_koin.setText(Util.formatCurrency3(dep * 10));
        pot_coin4.txt_koin.setText(Util.formatCurrency3(dep * 50));
        icon_chuong = (ImageView) findViewById(R.id.chuong);

        // The host icon is shown only when the local user's entry is flagged host. It is never
        // hidden here, so it stays hidden otherwise from its layout state.
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(
                    me)
                    && players.lstBacayPlayer.get(i).isHost) {
                icon_chuong.setVisibility(View.VISIBLE);
            }
        }

        btn_gapdoi = (Button) findViewById(R.id.action_datgapdoi);
        btn_gapdoi.setOnClickListener(this);

        btn_datlai = (Button) findViewById(R.id.action_datlai);
        btn_datlai.setOnClickListener(this);

        btn_huycuoc = (Button) findViewById(R.id.action_huycuoc);
        btn_huycuoc.setOnClickListener(this);

    }

    /**
     * super.onClick runs first, so base-class ids are handled before this switch; ids not listed
     * fall to default.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the main bet dialog with dep as the minimum and half the local balance as the
            // maximum. showDialogBet then lowers the maximum to maxCuoc if needed.
            case BTN_BLIND:
                showDialogBet(dep, BemContext.instance.balance / 2);
                break;
            // Sends the ids of every card in the hidden row cardsView6hTmp to the server in one
            // call. It then starts a flip only on front cards still visible, so cards already
            // turned by a tap are not animated twice.
            case BTN_FLIP_ALL:

                Vector vt = new Vector();
                for (int i = 0; i < cardsView6hTmp.getCards()
                        .size(); i++) {
                    vt.add(cardsView6hTmp.getCards().get(i)
                            .getCardId());
                }
                BemContext.instance.session.bacayFlipCard(vt);
                for (int i = 0; i < cardsView6h.getCards()
                        .size(); i++) {
                    if (cardsView6h.getCards().get(i)
                            .getVisibility() == View.VISIBLE) {
                        // The flip is started while holding the lock on cardsView6h; it waits for
                        // any other code that synchronizes on the same view.
                        synchronized (cardsView6h) {
                            applyRotation(0, 90, i,
                                    cardsView6h, cardsView6hTmp);
                        }
                    }
                }
                break;
            // Each selector sets the multiplier used by onDatCuocClick and redraws all four chips
            // so that only the chosen one keeps its highlighted drawable.
            case R.id.pot_coin1:
                indexPot = 1;
                pot_coin1.img_koin
                        .setBackgroundResource(R.drawable.chip_5_hv);
                pot_coin2.img_koin
                        .setBackgroundResource(R.drawable.chip_25);
                pot_coin3.img_koin
                        .setBackgroundResource(R.drawable.chip_50);
                pot_coin4.img_koin
                        .setBackgroundResource(R.drawable.chip_100);
                break;
            case R.id.pot_coin2:
                indexPot = 5;
                pot_coin1.img_koin
                        .setBackgroundResource(R.drawable.chip_5);
                pot_coin2.img_koin
                        .setBackgroundResource(R.drawable.chip_25_hv);
                pot_coin3.img_koin
                        .setBackgroundResource(R.drawable.chip_50);
                pot_coin4.img_koin
                        .setBackgroundResource(R.drawable.chip_100);
                break;
            case R.id.pot_coin3:
                indexPot = 10;
                pot_coin1.img_koin
                        .setBackgroundResource(R.drawable.chip_5);
                pot_coin2.img_koin
                        .setBackgroundResource(R.drawable.chip_25);
                pot_coin3.img_koin
                        .setBackgroundResource(R.drawable.chip_50_hv);
                pot_coin4.img_koin
                        .setBackgroundResource(R.drawable.chip_100);
                break;
            case R.id.pot_coin4:
                indexPot = 50;
                pot_coin1.img_koin
                        .setBackgroundResource(R.drawable.chip_5);
                pot_coin2.img_koin
                        .setBackgroundResource(R.drawable.chip_25);
                pot_coin3.img_koin
                        .setBackgroundResource(R.drawable.chip_50);
                pot_coin4.img_koin
                        .setBackgroundResource(R.drawable.chip_100_hv);
                break;
            // Allowed once every 3000 ms through lastGetHuyCuoc; a faster tap only shows a toast.
            // The local chip stack is cleared and oldcurrentDat reset to 0 first, so the next
            // stake report in case 70 animates the full amount again.
            case R.id.action_huycuoc:
                long currentTime1 = System.currentTimeMillis();
                if (currentTime1 - lastGetHuyCuoc >= 3000) {
                    lastGetHuyCuoc = currentTime1;
                    oldcurrentDat = 0;
                    layout_cuadat.removeAllViews();
                    BemContext.instance.session.huycuoc();
                } else {
                    toastCustomstandard(
                            "Hãy đợi 3s để thực hiện tiếp thao tác này"
                            , Toast.LENGTH_SHORT);
                }
                break;
            // Same 3000 ms throttle as cancel, tracked separately in lastGetDatLai, with the same
            // clearing of the local stack and oldcurrentDat before the request goes out.
            case R.id.action_datlai:
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastGetDatLai >= 3000) {
                    lastGetDatLai = currentTime;
                    oldcurrentDat = 0;
                    layout_cuadat.removeAllViews();
                    BemContext.instance.session.datlai();
                } else {
                    toastCustomstandard(
                            "Hãy đợi 3s để thực hiện tiếp thao tác này"
                            , Toast.LENGTH_SHORT);
                }
                break;
            // Sent with no throttle and no local reset; the new total arrives later as a case 70
            // event.
            case R.id.action_datgapdoi:
                BemContext.instance.session.gapdoi();
                break;
            default:
                break;

        }
    }

    /**
     * Upper limits read from the Intent extras "cuoc" and "bien". showDialogBet caps its slider at
     * maxCuoc and showDialogRoundBetting caps its slider at maxBien.
     */
    long maxCuoc = 0;
    long maxBien = 0;

    final int REQUEST = 0, CONFIRMED = 1, FINISH = 2, CANCEL = 3;

    /**
     * Shows the round's result. It stops the timer and drops leftover overlay views, then for each
     * result row updates the player's balance and shows their points. It plays a rising points
     * animation and flies gain chips from the pot to the seat. Finally it hands the host role to
     * newhost through switchHost.
     */
    public void ketqua(Vector<BacayResult> lstResult, String newhost) {
        timeChuong.stopTimeRun();

        // Overlays tracked in views, such as the moving host star, are removed and the list
        // replaced, so switchHost below starts with an empty list.
        for (int i = 0; i < views.size(); i++) {
            table.removeView(views.get(i));
        }
        views = new ArrayList<View>();

        AvatarViewChuong hostAva = null;
        // If several entries were flagged host, the last one found decides hostAva.
        for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
            if (players.lstBacayPlayer.get(j).isHost) {
                hostAva = getAvaPlayer(players.lstBacayPlayer.get(j).newposition);
            }
        }

        for (int i = 0; i < lstResult.size(); i++) {
            for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                if (lstResult.get(i).username.equals(players.lstBacayPlayer
                        .get(j).username)) {
                    // Every player named in the results is marked as no longer playing, before
                    // dispatchEvent clears the flag for the whole roster.
                    players.lstBacayPlayer.get(j).isPlaying = false;
                    if (lstResult.get(i).diffBalance > 0) {
                        String username = lstResult.get(i).username;
                    }
                    players.lstBacayPlayer.get(j).balance = lstResult
                            .get(i).balance;

                    AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer
                            .get(j).newposition);
                    // The seat's name label is replaced by the points in yellow until
                    // setNameAfterGameStarted restores names. Only the local user's row also
                    // updates the shared balance and the balance label.
                    if (ava != null) {
                        ava.money.setText(
                                Util.formatCurrency(lstResult.get(i).balance));
                        ava.username.setText(String.valueOf(lstResult.get(i).point)
                                + " điểm");
                        ava.username.setTextColor(0xFFFFFF00);
                        if (players.lstBacayPlayer.get(j).username.equals(me))
                            BemContext.instance.balance = lstResult.get(i).balance;
                        txt_balance.setText(Util
                                .formatCurrency(BemContext.instance.balance));
                    }

                    // For a non-host seat with a change of zero or less, the pot beside the seat
                    // is hidden.
                    if (hostAva != null && ava != null && !players.lstBacayPlayer.get(j).isHost) {
                        int[] l1 = new int[2], l2 = new int[2];
                        if (lstResult.get(i).diffBalance > 0) {
                            hostAva.money.getLocationInWindow(l1);
                            ava.money.getLocationInWindow(l2);
                        } else {
                            hostAva.money.getLocationInWindow(l1);
                            ava.pot.getLocationInWindow(l2);
                            ava.pot.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The points animation rises from the bottom centre to the top centre of the
                    // avatar. For the local seat it starts 10 px below the card row's corner and
                    // ends 50 px above it.
                    if (ava != null) {
                        int[] l3 = new int[2];
                        ava.realAvatar.getLocationInWindow(l3);
                        Point p1 = new Point(l3[0] + ava.realAvatar.getWidth()
                                / 2, l3[1] + ava.realAvatar.getHeight());
                        Point p2 = new Point(l3[0] + ava.realAvatar.getWidth()
                                / 2, l3[1] + 0);
                        if (ava == player_0) {
                            cardsView6h.getLocationInWindow(l3);
                            p1 = new Point(l3[0], l3[1] + 10);
                            p2 = new Point(l3[0], l3[1] - 50);
                            System.out.println(
                                    "-------------------> vitri bay player 0"
                                            + p1);
                        }
                        AnimationUtil.showUpKoin2(table, lstResult.get(i).diffBalance, p1,
                                p2);

                        int clientPos = players.lstBacayPlayer.get(j).newposition;
                        long koin = lstResult.get(i).diffBalance;
                        int l1[] = new int[2];
                        datcuaChuong.getLocationInWindow(l1);
                        int width = ava.getWidth() / 2;
                        int heght = ava.getHeight() / 2;
                        int[] l2 = new int[2];
                        ava.getLocationInWindow(l2);
                        // The gain is scaled by 100/95 before it is split into chips. For example,
                        // a gain of 950 with dep 10 becomes 1000, which is two 50-unit chips (2 ×
                        // 50 × 10) with nothing left for smaller ones.
                        long koin1 = koin * 100 / 95;
                        // Only positive amounts are split, so losing and even seats get no flying
                        // chips.
                        if (koin1 > 0) {
                            // Greedy split into units of dep, largest first. For 170 with dep 10:
                            // 0 fifties, 1 ten (100), 1 five (50), then 20 / 10 = 2 ones.
                            long t4 = koin1 / (50 * dep);
                            long t3 = (koin1 - 50 * t4 * dep) / (10 * dep);
                            long t2 = (koin1 - 50 * t4 * dep - 10 * t3 * dep)
                                    / (5 * dep);
                            long t1 = (koin1 - 50 * t4 * dep - 10 * t3 * dep - 5 * t2
                                    * dep) / dep;
                            for (int t = 0; t < t4; t++) {
                                flyCoinPotEndGame(clientPos, 50, l1[0] + width,
                                        l2[0], l1[1] + heght,
                                        l2[1], ava);
                            }
                            for (int t = 0; t < t3; t++) {
                                flyCoinPotEndGame(clientPos, 10, l1[0] + width,
                                        l2[0], l1[1] + heght,
                                        l2[1], ava);
                            }
                            for (int t = 0; t < t2; t++) {
                                flyCoinPotEndGame(clientPos, 5, l1[0] + width,
                                        l2[0], l1[1] + heght,
                                        l2[1], ava);
                            }
                            for (int t = 0; t < t1; t++) {
                                flyCoinPotEndGame(clientPos, 1, l1[0] + width,
                                        l2[0], l1[1] + heght,
                                        l2[1], ava);
                            }
                        }
                    }
                }
            }
        }

        // The host icon is shown again if the local user still holds the host flag, both before
        // and after switchHost changes the flags.
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(
                    me)
                    && players.lstBacayPlayer.get(i).isHost) {
                icon_chuong.setVisibility(View.VISIBLE);
            }
        }
        switchHost(newhost);

        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(
                    me)
                    && players.lstBacayPlayer.get(i).isHost) {
                icon_chuong.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Moves the host role to newhost. A null name returns at once. The new host's entry is flagged
     * first, then any other flagged entry is cleared, but only when the new host's seat view was
     * found. The star is animated between the two seats when both views exist, or simply shown on
     * the new seat otherwise.
     */
    protected void switchHost(String newhost) {
        if (newhost == null) return;
        AvatarViewChuong aNewHost = null;
        AvatarViewChuong aHost = null;
        // Every entry with the matching name is flagged host; aNewHost comes from the username
        // lookup, which returns the last match.
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(newhost)) {
                players.lstBacayPlayer.get(i).isHost = true;
                System.out.println("NEW HOST = " + players.lstBacayPlayer.get(i).username);
                aNewHost = getAvaPlayer(newhost);
            }
        }

        // Clearing other host flags depends on the new host having a seat view, so an unseated
        // newhost leaves the old flag in place.
        if (aNewHost != null) {
            for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                if (players.lstBacayPlayer.get(i).isHost
                        && !players.lstBacayPlayer.get(i).username
                        .equals(newhost)) {
                    System.out.println("OLD HOST = " + players.lstBacayPlayer.get(i).username);
                    String host = players.lstBacayPlayer.get(i).username;
                    players.lstBacayPlayer.get(i).isHost = false;
                    aHost = getAvaPlayer(host);
                }
            }
        }
        // A temporary star is added to the table and moved over 700 ms from the old host's star to
        // the new one's, using their window locations. The old star is hidden right away and the
        // new one shown when the move ends.
        if (aNewHost != null && aHost != null) {
            int l1[] = new int[2];
            int l2[] = new int[2];
            final AvatarViewChuong aNewHost2 = aNewHost;
            aHost.star.setVisibility(View.INVISIBLE);
            aHost.star.getLocationInWindow(l1);
            aNewHost.star.getLocationInWindow(l2);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    aHost.star.getWidth(), aHost.star.getHeight());
            // The moving star is added to views so that ketqua or chiabai remove it later; at the
            // end of its flight it is only set to GONE.
            final View star = new View(getBaseContext());
            star.setLayoutParams(lp);
            star.setBackgroundResource(R.drawable.icon_star);
            views.add(star);
            table.addView(star);
            TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0], l1[1],
                    l2[1]);
            star.startAnimation(ta);
            ta.setDuration(700);
            ta.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    aNewHost2.star.setVisibility(View.VISIBLE);
                    star.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
        } else if (aNewHost != null) {
            aNewHost.star.setVisibility(View.VISIBLE);
        }
        // A host does not bet against itself, so the new host's pot parts and request button are
        // hidden.
        if (aNewHost != null) {
            aNewHost.pot.l1.setVisibility(View.INVISIBLE);
            aNewHost.pot.l2.setVisibility(View.INVISIBLE);
            aNewHost.pot.btn_request.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redraws every seat from players. hostTable is set from the last entry flagged host. With
     * reset true the seats are cleared and every screen seat recomputed first, which must precede
     * showPlayer because showPlayer picks views by newposition.
     */
    public void setBacayPlayers(boolean reset) {
        int l = players.lstBacayPlayer.size();
        for (int i = 0; i < l; i++) {
            if (players.lstBacayPlayer.get(i).isHost) {
                hostTable = players.lstBacayPlayer.get(i).username;
            }
        }
        if (reset) {
            resetPlayers();
            convertPosSrvToPosTbl(players.lstBacayPlayer);
        }
        for (int i = 0; i < l; i++) {
            showPlayer(players.lstBacayPlayer.get(i).newposition,
                    players.lstBacayPlayer.get(i).screen_name,
                    players.lstBacayPlayer.get(i).balance,
                    players.lstBacayPlayer.get(i).isPlaying,
                    players.lstBacayPlayer.get(i).isHost,
                    players.lstBacayPlayer.get(i).isReady,
                    players.lstBacayPlayer.get(i).quiter);
        }
    }

    /**
     * Turns server positions into screen seats so that the local player lands on seat 0. For
     * example, with the local player at server position 4, a player at position 2 gets 2 − 4 + 9 =
     * 7 and a player at 6 gets 2. If the local user is not in the list, the offset stays 0 and
     * seats equal server positions.
     */
    public void convertPosSrvToPosTbl(List<? extends BasePlayer> lst) {
        int xoay = 0;
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).username.equals(me)) {
                xoay = lst.get(i).position;
            }
        }
        for (int i = 0; i < lst.size(); i++) {
            int p = lst.get(i).position;
            // Positions are taken as 0 to 8, so a single add or subtract of 9 brings the result
            // back into that range.
            p = p - xoay;
            if (p < 0) {
                p = p + 9;
            } else if (p > 8) {
                p = p - 9;
            }
            lst.get(i).newposition = p;
        }

    }

    /**
     * Inflates the table layout and binds every view. initActionLayer must run before
     * actionLayout.addView(actions), because it is the call that creates actions. Seat n is bound
     * to layout id player_(n+1), and its avatar, request button and request text all get the id n
     * so that the shared listeners can decode the seat.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_game_chuong);
        mainLayout = (RelativeLayout) findViewById(R.id.table);
        timeChuong = (TimeLeft) findViewById(R.id.timeChuong);

        table = (RelativeLayout) findViewById(R.id.table);

        // One chip-stack layout for the local stake and one per guest seat 1 to 8. flyCoinPot and
        // flyCoinPotKhach add landed chip images to them, and clearTienCuoc and clearKhachDeposit
        // empty them.
        layout_cuadat = (RelativeLayout) findViewById(R.id.layout_cuadat);
        layout_cuadat_khach1 = (RelativeLayout) findViewById(R.id.layout_cuadat_khach1);
        layout_cuadat_khach2 = (RelativeLayout) findViewById(R.id.layout_cuadat_khach2);
        layout_cuadat_khach3 = (RelativeLayout) findViewById(R.id.layout_cuadat_khach3);
        layout_cuadat_khach4 = (RelativeLayout) findViewById(R.id.layout_cuadat_khach4);
        layout_cuadat_khach5 = (RelativeLayout) findViewById(R.id.layout_cuadat_khach5);
        layout_cuadat_khach6 = (RelativeLayout) findViewById(R.id.layout_cuadat_khach6);
        layout_cuadat_khach7 = (RelativeLayout) findViewById(R.id.layout_cuadat_khach7);
        layout_cuadat_khach8 = (RelativeLayout) findViewById(R.id.layout_cuadat_khach8);
        datcuaChuong = (ChuongDatCuaView) findViewById(R.id.pot_datcua);
        coin = (ImageView) findViewById(R.id.coin1);
        potKetQua = (MyPotKetQua) findViewById(R.id.pot_ketqua);
        datcuaChuong.setOnClickListener(onDatCuocClick);

        addTableInfo(table);
        addMessage();

        initActionLayer();
        initOptions();

        table.addView(menus);

        actionLayout = (LinearLayout) findViewById(R.id.action);
        actionLayout.addView(actions);

        addChatBox(table);
        addButtonBack(table);

        // The local player's two card rows. cardsView6h holds the visible cards, face down until
        // flipped, and listens for taps. cardsView6hTmp holds the real card ids and is revealed
        // card by card as flips finish.
        cardsView6h = (CardsView) findViewById(R.id.cards_6h);
        cardsView6hTmp = (CardsView) findViewById(R.id.cards_6h_tmp);
        cardsView6h.setOnClickListener(clicked);

        // The local seat view is hidden, but its ids and listeners are still set, because other
        // code uses it for locations, chat and the money label.
        player_0 = (AvatarViewChuong) findViewById(R.id.player_1);
        player_0.setVisibility(View.INVISIBLE);
        player_0.realAvatar.setOnClickListener(onPlayerClick);
        player_0.realAvatar.setId(POS_0);
        player_0.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_0.pot.btn_request.setId(POS_0);
        player_0.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_0.pot.txt_request.setId(POS_0);

        player_1 = (AvatarViewChuong) findViewById(R.id.player_2);
        player_1.realAvatar.setOnClickListener(onPlayerClick);
        player_1.realAvatar.setId(POS_1);
        player_1.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_1.pot.btn_request.setId(POS_1);
        player_1.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_1.pot.txt_request.setId(POS_1);
        // Seats 1 to 8 draw their cards at two thirds size, and their request buttons start
        // visible.
        player_1.cards.setCardSize2div3();
        player_1.pot.btn_request.setVisibility(View.VISIBLE);
        player_1.cardstmp.setCardSize2div3();

        player_2 = (AvatarViewChuong) findViewById(R.id.player_3);
        player_2.realAvatar.setOnClickListener(onPlayerClick);
        player_2.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_2.realAvatar.setId(POS_2);
        player_2.pot.btn_request.setId(POS_2);
        player_2.pot.btn_request.setVisibility(View.VISIBLE);
        player_2.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_2.pot.txt_request.setId(POS_2);

        player_2.cards.setCardSize2div3();
        player_2.cardstmp.setCardSize2div3();

        player_3 = (AvatarViewChuong) findViewById(R.id.player_4);
        player_3.realAvatar.setOnClickListener(onPlayerClick);
        player_3.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_3.pot.btn_request.setId(POS_3);
        player_3.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_3.pot.txt_request.setId(POS_3);
        player_3.pot.btn_request.setVisibility(View.VISIBLE);
        player_3.realAvatar.setId(POS_3);
        player_3.cards.setCardSize2div3();
        player_3.money.setText("10.000");
        player_3.cardstmp.setCardSize2div3();

        player_4 = (AvatarViewChuong) findViewById(R.id.player_5);
        player_4.realAvatar.setOnClickListener(onPlayerClick);
        player_4.pot.btn_request.setVisibility(View.VISIBLE);
        player_4.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_4.pot.btn_request.setId(POS_4);
        player_4.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_4.pot.txt_request.setId(POS_4);
        player_4.realAvatar.setId(POS_4);
        player_4.money.setText("10.000");
        player_4.cards.setCardSize2div3();
        player_4.cardstmp.setCardSize2div3();

        player_5 = (AvatarViewChuong) findViewById(R.id.player_6);
        player_5.realAvatar.setOnClickListener(onPlayerClick);
        player_5.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_5.pot.btn_request.setId(POS_5);
        player_5.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_5.pot.btn_request.setVisibility(View.VISIBLE);
        player_5.pot.txt_request.setId(POS_5);
        player_5.realAvatar.setId(POS_5);
        player_5.money.setText("10.000");
        player_5.cards.setCardSize2div3();
        player_5.cardstmp.setCardSize2div3();

        player_6 = (AvatarViewChuong) findViewById(R.id.player_7);
        player_6.realAvatar.setOnClickListener(onPlayerClick);
        player_6.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_6.pot.btn_request.setId(POS_6);
        player_6.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_6.pot.txt_request.setId(POS_6);
        player_6.realAvatar.setId(POS_6);
        player_6.money.setText("10.000");
        player_6.pot.btn_request.setVisibility(View.VISIBLE);
        player_6.cards.setCardSize2div3();
        player_6.cardstmp.setCardSize2div3();

        player_7 = (AvatarViewChuong) findViewById(R.id.player_8);
        player_7.realAvatar.setOnClickListener(onPlayerClick);
        player_7.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_7.pot.btn_request.setId(POS_7);
        player_7.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_7.pot.btn_request.setVisibility(View.VISIBLE);
        player_7.pot.txt_request.setId(POS_7);
        player_7.realAvatar.setId(POS_7);
        player_7.cards.setCardSize2div3();
        player_7.cardstmp.setCardSize2div3();

        player_8 = (AvatarViewChuong) findViewById(R.id.player_9);
        player_8.realAvatar.setOnClickListener(onPlayerClick);
        player_8.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_8.pot.btn_request.setVisibility(View.VISIBLE);
        player_8.pot.btn_request.setId(POS_8);
        player_8.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_8.pot.txt_request.setId(POS_8);
        player_8.realAvatar.setId(POS_8);
        player_8.cards.setCardSize2div3();
        player_8.cardstmp.setCardSize2div3();

        card_moving = findViewById(R.id.card_moving);
        addNotification();
    }

    /**
     * Loads the table snapshot after super.receiveData. It sizes the local card rows and reads the
     * Intent extras. When players is present, it draws the seats and, if a match is under way,
     * rebuilds each seat's cards and bet widgets. It finishes with startBet and the avatar loads.
     */
    @Override
    protected void receiveData() {
        super.receiveData();

        // Card size is set in dp and scaled by screen density, 49 by 64 dp, so both local rows
        // measure the same.
        density = getResources().getDisplayMetrics().density;
        int wCard = 49;
        int hCard = 64;
        cardsView6h.sethCard((int) (hCard * density));
        cardsView6hTmp.sethCard((int) (hCard * density));
        cardsView6h.setwCard((int) (wCard * density));
        cardsView6hTmp.setwCard((int) (wCard * density));
        boolean test = false;
        if (test) {
            Vector<Integer> vt = new Vector<Integer>();
            vt.add(-1);
            vt.add(-1);
            vt.add(-1);
            player_1.cardstmp.setCardVector(vt);
            player_1.cards.setCardVector(vt);
            player_1.cards.setVisibility(View.VISIBLE);
            player_1.pot.btn_request.setVisibility(View.INVISIBLE);
            for (int j = 0; j < player_1.cardstmp.getCards().size(); j++) {
                player_1.cardstmp.getCards().get(j)
                        .setVisibility(View.INVISIBLE);
            }

            player_1.cardstmp.setVisibility(View.VISIBLE);
            return;
        }
        // A missing extra leaves the defaults: deposit 0, time 0 (both countdowns become 0 ms),
        // resume false and deal −1.
        Intent intent = getIntent();
        if (intent != null) {
            players = (BacayPlayers) intent
                    .getParcelableExtra("players");
            dep = intent.getLongExtra("deposit", 0);
            tblName = intent.getStringExtra("tblname");
            // The "time" extra packs both countdowns in seconds. For example, 3015 gives TIME_BET
            // 30 × 1000 = 30000 ms and TIME_PLAY 15 × 1000 = 15000 ms.
            int t = intent.getIntExtra("time", 0);
            TIME_BET = (t / 100) * 1000;
            TIME_PLAY = (t % 100) * 1000;
            maxCuoc = intent.getLongExtra("cuoc", 0);
            maxBien = intent.getLongExtra("bien", 0);
            resume = intent.getBooleanExtra("resume", false);
            status = intent.getIntExtra("deal", -1);
            // When resuming, the table state is requested again from the server; its reply is
            // handled as event 222 by resume(cvv).
            if (resume) {
                BemContext.instance.session.rejointable();
            }
        }
        // setBacayPlayers(true) both clears the seats and computes every newposition, so the seat
        // lookups in the rest of this block depend on it running first.
        if (players != null) {
            meIsPlaying = false;
            setTableDeposit(dep);
            setTableName(tblName);
            setBacayPlayers(true);
            isPlaying = false;
            boolean meIsHost = false;
            // A single playing entry marks the table as playing. The local entry also sets the
            // shared balance.
            for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                if (players.lstBacayPlayer.get(i).isPlaying) {
                    isPlaying = true;
                }
                if (players.lstBacayPlayer.get(i).username.equals(
                        me)
                        && players.lstBacayPlayer.get(i).isHost) {
                    meIsHost = true;
                }
                if (players.lstBacayPlayer.get(i).username.equals(me)) {
                    BemContext.instance.balance = players.lstBacayPlayer
                            .get(i).balance;
                }
            }
            if (isPlaying) {
                if (!resume && isPlaying) {
                    // A joiner who is not resuming gets a wait message 700 ms later, unless the
                    // session is in quick mode.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!BemContext.instance.isQuick)
                                showMessage("Bàn đang chơi. Hãy chờ ít phút");
                        }
                    }, 700);
                }
                setNameAfterGameStarted(players.lstBacayPlayer);
                // Three −1 ids stand for face-down cards; they fill the card rows of seats whose
                // real cards are not known.
                Vector<Integer> v = new Vector<Integer>();
                for (int j = 0; j < 3; j++) {
                    v.add(-1);
                }
                // Flat list of pairs: server position, then that player's blind. startBet reads it
                // two entries at a time.
                Vector<Long> blinds = new Vector<Long>();
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).isPlaying
                            && !players.lstBacayPlayer.get(i).username
                            .equals(me)) {
                        blinds.add(Long.valueOf(players.lstBacayPlayer.get(i).srvposition));
                        blinds.add(Long.valueOf(players.lstBacayPlayer.get(i).blind));
                        AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer
                                .get(i).username);
                        if (ava != null) {
                            ava.pot.btn_request.setVisibility(View.INVISIBLE);
                        }
                        // A new joiner only sees the backs of the other players' cards.
                        if (!resume) {
                            if (ava != null) {
                                ava.cardstmp.setCardVector(v);
                                ava.cardstmp.setVisibility(View.VISIBLE);
                                ava.cards.setCardVector(v);
                            }
                        } else {
                            // status 0 (STT_DANG_CHOI) means cards are out. The countdown is set
                            // to TIME_PLAY and the pot label to the flipping state, then the
                            // seat's side-bet widgets are rebuilt from pokerStatus.
                            if (ava != null && status == 0) {
                                timeChuong.stopTimeRun();
                                timeChuong.setVisibility(View.VISIBLE);
                                timeChuong.setTime(TIME_PLAY);
                                datcuaChuong.img_chuongho
                                        .setBackgroundResource(R.drawable.lbllatbai);
                                ava.cardstmp.setCardVector(v);
                                ava.cardstmp.setVisibility(View.VISIBLE);
                                ava.cards.setCardVector(v);
                                BacayPlayer player = players.lstBacayPlayer
                                        .get(i);
                                // pokerStatus 1 or 2 is drawn like an accepted side bet: a blue
                                // chip with pokerMoney, and the request text hidden.
                                switch (player.pokerStatus) {
                                    case 1:
                                    case 2:
                                        System.out.println(
                                                "------------CONFIRMED");
                                        ava.pot.btn_request
                                                .setVisibility(View.INVISIBLE);
                                        ava.pot.setVisibility(View.VISIBLE);
                                        ava.pot.l2.setVisibility(View.VISIBLE);
                                        // A seat showing the host star does not display its main
                                        // bet.
                                        if (ava.star.getVisibility() != View.VISIBLE) {
                                            ava.pot.l1.setVisibility(View.VISIBLE);
                                            ava.pot.txt_mainbet
                                                    .setVisibility(View.VISIBLE);
                                        }
                                        ava.pot.img_RoundBet
                                                .setBackgroundResource(R.drawable.chip_blue);
                                        ava.pot.txt_roundbet
                                                .setVisibility(View.VISIBLE);
                                        ava.pot.txt_roundbet.setText(
                                                Util.formatCurrency(player.pokerMoney));
                                        ava.pot.txt_request
                                                .setVisibility(View.INVISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                                // Cards this player already showed, in vShowCardId, are flipped
                                // face up again.
                                userFlipCard(
                                        players.lstBacayPlayer.get(i).username,
                                        players.lstBacayPlayer.get(i).vShowCardId
                                );
                            } else if (ava != null && status == 1) {
                                timeChuong.setTime(TIME_BET);
                                datcuaChuong.img_chuongho
                                        .setBackgroundResource(R.drawable.lbldatcuoc);
                                timeChuong.setVisibility(View.VISIBLE);
                                BacayPlayer player = players.lstBacayPlayer
                                        .get(i);
                                System.out.println(
                                        "------------poker status dang cuoc =" +
                                                player.pokerStatus + "|" +
                                                meIsHost
                                );
                                // pokerStatus −1 means no side bet yet. The request button is
                                // shown only when neither the local user nor that player is host.
                                switch (player.pokerStatus) {
                                    case -1:
                                        if (meIsHost || player.isHost)
                                            ava.pot.btn_request
                                                    .setVisibility(View.INVISIBLE);
                                        else
                                            ava.pot.btn_request
                                                    .setVisibility(View
                                                            .VISIBLE);
                                        break;
                                    // pokerStatus 0 is a pending request: the pot shows only the
                                    // request text with the proposed amount.
                                    case 0:
                                        ava.pot.setVisibility(View.VISIBLE);
                                        ava.pot.btn_request
                                                .setVisibility(View.INVISIBLE);
                                        ava.pot.l1
                                                .setVisibility(View.INVISIBLE);
                                        ava.pot.l2
                                                .setVisibility(View.INVISIBLE);
                                        ava.pot.txt_request
                                                .setVisibility(View.VISIBLE);

                                        ava.pot.txt_request.setText(
                                                " Cược biên nhé\n " + Util
                                                .formatCurrency(
                                                        player.pokerMoney));
                                        break;
                                    // pokerStatus 1 is an accepted side bet; hasRoundBet is set so
                                    // that case 8 keeps that pot part visible when cards are
                                    // dealt.
                                    case 1:
                                        player.hasRoundBet = true;
                                        ava.pot.btn_request
                                                .setVisibility(View.INVISIBLE);
                                        ava.pot.setVisibility(View.VISIBLE);
                                        ava.pot.l2.setVisibility(View.VISIBLE);
                                        if (ava.star.getVisibility() != View.VISIBLE) {
                                            ava.pot.l1.setVisibility(View.VISIBLE);
                                            ava.pot.txt_mainbet
                                                    .setVisibility(View.VISIBLE);
                                        }
                                        ava.pot.img_RoundBet
                                                .setBackgroundResource(R.drawable.chip_blue);
                                        ava.pot.txt_roundbet
                                                .setVisibility(View.VISIBLE);
                                        ava.pot.txt_roundbet.setText(
                                                Util.formatCurrency(player.pokerMoney));
                                        ava.pot.txt_request
                                                .setVisibility(View.INVISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
                // When resuming, the local player's pair is added at the end, so startBet also
                // rebuilds the local chip stack.
                if (resume) {
                    for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                        if (players.lstBacayPlayer.get(i).isPlaying
                                && players.lstBacayPlayer.get(i).username
                                .equals(me)) {
                            blinds.add(Long.valueOf(players.lstBacayPlayer.get(i).srvposition));
                            blinds.add(Long.valueOf(players.lstBacayPlayer.get(i).blind));
                        }
                    }
                }
                // Called as a first join, so startBet restores stakes without starting a new
                // betting countdown.
                startBet(blinds, resume, status != 0, true);
            }
            // Avatars load for every seat, playing or not, using the screen seats computed above.
            for (BasePlayer pl : players.lstBacayPlayer) {
                loadAvatar(pl.newposition, pl.imgAvatar, pl.gender);
            }
        }
    }

    /**
     * Chooses the action-bar group for the local user. Host with no match: 4. Guest during a
     * match: 0. Guest with no match: 2 if ready, 3 if not. A host during a match matches no branch
     * and leaves the bar unchanged.
     */
    protected void initActions() {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username
                    .equals(BemContext.instance.username)) {
                // neu la host va chua choi
                if (players.lstBacayPlayer.get(i).isHost && !isPlaying) {
                    actions.setActiveAction(4);
                    return;
                    // neu k la host va dang choi
                } else if (!players.lstBacayPlayer.get(i).isHost
                        && isPlaying) {
                    actions.setActiveAction(0);
                    return;
                } else if (!players.lstBacayPlayer.get(i).isHost
                        && !isPlaying) {
                    if (players.lstBacayPlayer.get(i).isReady) {
                        actions.setActiveAction(2);
                    } else {
                        actions.setActiveAction(3);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Builds the action bar and gives its flip-all and blind buttons the fixed ids BTN_FLIP_ALL
     * and BTN_BLIND, routing both to onClick.
     */
    protected void initActionLayer() {
        actions = new ActionGroupBacayChuong(getBaseContext());
        btn_flip_all = actions.btn_flip_all;
        btn_flip_all.setId(BTN_FLIP_ALL);
        btn_flip_all.setOnClickListener(this);
        btn_blind = actions.btn_blind;
        btn_blind.setId(BTN_BLIND);
        btn_blind.setOnClickListener(this);
    }

    /**
     * Returns the screen seat of the first player with this name, or −1 if none matches.
     */
    private int findSeatPos(String username) {
        List<BacayPlayer> lstPlayer = players.lstBacayPlayer;
        for (BacayPlayer pl : lstPlayer) {
            if (pl.username.equals(username)) {
                return pl.newposition;
            }
        }
        return -1;

    }

    /**
     * Copies the ids into a Vector and delegates, so the caller's list is not changed by the
     * removals done below.
     */
    private void userFlipCard(String username, ArrayList<Integer> vcid) {
        Vector v = new Vector();
        System.out.println("CARD=" + username);
        for (int i = 0; i < vcid.size(); i++) {
            v.add(vcid.get(i));
            System.out.println("CARD=" + vcid.get(i));
        }

        userFlipCard(username, v);
    }

    /**
     * Flips newly revealed cards of another seat. Ids already shown in the seat's hidden row are
     * dropped, and each remaining id is written into the first −1 slot. A message to hdl then
     * starts that slot's flip. Seat 0 and unknown names have no case, so they return at once. The
     * given Vector is changed in place.
     */
    private void userFlipCard(String username, Vector vcid) {
        int pos = findSeatPos(username);
        CardsView lstCardViewTmp = null;
        CardsView lstCardView = null;
        switch (pos) {
            case POS_1:
                lstCardViewTmp = player_1.cardstmp;
                lstCardView = player_1.cards;
                break;
            case POS_2:
                lstCardViewTmp = player_2.cardstmp;
                lstCardView = player_2.cards;
                break;
            case POS_3:
                lstCardViewTmp = player_3.cardstmp;
                lstCardView = player_3.cards;
                break;
            case POS_4:
                lstCardViewTmp = player_4.cardstmp;
                lstCardView = player_4.cards;
                break;
            case POS_5:
                lstCardViewTmp = player_5.cardstmp;
                lstCardView = player_5.cards;
                break;
            case POS_6:
                lstCardViewTmp = player_6.cardstmp;
                lstCardView = player_6.cards;
                break;
            case POS_7:
                lstCardViewTmp = player_7.cardstmp;
                lstCardView = player_7.cards;
                break;
            case POS_8:
                lstCardViewTmp = player_8.cardstmp;
                lstCardView = player_8.cards;
                break;
            default:
                break;
        }
        if (lstCardView == null)
            return;

        int numCard = vcid.size();
        if (numCard == 0) {
            return;
        }
        // Walks backward so that removing an element does not shift the indexes still to be
        // checked. For example, with the hidden row [12, −1, −1] and ids [12, 30], id 12 is
        // dropped and 30 remains.
        for (int i = numCard - 1; i >= 0; i--) {
            ArrayList<CardView> lst = lstCardViewTmp.getCards();
            for (int j = 0; j < lst.size(); j++) {
                if ((Integer) vcid.elementAt(i) == lst.get(j).getCardId()) {
                    vcid.remove(i);
                    break;
                }
            }
        }
        // Continuing the example, 30 goes into slot 1, the first −1, and message (what 2 for seat
        // 2, obj 1) asks hdl to flip slot 1. With no free slot the id is skipped.
        for (int i = 0; i < vcid.size(); i++) {
            int cardId = (Integer) vcid.get(i);
            ArrayList<CardView> lst = lstCardViewTmp.getCards();
            for (int j = 0; j < lst.size(); j++) {
                if (lst.get(j).getCardId() == -1) {
                    lst.get(j).setCardId(cardId);
                    Message msg = hdl.obtainMessage(pos, j);
                    hdl.sendMessage(msg);
                    break;
                }
            }
        }
    }

    /**
     * Runs card flips for seats 1 to 8 on the thread that created it, the activity's main thread.
     * msg.what is the screen seat and msg.obj the card slot; seat 0 is ignored.
     */
    Handler hdl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos = msg.what;
            int stt = (Integer) msg.obj;
            System.out.println("POS=" + pos + "|" + stt);
            switch (pos) {
                case POS_0:
                    break;
                case POS_1:
                    applyRotation(0, 90, stt, player_1.cards,
                            player_1.cardstmp);
                    break;
                case POS_2:
                    applyRotation(0, 90, stt, player_2.cards,
                            player_2.cardstmp);
                    break;
                case POS_3:
                    applyRotation(0, 90, stt, player_3.cards,
                            player_3.cardstmp);
                    break;
                case POS_4:
                    applyRotation(0, 90, stt, player_4.cards,
                            player_4.cardstmp);
                    break;
                case POS_5:
                    applyRotation(0, 90, stt, player_5.cards,
                            player_5.cardstmp);
                    break;
                case POS_6:
                    applyRotation(0, 90, stt, player_6.cards,
                            player_6.cardstmp);
                    break;
                case POS_7:
                    applyRotation(0, 90, stt, player_7.cards,
                            player_7.cardstmp);
                    break;
                case POS_8:
                    applyRotation(0, 90, stt, player_8.cards,
                            player_8.cardstmp);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    boolean resetDeposit = false;

    final int STT_DANG_CHOI = 0;
    final int STT_DANG_CUOC = 1;
    /**
     * Match phase from the Intent extra "deal": 0 while cards are out, 1 while bets are open (see
     * the STT constants), and −1 when the extra is missing. startBet and resume(cvv) branch on it.
     */
    int status = -1;
    /**
     * Counts the local player's tapped flips since the last deal. Case 8 resets it, and the third
     * flip switches the action bar to group 0.
     */
    int flipped_number = 0;

    /**
     * Handles a tap on one of the local face-down cards. Only visible views whose id is −1, the
     * value View.NO_ID has when no id is set, are handled. The card's onFlip flag blocks a second
     * send, then the real id from the same slot of the hidden row is sent and the flip animated.
     */
    private View.OnClickListener clicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() != -1 || v.getVisibility() != View.VISIBLE)
                return;
            if (!((CardView) v).onFlip) {
                ((CardView) v).onFlip = true;
                Vector vt = new Vector();
                vt.add(((CardView) cardsView6hTmp.getCards().get(
                        ((CardView) v).getStt())).getCardId());
                BemContext.instance.session.bacayFlipCard(vt);
                applyRotation(0, 90, ((CardView) v).getStt(), cardsView6h,
                        cardsView6hTmp);

                flipped_number++;
                if (flipped_number == 3) {
                    actions.setActiveAction(0);
                }
            }
        }

    };

    /**
     * Empties the local stack and all eight guest stacks. It runs at a new match and after
     * results, before new chips land.
     */
    protected void clearTienCuoc() {
        layout_cuadat.removeAllViews();
        layout_cuadat_khach1.removeAllViews();
        layout_cuadat_khach2.removeAllViews();
        layout_cuadat_khach3.removeAllViews();
        layout_cuadat_khach4.removeAllViews();
        layout_cuadat_khach5.removeAllViews();
        layout_cuadat_khach6.removeAllViews();
        layout_cuadat_khach7.removeAllViews();
        layout_cuadat_khach8.removeAllViews();
    }

    /**
     * Flies one chip of the given value (1, 5, 10 or 50) from the coin icon to the pot. Despite
     * its name, deposit is a chip value, and index is not used.
     */
    protected void setMeDeposit(int index, long deposit) {
        int[] l1 = new int[2];
        coin.getLocationInWindow(l1);

        int[] l2 = new int[2];
        datcuaChuong.getLocationInWindow(l2);
        flyCoinPot((int) deposit, l1[0], l2[0], l1[1], l2[1],
                datcuaChuong);
    }

    /**
     * Empties the chip stack of screen seat 1 to 8; any other index, including −1 and 0, does
     * nothing.
     */
    protected void clearKhachDeposit(int index) {
        switch (index) {
            case 1:
                layout_cuadat_khach1.removeAllViews();
                break;
            case 2:
                layout_cuadat_khach2.removeAllViews();
                break;
            case 3:
                layout_cuadat_khach3.removeAllViews();
                break;
            case 4:
                layout_cuadat_khach4.removeAllViews();
                break;
            case 5:
                layout_cuadat_khach5.removeAllViews();
                break;
            case 6:
                layout_cuadat_khach6.removeAllViews();
                break;
            case 7:
                layout_cuadat_khach7.removeAllViews();
                break;
            case 8:
                layout_cuadat_khach8.removeAllViews();
                break;
        }
    }

    /**
     * Flies one chip of value deposit from the seat at server position index to the pot. That
     * seat's stack is emptied first, and the chip lands in it when its flight ends. Nothing
     * happens when no seat matches.
     */
    protected void setKhachDeposit(int index, long deposit) {
        int[] l1 = new int[2];
        AvatarViewChuong ava = getAvaPlayerFromSrvPos(index);
        int indexClient = -1;
        if (ava != null) {
            for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                if (players.lstBacayPlayer.get(i).position == index) {
                    indexClient = players.lstBacayPlayer.get(i).newposition;
                }
            }
            clearKhachDeposit(indexClient);
            ava.getLocationInWindow(l1);
            int width = ava.getWidth() / 2;
            int heght = ava.getHeight() / 2;
            int[] l2 = new int[2];
            datcuaChuong.getLocationInWindow(l2);
            System.out.println(
                    "--------------------> index client =" + indexClient);
            flyCoinPotKhach(indexClient, (int) deposit, l1[0] + width, l2[0],
                    l1[1] + heght, l2[1], datcuaChuong);
        }
    }

    /**
     * Animates one gain chip from (sx, sy) to the centre of view plus a small random offset, then
     * removes it. Unlike the pot versions, it leaves no chip behind in a stack.
     */
    private void flyCoinPotEndGame(final int indexUser, final int chipcolor,
                                   int sx, int dx, int sy, int dy,
                                   final View view) {

        final int Width = view.getMeasuredWidth();
        final int Height = view.getMeasuredHeight();

        RelativeLayout.LayoutParams lp;
        final int width = (int) (15 * density);
        final int height = (int) (15 * density);
        lp = new RelativeLayout.LayoutParams(width, height);
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);
        switch (chipcolor) {
            case CHIP_1:
                im1.setBackgroundResource(R.drawable.chip_5);
                break;
            case CHIP_5:
                im1.setBackgroundResource(R.drawable.chip_25);
                break;
            case CHIP_10:
                im1.setBackgroundResource(R.drawable.chip_50);
                break;
            case CHIP_50:
                im1.setBackgroundResource(R.drawable.chip_100);
                break;
            default:
                break;
        }
        table.addView(im1);
        final AnimationSet as = new AnimationSet(true);
        final AlphaAnimation aa = new AlphaAnimation(1f,
                1f);
        // x lies in −75..74, so each chip flies for 625 to 774 ms; the end point is offset by
        // −10..9 px on each axis so chips do not overlap exactly.
        Random size = new Random();
        final int x = size.nextInt(150) - 75;
        final int dai = size.nextInt(20) - 10;
        final int rong = size.nextInt(20) - 10;

        aa.setDuration(700 + x);
        as.addAnimation(aa);
        final TranslateAnimation ta = new TranslateAnimation(sx,
                dx + view.getWidth() / 2 + dai, sy, dy + view.getHeight() / 2
                + rong);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700 + x);
        as.addAnimation(ta);
        final TranslateAnimation ta1 = new TranslateAnimation(sx,
                dx + view.getWidth() / 2 + dai, sy, dy + view.getHeight() / 2
                + rong);
        ta1.setDuration(700 + x);
        // The handler belongs to the calling thread (the UI thread here), so posting from a new
        // thread makes the animation start in a later pass of the UI loop rather than inside this
        // call.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        im1.setVisibility(View.VISIBLE);
                        im1.startAnimation(as);
                        as.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                im1.setVisibility(View.GONE);
                                removeFromTableLater(im1);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        Thread thread = new Thread() {
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);
            }

        };
        thread.start();
    }

    /**
     * Like flyCoinPotEndGame, but with a wider offset. When the flight ends, a lasting chip image
     * is added to the stack of screen seat indexUser, and onAnimEnd makes view visible.
     */
    private void flyCoinPotKhach(final int indexUser, final int chipcolor,
                                 int sx, int dx, int sy, int dy,
                                 final View view) {
        System.out.println("---------------Chay vao day" + indexUser);
        System.out.println("Toa do" + sx + "|" + dx + "|" + sy + "|" + dy);

        final int Width = view.getMeasuredWidth();
        final int Height = view.getMeasuredHeight();

        RelativeLayout.LayoutParams lp;
        final int width = (int) (15 * density);
        final int height = (int) (15 * density);
        lp = new RelativeLayout.LayoutParams(width, height);
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);
        switch (chipcolor) {
            case CHIP_1:
                im1.setBackgroundResource(R.drawable.chip_5);
                break;
            case CHIP_5:
                im1.setBackgroundResource(R.drawable.chip_25);
                break;
            case CHIP_10:
                im1.setBackgroundResource(R.drawable.chip_50);
                break;
            case CHIP_50:
                im1.setBackgroundResource(R.drawable.chip_100);
                break;
            default:
                break;
        }
        table.addView(im1);
        final AnimationSet as = new AnimationSet(true);
        final AlphaAnimation aa = new AlphaAnimation(1f,
                1f);
        Random size = new Random();
        final int x = size.nextInt(150) - 75;
        // The end point spreads −50..49 px across and −30..29 px down, which scatters the chips
        // over the pot.
        final int dai = size.nextInt(100) - 50;
        final int rong = size.nextInt(60) - 30;

        aa.setDuration(700 + x);
        as.addAnimation(aa);
        final TranslateAnimation ta = new TranslateAnimation(sx,
                dx + view.getWidth() / 2 + dai, sy, dy + view.getHeight() / 2
                + rong);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700 + x);
        as.addAnimation(ta);
        final TranslateAnimation ta1 = new TranslateAnimation(sx,
                dx + view.getWidth() / 2 + dai, sy, dy + view.getHeight() / 2
                + rong);
        ta1.setDuration(700 + x);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        im1.setVisibility(View.VISIBLE);
                        im1.startAnimation(as);
                        as.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                im1.setVisibility(View.GONE);
                                removeFromTableLater(im1);

                                // The start values {100, 100} are overwritten by
                                // getLocationInWindow, so the landed chip is placed from the pot's
                                // current window position.
                                int[] location = {100, 100};
                                view.getLocationInWindow(location);
                                ImageView im2 = new ImageView(
                                        getBaseContext());

                                switch (indexUser) {
                                    case POS_1:
                                        layout_cuadat_khach1.addView(im2);
                                        break;
                                    case POS_2:
                                        layout_cuadat_khach2.addView(im2);
                                        break;
                                    case POS_3:
                                        layout_cuadat_khach3.addView(im2);
                                        break;
                                    case POS_4:
                                        layout_cuadat_khach4.addView(im2);
                                        break;
                                    case POS_5:
                                        layout_cuadat_khach5.addView(im2);
                                        break;
                                    case POS_6:
                                        layout_cuadat_khach6.addView(im2);
                                        break;
                                    case POS_7:
                                        layout_cuadat_khach7.addView(im2);
                                        break;
                                    case POS_8:
                                        layout_cuadat_khach8.addView(im2);
                                        break;
                                }

                                RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) im2
                                        .getLayoutParams();
                                System.out.println("------------------> ?null: " + paramsDau1);
                                Random rd = new Random();
                                // Layout params are null when indexUser was not 1 to 8 and im2 was
                                // never added, so no lasting chip is placed and the callback is
                                // skipped.
                                if (paramsDau1 != null) {
                                    paramsDau1.leftMargin = location[0]
                                            + Height / 2 + dai;
                                    paramsDau1.topMargin = location[1]
                                            + Width / 2 + rong;
                                    im2.setLayoutParams(paramsDau1);
                                    switch (chipcolor) {
                                        case CHIP_1:
                                            im2.setBackgroundResource(R.drawable.xd_chip_5);
                                            break;
                                        case CHIP_5:
                                            im2.setBackgroundResource(R.drawable.xd_chip_25);
                                            break;
                                        case CHIP_10:
                                            im2.setBackgroundResource(R.drawable.xd_chip_50);
                                            break;
                                        case CHIP_50:
                                            im2.setBackgroundResource(R.drawable.xd_chip_100);
                                            break;
                                        default:
                                            break;
                                    }
                                    onAnimEnd.onAnimationEnd(view);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        Thread thread = new Thread() {
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);
            }

        };
        thread.start();
    }

    /**
     * Flies one chip of the local player's stake from (sx, sy) to the pot. On landing it adds a
     * lasting chip image to layout_cuadat at the pot's position plus the same random offset, then
     * calls onAnimEnd on view.
     */
    private void flyCoinPot(final int chipcolor, int sx, int dx, final int sy,
                            final int dy, final View view) {

        System.out.println("---------------Chay vao day" + chipcolor);
        System.out.println("Toa do" + sx + "|" + dx + "|" + sy + "|" + dy);
        final int Width = view.getMeasuredWidth();
        final int Height = view.getMeasuredHeight();
        RelativeLayout.LayoutParams lp;
        final int width = (int) (15 * density);
        final int height = (int) (15 * density);
        lp = new RelativeLayout.LayoutParams(width, height);
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);
        switch (chipcolor) {
            case CHIP_1:
                im1.setBackgroundResource(R.drawable.chip_5);
                break;
            case CHIP_5:
                im1.setBackgroundResource(R.drawable.chip_25);
                break;
            case CHIP_10:
                im1.setBackgroundResource(R.drawable.chip_50);
                break;
            case CHIP_50:
                im1.setBackgroundResource(R.drawable.chip_100);
                break;
            default:
                break;
        }
        table.addView(im1);
        final AnimationSet as = new AnimationSet(true);
        final AlphaAnimation aa = new AlphaAnimation(1f,
                1f);
        Random size = new Random();
        final int x = size.nextInt(150) - 75;
        final int dai = size.nextInt(100) - 50;
        final int rong = size.nextInt(60) - 30;

        aa.setDuration(700 + x);
        as.addAnimation(aa);
        final TranslateAnimation ta = new TranslateAnimation(sx,
                dx + view.getWidth() / 2 + dai, sy, dy + view.getHeight() / 2
                + rong);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700 + x);
        as.addAnimation(ta);
        final TranslateAnimation ta1 = new TranslateAnimation(sx,
                dx + view.getWidth() / 2 + dai, sy, dy + view.getHeight() / 2
                + rong);
        ta1.setDuration(700 + x);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        im1.setVisibility(View.VISIBLE);
                        im1.startAnimation(as);
                        as.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                im1.setVisibility(View.GONE);
                                removeFromTableLater(im1);

                                final int[] location = {100, 100};
                                view.getLocationInWindow(location);
                                final ImageView im2 = new ImageView(
                                        getBaseContext());

                                // Adding to a RelativeLayout without params gives the child
                                // default RelativeLayout params, which is why getLayoutParams
                                // below can be cast and changed.
                                layout_cuadat.addView(im2);
                                RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) im2
                                        .getLayoutParams();
                                Random rd = new Random();
                                paramsDau1.leftMargin = location[0]
                                        + Height / 2 + dai;
                                paramsDau1.topMargin = location[1]
                                        + Width / 2 + rong;
                                im2.setLayoutParams(paramsDau1);
                                switch (chipcolor) {
                                    case CHIP_1:
                                        im2.setBackgroundResource(R.drawable.xd_chip_5);
                                        break;
                                    case CHIP_5:
                                        im2.setBackgroundResource(R.drawable.xd_chip_25);
                                        break;
                                    case CHIP_10:
                                        im2.setBackgroundResource(R.drawable.xd_chip_50);
                                        break;
                                    case CHIP_50:
                                        im2.setBackgroundResource(R.drawable.xd_chip_100);
                                        break;
                                    default:
                                        break;
                                }
                                onAnimEnd.onAnimationEnd(view);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        Thread thread = new Thread() {
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);
            }

        };
        thread.start();

    }

    /**
     * Chip stacks: layout_cuadat for the local stake, and layout_cuadat_khach1 to 8 for guests,
     * numbered by screen seat.
     */
    RelativeLayout layout_cuadat, layout_cuadat_khach1, layout_cuadat_khach2,
            layout_cuadat_khach3, layout_cuadat_khach4, layout_cuadat_khach5,
            layout_cuadat_khach6, layout_cuadat_khach7, layout_cuadat_khach8;

    /**
     * Shows the deposit amount in the deposit label and, while that label is visible, calls
     * getPoint for the named player.
     */
    protected void userDeposit(String username, int deposit, boolean back) {
        int[] local = new int[2];
        this.deposit.getLocationInWindow(
                local);
        Point hosttmp = new Point(local[0], local[1]);
        this.deposit.setText(Util.formatCurrency(deposit));
        if (this.deposit.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                if (players.lstBacayPlayer.get(i).username.equals(username)) {
                    getPoint((List) players.lstBacayPlayer,
                            players.lstBacayPlayer.get(i).username);

                }
            }
        }
    }

    /**
     * Returns the first roster entry with this name, or null when the user is not at the table.
     */
    private BacayPlayer getPlayer(String username) {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(username))
                return players.lstBacayPlayer.get(i);
        }
        return null;
    }

    /**
     * Draws bets when a match begins or when joining one. A first join (onFirstJoin true) restores
     * each guest's stake as chips, choosing the action group from resume and status. Otherwise it
     * starts the betting countdown, clears cards, shows request buttons and places one unit chip
     * per guest. It returns at once if the local user is not in players.
     */
    protected void startBet(Vector<Long> blinds, boolean hasMe,
                            boolean resetCard, boolean onFirstJoin) {
        setNameAfterGameStarted(players.lstBacayPlayer);
        int i;
        BacayPlayer myInfo = getPlayer(me);
        if (myInfo == null) {
            return;
        }
        // On resume a guest gets group 5 while cards are out (status 0), 1 while bets are open
        // (status 1), and 0 otherwise; a host always gets 0.
        if (onFirstJoin && resume) {
            if (!myInfo.isHost) {
                if (status == 0) {
                    actions.setActiveAction(5);
                } else if (status == 1) {
                    actions.setActiveAction(1);
                } else {
                    actions.setActiveAction(0);
                }
            } else {
                actions.setActiveAction(0);
            }

            // blinds holds pairs, so entry 2·i is the server position and entry 2·i+1 the blind.
            // For example, [3, 400, 5, 200] gives seat 3 with 400 and seat 5 with 200. The host is
            // skipped because it places no stake.
            for (int i1 = 0; i1 < blinds.size() / 2; i1++) {
                String name = getUserNameSrvPos(blinds.get(i1 * 2));
                long posClient = getClientPosToSrvPos(blinds.get(i1 * 2));
                System.out.println(
                        "---------------->vi tri client0: " + posClient);
                for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                    if (name != null && name.equals(players.lstBacayPlayer
                            .get(j).username) && !players.lstBacayPlayer.get(j).isHost) {
                        AvatarViewChuong ava = getAvaPlayer(name);

                        if (ava != null && ava != player_0) {
                            int[] l1 = new int[2];
                            ava.money.getLocationInWindow(l1);
                            int[] l2 = new int[2];
                            ava.pot.l1.setVisibility(View.VISIBLE);
                            ava.pot.img_MainBet.getLocationInWindow(l2);
                            // A money label still at window (0, 0) has not been laid out yet, so
                            // the flight is skipped while the pot label is still set.
                            if (l1[0] != 0 && l1[1] != 0) {
                                flyCoin(1, l1[0], l2[0], l1[1], l2[1],
                                        ava.pot.l1);
                            }
                            ava.pot.setVisibility(View.VISIBLE);
                            ava.pot.txt_mainbet.setVisibility(View.VISIBLE);

                            ava.pot.txt_mainbet
                                    .setText(Util.formatCurrency(blinds
                                            .get(i1 * 2 + 1)));
                            // The blind is split greedily into 50, 10, 5 and 1 units of dep. For
                            // example, 400 with dep 10 gives 0 fifties, 4 tens and nothing
                            // smaller; each chip is then flown to the guest's stack.
                            long de1 = blinds.get(i1 * 2 + 1);
                            long t4 = de1 / (50 * dep);
                            long t3 = (de1 - 50 * t4 * dep)
                                    / (10 * dep);
                            long t2 = (de1 - 50 * t4 * dep - 10 * t3
                                    * dep)
                                    / (5 * dep);
                            long t1 = (de1 - 50 * t4 * dep - 10 * t3 * dep - 5
                                    * t2 * dep) / dep;

                            for (int t = 0; t < t4; t++) {
                                setKhachDeposit(blinds.get(i1 * 2).intValue(), 50);
                            }
                            for (int t = 0; t < t3; t++) {
                                setKhachDeposit(blinds.get(i1 * 2).intValue(), 10);
                            }
                            for (int t = 0; t < t2; t++) {
                                setKhachDeposit(blinds.get(i1 * 2).intValue(), 5);
                            }
                            for (int t = 0; t < t1; t++) {
                                setKhachDeposit(blinds.get(i1 * 2).intValue(), 1);
                            }
                        } else if (ava != null && ava == player_0) {
                            long de1 = blinds.get(i1 * 2 + 1);
                            long t4 = de1 / (50 * dep);
                            long t3 = (de1 - 50 * t4 * dep)
                                    / (10 * dep);
                            long t2 = (de1 - 50 * t4 * dep - 10 * t3
                                    * dep)
                                    / (5 * dep);
                            long t1 = (de1 - 50 * t4 * dep - 10 * t3 * dep - 5
                                    * t2 * dep) / dep;

                            for (int t = 0; t < t4; t++) {
                                setMeDeposit((int) posClient, 50);
                            }
                            for (int t = 0; t < t3; t++) {
                                setMeDeposit((int) posClient, 10);
                            }
                            for (int t = 0; t < t2; t++) {
                                setMeDeposit((int) posClient, 5);
                            }
                            for (int t = 0; t < t1; t++) {
                                setMeDeposit((int) posClient, 1);
                            }
                        }
                    }
                }
            }
        } else if (onFirstJoin && !resume) {
            actions.setActiveAction(0);
            for (i = 0; i < blinds.size() / 2; i++) {
                String name = getUserNameSrvPos(blinds.get(i * 2));
                long posClient = getClientPosToSrvPos(blinds.get(i * 2));
                System.out.println(
                        "---------------->vi tri client1: " + posClient);
                for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                    if (name != null && name.equals(players.lstBacayPlayer
                            .get(j).username) && !players.lstBacayPlayer.get(j).isHost) {
                        AvatarViewChuong ava = getAvaPlayer(name);

                        if (ava != null && ava != player_0) {
                            int[] l1 = new int[2];
                            ava.money.getLocationInWindow(l1);
                            int[] l2 = new int[2];
                            ava.pot.l1.setVisibility(View.VISIBLE);
                            ava.pot.img_MainBet.getLocationInWindow(l2);
                            if (l1[0] != 0 && l1[1] != 0) {
                                flyCoin(1, l1[0], l2[0], l1[1], l2[1],
                                        ava.pot.l1);
                            }
                            ava.pot.setVisibility(View.VISIBLE);
                            ava.pot.txt_mainbet.setVisibility(View.VISIBLE);

                            ava.pot.txt_mainbet
                                    .setText(Util.formatCurrency(blinds
                                            .get(i * 2 + 1)));
                            long de1 = blinds.get(i * 2 + 1);
                            long t4 = de1 / (50 * dep);
                            long t3 = (de1 - 50 * t4 * dep)
                                    / (10 * dep);
                            long t2 = (de1 - 50 * t4 * dep - 10 * t3
                                    * dep)
                                    / (5 * dep);
                            long t1 = (de1 - 50 * t4 * dep - 10 * t3 * dep - 5
                                    * t2 * dep) / dep;

                            for (int t = 0; t < t4; t++) {
                                setKhachDeposit(blinds.get(i * 2).intValue(), 50);
                            }
                            for (int t = 0; t < t3; t++) {
                                setKhachDeposit(blinds.get(i * 2).intValue(), 10);
                            }
                            for (int t = 0; t < t2; t++) {
                                setKhachDeposit(blinds.get(i * 2).intValue(), 5);
                            }
                            for (int t = 0; t < t1; t++) {
                                setKhachDeposit(blinds.get(i * 2).intValue(), 1);
                            }
                        } else if (ava != null && ava == player_0) {
                            long de1 = blinds.get(i * 2 + 1);
                            long t4 = de1 / (50 * dep);
                            long t3 = (de1 - 50 * t4 * dep)
                                    / (10 * dep);
                            long t2 = (de1 - 50 * t4 * dep - 10 * t3
                                    * dep)
                                    / (5 * dep);
                            long t1 = (de1 - 50 * t4 * dep - 10 * t3 * dep - 5
                                    * t2 * dep) / dep;

                            for (int t = 0; t < t4; t++) {
                                setMeDeposit((int) posClient, 50);
                            }
                            for (int t = 0; t < t3; t++) {
                                setMeDeposit((int) posClient, 10);
                            }
                            for (int t = 0; t < t2; t++) {
                                setMeDeposit((int) posClient, 5);
                            }
                            for (int t = 0; t < t1; t++) {
                                setMeDeposit((int) posClient, 1);
                            }
                        }

                    }
                }
            }
        }

        // Start of a new match: the betting countdown runs from TIME_BET and each guest's pot is
        // reset to show only the request button.
        if (!onFirstJoin) {
            meIsPlaying = true;
            timeChuong.setTime(TIME_BET);
            datcuaChuong.img_chuongho
                    .setBackgroundResource(R.drawable.lbldatcuoc);
            timeChuong.setVisibility(View.VISIBLE);
            timeChuong.startTimeRun();
            for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                AvatarViewChuong avac = getAvaPlayer(players.lstBacayPlayer.get(i).
                        newposition);

                if (avac != null) {
                    // Empty card vectors clear every seat's cards from the previous match before
                    // the deal.
                    avac.cards.setCardVector(new Vector<Integer>());
                    avac.cardstmp.setCardVector(new Vector<Integer>());
                    if (!players.lstBacayPlayer.get(i).username
                            .equals(me) &&
                            !players.lstBacayPlayer.get(i).isHost) {
                        avac.pot.setVisibility(View.VISIBLE);
                        avac.pot.btn_request.setVisibility(View.VISIBLE);
                        avac.pot.l2.setVisibility(View.INVISIBLE);
                        avac.pot.txt_request.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Each guest starts with one unit chip, matching the dep value that case 88 stores in
            // oldcurrentDat. The local player's chip comes from the coin icon instead.
            for (i = 0; i < blinds.size() / 2; i++) {
                String name = getUserNameSrvPos(blinds.get(i * 2));
                AvatarViewChuong ava = getAvaPlayer(name);
                long posClient = getClientPosToSrvPos(blinds.get(i * 2));
                long posSvr = blinds.get(i * 2);
                System.out.println(
                        "---------------->vi tri client2: " + posClient);

                if (ava != null && ava != player_0) {
                    int[] l1 = new int[2];
                    ava.money.getLocationInWindow(l1);
                    int[] l2 = new int[2];
                    ava.pot.l1.setVisibility(View.INVISIBLE);
                    ava.pot.img_MainBet.getLocationInWindow(l2);
                    if (l1[0] != 0 && l1[1] != 0) {
                        flyCoin(1, l1[0], l2[0], l1[1], l2[1],
                                ava.pot.l1);
                    }
                    ava.pot.setVisibility(View.VISIBLE);
                    ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                    ava.pot.txt_mainbet
                            .setText(Util.formatCurrency(blinds
                                    .get(i * 2 + 1)));
                    setKhachDeposit((int) posSvr, 1);
                } else if (ava != null && ava == player_0) {
                    setMeDeposit((int) posSvr, 1);
                }
            }
            cardsView6h.setCardVector(new Vector<Integer>());
            cardsView6hTmp.setCardVector(new Vector<Integer>());
            // The host only sees action group 0; a guest gets the betting layout in place of the
            // post-deal one.
            if (myInfo.isHost) {
                actions.setActiveAction(0);
            } else {
                layoutCuoc.setVisibility(View.VISIBLE);
                layoutBoCuoc.setVisibility(View.GONE);
            }

            // A host cannot request side bets, so every request button is hidden. A guest hides
            // the buttons on the host's seat and on its own seat only.
            if (myInfo.isHost) {
                for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                    AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(i).
                            username);
                    if (ava != null)
                        ava.pot.btn_request.setVisibility(View.INVISIBLE);
                }
            } else {
                for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).isHost
                            || players.lstBacayPlayer.get(i).username
                            .equals(me)) {
                        AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(i).
                                username);
                        if (ava != null)
                            ava.pot.btn_request
                                    .setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Shows a pending side-bet request for the player at server position index. The pot hides its
     * other parts and shows the request text with the amount until confirmRoundBet or the deal
     * replaces it.
     */
    protected void bettingRound(int index, long deposit) {

        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).position == index) {
                AvatarViewChuong avc = getAvaPlayer(players.lstBacayPlayer.get(i).
                        username);
                if (avc != null) {
                    avc.pot.setVisibility(View.VISIBLE);
                    avc.pot.btn_request.setVisibility(View.INVISIBLE);
                    avc.pot.l1.setVisibility(View.INVISIBLE);
                    avc.pot.l2.setVisibility(View.INVISIBLE);
                    avc.pot.txt_request.setVisibility(View.VISIBLE);

                    avc.pot.txt_request.setText(
                            " Cược biên nhé\n " + Util
                                    .formatCurrency(deposit));
                }
            }

        }
    }

    /**
     * Updates another player's main stake. A chip flies from their money label to the pot part and
     * the new amount is shown. The local seat is skipped, and so is a seat whose request text is
     * visible, so a pending request is not overdrawn.
     */
    protected void setUserDeposit(int index, long deposit) {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).position == index) {
                AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(i).
                        newposition);
                if (ava != null && ava != player_0
                        && ava.pot.txt_request.getVisibility() != View.VISIBLE) {
                    int[] l1 = new int[2];
                    ava.money.getLocationInWindow(l1);
                    int[] l2 = new int[2];
                    ava.pot.l1.getLocationInWindow(l2);
                    flyCoin(1, l1[0], l2[0], l1[1], l2[1], ava.pot.l1);
                    ava.pot.l1.setVisibility(View.VISIBLE);
                    ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                    ava.pot.txt_mainbet.setText(Util.formatCurrency(deposit));

                }
            }
        }
    }

    /**
     * Marks the player at server position index as having an accepted side bet, shows an agreement
     * bubble at their seat, and redraws their pot with a blue chip and the amount. hasRoundBet
     * keeps that part visible when cards are dealt.
     */
    protected void confirmRoundBet(int index, long deposit) {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).srvposition == index) {
                players.lstBacayPlayer.get(i).hasRoundBet = true;
            }
        }
        for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
            if (players.lstBacayPlayer.get(j).srvposition == index) {
                addChat(players.lstBacayPlayer.get(j).newposition,
                        "Đồng ý cược biên");
            }
        }

        AvatarViewChuong av = getAvaPlayerFromSrvPos(index);
        if (av != null) {
            av.pot.btn_request.setVisibility(View.INVISIBLE);
            av.pot.setVisibility(View.VISIBLE);
            av.pot.l2.setVisibility(View.VISIBLE);
            if (av.star.getVisibility() != View.VISIBLE) {
                av.pot.l1.setVisibility(View.VISIBLE);
                av.pot.txt_mainbet
                        .setVisibility(View.VISIBLE);
            }
            av.pot.img_RoundBet
                    .setBackgroundResource(R.drawable.chip_blue);
            av.pot.txt_roundbet
                    .setVisibility(View.VISIBLE);
            av.pot.txt_roundbet
                    .setText(Util
                            .formatCurrency(deposit));
            av.pot.txt_request
                    .setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the srvposition of the last entry with this name, or 0 when none matches, which is
     * also a valid position.
     */
    @Override
    public int getServerPosFromUsername(String username) throws Exception {
        List<BacayPlayer> lstPlayer = players.lstBacayPlayer;
        int serverPos = 0;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (lstPlayer.get(i).username.equals(username)) {
                serverPos = lstPlayer.get(i).srvposition;
            }
        }
        return serverPos;
    }

    /**
     * Restores the local hand after a rejoin; it only acts while cards are out (status 0). Entries
     * 1 to 3 of the int list are the local cards and entry 4 is how many were already flipped. For
     * example, 2 flipped reveals hidden slots 0 and 1 and hides their backs, leaving slot 2 face
     * down for a tap.
     */
    public void resume(CommonVectorValue cvv) {
        Vector<Long> vInt = cvv.getLstIntValue();
        int cardId = (int) vInt.get(0).longValue();
        int i;
        Vector<Integer> vCard = new Vector<Integer>();

        if (status == 0) {
            System.out.println("------------dang choi");
            Vector<Integer> vTmpCard = new Vector<Integer>();
            for (i = 0; i < 3; i++) {
                vCard.add((int) vInt.get(i + 1).longValue());
                vTmpCard.add(-1);
            }
            int flipped = (int) vInt.get(4).longValue();
            cardsView6hTmp.setCardVector(vCard);
            cardsView6h.setCardVector(vTmpCard);
            cardsView6h.setVisibility(View.VISIBLE);
            for (int j = 0; j < cardsView6hTmp.getCards().size(); j++) {
                cardsView6hTmp.getCards().get(j)
                        .setVisibility(View.INVISIBLE);
            }
            for (i = 0; i < flipped; i++) {
                cardsView6hTmp.getCards().get(i)
                        .setCardId(vCard.get(i));
                cardsView6hTmp.getCards().get(i)
                        .setVisibility(View.VISIBLE);
                cardsView6h.getCards().get(i)
                        .setVisibility(View.INVISIBLE);
            }

            cardsView6hTmp.setVisibility(View.VISIBLE);

        }
    }

    /**
     * super.dispatchEvent handles the event first. Each case here casts args to a fixed layout
     * that the sender must keep, such as Long server positions or Vector card ids, so a changed
     * layout shows up as a ClassCastException here.
     */
    @Override
    public void dispatchEvent(KEvent event) {
        super.dispatchEvent(event);
        Object args[] = event.getArgs();
        String userLeave;
        Vector<Integer> vCardId;
        boolean kicked;
        int i;
        ChatMessage chatMsg;
        long de;
        switch (event.getType()) {
            // players joined the table
            case 5:
                // New players never count as playing in the current match. add_player gives them
                // screen seats from the existing offset, and setBacayPlayers(false) redraws
                // without recomputing seats. Only the first new player's avatar is loaded.
                BacayPlayer[] pls = (BacayPlayer[]) args[0];
                for (i = 0; i < pls.length; i++) {
                    pls[i].isPlaying = false;
                }
                add_player(pls, (List) players.lstBacayPlayer);
                setBacayPlayers(false);

                loadAvatar(pls[0].newposition, pls[0].imgAvatar,
                        pls[0].gender);
                break;
            // chat message
            case 6:
                // The bubble goes to every seat whose username matches the sender, and each match
                // also adds a line to the chat list.
                chatMsg = (ChatMessage) event.getArgs()[0];
                for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).username
                            .equals(chatMsg.username)) {
                        addChat(players.lstBacayPlayer.get(i).newposition,
                                chatMsg.message);
                        mChatAdapter.myArray
                                .add(new ChatMessage(
                                        players.lstBacayPlayer
                                                .get(i).screen_name,
                                        chatMsg.message));
                        mChatAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // cards dealt
            case 8:
                // The countdown is restarted with TIME_PLAY but hidden until the deal animation in
                // chiabai posts its final message, which shows it again.
                timeChuong.stopTimeRun();
                timeChuong.setVisibility(View.INVISIBLE);
                timeChuong.setTime(TIME_PLAY);
                timeChuong.startTimeRun();
                datcuaChuong.img_chuongho.setBackgroundResource(R.drawable.lbllatbai);
                // The flip counter is reset before dealing, so the third tap flip of this hand
                // switches the action bar.
                flipped_number = 0;
                hideLoading();
                setNameAfterGameStarted(players.lstBacayPlayer);
                vCardId = (Vector<Integer>) args[0];
                setMyCards(vCardId, true,
                        (List) players.lstBacayPlayer);
                isPlaying = true;
                // After the deal no new bets or side bets can be made: request widgets are hidden,
                // and side-bet parts stay only for seats with hasRoundBet.
                actions.setActiveAction(5);
                layoutCuoc.setVisibility(View.GONE);
                layoutBoCuoc.setVisibility(View.VISIBLE);

                for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                    AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer
                            .get(i).username);
                    if (ava != null) {
                        ava.pot.btn_request.setVisibility(View.INVISIBLE);
                        ava.pot.txt_request.setVisibility(View.INVISIBLE);
                        if (!players.lstBacayPlayer.get(i).hasRoundBet) {
                            ava.pot.l2.setVisibility(View.INVISIBLE);
                        }
                        if (!players.lstBacayPlayer.get(i).username
                                .equals(me) && !players.lstBacayPlayer.get(i).isHost) {
                            ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                            ava.pot.l1.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // game results
            case 14:
                Vector<BacayResult> vResult = (Vector<BacayResult>) event
                        .getArgs()[0];
                String newhost = (String) event.getArgs()[1];
                // Only the local user's row fills the result pot with their points.
                for (i = 0; i < vResult.size(); i++) {
                    if (vResult.get(i).username.equals(me)) {
                        int diem = vResult.get(i).point;
                        potKetQua.pot.setText(diem + " điểm");
                        potKetQua.setVisibility(View.VISIBLE);
                    }
                }

                // ketqua runs before clearTienCuoc, so the win chips fly out from the pot while
                // the old stacks are still shown.
                ketqua(vResult, newhost);

                clearTienCuoc();
                actions.setActiveAction(0);
                winUser = "";
                for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                    players.lstBacayPlayer.get(i).isPlaying = false;
                }

                // Other players' cards are revealed through userFlipCard, which flips only ids not
                // shown yet. The local front cards still face down are turned afterward.
                for (i = 0; i < vResult.size(); i++) {
                    if (!vResult.get(i).username.equals(me))
                        userFlipCard(vResult.get(i).username,
                                vResult.get(i).vCardId);
                }
                for (i = 0; i < cardsView6h.getCards().size(); i++) {
                    if (cardsView6h.getCards().get(i).getVisibility() == View.VISIBLE)
                        applyRotation(0, 90, i, cardsView6h, cardsView6hTmp);
                }

                break;
            // a player left the table
            case 17:
                System.out.println("-------------TABLE_LEAVE");
                // args[0] is a kicked flag (1 means kicked), args[1] the leaver's server position
                // and args[2] the host's. Both names are resolved before the leaver is removed
                // from players.
                args = event.getArgs();
                userLeave = getUserNameSrvPos(((Long) args[1]));
                String hostTable = getUserNameSrvPos(((Long) args[2]));
                System.out.println("------------------user leave=" + userLeave
                        + "|" + me + "|" + userLeave + "|" + hostTable);
                if (hostTable != null) {
                    this.hostTable = hostTable;

                }
                kicked = ((Long) args[0]).intValue() == 1;
                if (userLeave != null) {
                    // When the local user leaves, a kick shows a toast and a normal leave asks for
                    // a balance update; either way the screen goes back to the previous activity.
                    if (userLeave.equals(me)) {
                        if (kicked) {
                            if (me.equals(hostTable)) {
                                toastCustomstandard(
                                        "Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ",
                                        Toast.LENGTH_LONG);
                            } else {
                                toastCustomstandard("Bạn bị kick khỏi bàn",
                                        Toast.LENGTH_LONG);
                            }
                        } else {
                            BemContext.instance.session.updateBalance();
                            System.out.println(
                                    "------------update balance");
                        }
                        back2Activity();
                    } else {
                        if (!userLeave.equals(me)) {
                            // The leaver's seat is cleared by screen seat and their entry removed.
                            // The new host is then flagged, and its seat star and name are
                            // redrawn.
                            for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                                if (players.lstBacayPlayer.get(i).username
                                        .equals(userLeave)) {
                                    int posUserLeave = players.lstBacayPlayer
                                            .get(i).newposition;

                                    leaveUser(posUserLeave);
                                    players.lstBacayPlayer.remove(i);
                                }
                            }

                            for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                                if (players.lstBacayPlayer.get(i).username.equals(hostTable)) {
                                    players.lstBacayPlayer.get(i).isHost = true;
                                }
                            }
                            resetHost((List) players.lstBacayPlayer, hostTable);
                            // A local user who is now host gets group 4 when idle, or group 5
                            // during a match while currentTurn names the local user.
                            if (me.equals(hostTable)) {
                                if (isPlaying && currentTurn.equals(me)) {
                                    actions.setActiveAction(5);
                                }
                                if (!isPlaying)
                                    actions.setActiveAction(4);
                            }
                        }
                    }
                }
                // Left alone at the table, the local user's card rows are cleared and names
                // restored.
                if (players.lstBacayPlayer.size() == 1) {
                    if (userLeave != null && !userLeave.equals(me)) {
                        player_0.cards.setCardVector(new Vector<Integer>());
                        player_0.cardstmp.setCardVector(new Vector<Integer>());
                        setNameAfterGameStarted(players.lstBacayPlayer);
                    }
                }

                break;
            // a player placed a bet
            case 70:
                // args[0] is the server position as Integer and args[1] the new total stake as
                // Long; the pot label shows the local total.
                int id1 = (Integer) args[0];
                de = (Long) args[1];
                setUserDeposit(id1, de);
                for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).position == id1) {
                        AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(i).newposition);
                        if (ava == player_0) {
                            datcuaChuong.txt_koinme.setText(Util
                                    .formatCurrency3(de));
                        }
                    }
                }
                // For the local player, only the increase over oldcurrentDat is animated. For
                // example, with oldcurrentDat 1000 and a new total of 3000, chips worth 2000 fly
                // and 3000 becomes the new baseline.
                if (BemContext.instance.username.equals(getUserNameSrvPos(id1))) {
                    long currentDat = de;
                    de = de - oldcurrentDat;
                    oldcurrentDat = currentDat;
                }
                // Greedy split of the amount into units of dep. With dep 100 and 2000, that gives
                // 0 fifties, 2 tens and nothing smaller, so two chips fly.
                long t4 = de / (50 * dep);
                long t3 = (de - 50 * t4 * dep)
                        / (10 * dep);
                long t2 = (de - 50 * t4 * dep - 10 * t3
                        * dep)
                        / (5 * dep);
                long t1 = (de - 50 * t4 * dep - 10 * t3 * dep - 5
                        * t2 * dep) / dep;

                // The local stake flies from the coin icon into the local stack; other stakes fly
                // from the seat into that seat's stack.
                if (BemContext.instance.username.equals(getUserNameSrvPos(id1))) {
                    for (int t = 0; t < t4; t++) {
                        setMeDeposit(id1, 50);
                    }
                    for (int t = 0; t < t3; t++) {
                        setMeDeposit(id1, 10);
                    }
                    for (int t = 0; t < t2; t++) {
                        setMeDeposit(id1, 5);
                    }
                    for (int t = 0; t < t1; t++) {
                        setMeDeposit(id1, 1);
                    }
                } else {
                    for (int t = 0; t < t4; t++) {
                        setKhachDeposit(id1, 50);
                    }
                    for (int t = 0; t < t3; t++) {
                        setKhachDeposit(id1, 10);
                    }
                    for (int t = 0; t < t2; t++) {
                        setKhachDeposit(id1, 5);
                    }
                    for (int t = 0; t < t1; t++) {
                        setKhachDeposit(id1, 1);
                    }
                }
                break;
            // side bet requested
            case 86:
                // args[0] is the target's server position and args[1] the proposed side-bet
                // amount.
                int id = ((Long) args[0]).intValue();
                de = (Long) args[1];
                bettingRound(id, de);
                break;
            // match started
            case 88:
                // A new match: results are hidden. A host gets the host icon, no stake label and
                // the post-deal layout, while a guest gets the stake label set to dep and the host
                // marks hidden.
                potKetQua.setVisibility(View.INVISIBLE);
                Vector<Long> blinds = (Vector<Long>) args[0];
                for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).username
                            .equals(me) && players.lstBacayPlayer.get(i).isHost) {
                        datcuaChuong.txt_koinme.setVisibility(View.INVISIBLE);
                        icon_chuong.setVisibility(View.VISIBLE);
                        layoutCuoc.setVisibility(View.GONE);
                        layoutBoCuoc.setVisibility(View.VISIBLE);
                    }
                }
                // Every guest starts the match with a stake of dep, so that is the baseline case
                // 70 subtracts from the first report.
                oldcurrentDat = dep;
                // All seated players are marked as playing and no longer ready before startBet
                // draws the new match.
                for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                    players.lstBacayPlayer.get(i).isPlaying = true;
                    players.lstBacayPlayer.get(i).isReady = false;
                }

                clearTienCuoc();
                for (i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).username
                            .equals(me) && !players.lstBacayPlayer.get(i).isHost) {
                        datcuaChuong.txt_koinme.setVisibility(View.VISIBLE);
                        datcuaChuong.txt_koinme.setText(Util
                                .formatCurrency3(dep));
                        datcuaChuong.img_chuong.setVisibility(View.INVISIBLE);
                        icon_chuong.setVisibility(View.INVISIBLE);
                    }

                }
                startBet(blinds, true, true, false);
                break;
            // side bet confirmed
            case 89:
                // args[0] is the server position of the player who accepted and args[1] the agreed
                // amount.
                int id2 = ((Long) args[0]).intValue();
                long de2 = (Long) args[1];
                confirmRoundBet(id2, de2);
                break;
            // resume state after rejoining
            case 222:
                resume((CommonVectorValue) (args[0]));
                break;
            // a player flipped cards
            case 1702:
                args = event.getArgs();
                String username = (String) args[0];
                Vector vCId = (Vector) args[1];
                // Once the local user has shown all three cards, the action bar returns to group
                // 0.
                if (vCId.size() == 3 && username.equals(me)) {
                    actions.setActiveAction(0);
                }
                // The server sends ids as Long; they are narrowed to Integer because userFlipCard
                // compares them with CardView ids.
                vCardId = new Vector<Integer>();
                for (i = 0; i < vCId.size(); i++) {
                    int c = ((Long) vCId.get(i)).intValue();
                    vCardId.add(c);
                }
                userFlipCard(username, vCardId);
                break;
            // all hands shown with points
            case 1901:
                CommonVectorValue c1 = (CommonVectorValue) event
                        .getArgs()[0];
                // The int list holds four numbers per name, in the same order as the names:
                // points, then three card ids. For example, the second name (i = 1) reads entries
                // 4, 5, 6 and 7.
                Vector vi1 = c1.getLstIntValue();
                Vector vs1 = c1.getLstStringValue();
                int users = vs1.size();
                for (i = 0; i < users; i++) {
                    String name = (String) vs1.get(i);
                    int point = ((Long) vi1.get(i * 4)).intValue();
                    int card1 = ((Long) vi1.get(i * 4 + 1)).intValue();
                    int card2 = ((Long) vi1.get(i * 4 + 2)).intValue();
                    int card3 = ((Long) vi1.get(i * 4 + 3)).intValue();
                    Vector<Integer> vt = new Vector<Integer>();
                    vt.add(card1);
                    vt.add(card2);
                    vt.add(card3);
                    // The local user's hand is already known, so only its face-down cards are
                    // turned; other seats are revealed from the ids.
                    if (name.equals(me)) {
                        for (int j = 0; j < cardsView6h.getCards().size(); j++) {
                            if (cardsView6h.getCards().get(j).getVisibility() == View.VISIBLE)
                                applyRotation(0, 90, j, cardsView6h, cardsView6hTmp);
                        }
                        actions.setActiveAction(0);
                    } else
                        userFlipCard(name, vt);
                    // The points replace the name label in yellow on each seat whose player
                    // matches this name.
                    for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                        if (name.equals(players.lstBacayPlayer.get(j).username)) {
                            AvatarViewChuong avp = getAvaPlayer(players.lstBacayPlayer.get(j).newposition);
                            avp.username.setText(point + " điểm");
                            avp.username.setTextColor(0xffffff00);

                        }
                    }
                }
                break;
            // balance updated
            case 66666666:
                // Both balance labels are redrawn from the shared balance in BemContext.
                player_0.money.setText(Util.formatCurrency(BemContext.instance.balance));
                txt_balance.setText(Util.formatCurrency(BemContext.instance.balance));
                break;

            default:
                break;
        }
    }

    /**
     * Turns card stt of cvin from start to end degrees around its centre in 200 ms, keeping the
     * final angle. Both cvin's card and the card in the same slot of cvvi go to DisplayNextView as
     * the listener. A slot missing from either row returns without animating.
     */
    private void applyRotation(float start, float end, int stt, CardsView cvin,
                               CardsView cvvi) {
        if (cvin.getCards().size() <= stt || cvvi.getCards().size() <= stt)
            return;
        float centerX = cvin.getwCard() / 2.0f;
        float centerY = cvin.gethCard() / 2.0f;
        Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX,
                centerY);
        rotation.setDuration(200);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(true, cvin.getCards()
                .get(stt), cvvi.getCards().get(stt)));
        cvin.getCards().get(stt).startAnimation(rotation);
    }

    /**
     * Prepares every hand for a deal. Each other playing seat gets face-down placeholders, one −1
     * per dealt card, in both rows, with its request button hidden. The local front row gets the
     * same placeholders. When chiabai is true, the deal animation runs. Finally the local hidden
     * row receives the real ids, each card hidden until flipped.
     */
    @Override
    public void setMyCards(Vector<Integer> vCardId, boolean chiabai,
                           List<BasePlayer> lst) {
        Vector<Integer> v = new Vector<Integer>();
        for (int i = 0; i < vCardId.size(); i++) {
            v.add(-1);
        }
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            System.out.println(
                    "-------------> isplaying " + players.lstBacayPlayer.get(i).isPlaying);
        }
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).isPlaying && !players.lstBacayPlayer
                    .get(i).username.equals(me)) {
                AvatarViewChuong ava = null;
                // Screen seats 1 to 8 have cases; seat 0 is the local player, already excluded, so
                // a player without a seat is left untouched.
                switch (players.lstBacayPlayer.get(i).newposition) {
                    case 1:
                        ava = player_1;
                        player_1.cardstmp.setCardVector(v);
                        player_1.cards.setCardVector(v);
                        player_1.cards.setVisibility(View.VISIBLE);
                        player_1.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_1.cardstmp.getCards().size(); j++) {
                            player_1.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        player_1.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ava = player_2;
                        player_2.cardstmp.setCardVector(v);
                        player_2.cards.setCardVector(v);
                        player_2.cards.setVisibility(View.VISIBLE);
                        player_2.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_2.cardstmp.getCards().size(); j++) {
                            player_2.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        player_2.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ava = player_3;
                        player_3.cardstmp.setCardVector(v);
                        player_3.cards.setCardVector(v);
                        player_3.cards.setVisibility(View.VISIBLE);
                        player_3.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_3.cardstmp.getCards().size(); j++) {
                            player_3.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        player_3.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ava = player_4;
                        player_4.cardstmp.setCardVector(v);
                        player_4.cards.setCardVector(v);
                        player_4.cards.setVisibility(View.VISIBLE);
                        player_4.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_4.cardstmp.getCards().size(); j++) {
                            player_4.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        player_4.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        ava = player_5;
                        player_5.cardstmp.setCardVector(v);
                        player_5.cards.setCardVector(v);
                        player_5.cards.setVisibility(View.VISIBLE);
                        player_5.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_5.cardstmp.getCards().size(); j++) {
                            player_5.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        player_5.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        ava = player_6;
                        player_6.cardstmp.setCardVector(v);
                        player_6.cards.setCardVector(v);
                        player_6.cards.setVisibility(View.VISIBLE);
                        player_6.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_6.cardstmp.getCards().size(); j++) {
                            player_6.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        player_6.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        ava = player_7;
                        player_7.cardstmp.setCardVector(v);
                        player_7.cards.setCardVector(v);
                        player_7.cards.setVisibility(View.VISIBLE);
                        player_7.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_7.cardstmp.getCards().size(); j++) {
                            player_7.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        player_7.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        ava = player_8;
                        player_8.cardstmp.setCardVector(v);
                        player_8.cards.setCardVector(v);
                        player_8.cards.setVisibility(View.VISIBLE);
                        player_8.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_8.cardstmp.getCards().size(); j++) {
                            player_8.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        player_8.cardstmp.setVisibility(View.VISIBLE);
                        break;
                }
                System.out.println("SET MY CARDS=" + ava + "|"
                        + players.lstBacayPlayer.get(i).username + "|"
                        + players.lstBacayPlayer.get(i).newposition);
            }
        }
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(me)
                    && players.lstBacayPlayer.get(i).isPlaying) {
                cardsView6h.setCardVector(v);
            }
        }
        // The deal animation runs after the front row has its placeholders, because chiabai hides
        // those placeholders and reads their positions.
        if (chiabai) {
            chiabai(vCardId, lst);
        }
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(me)
                    && players.lstBacayPlayer.get(i).isPlaying) {
                cardsView6hTmp.setCardVector(vCardId);
                // The loop is bounded by the front row's size, so the hidden row must hold at
                // least as many cards as the front row.
                for (int j = 0; j < cardsView6h.getCards().size(); j++) {
                    cardsView6hTmp.getCards().get(j)
                            .setVisibility(View.INVISIBLE);
                }
                cardsView6hTmp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs the deal animation. It hides the local front cards and clears overlay views, then
     * centres the moving card on the table. A background thread then posts one message per local
     * card slot every 100 ms, and a final −1 message 300 ms later.
     */
    @Override
    public void chiabai(Vector<Integer> vCardId, List<BasePlayer> lst) {
        for (int j = 0; j < lst.size(); j++) {
            if (lst.get(j).isPlaying
                    && lst.get(j).username.equals(me)) {
                for (int i = 0; i < vCardId.size(); i++) {
                    cardsView6h.getCards().get(i)
                            .setVisibility(View.INVISIBLE);
                }
            }
        }
        // Leftover overlays in views are removed here as in ketqua, so each deal starts with an
        // empty list.
        for (int i = 0; i < views.size(); i++) {
            table.removeView(views.get(i));
        }
        views = new ArrayList<View>();

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                cardsView6h.getwCard(), cardsView6h.gethCard());
        param.leftMargin = (table.getWidth() - cardsView6h.getwCard()) / 2;
        param.topMargin = (table.getHeight() - cardsView6h.gethCard()) / 2;
        card_moving.setLayoutParams(param);
        card_moving.setBackgroundResource(R.drawable.card_back);
        // The sleeps run off the UI thread; handler3 receives each message on the main thread. obj
        // 0 means the local row, so this deal only animates the local cards.
        Thread thread = new Thread() {
            public void run() {
                for (int i = 0; i < cardsView6h.getCards().size(); i++) {

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = handler3.obtainMessage(i, 0);
                    handler3.sendMessage(msg);
                }

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = handler3.obtainMessage(-1);
                handler3.sendMessage(msg);
            }

        };
        thread.start();
    }

    /**
     * Handles the deal steps from chiabai. what −1 shows the countdown hidden by case 8. Otherwise
     * what is the card slot and obj the seat. transitionAddView gets the table centre as the start
     * and the card's window position as the target.
     */
    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int k = msg.what;
            if (k == -1) {
                timeChuong.setVisibility(View.VISIBLE);
                return;
            }

            int p = (Integer) msg.obj;
            int x = (table.getWidth() - cardsView6h.getwCard()) / 2;
            int y = (table.getHeight() - cardsView6h.gethCard()) / 2;
            int[] l = new int[2];
            int sx, sy;
            switch (p) {

                case 0:
                    cardsView6h.getCards().get(k).getLocationInWindow(l);
                    sx = l[0];
                    sy = l[1];
                    transitionAddView(x, y, sx, sy, cardsView6h.getCards()
                            .get(k), k, p);
                    break;
                case 1:
                    player_1.cards.getCards().get(k).getLocationInWindow(l);
                    sx = l[0];
                    sy = l[1];
                    transitionAddView(x, y, sx, sy, player_1.cards.getCards()
                            .get(k), k, p);
                    break;
                case 2:
                    player_2.cards.getCards().get(k).getLocationInWindow(l);
                    sx = l[0];
                    sy = l[1];
                    transitionAddView(x, y, sx, sy, player_2.cards.getCards()
                            .get(k), k, p);
                    break;
                case 3:
                    player_3.cards.getCards().get(k).getLocationInWindow(l);
                    sx = l[0];
                    sy = l[1];
                    transitionAddView(x, y, sx, sy, player_3.cards.getCards()
                            .get(k), k, p);
                    break;
                case 4:
                    player_4.cards.getCards().get(k).getLocationInWindow(l);
                    sx = l[0];
                    sy = l[1];
                    transitionAddView(x, y, sx, sy, player_4.cards.getCards()
                            .get(k), k, p);
                    break;
                case 5:
                    player_5.cards.getCards().get(k).getLocationInWindow(l);
                    sx = l[0];
                    sy = l[1];
                    transitionAddView(x, y, sx, sy, player_5.cards.getCards()
                            .get(k), k, p);
                    break;
                case 6:
                    player_6.cards.getCards().get(k).getLocationInWindow(l);
                    sx = l[0];
                    sy = l[1];
                    transitionAddView(x, y, sx, sy, player_6.cards.getCards()
                            .get(k), k, p);
                    break;
                case 7:
                    player_7.cards.getCards().get(k).getLocationInWindow(l);
                    sx = l[0];
                    sy = l[1];
                    transitionAddView(x, y, sx, sy, player_7.cards.getCards()
                            .get(k), k, p);
                    break;
                case 8:
                    player_8.cards.getCards().get(k).getLocationInWindow(l);
                    sx = l[0];
                    sy = l[1];
                    transitionAddView(x, y, sx, sy, player_8.cards.getCards()
                            .get(k), k, p);
                    break;
            }
        }
    };

    /**
     * Chip colours for flyCoin: 1 red, 2 blue, 3 the chip_1 drawable. The callers in this class
     * always pass 1.
     */
    final int CHIP_RED = 1;
    final int CHIP_BLUE = 2;
    final int CHIP_YEALLOW = 3;

    /**
     * Stores the new ready flag for the named player and redraws the seats, unless the action bar
     * is on group 1. When the player is the local user, initActions picks the bar group first and
     * the seats are redrawn again.
     */
    protected void serverToggleReady(String player, boolean isReady) {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(player)) {
                players.lstBacayPlayer.get(i).isReady = isReady;
                if (actions
                        .getAction() != 1) {
                    setBacayPlayers(false);
                }

                if (players.lstBacayPlayer.get(i).username
                        .equals(me)) {
                    initActions();
                    setBacayPlayers(false);
                }
            }
        }
    }

    @Override
    public void backActivity(View view) {
        back2Activity();
    }

    /**
     * Runs the base back handling and always returns true, so the key press counts as handled
     * here.
     */
    @Override
    protected boolean onKeyBack() {
        super.onKeyBack();
        return true;
    }

    /**
     * Clears the seat at screen seat pos (0 to 8) back to its empty look: the invite picture, no
     * star or pot, empty labels and empty card rows. Other values do nothing.
     */
    @Override
    public void leaveUser(int pos) {
        System.out.println("POS LEAVE=" + pos);
        AvatarViewChuong avatar = null;
        switch (pos) {
            case POS_0:
                avatar = player_0;
                break;
            case POS_1:
                avatar = player_1;
                break;
            case POS_2:
                avatar = player_2;
                break;
            case POS_3:
                avatar = player_3;
                break;
            case POS_4:
                avatar = player_4;
                break;
            case POS_5:
                avatar = player_5;
                break;
            case POS_6:
                avatar = player_6;
                break;
            case POS_7:
                avatar = player_7;
                break;
            case POS_8:
                avatar = player_8;
                break;
            default:
                break;
        }

        if (avatar != null) {
            avatar.setVip(pos, 0);
            avatar.realAvatar.setBackgroundResource(R.drawable.user_invite);
            avatar.realAvatar.setImageDrawable(null);
            avatar.star.setVisibility(View.INVISIBLE);
            avatar.pot.setVisibility(View.INVISIBLE);
            avatar.pot.l1.setVisibility(View.INVISIBLE);
            avatar.pot.l2.setVisibility(View.INVISIBLE);
            avatar.money.setText("");
            avatar.username.setText("");
            avatar.cards.setCardArr(new Vector());
            avatar.cardsback.setCardArr(new Vector());
            avatar.cardstmp.setCardArr(new Vector());
        }
    }

    /**
     * Draws a player on screen seat 1 to 8 with name, balance and level; seat 0 and other values
     * are ignored. A host gets the star. A ready guest shows the ready label in yellow, but only
     * while the table is not playing.
     */
    @Override
    public void showPlayer(int pos, String username, long balance,
                           boolean isPlaying, boolean isHost, boolean isReady, int quiter) {
        AvatarViewChuong avatar = null;
        switch (pos) {
            case POS_1:
                avatar = player_1;
                break;
            case POS_2:
                avatar = player_2;
                break;
            case POS_3:
                avatar = player_3;
                break;
            case POS_4:
                avatar = player_4;
                break;
            case POS_5:
                avatar = player_5;
                break;
            case POS_6:
                avatar = player_6;
                break;
            case POS_7:
                avatar = player_7;
                break;
            case POS_8:
                avatar = player_8;
                break;
            default:
                break;
        }
        if (avatar != null) {
            avatar.setVisibility(View.VISIBLE);
            avatar.realAvatar.setBackgroundResource(R.drawable.ava_mini);
            avatar.username.setTextColor(0xFFFFFFFF);
            avatar.username.setText(username);
            avatar.money.setText(Util.formatCurrency(balance));
            avatar.star.setVisibility(View.INVISIBLE);
            avatar.setVip(pos, quiter);

            if (isHost) {
                avatar.star.setVisibility(View.VISIBLE);
            } else {
                if (isReady && !this.isPlaying) {
                    avatar.username.setTextColor(0xFFFFFF00);
                    avatar.username.setText(TXT_READY);
                }
            }
        }
    }

    /**
     * Sets the local avatar from the cached picture, or the girl default when none is cached and
     * gender is not 1. Seats 1 to 8 are reset to empty. The local seat's labels are left alone.
     */
    @Override
    public void resetPlayers() {
        if (BemContext.instance.myavatar != null) {
            player_0.realAvatar.setImageDrawable(BemContext.instance.myavatar);
        } else {
            if (BemContext.instance.gender != 1) {
                player_0.realAvatar
                        .setImageResource(R.drawable.ava_mini_girl);
            }
        }
        player_1.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_1.realAvatar.setImageDrawable(null);
        player_1.star.setVisibility(View.INVISIBLE);
        player_1.pot.setVisibility(View.INVISIBLE);
        player_1.money.setText("");
        player_1.username.setText("");
        player_1.cards.setCardArr(new Vector());
        player_1.cardsback.setCardArr(new Vector());
        player_1.cardstmp.setCardArr(new Vector());

        player_2.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_2.realAvatar.setImageDrawable(null);
        player_2.star.setVisibility(View.INVISIBLE);
        player_2.pot.setVisibility(View.INVISIBLE);
        player_2.money.setText("");
        player_2.username.setText("");
        player_2.cards.setCardArr(new Vector());
        player_2.cardsback.setCardArr(new Vector());
        player_2.cardstmp.setCardArr(new Vector());

        player_3.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_3.realAvatar.setImageDrawable(null);
        player_3.star.setVisibility(View.INVISIBLE);
        player_3.pot.setVisibility(View.INVISIBLE);
        player_3.money.setText("");
        player_3.username.setText("");
        player_3.cards.setCardArr(new Vector());
        player_3.cardsback.setCardArr(new Vector());
        player_3.cardstmp.setCardArr(new Vector());

        player_4.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_4.realAvatar.setImageDrawable(null);
        player_4.star.setVisibility(View.INVISIBLE);
        player_4.pot.setVisibility(View.INVISIBLE);
        player_4.money.setText("");
        player_4.username.setText("");
        player_4.cards.setCardArr(new Vector());
        player_4.cardsback.setCardArr(new Vector());
        player_4.cardstmp.setCardArr(new Vector());

        player_5.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_5.realAvatar.setImageDrawable(null);
        player_5.star.setVisibility(View.INVISIBLE);
        player_5.pot.setVisibility(View.INVISIBLE);
        player_5.money.setText("");
        player_5.username.setText("");
        player_5.cards.setCardArr(new Vector());
        player_5.cardsback.setCardArr(new Vector());
        player_5.cardstmp.setCardArr(new Vector());

        player_6.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_6.realAvatar.setImageDrawable(null);
        player_6.star.setVisibility(View.INVISIBLE);
        player_6.pot.setVisibility(View.INVISIBLE);
        player_6.money.setText("");
        player_6.username.setText("");
        player_6.cards.setCardArr(new Vector());
        player_6.cardsback.setCardArr(new Vector());
        player_6.cardstmp.setCardArr(new Vector());

        player_7.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_7.realAvatar.setImageDrawable(null);
        player_7.star.setVisibility(View.INVISIBLE);
        player_7.pot.setVisibility(View.INVISIBLE);
        player_7.money.setText("");
        player_7.username.setText("");
        player_7.cards.setCardArr(new Vector());
        player_7.cardsback.setCardArr(new Vector());
        player_7.cardstmp.setCardArr(new Vector());

        player_8.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_8.realAvatar.setImageDrawable(null);
        player_8.star.setVisibility(View.INVISIBLE);
        player_8.pot.setVisibility(View.INVISIBLE);
        player_8.money.setText("");
        player_8.username.setText("");
        player_8.cards.setCardArr(new Vector());
        player_8.cardsback.setCardArr(new Vector());
        player_8.cardstmp.setCardArr(new Vector());
    }

    /**
     * A non-empty URL is fetched off the UI thread through Util.getAvatar. On success the image is
     * cut to 47 by 47 with rounded corners and faded in over 500 ms on the UI thread. A failed
     * fetch changes nothing. An empty or null URL sets the male default when gender is 1, and the
     * girl default otherwise.
     */
    @Override
    protected void loadAvatar(final int pos, final String urlImg,
                              final int gender) {
        if (urlImg != null && !urlImg.equals("")) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    AvatarViewChuong avt = null;
                    switch (pos) {
                        case POS_1:
                            avt = player_1;
                            break;
                        case POS_0:
                            avt = player_0;
                            break;
                        case POS_2:
                            avt = player_2;
                            break;
                        case POS_3:
                            avt = player_3;
                            break;
                        case POS_4:
                            avt = player_4;
                            break;
                        case POS_5:
                            avt = player_5;
                            break;
                        case POS_6:
                            avt = player_6;
                            break;
                        case POS_7:
                            avt = player_7;
                            break;
                        case POS_8:
                            avt = player_8;
                            break;
                        default:
                            break;
                    }
                    if (avt == null) {
                        return;
                    }
                    KLog.log("------- Load avatar:" + urlImg);
                    final Drawable d = Util.getAvatar(urlImg, avt.wRealAva,
                            avt.hRealAva);
                    if (d != null) {
                        final AvatarViewChuong finalAvt = avt;
                        if (avt != null) {
                            GameBacayCuopChuongActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finalAvt.realAvatar
                                            .setVisibility(View.VISIBLE);
                                    finalAvt.realAvatar.setImageBitmap(Util
                                            .getRoundedCornerBitmap(
                                                    Util.drawableToBitmap(
                                                            d), 47, 47));
                                    Util.startAlphaAnimation(
                                            finalAvt.realAvatar,
                                            500);
                                }
                            });
                        }
                    }
                }

            };
            thread.start();
        } else {
            AvatarViewChuong avt = null;
            switch (pos) {
                case POS_1:
                    avt = player_1;
                    break;
                case POS_0:
                    avt = player_0;
                    break;
                case POS_2:
                    avt = player_2;
                    break;
                case POS_3:
                    avt = player_3;
                    break;
                case POS_4:
                    avt = player_4;
                    break;
                case POS_5:
                    avt = player_5;
                    break;
                case POS_6:
                    avt = player_6;
                    break;
                case POS_7:
                    avt = player_7;
                    break;
                case POS_8:
                    avt = player_8;
                    break;
                default:
                    break;
            }
            if (avt == null || avt.realAvatar == null) {
                return;
            }
            if (gender != 1) {
                avt.realAvatar.setBackgroundResource(R.drawable.ava_mini_girl);
            } else {
                avt.realAvatar.setBackgroundResource(R.drawable.ava_mini);
            }
        }
    }

    /**
     * Makes username host in lst and on screen: star shown, plain name in white, pot hidden.
     * Nothing happens when that user has no seat view.
     */
    @Override
    public void resetHost(List<BasePlayer> lst, String username) {
        AvatarViewChuong av2 = getAvaPlayer(username);
        if (av2 != null)
            for (int i = 0; i < lst.size(); i++) {
                if (lst.get(i).username.equals(username)) {
                    lst.get(i).isHost = true;
                    av2.star.setVisibility(View.VISIBLE);
                    av2.username.setText(lst
                            .get(i).screen_name);
                    av2.username.setTextColor(0xFFFFFFFF);
                    av2.pot.setVisibility(View.INVISIBLE);
                    av2.pot.l1
                            .setVisibility(View.INVISIBLE);
                    av2.pot.l2
                            .setVisibility(View.INVISIBLE);
                }
            }
    }

    /**
     * Gives each new player a screen seat from their server position, using the offset already in
     * lst, and appends them. Players are appended in order, so later ones in pls also see the
     * earlier ones.
     */
    @Override
    public void add_player(BasePlayer[] pls, List<BasePlayer> lst) {
        for (int i = 0; i < pls.length; i++) {
            pls[i].newposition = getPosTblFromPosSrv(lst,
                    pls[i].position);
            lst.add(pls[i]);
        }
    }

    /**
     * Converts a server position with the offset of the list's first entry. For example, a first
     * entry at position 5 with seat 1 gives an offset of 4, so server position 2 becomes 2 − 4 + 9
     * = 7. An empty list returns pos unchanged.
     */
    public int getPosTblFromPosSrv(List<BasePlayer> lst, int pos) {
        if (lst.size() == 0) {
            return pos;
        } else {
            int xoay = lst.get(0).position
                    - lst.get(0).newposition;
            System.out.println("XOAY=" + xoay);
            int tmppos = pos - xoay;
            if (tmppos >= 9) {
                return tmppos - 9;
            } else if (tmppos < 0) {
                return tmppos + 9;
            } else {
                return tmppos;
            }
        }
    }

    /**
     * Puts each seated player's screen name back in white, replacing any ready label or points
     * left in the name label.
     */
    @Override
    public void setNameAfterGameStarted(List<? extends BasePlayer> lst) {
        for (int i = 0; i < lst.size(); i++) {
            AvatarViewChuong av2 = null;
            switch (lst.get(i).newposition) {
                case POS_0:
                    av2 = player_0;
                    break;
                case POS_1:
                    av2 = player_1;
                    break;
                case POS_2:
                    av2 = player_2;
                    break;
                case POS_3:
                    av2 = player_3;
                    break;
                case POS_4:
                    av2 = player_4;
                    break;
                case POS_5:
                    av2 = player_5;
                    break;
                case POS_6:
                    av2 = player_6;
                    break;
                case POS_7:
                    av2 = player_7;
                    break;
                case POS_8:
                    av2 = player_8;
                    break;
                default:
                    break;
            }
            if (av2 != null) {
                av2.username.setTextColor(0xFFFFFFFF);
                av2.username.setText(lst.get(i).screen_name);
            }
        }
    }

    /**
     * Returns the view for screen seat pos, or null outside 0 to 8.
     */
    protected AvatarViewChuong getAvaPlayer(int pos) {
        AvatarViewChuong av2 = null;
        switch (pos) {
            case POS_0:
                av2 = player_0;
                break;
            case POS_1:
                av2 = player_1;
                break;
            case POS_2:
                av2 = player_2;
                break;
            case POS_3:
                av2 = player_3;
                break;
            case POS_4:
                av2 = player_4;
                break;
            case POS_5:
                av2 = player_5;
                break;
            case POS_6:
                av2 = player_6;
                break;
            case POS_7:
                av2 = player_7;
                break;
            case POS_8:
                av2 = player_8;
                break;
            default:
                break;
        }
        return av2;
    }

    /**
     * Finds the view for a server position. It stops at the first match; a position that matches
     * no entry returns null.
     */
    protected AvatarViewChuong getAvaPlayerFromSrvPos(int index) {
        AvatarViewChuong av2 = null;
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).position == index) {
                switch (players.lstBacayPlayer.get(i).newposition) {
                    case POS_0:
                        av2 = player_0;
                        break;
                    case POS_1:
                        av2 = player_1;
                        break;
                    case POS_2:
                        av2 = player_2;
                        break;
                    case POS_3:
                        av2 = player_3;
                        break;
                    case POS_4:
                        av2 = player_4;
                        break;
                    case POS_5:
                        av2 = player_5;
                        break;
                    case POS_6:
                        av2 = player_6;
                        break;
                    case POS_7:
                        av2 = player_7;
                        break;
                    case POS_8:
                        av2 = player_8;
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return av2;
    }

    /**
     * Finds the view for a username. The loop does not stop early, so the last matching entry
     * decides; an unknown name returns null.
     */
    protected AvatarViewChuong getAvaPlayer(String username) {
        AvatarViewChuong av2 = null;
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(username)) {
                switch (players.lstBacayPlayer.get(i).newposition) {
                    case POS_0:
                        av2 = player_0;
                        break;
                    case POS_1:
                        av2 = player_1;
                        break;
                    case POS_2:
                        av2 = player_2;
                        break;
                    case POS_3:
                        av2 = player_3;
                        break;
                    case POS_4:
                        av2 = player_4;
                        break;
                    case POS_5:
                        av2 = player_5;
                        break;
                    case POS_6:
                        av2 = player_6;
                        break;
                    case POS_7:
                        av2 = player_7;
                        break;
                    case POS_8:
                        av2 = player_8;
                        break;
                    default:
                        break;
                }
            }
        }
        return av2;
    }

    /**
     * Flies a half-transparent chip from (sx, sy) to (dx, dy) over 700 ms, with no random offset.
     * At the end the chip is removed and onAnimEnd makes view visible, which is how the pot part
     * appears as the chip arrives.
     */
    protected void flyCoin(int chipcolor, int sx, int dx, int sy, int dy,
                           View view) {
        int width = (int) (15 * density);
        int height = (int) (15 * density);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                width, height);
        ImageView im1 = new ImageView(getBaseContext());
        im1.setLayoutParams(lp);
        switch (chipcolor) {
            case CHIP_RED:
                im1.setBackgroundResource(R.drawable.chip_red);
                break;
            case CHIP_BLUE:
                im1.setBackgroundResource(R.drawable.chip_blue);
                break;
            case CHIP_YEALLOW:
                im1.setBackgroundResource(R.drawable.chip_1);
                break;
            default:
                break;
        }
        table.addView(im1);
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0.5f,
                0.5f);
        aa.setDuration(700);
        as.addAnimation(aa);
        TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700);
        as.addAnimation(ta);
        TranslateAnimation ta1 = new TranslateAnimation(sx, dx, sy, dy);
        ta1.setDuration(700);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        im1.startAnimation(as);
                        as.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                im1.setVisibility(View.GONE);
                                removeFromTableLater(im1);
                                onAnimEnd.onAnimationEnd(view);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        Thread thread = new Thread() {
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);
            }

        };
        thread.start();
    }

    /**
     * Returns the username at server position index, or null when the seat is empty.
     */
    protected String getUserNameSrvPos(long index) {
        String str = null;
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).position == index) {
                str = players.lstBacayPlayer.get(i).username;
                break;
            }
        }
        return str;
    }

    /**
     * Returns the screen seat for server position index. It returns 0 when nothing matches, which
     * cannot be told apart from the local seat.
     */
    protected long getClientPosToSrvPos(long index) {
        long clientPos = 0;
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).position == index) {
                clientPos = players.lstBacayPlayer.get(i).newposition;
                break;
            }
        }
        return clientPos;
    }

    /**
     * Opens the side-bet slider between min and max, with max lowered to maxBien. Set sends
     * betRound for server position pos and marks that seat as waiting: a thinking bubble, a clock
     * icon and the proposed amount. The close button only dismisses. Both paths release the
     * dialog's drawables.
     */
    public void showDialogRoundBetting(final long min, long max,
                                       final int pos) {
        if (max > maxBien) {
            max = maxBien;
        }
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.dialog_set_blind_new);
        dialog.show();
        final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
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
        slider.setMinMaxBlind(min, max);
        Button set = (Button) dialog.findViewById(R.id.set);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentBlind is concatenated into a string, which is never empty, so the request
                // is always sent.
                String dep = slider.currentBlind + "";
                if (!dep.equals("")) {
                    long deposit = Long.valueOf(dep);

                    BemContext.instance.session.betRound(pos,
                            deposit);

                    for (int i = 0; i < players.lstBacayPlayer
                            .size(); i++) {
                        if (players.lstBacayPlayer.get(i).position == pos) {
                            AvatarViewChuong avc = getAvaPlayer(players.lstBacayPlayer.get(i).
                                    newposition);
                            if (avc != null) {
                                for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                                    if (players.lstBacayPlayer.get(j).srvposition == pos) {
                                        addChat(players.lstBacayPlayer.get(j).newposition,
                                                "Mình đang suy nghĩ");
                                    }
                                }
                                avc.pot.btn_request.setVisibility(View.INVISIBLE);
                                avc.pot.txt_roundbet.setText(Util
                                        .formatCurrency(deposit));
                                avc.pot.img_RoundBet
                                        .setVisibility(View.VISIBLE);
                                avc.pot.img_RoundBet
                                        .setBackgroundResource(R.drawable.icon_clock);
                                avc.pot.l2.setVisibility(View.VISIBLE);
                                avc.pot.txt_roundbet.setText(Util
                                        .formatCurrency(deposit));
                            }
                        }
                    }

                }
                dialog.dismiss();
                unbindDrawables(ll);
            }
        });

    }

    /**
     * Opens the main bet slider between min and max, with max lowered to maxCuoc. Set sends the
     * chosen amount through setDeposite; the result comes back as a case 70 event.
     */
    public void showDialogBet(long min, long max) {
        System.out.println("------- min|max: " + min + "|" + max);
        if (max > maxCuoc) {
            max = maxCuoc;
        }
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.dialog_set_blind_new);
        dialog.show();
        final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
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
        slider.setMinMaxBlind(min, max);
        Button set = (Button) dialog.findViewById(R.id.set);
        set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String dep = slider.currentBlind + "";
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
     * Shows a chat bubble above screen seat pos. Bubbles whose fade has ended are removed first.
     * Seat 0's bubble sits 200 px left of the avatar. A seat not laid out, or a pos outside 0 to
     * 8, leaves both margins 0, so the bubble is hidden. Otherwise it fades in over 3000 ms, then
     * hides and is queued for removal on the next call.
     */
    @Override
    public void addChat(int pos, String chat) {
        TextView cv;
        for (int i = 0; i < viewdonechat.size(); i++) {
            table.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }
        viewdonechat.clear();
        cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);
        cv.setTextColor(0xff000000);
        cv.setText(chat);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewchat.add(cv);
        int[] l = new int[2];
        switch (pos) {
            case POS_0:
                player_0.realAvatar.getLocationInWindow(l);
                lp.topMargin = l[1];
                lp.leftMargin = l[0] - 200;
                break;
            case POS_1:
                player_1.realAvatar.getLocationInWindow(l);
                lp.topMargin = l[1];
                lp.leftMargin = l[0];
                break;
            case POS_2:
                player_2.realAvatar.getLocationInWindow(l);
                lp.topMargin = l[1];
                lp.leftMargin = l[0];
                break;
            case POS_3:
                player_3.realAvatar.getLocationInWindow(l);
                lp.topMargin = l[1];
                lp.leftMargin = l[0];
                break;
            case POS_4:
                player_4.realAvatar.getLocationInWindow(l);
                lp.topMargin = l[1];
                lp.leftMargin = l[0];
                break;
            case POS_5:
                player_5.realAvatar.getLocationInWindow(l);
                lp.topMargin = l[1];
                lp.leftMargin = l[0];
                break;
            case POS_6:
                player_6.realAvatar.getLocationInWindow(l);
                lp.topMargin = l[1];
                lp.leftMargin = l[0];
                break;
            case POS_7:
                player_7.realAvatar.getLocationInWindow(l);
                lp.topMargin = l[1];
                lp.leftMargin = l[0];
                break;
            case POS_8:
                player_8.realAvatar.getLocationInWindow(l);
                lp.topMargin = l[1];
                lp.leftMargin = l[0];
                break;
        }
        if (lp.leftMargin == 0 && lp.topMargin == 0) {
            cv.setVisibility(View.GONE);
            return;
        } else {
            table.addView(viewchat.get(viewchat.size() - 1), lp);
        }
        AlphaAnimation aa = new AlphaAnimation(0, 1f);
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

    /**
     * Opens the chat dialog over the chat history list. Both the keyboard send action and the done
     * button send non-blank text, echo it as a bubble at seat 0 and add it to the history. Any
     * other key action, or blank text, only closes the dialog.
     */
    @Override
    public void showChatInput() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.input_text_chat);
        dialog.show();
        ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
        lstView.setAdapter(mChatAdapter);
        lstView.setStackFromBottom(true);
        final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
        if (edtChat != null) {
            edtChat.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
                    | EditorInfo.IME_ACTION_SEND);
            if (edtChat != null) {
                edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        System.out.println("ACTION ID =" + actionId);
                        if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_SEND) {
                            if (!v.getText().toString().trim().equals("")) {
                                BemContext.instance.session
                                        .sendChatMessage(v.getText()
                                                .toString());
                                addChat(0, v.getText().toString());
                                mChatAdapter
                                        .myArray
                                        .add(new ChatMessage(
                                                BemContext.instance.screen_name,
                                                v.getText().toString()));
                                mChatAdapter.notifyDataSetChanged();
                                edtChat.setText("");
                                dialog.dismiss();
                            } else {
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
                        if (!edtChat.getText().toString().trim().equals("")) {
                            chat(dialog, edtChat.getText().toString().trim());
                            edtChat.setText("");
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }

                });

            }
            setOnBtnChat(dialog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager imm = (InputMethodManager) dialog.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }

    }

    /**
     * Closes the dialog if one is given, shows the text above the local seat, sends it, and adds
     * it to the history list.
     */
    @Override
    public void chat(Dialog dialog, String str) {
        if (dialog != null)
            dialog.dismiss();
        addChat(0, str);
        BemContext.instance.session.sendChatMessage(str);
        mChatAdapter.myArray.add(new ChatMessage(
                BemContext.instance.screen_name, str));
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * Callback run when a chip animation ends. onCreate points it at this activity, so the fly
     * methods make their target view visible.
     */
    OnAnimationEnd onAnimEnd;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        KLog.log("--------------------- window focus changed");
    }

    /**
     * Makes the view that a chip flew to visible, so a pot part appears only once its chip has
     * arrived; null is ignored.
     */
    @Override
    public void onAnimationEnd(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * Multiplier of dep for the pot deposit, set to 1, 5, 10 or 50 by the chip selectors and read
     * by onDatCuocClick.
     */
    public int indexPot = 1;

}
