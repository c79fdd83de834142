package com.k2.vmg.trachanh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.SharePreferenceManager;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.parceableobject.Event;
import com.k2.vmg.trachanh.parceableobject.Events;
import com.k2.vmg.trachanh.parceableobject.ServerEvent;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.views.EventView;

/**
 * Lobby, opened after login (extras "vsupdate", "serverevent", "listevent", all optional) and by
 * the Home menu of a game. Shows the server event and the news, lists the games that have a game
 * screen here (minus BemContext disableGames); choosing one sets currentGameCode and opens its
 * table list. Also leads to the top lists, top-up, more games, and log out.
 */
public class GamesActivity extends BaseActivity {

	/** Game codes with a game screen here, with their buttons. */
	static final String[] GAMES = { "baucua", "poker", "xito", "bacaychuong" };
	static final int[] GAME_BUTTONS = { R.id.game_baucua, R.id.game_poker, R.id.game_xito, R.id.game_bacaychuong };

	TextView txtBalance;
	ServerEvent serverEvent;

	@Override
	protected void init() {
		setContentView(R.layout.activity_games);
		this.mainLayout = (RelativeLayout) findViewById(R.id.table);
		this.addNotification();
		((TextView) findViewById(R.id.games_user)).setText(BemContext.instance.screen_name);
		txtBalance = (TextView) findViewById(R.id.games_balance);
		showBalance();
		for (int i = 0; i < GAMES.length; i++) {
			View v = findViewById(GAME_BUTTONS[i]);
			if (BemContext.instance.disableGames != null && BemContext.instance.disableGames.contains(GAMES[i]))
				v.setVisibility(View.GONE);
			v.setOnClickListener(this);
		}
		int[] buttons = { R.id.btn_top_rich, R.id.btn_top_level, R.id.btn_top_vip, R.id.btn_naptien,
				R.id.btn_naptien_popup, R.id.btn_more_game, R.id.btn_logout, R.id.games_server_event };
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);
		// the top-up screens' SMS syntaxes and rates
		BemContext.instance.session.getNapInfo();
		BemContext.instance.session.getNapMessage();
	}

	@Override
	protected void receiveData() {
		Bundle data = getIntent().getExtras();
		if (data == null)
			return;
		serverEvent = (ServerEvent) data.getSerializable("serverevent");
		if (serverEvent != null && serverEvent.desc != null && serverEvent.desc.length() > 0) {
			TextView t = (TextView) findViewById(R.id.games_server_event);
			t.setText(serverEvent.url != null && serverEvent.url.length() > 0 ? setSpannable(serverEvent.desc)
					: serverEvent.desc);
			t.setVisibility(View.VISIBLE);
		}
		Events events = (Events) data.getSerializable("listevent");
		if (events != null && events.lstEvent.size() > 0) {
			LinearLayout list = (LinearLayout) findViewById(R.id.games_events);
			for (Event e : events.lstEvent)
				list.addView(new EventView(this, e.title + ": " + e.content));
			list.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showBalance();
	}

	void showBalance() {
		txtBalance.setText(Util.formatCurrency(BemContext.instance.balance));
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		case 66666666:
			showBalance();
			break;
		case 92: { // top-up reply from the popup: its message and the new balance, as NapTienActivity shows it
			CommonVectorValue rs = (CommonVectorValue) event.getObject();
			showPopupMessage(rs.getLstStringValue().get(0) + ". Tài khoản hiện tại là " + rs.getLstIntValue().get(0));
			BemContext.instance.balance = (Long) rs.getLstIntValue().get(0);
			showBalance();
			break;
		}
		case 5: // back into a running table after login, as LoginActivity does
			join_table(this, event, true);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		for (int i = 0; i < GAMES.length; i++) {
			if (id == GAME_BUTTONS[i]) {
				BemContext.instance.currentGameCode = GAMES[i];
				startActivity(new Intent(this, TablesActivity.tablesScreen(GAMES[i])));
				finish();
				return;
			}
		}
		if (id == R.id.btn_top_rich) {
			openTop("rich");
		} else if (id == R.id.btn_top_level) {
			openTop("level");
		} else if (id == R.id.btn_top_vip) {
			openTop("vip");
		} else if (id == R.id.btn_naptien) {
			startActivity(new Intent(this, NapTienActivity.class));
		} else if (id == R.id.btn_naptien_popup) {
			showPopupNapTien();
		} else if (id == R.id.btn_more_game) {
			startActivity(new Intent(this, MoreGameActivity.class));
		} else if (id == R.id.btn_logout) {
			logout();
		} else if (id == R.id.games_server_event) {
			if (serverEvent != null && serverEvent.url != null && serverEvent.url.length() > 0)
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(serverEvent.url)));
		}
	}

	/** TopPlayerActivity goes back by opening a new lobby, so this one closes. */
	void openTop(String kind) {
		Intent intent = new Intent(this, TopPlayerActivity.class);
		intent.putExtra("top_player", kind);
		startActivity(intent);
		finish();
	}

	/** Back to the login form: no automatic login, connection closed (the login screen reconnects). */
	void logout() {
		SharePreferenceManager.setDefaults(LoginActivity.AUTO_LOGIN, false, getBaseContext());
		BemContext.instance.username = null;
		BemContext.instance.session.removeEventListener(this);
		BemContext.instance.close();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}
}
