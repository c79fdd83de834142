package com.k2.vmg.trachanh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.proto.GambRoom;
import com.k2.vmg.trachanh.proto.GambTable;
import com.k2.vmg.trachanh.proto.ListGambRoomResponse;
import com.k2.vmg.trachanh.proto.ListGambTableResponse;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Table list of BemContext currentGameCode (the game screens come back here when a table is
 * left): the rooms of the game (stake levels), the tables of the chosen room (name, players,
 * stake). A tap joins a table, "Chơi ngay" lets the server pick one; the join reply (event 5)
 * opens the game screen through join_table and closes this one. Games with a list of their own
 * use the subclasses (TablesPokerActivity, ...), which differ only by name.
 */
public class TablesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** The room opened last; the list opens on it again when its game comes back here. */
	static int lastRoomId = -1;

	int roomId = -1;
	Vector<GambTable> tables = new Vector<GambTable>();
	ArrayList<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	LinearLayout layoutRooms;

	/** The table-list screen of a game code (the same choice BaseGameActivity makes on leaving). */
	public static Class<? extends TablesActivity> tablesScreen(String gameCode) {
		if (gameCode.equals("poker"))
			return TablesPokerActivity.class;
		if (gameCode.equals("xocdia"))
			return TablesXocdiaActivity.class;
		if (gameCode.equals("xito"))
			return TablesXitoActivity.class;
		if (gameCode.equals("baucua"))
			return TablesBaucuaActivity.class;
		return TablesActivity.class;
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_tables);
		this.mainLayout = (RelativeLayout) findViewById(R.id.table);
		this.addNotification();
		((TextView) findViewById(R.id.tables_title)).setText(Util.getGameTitle(BemContext.instance.currentGameCode));
		findViewById(R.id.tables_back).setOnClickListener(this);
		findViewById(R.id.tables_refresh).setOnClickListener(this);
		findViewById(R.id.tables_quick).setOnClickListener(this);
		layoutRooms = (LinearLayout) findViewById(R.id.tables_rooms);
		ListView list = (ListView) findViewById(R.id.tables_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		showLoadingNow();
		BemContext.instance.session.listRoom(BemContext.instance.currentGameCode);
	}

	@Override
	protected void receiveData() {
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		case Constants.ACTION_LIST_ROOM: {
			ListGambRoomResponse r = (ListGambRoomResponse) event.getObject();
			if (!r.gameCode.equals(BemContext.instance.currentGameCode))
				break;
			layoutRooms.removeAllViews();
			int open = r.rooms.size() > 0 ? r.rooms.get(0).id : -1;
			for (final GambRoom room : r.rooms) {
				if (room.id == lastRoomId)
					open = room.id;
				Button b = new Button(this);
				b.setText(getString(R.string.tables_room, room.name, Util.formatCurrency(room.deposit)));
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openRoom(room.id);
					}
				});
				layoutRooms.addView(b);
			}
			if (open >= 0)
				openRoom(open);
			else
				hideLoading();
			break;
		}
		case Constants.LIST_TABLE_NEW: {
			ListGambTableResponse r = (ListGambTableResponse) event.getObject();
			if (r.roomId != roomId)
				break;
			hideLoading();
			tables = r.tables;
			rows.clear();
			for (GambTable t : tables)
				rows.add(getString(R.string.tables_row, t.name, t.numPlayer, t.maxPlayer, Util.formatCurrency(t.deposit)));
			adapter.notifyDataSetChanged();
			findViewById(R.id.tables_empty).setVisibility(tables.size() > 0 ? View.GONE : View.VISIBLE);
			break;
		}
		case 5:
			hideLoading();
			join_table(this, event, false);
			finish();
			break;
		default:
			break;
		}
	}

	/** Enters a room and asks for its tables. */
	void openRoom(int id) {
		roomId = id;
		lastRoomId = id;
		showLoadingNow();
		BemContext.instance.session.joinRoom(id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showLoadingNow();
		BemContext.instance.session.joinTableQuick(roomId, tables.get(position).id);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tables_back) {
			back2Activity();
		} else if (id == R.id.tables_refresh) {
			if (roomId >= 0)
				openRoom(roomId);
		} else if (id == R.id.tables_quick) {
			showLoadingNow();
			BemContext.instance.session.quickTable(BemContext.instance.currentGameCode);
		}
	}

	/** Back to the lobby, leaving the room. */
	@Override
	public void back2Activity() {
		BemContext.instance.session.removeEventListener(this);
		BemContext.instance.session.leaveRoom();
		startActivity(new Intent(this, GamesActivity.class));
		finish();
	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return true;
	}
}
