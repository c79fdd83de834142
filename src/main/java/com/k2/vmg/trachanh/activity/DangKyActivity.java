/*
 * Registration screen that checks the form locally, sends the request through the shared session,
 * and waits for the ACTION_REGISTER event to return a result to its caller. Clicks are ignored
 * while any tracked dialog is up, so the loading dialog shown on submit blocks a second submit
 * until the server answers.
 */
package com.k2.vmg.trachanh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.ConstantString;
import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.parceableobject.RegDone;
import com.k2.vmg.trachanh.proto.CommonVectorValue;

import java.util.Vector;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Registration form (account, password, repeated password). On success it returns result code 6868
 * with the RegDone extra "regDone", and LoginActivity logs in with it.
 */
public class DangKyActivity extends BaseActivity {
	EditText account, password, repassword;
	Button btn_signup;
	String regUser, regPass;

	@Override
	protected void init() {
		setContentView(R.layout.activity_dang_ky);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		((TextView) findViewById(R.id.dangky_title)).setText(ConstantString.TXT_SIGUP);
		account = (EditText) findViewById(R.id.edt_account);
		password = (EditText) findViewById(R.id.edt_password);
		repassword = (EditText) findViewById(R.id.edt_repassword);
		account.setHint(ConstantString.TXT_ACCOUNT);
		password.setHint(ConstantString.TXT_PASSWORD);
		repassword.setHint(ConstantString.TXT_REPASSWORD);
		btn_signup = (Button) findViewById(R.id.btn_signup);
		btn_signup.setText(ConstantString.TXT_SIGUP);
		btn_signup.setOnClickListener(this);
		Button back = (Button) findViewById(R.id.btn_back);
		back.setText(ConstantString.TXT_CLOSE);
		back.setOnClickListener(this);
	}

	@Override
	protected void receiveData() {
	}

	@Override
	public void onClick(View v) {
		if (showdialog)
			return;
		if (v.getId() == R.id.btn_back) {
			back2Activity();
			return;
		}
		if (v.getId() != R.id.btn_signup)
			return;
		String u = account.getText().toString().trim();
		String p = password.getText().toString().trim();
		String rp = repassword.getText().toString().trim();
		// The checks run on trimmed text. An empty account or password shows one alert, a repeated
		// password that differs shows another, and only a form that passes both is sent.
		if (u.equals("") || p.equals("")) {
			toastCustomstandard(ConstantString.TXT_ALERT_1, 3000);
		} else if (!p.equals(rp)) {
			toastCustomstandard(ConstantString.TXT_ALERT_5, 3000);
		} else {
			// The typed values are kept as fallbacks for when the server's reply leaves out the
			// username or password.
			regUser = u;
			regPass = p;
			showLoadingNow();
			BemContext.instance.session.register(u, p);
		}
	}

	@Override
	public void dispatchEvent(KEvent event) {
		// The base class handles error and popup events first; this override then reacts only to
		// the register reply.
		super.dispatchEvent(event);
		if (event.getType() != Constants.ACTION_REGISTER)
			return;
		hideLoading();
		CommonVectorValue rs = (CommonVectorValue) event.getObject();
		Vector<Long> ints = rs.getLstIntValue();
		Vector<String> strs = rs.getLstStringValue();
		// A first integer of 1 means success. The reply's strings, when present, replace the typed
		// username and password: strings ["abc"] give username "abc" with the typed password.
		if (ints.size() > 0 && ints.get(0) == 1) {
			RegDone regDone = new RegDone();
			regDone.username = strs.size() > 0 ? strs.get(0) : regUser;
			regDone.password = strs.size() > 1 ? strs.get(1) : regPass;
			Intent data = new Intent();
			data.putExtra("regDone", regDone);
			setResult(6868, data);
			finish();
		} else {
			// On failure, the first reply string, if any, is appended to the error text, and the
			// form stays open.
			showPopupMessage(ConstantString.TXT_ALERT_3 + (strs.size() > 0 ? strs.get(0) : ""));
		}
	}

	@Override
	protected boolean onKeyBack() {
		// Returning false hands the back key to the default Activity handling, which closes the
		// screen without setting a result.
		return false;
	}
}
