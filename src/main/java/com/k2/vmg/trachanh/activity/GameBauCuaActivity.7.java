package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.animation.AnimationUtil;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.gambling.BacayResult;
import com.k2.vmg.trachanh.gambling.XocdiaPlayer;
import com.k2.vmg.trachanh.itf.OnAnimationEnd;
import com.k2.vmg.trachanh.parceableobject.XocdiaPlayers;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.AvatarViewBauCuaMyBottom;
import com.k2.vmg.trachanh.views.AvatarViewXocDia;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaLeft;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaRight;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaTop;
import com.k2.vmg.trachanh.views.TimeLeftCircle;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

// This file holds one section of the game activity for the dice game. It covers
// seat and avatar lookups, the end-of-round result and coin animations, host switching,
// and the chat bubbles and chat input dialog. Members used here but declared elsewhere:
//   protected AvatarViewXocDia getAvaPlayer(String username)
//   protected AvatarViewXocDia getAvaPlayer(int pos)
@SuppressLint("CutPasteId")
public class GameBauCuaActivity extends BaseGameActivity implements OnAnimationEnd {

    public XocdiaPlayers players;

    ImageView img_cai;
    RelativeLayout layout_3trang;
    RelativeLayout layout_3do;
    RelativeLayout layout_4trang;
    RelativeLayout layout_4do;
    RelativeLayout layoutChanCoin;
    RelativeLayout layoutKoinFly;
    RelativeLayout layoutLeCoin;
    RelativeLayout layout_caiho;
    ImageView coin;
    TimeLeftCircle time;
    int host;
    /**
     * Seat views by client seat number: 0 is the local player at the bottom, 1-2 are on the left,
     * 3-6 along the top, and 7-8 on the right.
     */
    AvatarViewBauCuaMyBottom player_0;
    AvatarViewXocDiaLeft player_1;
    AvatarViewXocDiaLeft player_2;
    AvatarViewXocDiaTop player_3;
    AvatarViewXocDiaTop player_4;
    AvatarViewXocDiaTop player_5;
    AvatarViewXocDiaTop player_6;
    AvatarViewXocDiaRight player_7;
    AvatarViewXocDiaRight player_8;

    public void clearCoinFly() {
        layoutKoinFly.removeAllViews();
    }

    public void clearChanCoin() {
        layoutChanCoin.removeAllViews();
    }

    public void clear4TrangCoin() {
        layout_4trang.removeAllViews();
    }

    public void clear4doCoin() {
        layout_4do.removeAllViews();
    }

    public void clear3trangCoin() {
        layout_3trang.removeAllViews();
    }

    public void clear3doCoin() {
        layout_3do.removeAllViews();
    }

    public void clearLeCoin() {
        layoutLeCoin.removeAllViews();
    }

    TextView txt_koinBalance;

    /**
     * Maps a server position to the avatar of the seat that player occupies on this screen.
     * Returns null when no player holds that position or when the player's newposition falls
     * outside 0..8. Only the first matching player is used.
     */
    protected AvatarViewXocDia getAvaPlayerFromSrvPos(int pos) {
        AvatarViewXocDia av = null;
        for (int i = 0; i < players.lstXocdiaPlayer.size(); i++)
            if (players.lstXocdiaPlayer.get(i).position == pos) {
                switch (players.lstXocdiaPlayer.get(i).newposition) {
                case 0:
                    av = player_0;
                    break;
                case 1:
                    av = player_1;
                    break;
                case 2:
                    av = player_2;
                    break;
                case 3:
                    av = player_3;
                    break;
                case 4:
                    av = player_4;
                    break;
                case 5:
                    av = player_5;
                    break;
                case 6:
                    av = player_6;
                    break;
                case 7:
                    av = player_7;
                    break;
                case 8:
                    av = player_8;
                    break;
                }
                break;

            }
        return av;
    }

    /**
     * Same lookup as getAvaPlayerFromSrvPos, but returns the client seat number, or -1 when no
     * player holds the server position.
     */
    protected int getClientPosFromSrvPos(int pos) {
        int posnew = -1;
        for (int i = 0; i < players.lstXocdiaPlayer.size(); i++)
            if (players.lstXocdiaPlayer.get(i).position == pos) {
                posnew = players.lstXocdiaPlayer.get(i).newposition;
                break;
            }
        return posnew;
    }

    /**
     * Applies the end-of-round results. It stops the timer, clears the temporary views from the
     * last round, writes each player's new balance, and floats the balance change above each seat.
     * Host switching runs last, so the result animations use the seats as they were during the
     * round.
     */
    public void ketqua(Vector<BacayResult> lstResult, String newhost) {
        time.stopTimeRun();
        // The flying star from the last host switch is in views, so it is removed here too.
        for (int i = 0; i < views.size(); i++)
            table.removeView(views.get(i));
        views = new ArrayList<View>();
        AvatarViewXocDia hostAva = null;

        // If several players are flagged as host, the last one in the list wins.
        for (int j = 0; j < players.lstXocdiaPlayer.size(); j++)
            if (players.lstXocdiaPlayer.get(j).isHost)
                hostAva = getAvaPlayer(players.lstXocdiaPlayer.get(j).newposition);

        for (int i = 0; i < lstResult.size(); i++) {

            for (int j = 0; j < players.lstXocdiaPlayer.size(); j++) {

                // Results are matched to players by username. A result with no matching player is
                // ignored.
                if (lstResult
                        .get(i).username.equals(players.lstXocdiaPlayer
                                .get(j).username)) {
                    // Every player with a result is marked as no longer playing.
                    players.lstXocdiaPlayer.get(j).isPlaying = false;
                    String username = null;
                    long diffBalance = 0;
                    if (lstResult.get(i).diffBalance > 0) {
                        username = lstResult.get(i).username;
                        diffBalance = lstResult.get(i).diffBalance;
                    }
                    players.lstXocdiaPlayer
                            .get(j).balance = lstResult.get(i).balance;
                    AvatarViewXocDia ava = null;
                    AvatarViewXocDia avaMe = null;
                    // The local player (BemContext username) updates the balance label and their
                    // own avatar. Any other player gets their seat's money text instead, so
                    // exactly one of ava and avaMe is set.
                    if (!players.lstXocdiaPlayer
                            .get(j).username.equals(BemContext.instance.username)) {
                        ava = getAvaPlayer(players.lstXocdiaPlayer
                                .get(j).newposition);
                    } else {
                        avaMe = getAvaPlayer(players.lstXocdiaPlayer
                                .get(j).newposition);
                        txt_koinBalance.setText(Util.formatCurrency(players.lstXocdiaPlayer
                                .get(j).balance));
                        avaMe.money.setText(Util.formatCurrency(lstResult.get(i).balance));
                    }
                    if (ava != null) {
                        ava.money.setText(Util.formatCurrency(lstResult.get(i).balance));
                        if (players.lstXocdiaPlayer
                                .get(j).username.equals(me))
                            BemContext.instance.balance = lstResult.get(i).balance;
                    }

                    if (hostAva != null && ava != null
                            && !players.lstXocdiaPlayer
                            .get(j).isHost) {

                        int[] startLoc = new int[2];
                        int[] endLoc = new int[2];

                        if (lstResult.get(i).diffBalance > 0) {
                            hostAva.money.getLocationInWindow(startLoc);
                            ava.money.getLocationInWindow(endLoc);
                        } else {
                            hostAva.money.getLocationInWindow(startLoc);
                        }
                    }
                    // For other players, the change text rises from the bottom edge to the top
                    // edge of the avatar. For a 100x120 avatar at window (40, 300), it goes from
                    // (90, 420) to (90, 300).
                    if (ava != null) {
                        int[] avaLoc = new int[2];
                        ava.getLocationInWindow(avaLoc);
                        Point p1 = new Point(avaLoc[0] + ava.getWidth() / 2,
                                avaLoc[1] + ava.getHeight());
                        Point p2 = new Point(avaLoc[0] + ava.getWidth() / 2,
                                avaLoc[1] + 0);
                        AnimationUtil.showUpKoin2(table, lstResult
                                .get(i).diffBalance, p1, p2);
                    }
                    // For the local player, the change text rises from three coin-heights below
                    // the coin icon to the icon's top. For a 30 px icon at (10, 50), it goes from
                    // (10, 140) to (10, 50).
                    if (avaMe != null) {
                        int[] coinLoc = new int[2];
                        coin.getLocationInWindow(coinLoc);
                        Point p1 = new Point(coinLoc[0], coinLoc[1]
                                + coin.getHeight() * 3);
                        Point p2 = new Point(coinLoc[0], coinLoc[1] + 0);
                        AnimationUtil.showUpKoin2(table, lstResult
                                .get(i).diffBalance, p1, p2);
                    }
                }
            }

        }
        // A null newhost leaves the current host unchanged.
        switchHost(newhost);
    }

    /**
     * Moves the host star to newhost. Old host flags are cleared only when newhost has an avatar
     * on this table. In that case, every other player flagged as host loses the flag. With a known
     * old-host avatar, a star flies between the two seats. Without one, the new host's star simply
     * appears.
     */
    protected void switchHost(String newhost) {
        if (newhost != null) {
            AvatarViewXocDia aHost = null;
            AvatarViewXocDia aNewHost = null;
            for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
                if (players.lstXocdiaPlayer
                        .get(i).username.equals(newhost)) {
                    players.lstXocdiaPlayer
                            .get(i).isHost = true;
                    // Looked up by username, not by seat, so this relies on getAvaPlayer(String)
                    // resolving the same player.
                    aNewHost = getAvaPlayer(newhost);
                }
            }
            if (aNewHost != null) {
                for (int i = 0; i < players.lstXocdiaPlayer.size(); i++)
                    if (players.lstXocdiaPlayer
                            .get(i).isHost && !players.lstXocdiaPlayer
                            .get(i).username.equals(newhost)) {
                        System.out
                                .println("OLD HOST = " + players.lstXocdiaPlayer
                                        .get(i).username);
                        String host = players.lstXocdiaPlayer
                                .get(i).username;
                        players.lstXocdiaPlayer
                                .get(i).isHost = false;

                        // If several old hosts are found, the star flies from the last one.
                        aHost = getAvaPlayer(host);
                    }

                if (aNewHost != null && aHost != null) {
                    final AvatarViewXocDia aNewHost2 = aNewHost;
                    int[] startLoc = new int[2];
                    int[] endLoc = new int[2];
                    // The old star is hidden before the flight so the two stars never show at
                    // once.
                    aHost.star.setVisibility(View.INVISIBLE);
                    aHost.star.getLocationInWindow(startLoc);

                    aNewHost.star.getLocationInWindow(endLoc);
                    // The flying star copies the old star's size. It is added without margins, at
                    // the table's top-left corner, and the translation moves it by the window
                    // coordinates of the two stars.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            aHost.star.getWidth(), aHost.star.getHeight());

                    // A temporary star flies from the old host to the new one
                    final View star = new View(getBaseContext());
                    star.setLayoutParams(lp);
                    star.setBackgroundResource(R.drawable.icon_star);
                    // Kept in views so the next ketqua removes it from the table.
                    views.add(star);
                    table.addView(star);

                    TranslateAnimation ta = new TranslateAnimation(
                            startLoc[0], endLoc[0], startLoc[1], endLoc[1]);
                    star.startAnimation(ta);
                    ta.setDuration(700);
                    ta.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The new host's star shows only once the flight ends. The temporary
                            // star is then hidden but stays on the table until views is cleared.
                            aNewHost2.star.setVisibility(View.VISIBLE);
                            star.setVisibility(View.GONE);
                        }
                    });
                } else
                    aNewHost.star.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void chat(Dialog dialog, String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        addChat(0, message);
        BemContext.instance.session.sendChatMessage(message);
        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, message));
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a chat bubble at the host icon, fading over time milliseconds. Bubbles whose fade has
     * ended are taken off the layout before the new one is added.
     */
    public void addChatCai(String chat, final int time) {
        layout_caiho.setVisibility(View.VISIBLE);
        // Drop the bubbles whose fade has finished
        for (int i = 0; i < viewdonechat.size(); i++) {
            layout_caiho.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }
        final TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);

        cv.setTextColor(Color.BLACK);
        cv.setText(chat);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewchat.add(cv);
        int[] local = new int[2];
        img_cai.getLocationInWindow(local);
        layoutParams.topMargin = local[1];
        layoutParams.leftMargin = local[0];
        // A location of (0,0) is taken to mean the anchor has no position yet. The bubble is then
        // not added and stays hidden.
        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0)
            cv.setVisibility(View.GONE);
        else {
            layout_caiho.addView(viewchat.get(viewchat.size() - 1),
                    layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0, 255);
            {
                aa.setDuration(time);

            }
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
                    // A finished bubble is only hidden here. It is removed from the layout the
                    // next time a bubble is added.
                    cv.setVisibility(View.GONE);
                    viewdonechat.add(cv);

                }
            });
        }
    }

    public void hiddenChatCai() {
        layout_caiho.setVisibility(View.INVISIBLE);
    }

    @Override
    public void addChat(int pos, String chat) {
        // Drop the bubbles whose fade has finished
        for (int i = 0; i < viewdonechat.size(); i++) {
            table.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }
        final TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);

        cv.setTextColor(Color.BLACK);
        cv.setText(chat);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewchat.add(cv);
        int[] local = new int[2];
        switch (pos) {
            case 0:
                player_0.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 1:
                player_1.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 2:
                player_2.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 3:
                player_3.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 4:
                player_4.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 5:
                player_5.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 6:
                player_6.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 7:
                player_7.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 8:
                player_8.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
        }
        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0)
            cv.setVisibility(View.GONE);
        else {
            table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0, 255);
            {
                aa.setDuration(3000);

            }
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
    }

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
            // Turns the keyboard's enter key into a send action and keeps the input inside the
            // dialog instead of a full-screen extract editor.
            edtChat.setImeOptions(EditorInfo.IME_ACTION_SEND
                    | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        }

        if (edtChat != null) {
            edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    System.out.println("ACTION ID =" + actionId);
                    // Any action other than done or send, or blank text, just closes the dialog
                    // without sending.
                    if ((actionId != EditorInfo.IME_ACTION_DONE
                            && actionId != EditorInfo.IME_ACTION_SEND)
                            || v.getText().toString().trim().equals("")) {
                        dialog.dismiss();
                    } else {
                        // the user is done typing.
                        BemContext.instance.session.sendChatMessage(v
                                .getText().toString());
                        addChat(0, v.getText().toString());
                        mChatAdapter.myArray
                                .add(new ChatMessage(
                                        BemContext.instance.screen_name,
                                        v.getText().toString()));
                        mChatAdapter.notifyDataSetChanged();
                        edtChat.setText("");
                        dialog.dismiss();
                    }
                    // Returning false lets the default editor action handling run as well.
                    return false; // pass on to other listeners.
                }
            });
        }
        if (edtChat != null) {
            Button bt = (Button) dialog.findViewById(R.id.done);
            bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Text that is only whitespace is not sent. The dialog closes either way.
                    if (!edtChat.getText().toString().trim().equals("")) {
                        BemContext.instance.session.sendChatMessage(edtChat
                                .getText().toString());
                        addChat(0, edtChat.getText().toString());
                        mChatAdapter.myArray
                                .add(new ChatMessage(
                                        BemContext.instance.screen_name,
                                        edtChat.getText().toString()));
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

        // Asks for the keyboard to be shown as soon as the dialog gets focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) dialog.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        KLog.log("--------------------- window focus changed");
    }

    @Override
    protected void checkLastGetLstInvite() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastGetLstInvite >= 10000) {
            lastGetLstInvite = currentTime;
            BemContext.instance.session.getListInvitePlayer();
        } else {
            toastCustomstandard("Hãy đợi 10s để thực hiện tiếp thao tác này",
                    0);
        }
    }

    /**
     * Opens the info dialog for the player at a server position. The flag passed tells whether the
     * local user is the table host. Nothing happens if no player holds that position.
     */
    public void showPlayerInfo(int serverPos) {
        System.out.println("");
        XocdiaPlayer bcPlayer = null;
        List<XocdiaPlayer> lstPlayer = players.lstXocdiaPlayer;
        AvatarViewXocDia avtView = null;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (serverPos == lstPlayer.get(i).position) {
                switch (lstPlayer.get(i).newposition) {
                    case 0:
                        avtView = player_0;
                        break;
                    case 1:
                        avtView = player_1;
                        break;
                    case 2:
                        avtView = player_2;
                        break;
                    case 3:
                        avtView = player_3;
                        break;
                    case 4:
                        avtView = player_4;
                        break;
                    case 5:
                        avtView = player_5;
                        break;
                    case 6:
                        avtView = player_6;
                        break;
                    case 7:
                        avtView = player_7;
                        break;
                    case 8:
                        avtView = player_8;
                        break;
                }
                bcPlayer = players.lstXocdiaPlayer
                        .get(i);
                break;
            }
        }

        if (bcPlayer != null) {
            showDialogUserInfo(avtView.realAvatar.getDrawable(),
                    me.equals(hostTable), bcPlayer.screen_name,
                    bcPlayer.username, bcPlayer.balance,
                    bcPlayer.avtInfo.gender == 1, bcPlayer.desc,
                    bcPlayer.quiter, BemContext.instance.currentGameCode);
        }
    }

    @Override
    public int getServerPosFromUsername(String username) throws Exception {
        Log.v("playerpos", "------------------------------");
        int serverPosFromUsername = 0;
        List<XocdiaPlayer> lstPlayer = players.lstXocdiaPlayer;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (lstPlayer.get(i).username.equals(username)) {
                serverPosFromUsername = lstPlayer.get(i).srvposition;
                break;
            }
        }
        Log.v("playerpos", "----------- Tim username: " + username + " ra server pos:" + serverPosFromUsername);
        return serverPosFromUsername;
    }

}
