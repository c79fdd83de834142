package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.SharePreferenceManager;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.adapter.ImageViewAdapter;
import com.k2.vmg.trachanh.itf.OnAnimationEnd;
import com.k2.vmg.trachanh.parceableobject.XocdiaPlayers;
import com.k2.vmg.trachanh.views.AvatarViewBauCuaMyBottom;
import com.k2.vmg.trachanh.views.AvatarViewXocDia;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaLeft;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaRight;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaTop;
import com.k2.vmg.trachanh.views.BauCuaHelpView;
import com.k2.vmg.trachanh.views.BauCuaViView;
import com.k2.vmg.trachanh.views.BaucuaDatCuaView;
import com.k2.vmg.trachanh.views.TimeLeftCircle;
import com.k2.vmg.trachanh.views.View_Coin_Pot;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView2;
import com.k2.vmg.trachanh.views.Xocdia_Help_View_First;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Suppresses the lint check that flags repeated findViewById calls that look copy-pasted. It
 * covers the whole activity, where many near-identical lookups are made.
 */
@SuppressLint("CutPasteId")
public class GameBauCuaActivity extends BaseGameActivity implements OnAnimationEnd {

    /**
     * Seats are indexed 0 to 8, as getAvaPlayer maps them: 0 is the bottom avatar, 1 and 2 are on
     * the left, 3 to 6 are on top, and 7 and 8 are on the right.
     */
    AvatarViewBauCuaMyBottom player_0;
    AvatarViewXocDiaTop player_3, player_4, player_5, player_6;
    AvatarViewXocDiaLeft player_1, player_2;
    AvatarViewXocDiaRight player_7, player_8;
    Button btn_gapdoi, btn_banle, btn_banchan, btn_caican, btn_huycuoc, btn_datlai, btn_help;
    /**
     * Milliseconds, derived in receiveData from the packed "timexd" extra.
     */
    int TIME_BET, TIME_PLAY, TIME_CAIHO;
    XocdiaDatcuaView cua_chan, cua_le;
    XocdiaDatcuaView2  cua_4do, cua_4trang, cua_3do, cua_3trang;
    BaucuaDatCuaView cua_tom, cua_cua, cua_ca, cua_ga, cua_huou, cua_bau;
    public XocdiaPlayers players;
    TimeLeftCircle time;
    LinearLayout layout_coin,
            layout_cua,
            layout_update;
    GridView gridview;
    ArrayList<Integer> lstThumbs;
    TextView txt_Chan;
    TextView txt_Le;
    TextView txt_koinBalance;
    View_Coin_Pot pot_coin1, pot_coin2, pot_coin3, pot_coin4;
    /**
     * Base bet of the table. The four chip pots show 1x, 5x, 10x and 50x this value.
     */
    long deposit;
    ImageView coin, img_cai, img_ho, imvBat, imvDia, imvBatFake, imvDiaFake, imvVi1, imvVi2, imvVi3, imvVi4;
    BauCuaViView vi_1, vi_2, vi_3;
    Button btn_lamcai;
    BauCuaHelpView xd_help;
    Xocdia_Help_View_First xd_help_first;
    LinearLayout layout_action, layout_action2;
    Animation animation, animation_mo, animation_up, anim_mobat, anim_upbat;
    OnAnimationEnd onAnimEnd;
    public View.OnClickListener onCuaClick;

    /**
     * Intentionally empty. Assigning onAnimEnd to this makes animation callbacks end here with no
     * effect.
     */
    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAnimEnd = this;
        layout_action = (LinearLayout) findViewById(R.id.layout_action);
        layout_action2 = (LinearLayout) findViewById(R.id.layout_action2);
        img_cai = (ImageView) findViewById(R.id.img_cai);
        img_ho = (ImageView) findViewById(R.id.img_hocai);
        btn_banchan = (Button) findViewById(R.id.btn_banchan);
        btn_banchan.setOnClickListener(this);
        btn_banle = (Button) findViewById(R.id.btn_banle);
        btn_banle.setOnClickListener(this);

        btn_caican = (Button) findViewById(R.id.btn_thuathieu);
        btn_caican.setOnClickListener(this);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setOnClickListener(this);
        xd_help = (BauCuaHelpView) findViewById(R.id.xd_help);
        // Closing the help view re-enables the table. It also resets the help to its first page,
        // so the next open starts from index 0 with the matching button images.
        xd_help.btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                enable(table);
                xd_help.layout_help.setVisibility(View.INVISIBLE);
                xd_help.img_help.setBackgroundResource(xd_help.listHelp[0]);
                xd_help.index = 0;
                xd_help.btn_preview.setBackgroundResource(R.drawable.xd_help_preview_hover);
                xd_help.btn_next.setBackgroundResource(R.drawable.xd_help_next);
            }
        });

        xd_help_first = (Xocdia_Help_View_First) findViewById(R.id.xd_help_first);
        // A stored value of 0 (also the default when the key is absent) means the first-time
        // overlay has not been shown yet.
        int fist = SharePreferenceManager.getDefaults("first_xocdia", getBaseContext(), 0);

        // Show the first-time help overlay only once
        if (fist == 0) {
            xd_help_first.setVisibility(View.VISIBLE);
            disable(table);
            // The flag is written as soon as the overlay is shown. It will not reappear even if
            // the user leaves without dismissing it.
            SharePreferenceManager.setDefaults("first_xocdia", 1, getBaseContext());
        }
        // Moves from the first-time overlay to the full help. The table stays disabled until the
        // help's close button calls enable(table).
        xd_help_first.help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xd_help.setVisibility(View.VISIBLE);
                xd_help.OpenHelp();
                disable(table);
                xd_help_first.layout_help.setVisibility(View.INVISIBLE);
            }
        });
        // Tapping the first-time overlay is the other way out. It must re-enable the table that
        // was disabled when the overlay appeared.
        xd_help_first.layout_help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xd_help_first.layout_help.setVisibility(View.INVISIBLE);
                enable(table);
            }
        });
        layout_coin = (LinearLayout) findViewById(R.id.layout_coin);
        layout_cua = (LinearLayout) findViewById(R.id.layout_cua);
        layout_update = (LinearLayout) findViewById(R.id.table_update);
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new ImageViewAdapter(this, lstThumbs));
        txt_koinBalance = (TextView) findViewById(R.id.txtKoinBalance);
        txt_koinBalance.setText(Util.formatCurrency(BemContext.instance.balance));
        txt_Chan = (TextView) findViewById(R.id.txtChan);
        txt_Le = (TextView) findViewById(R.id.txtLe);

        btn_huycuoc = (Button) findViewById(R.id.action_huycuoc);
        btn_huycuoc.setOnClickListener(this);
        btn_datlai = (Button) findViewById(R.id.action_datlai);
        btn_datlai.setOnClickListener(this);
        btn_gapdoi = (Button) findViewById(R.id.action_datgapdoi);
        btn_gapdoi.setOnClickListener(this);

        pot_coin1 = (View_Coin_Pot) findViewById(R.id.pot_coin1);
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
        // Chip labels use whatever deposit holds at this point. For example, deposit 1000 gives
        // 1,000 / 5,000 / 10,000 / 50,000 before formatting.
        pot_coin1.txt_koin.setText(Util.formatCurrency3(deposit));
        pot_coin2.txt_koin.setText(Util.formatCurrency3(deposit * 5));
        pot_coin3.txt_koin.setText(Util.formatCurrency3(deposit * 10));
        pot_coin4.txt_koin.setText(Util.formatCurrency3(deposit * 50));


        cua_4trang = (XocdiaDatcuaView2) findViewById(R.id.cua_4trang);
        cua_4trang.txt_tyle.setText("1 : 10");
        cua_4trang.img_chanle.setBackgroundResource(R.drawable.xd_4trang);
        cua_4trang.setOnClickListener(onCuaClick);

        cua_4do = (XocdiaDatcuaView2) findViewById(R.id.cua_4do);
        cua_4do.txt_tyle.setText("1 : 10");
        cua_4do.img_chanle.setBackgroundResource(R.drawable.xd_4do);
        cua_4do.setOnClickListener(onCuaClick);

        cua_3trang = (XocdiaDatcuaView2) findViewById(R.id.cua_3trang);
        cua_3trang.txt_tyle.setText("1 : 3");
        cua_3trang.img_chanle.setBackgroundResource(R.drawable.xd_3trang);
        cua_3trang.setOnClickListener(onCuaClick);

        cua_3do = (XocdiaDatcuaView2) findViewById(R.id.cua_3do);
        cua_3do.txt_tyle.setText("1 : 3");
        cua_3do.img_chanle.setBackgroundResource(R.drawable.xd_3do);
        cua_3do.setOnClickListener(onCuaClick);

        cua_chan = (XocdiaDatcuaView) findViewById(R.id.cua_chan);
        cua_chan.setOnClickListener(onCuaClick);

        cua_le = (XocdiaDatcuaView) findViewById(R.id.cua_le);
        cua_le.img_chanle.setBackgroundResource(R.drawable.xd_btnle);
        cua_le.setOnClickListener(onCuaClick);

        cua_tom = (BaucuaDatCuaView) findViewById(R.id.cua_tom);
        cua_tom.layout.setBackgroundResource(R.drawable.tom);
        cua_tom.setOnClickListener(onCuaClick);

        cua_cua = (BaucuaDatCuaView) findViewById(R.id.cua_cua);
        cua_cua.layout.setBackgroundResource(R.drawable.cua);
        cua_cua.setOnClickListener(onCuaClick);

        cua_ca = (BaucuaDatCuaView) findViewById(R.id.cua_ca);
        cua_ca.layout.setBackgroundResource(R.drawable.ca);
        cua_ca.setOnClickListener(onCuaClick);

        cua_ga = (BaucuaDatCuaView) findViewById(R.id.cua_ga);
        cua_ga.layout.setBackgroundResource(R.drawable.ga);
        cua_ga.setOnClickListener(onCuaClick);

        cua_huou = (BaucuaDatCuaView) findViewById(R.id.cua_huou);
        cua_huou.layout.setBackgroundResource(R.drawable.huou);
        cua_huou.setOnClickListener(onCuaClick);

        cua_bau = (BaucuaDatCuaView) findViewById(R.id.cua_bau);
        cua_bau.layout.setBackgroundResource(R.drawable.bau);
        cua_bau.setOnClickListener(onCuaClick);

        imvBat = (ImageView) findViewById(R.id.imv_bat);
        imvDia = (ImageView) findViewById(R.id.imv_dia);
        imvBatFake = (ImageView) findViewById(R.id.imv_bat_fake);
        imvDiaFake = (ImageView) findViewById(R.id.imv_dia_fake);
        imvVi1 = (ImageView) findViewById(R.id.imv_dau1);
        imvVi2 = (ImageView) findViewById(R.id.imv_dau2);
        imvVi3=(ImageView)findViewById(R.id.imv_dau3);
        imvVi4=(ImageView)findViewById(R.id.imv_dau4);
        vi_1 = (BauCuaViView) findViewById(R.id.vi_1);
        vi_2 = (BauCuaViView) findViewById(R.id.vi_2);
        vi_3 = (BauCuaViView) findViewById(R.id.vi_3);

        btn_lamcai = (Button) findViewById(R.id.btn_cai);
        btn_lamcai.setOnClickListener(this);
        coin = (ImageView) findViewById(R.id.coin1);
        animation = AnimationUtils.loadAnimation(this, R.anim.shake2);
        animation_mo = AnimationUtils.loadAnimation(this, R.anim.xocdia_mo);
        animation_up = AnimationUtils.loadAnimation(this, R.anim.xocdia_up);
        anim_mobat = AnimationUtils.loadAnimation(this, R.anim.anim_baucua_mobat);
        anim_upbat = AnimationUtils.loadAnimation(this, R.anim.anim_baucua_up);
        // Only animation_mo keeps its final frame after it ends. The other three return the view
        // to its layout position when they finish.
        animation_mo.setFillAfter(true);
        animation_up.setFillAfter(false);
        anim_mobat.setFillAfter(false);
        anim_upbat.setFillAfter(false);
        // The ho cai image starts visible with the xd_chovanmoi drawable.
        img_ho.setVisibility(View.VISIBLE);
        img_ho.setBackgroundResource(R.drawable.xd_chovanmoi);


    }

    @Override
    protected void receiveData() {
        super.receiveData();
        // Cached screen density, used to convert dp to pixels.
        density = getResources().getDisplayMetrics().density;
        boolean test = false;

        if (test) {
            Vector<Integer> vt = new Vector<Integer>();
            vt.add(1);
            vt.add(2);
            vt.add(3);
            player_0 = (AvatarViewBauCuaMyBottom) findViewById(R.id.player_1);
            player_0.setVisibility(View.VISIBLE);
            player_0.username.setText("tester01");
            player_0.setVisibility(View.INVISIBLE);
            player_1 = (AvatarViewXocDiaLeft) findViewById(R.id.player_2);
            player_1.setVisibility(View.VISIBLE);
            player_1.username.setText("tester01");
            player_1.user_god.setVisibility(View.VISIBLE);
            player_1.user_god.setBackgroundResource(R.drawable.vsilver);
            player_1.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_1.avatar.setVisibility(View.VISIBLE);
            player_1.money.setText("999.999");

            player_2 = (AvatarViewXocDiaLeft) findViewById(R.id.player_3);
            player_2.setVisibility(View.VISIBLE);
            player_2.username.setText("tester01");
            player_2.user_god.setVisibility(View.VISIBLE);
            player_2.user_god.setBackgroundResource(R.drawable.vsilver);
            player_2.avatar.setVisibility(View.VISIBLE);
            player_2.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_2.money.setText("999.999");

            player_3 = (AvatarViewXocDiaTop) findViewById(R.id.player_4);
            player_3.setVisibility(View.VISIBLE);
            player_3.username.setText("tester01");
            player_3.user_god.setVisibility(View.VISIBLE);
            player_3.user_god.setBackgroundResource(R.drawable.vsilver);
            player_3.avatar.setVisibility(View.VISIBLE);
            player_3.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_3.money.setText("999.999");

            player_4 = (AvatarViewXocDiaTop) findViewById(R.id.player_5);
            player_4.setVisibility(View.VISIBLE);
            player_4.username.setText("tester01");
            player_4.user_god.setVisibility(View.VISIBLE);
            player_4.user_god.setBackgroundResource(R.drawable.vsilver);
            player_4.avatar.setVisibility(View.VISIBLE);
            player_4.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_4.money.setText("999.999");

            player_5 = (AvatarViewXocDiaTop) findViewById(R.id.player_6);
            player_5.setVisibility(View.VISIBLE);
            player_5.username.setText("tester01");
            player_5.user_god.setVisibility(View.VISIBLE);
            player_5.user_god.setBackgroundResource(R.drawable.vsilver);
            player_5.avatar.setVisibility(View.VISIBLE);
            player_5.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_5.money.setText("999.999");

            player_6 = (AvatarViewXocDiaTop) findViewById(R.id.player_7);
            player_6.setVisibility(View.VISIBLE);
            player_6.username.setText("tester01");
            player_6.user_god.setVisibility(View.VISIBLE);
            player_6.user_god.setBackgroundResource(R.drawable.vsilver);
            player_6.avatar.setVisibility(View.VISIBLE);
            player_6.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_6.money.setText("999.999");

            player_7 = (AvatarViewXocDiaRight) findViewById(R.id.player_8);
            player_7.setVisibility(View.VISIBLE);
            player_7.username.setText("tester01");
            player_7.user_god.setVisibility(View.VISIBLE);
            player_7.user_god.setBackgroundResource(R.drawable.vsilver);
            player_7.avatar.setVisibility(View.VISIBLE);
            player_7.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_7.money.setText("999.999");

            player_8 = (AvatarViewXocDiaRight) findViewById(R.id.player_9);
            player_8.setVisibility(View.VISIBLE);
            player_8.username.setText("tester01");
            player_8.username.setVisibility(View.VISIBLE);
            player_8.user_god.setVisibility(View.VISIBLE);
            player_8.user_god.setBackgroundResource(R.drawable.vsilver);
            player_8.avatar.setVisibility(View.VISIBLE);
            player_8.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_8.money.setText("999.999");
        } else {
            Intent intent = getIntent();
            // With no intent, players, deposit, tblName and the round times keep their current
            // values, and the table setup below is skipped.
            if (intent != null) {
                players = intent.getParcelableExtra("players");
                if (players != null) {
                    for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
                        System.out.println("--------------- NAME"+players.lstXocdiaPlayer.get(i).username);
                        String desc = players.lstXocdiaPlayer.get(i).desc;
                        System.out.println("--------------- DESC"+desc);
                    }
                }

                // Defaults to 0 when the extra is absent, which makes every chip label 0.
                deposit = intent.getLongExtra("deposit", 0);
                tblName = intent.getStringExtra("tblname");
                // "timexd" packs the play, bet and cai/ho times in seconds as PPBBCC
                int time = intent.getIntExtra("timexd", 2020);
                // Example: timexd 302015 gives TIME_PLAY 30000, TIME_BET 20000 and TIME_CAIHO
                // 15000. The default 2020 gives TIME_PLAY 0, TIME_BET 20000 and TIME_CAIHO 20000.
                TIME_CAIHO = (time % 100) * 1000;
                TIME_PLAY = (time / 10000) * 1000;
                TIME_BET = ((time / 100) % 100) * 1000;
                System.out.println("BET PLAY ="+TIME_BET+"|"+TIME_PLAY+"|"+time);
            }
            // Table setup runs only when a player list arrived. Deposit and name are applied
            // before the seats are filled.
            if (players != null) {
                setTableDeposit(deposit);
                setTableName(tblName);

                setXocdiaPlayers(true);
                // The table counts as in progress if any single player is flagged as playing. A
                // joiner then gets a wait notice instead of a fresh round.
                isPlaying = false;
                for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
                    if (players.lstXocdiaPlayer.get(i).isPlaying) {
                        isPlaying = true;
                    }
                }
                if (isPlaying) {
                    Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút!", Toast.LENGTH_SHORT).show();
                    setNameAfterGameStarted(players.lstXocdiaPlayer);
                }
                // Each avatar is loaded into the seat given by that player's newposition, not by
                // its index in the list.
                for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
                    loadAvatar(players.lstXocdiaPlayer.get(i).newposition, players.lstXocdiaPlayer.get(i).imgAvatar, players.lstXocdiaPlayer.get(i).gender);
                }

            }
        }

    }

    /**
     * Returns the seat view of the player with this username. The whole list is scanned, so if a
     * name appears twice the last entry wins. The method returns null when no name matches or
     * newposition is outside 0..8. players must be non-null and each listed username non-null, or
     * this throws.
     */
    protected AvatarViewXocDia getAvaPlayer(String username) {
        int position = -1;
        AvatarViewXocDia av2 = null;
        for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
            if (players.lstXocdiaPlayer.get(i).username.equals(username)) {
                position = players.lstXocdiaPlayer.get(i).newposition;
                // Same seat mapping as getAvaPlayer(int). The two switches must be changed
                // together.
                switch (position) {
                    case 0:
                        av2 = player_0;
                        break;
                    case 1:
                        av2 = player_1;
                        break;
                    case 2:
                        av2 = player_2;
                        break;
                    case 3:
                        av2 = player_3;
                        break;
                    case 4:
                        av2 = player_4;
                        break;
                    case 5:
                        av2 = player_5;
                        break;
                    case 6:
                        av2 = player_6;
                        break;
                    case 7:
                        av2 = player_7;
                        break;
                    case 8:
                        av2 = player_8;
                }
            }
        }

        return av2;
    }

    /**
     * Maps a seat index to its view field as currently assigned. It returns null for any index
     * outside 0..8.
     */
    protected AvatarViewXocDia getAvaPlayer(int pos) {
        AvatarViewXocDia av2 = null;
        int position = pos;
        switch (position) {
            case 0:
                av2 = player_0;
                break;
            case 1:
                av2 = player_1;
                break;
            case 2:
                av2 = player_2;
                break;
            case 3:
                av2 = player_3;
                break;
            case 4:
                av2 = player_4;
                break;
            case 5:
                av2 = player_5;
                break;
            case 6:
                av2 = player_6;
                break;
            case 7:
                av2 = player_7;
                break;
            case 8:
                av2 = player_8;
        }
        return av2;
    }
}
