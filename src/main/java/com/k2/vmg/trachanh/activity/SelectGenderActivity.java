/*
 * Asks for the player's gender before the lobby opens. A tap on either button sends the choice to
 * the server and shows the loading view. The UPDATE_GENDER reply records the choice in
 * BemContext.instance.gender and hands this screen's intent extras on to GamesActivity.
 */
package com.k2.vmg.trachanh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.ConstantInt;
import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.net.KEvent;

import ixmerio.beme.tienlenmiennam.R;

/**
 * First login without a gender: the chosen gender is stored on the server and in
 * BemContext.instance.gender, then the lobby opens with the extras LoginActivity passed here.
 */
public class SelectGenderActivity extends BaseActivity {
	/**
	 * Stays GENDER_NO_DEFINE until a button is tapped, so an UPDATE_GENDER reply that arrives
	 * before any choice is ignored by dispatchEvent.
	 */
	int chosen = ConstantInt.GENDER_NO_DEFINE;

	@Override
	protected void init() {
		setContentView(R.layout.activity_select_gender);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		findViewById(R.id.btn_male).setOnClickListener(this);
		findViewById(R.id.btn_female).setOnClickListener(this);
	}

	@Override
	protected void receiveData() {
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing while showdialog is set.
		if (showdialog)
			return;
		if (v.getId() == R.id.btn_male)
			chosen = ConstantInt.GENDER_MALE;
		else if (v.getId() == R.id.btn_female)
			chosen = ConstantInt.GENDER_FEMALE;
		else
			return;
		// The loading view stays up until the server's reply, where dispatchEvent hides it.
		showLoadingNow();
		BemContext.instance.session.updateGender(chosen);
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		// Any other event, or a reply before a choice, goes only through the base handler.
		if (event.getType() != Constants.UPDATE_GENDER || chosen == ConstantInt.GENDER_NO_DEFINE)
			return;
		hideLoading();
		BemContext.instance.gender = chosen;
		Intent intent = new Intent(this, GamesActivity.class);
		if (getIntent().getExtras() != null)
			intent.putExtras(getIntent().getExtras()); // vsupdate, serverevent, listevent
		finish();
		startActivity(intent);
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}
}
