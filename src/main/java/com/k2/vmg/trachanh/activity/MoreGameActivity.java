/*
 * Shows a list of other games fetched from the server, marks the ones already installed on the
 * device, and asks the server for a reward when the user picks an installed one. init requests the
 * list, and the reply comes back as event 3508 in dispatchEvent, which builds OtherGame objects
 * and calls showGames. Tapping an item makes the adapter call onAcceptListener, which stores
 * selectedPos and either requests the reward or opens the game's url. onResume then re-scans
 * installed packages and requests the reward if that game is now installed; event 3509 updates the
 * shared balance.
 */
package com.k2.vmg.trachanh.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.activity.itf.OnButtonOnItemListener;
import com.k2.vmg.trachanh.adapter.OtherGameAdapter;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.object.OtherGame;
import com.k2.vmg.trachanh.proto.CommonVectorValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MoreGameActivity extends BaseActivity implements
		OnButtonOnItemListener {

	ArrayList<OtherGame> othergames = new ArrayList<OtherGame>();
	
	OtherGameAdapter adapter;
	ListView listview;
	/**
	 * -1 means no item has been picked yet, and onResume skips its install re-check while it stays
	 * -1.
	 */
	int selectedPos = -1;

	@Override
	protected void init() {
		setContentView(R.layout.activity_mistion2);
		BemContext.instance.session.getMoreGame();
	}

	@Override
	protected void receiveData() {

	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		
		switch (event.getType()) {
		case 3508: {
				
			// Each reply rebuilds the list from scratch, so installed flags set from an earlier
			// reply are dropped until showGames runs again.
			othergames = new ArrayList<OtherGame>();
			
			CommonVectorValue cvv = (CommonVectorValue) event.getObject();
			Vector<String> vStr = cvv.getLstStringValue();
			Vector vLong = cvv.getLstIntValue();
			Vector<Integer> vInt = new Vector<Integer>();
			
			for (int i = 0; i < vLong.size(); i++) {
				// Int values arrive as Long objects; intValue keeps only the low 32 bits of values
				// outside the int range.
				int tmp = (int) ((Long) vLong.elementAt(i)).intValue();
				System.out.println("--------------> more game+ "+tmp);
				vInt.add(tmp);
			}
				
			// each game takes two ints and five strings
			for(int i = 0; i< vInt.size()/2; i++){
				// Game i reads ints 2i and 2i+1 and strings 5i to 5i+4; for example, game 1 uses
				// ints 2 and 3 and strings 5 to 9. Integer division ignores an odd trailing int,
				// and fewer than five strings per game throws.
				OtherGame othergame = new OtherGame(vInt.get(i*2),vInt.get(i*2+1),vStr.get(i*5), vStr.get(i*5+1),vStr.get(i*5+2),vStr.get(i*5+3),vStr.get(i*5+4));
				othergames.add(othergame);
			}
			showGames();
			break;
		}
		
		case 3509: {
			CommonVectorValue cvvmoney = (CommonVectorValue) event.getObject();
			Vector<String> vStrm = cvvmoney.getLstStringValue();
			Vector<Long> vIntm = cvvmoney.getLstIntValue();
			// The first int is the new balance, stored in the shared BemContext, and the first
			// string is the message to show.
			BemContext.instance.balance = vIntm.get(0);
			toastCustomstandard(vStrm.get(0), 1);
			break;
		}

		case 3009: {
			Object[] args = event.getArgs();
			// A zero first argument means args[1] is a message; otherwise the two arguments are
			// shown as the amount given and the resulting balance.
			if ((int) args[0] == 0) {
				toastCustomstandard((String) args[1], 3000);
			} else {
				toastCustomstandard("Bạn được tặng " + args[0]
						+ ", tài khoản hiện tại là " + args[1], 3000);
			}
			break;
		}

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// After returning from the opened url, or on any later resume, showGames re-scans packages
		// so a newly installed game gets flagged; the reward request is then repeated on each
		// resume while the picked game is installed.
		if(selectedPos != -1){
			showGames();
			if(othergames.get(selectedPos).installed){
				BemContext.instance.session.getMoneyForMoreGame(othergames.get(selectedPos).pack);
			}
		}
	}
	
	/**
	 * Flags a game as installed when its pack equals an installed package name, checking every
	 * package against every game, then builds a new adapter over the list.
	 */
	private void showGames(){
		// hienthi cac game da cai
		getInstalledApp();
		if(packages != null){
			for(int i=0; i< packages.size(); i++){
				for(int j = 0; j< othergames.size(); j++){
					if(packages.get(i).packageName.equals(othergames.get(j).pack)){
						othergames.get(j).installed = true;
					}
				}

			}
		}
		listview = (ListView) findViewById(R.id.scrollView1);
		adapter = new OtherGameAdapter(getBaseContext());
        adapter.setMyArray(othergames);
        adapter.setListener(this);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        if(othergames != null && othergames.size() > 0){
        	((TextView) findViewById(R.id.no_item)).setVisibility(View.GONE);	
        }
        
	}

	/**
	 * Installed applications, refilled by getInstalledApp on each showGames call; null before the
	 * first call.
	 */
	List<ApplicationInfo> packages;

	@Override
	public void onCancelListener(int position) {

	}

	@Override
	public void onAcceptListener(int position) {
		// Stored before branching so that onResume can re-check this game after the user comes
		// back.
		selectedPos = position;
		if (othergames.get(position).installed) {
			BemContext.instance.session
					.getMoneyForMoreGame(othergames.get(selectedPos).pack);
		} else {
			String url = othergames.get(position).url;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			
			// This runs right after startActivity returns, and its result is only printed; the
			// install status used later comes from showGames in onResume.
			boolean installed = appInstalledOrNot(othergames.get(position).pack);
			System.out.println("Đã install hay chưa?"+installed);
		}
	}

	/**
	 * Returns true when PackageManager finds a package by this name; NameNotFoundException means
	 * it is absent.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public void getInstalledApp() {
		packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
	}

	@Override
	public void onFBLoginListener(int position) {

	}

	@Override
	public void onFBLogoutListener(int position) {

	}

}
