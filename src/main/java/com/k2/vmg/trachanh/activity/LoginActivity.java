/*
 * Runs the login screen: it restores saved login preferences into the form and offers three
 * routes, which are account and password, guest "play now" and Facebook, tracked in typeLogin as
 * 1, 2 and 3. When BemConfig.showChoseServer is set, each route first opens a server list; picking
 * a server disconnects, sets choseServer and the new host, and connectionMaked later sends the
 * login for the stored typeLogin. Server replies arrive through dispatchEvent, where a
 * LoginResponse fills BemContext, saves preferences, compares versions and moves to GamesActivity
 * or SelectGenderActivity. The vsUpdate, serverEvent and events fields are built there and passed
 * as extras by every path that opens the next screen.
 */
package com.k2.vmg.trachanh.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.k2.vmg.trachanh.BemConfig;
import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.ConstantString;
import com.k2.vmg.trachanh.SMSSender;
import com.k2.vmg.trachanh.SharePreferenceManager;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.adapter.ServerAdapter;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.parceableobject.Event;
import com.k2.vmg.trachanh.parceableobject.Events;
import com.k2.vmg.trachanh.parceableobject.RegDone;
import com.k2.vmg.trachanh.parceableobject.ServerEvent;
import com.k2.vmg.trachanh.parceableobject.VersionUpdate;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.LoginResponse;
import com.k2.vmg.trachanh.proto.SmsSyntax;
import com.k2.vmg.trachanh.proto.User;
import com.k2.vmg.trachanh.proto.Version;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.util.KLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONException;

public class LoginActivity extends BaseActivity{
	Button btn_login;
	Button btn_reg;
	EditText username;
	EditText password;
	Button btn_playnow;
	LinearLayout btn_resetfb;
	Button btn_try;
	/**
	 * Read from preferences in restoreUIState, each with a default used until a value has been
	 * stored under its key.
	 */
	String hotline1, hotline2, sms_phone, sms_rule, url_resetFB;
	/**
	 * Facebook user id, access token and gender (1 male, 2 otherwise, 0 unknown), set by the Graph
	 * callback in loginFacebook and read by connectionMaked when a server is picked afterwards.
	 */
	String mUser, mToken;
	int mGender ;
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static Activity activity;
	public static  String PACKAGE_NAME; 
	/**
	 * Filled by event 36 with title/text pairs and wrapped into an Events object when a login
	 * succeeds.
	 */
	ArrayList<Event> lstEvent = new ArrayList<Event>();
	/**
	 * Updated from the second integer of event 20001; starts at 1 until that event arrives.
	 */
	public static int cardRate = 1;
	public static final String AUTO_LOGIN = "auto_login";
	public static final String TYPE_LOGIN = "type_login";
	public static final String FIRST_ADS = "facebookads";

	public static final String ACCOUNT_GUEST = "account_guest";
	public static final String SCREEN_NAME_GUEST = "screen_name_guest";
	public static final String PASS_GUEST = "pass_guest";

	public static final String ACCOUNT_NORMAL = "account_normal";
	public static final String PASS_NORMAL = "pass_normal";

	public static final String ACCOUNT_FB = "account_fb";
	public static final String SCREEN_NAME_FB = "screen_name_fb";
	public static final String PASS_FB = "pass_fb";
	public static final String FB_UID = "fb_uid";
	public static final String FB_ACCESS_TOKEN = "fb_acces_token";

	public int typeLogin; // 1.account ; 2. Guest ; 3.FB
	
	TextView gopy, txtHotline;

	/**
	 * autoLogin is set after a successful login and saved, so the next launch can log in without
	 * input; facebook_ads gates the Facebook app activation in onResume.
	 */
	public boolean autoLogin = false, facebook_ads = false;
	/**
	 * Set only when a server is picked in showDialogServer; connectionMaked sends no login while
	 * it is false.
	 */
	private boolean choseServer = false;
	/**
	 * Persists the login type, the auto-login flag and the credentials for that type. Type 1 takes
	 * the values typed in the form, while types 2 and 3 take what the server returned into
	 * BemContext, so this must run after BemContext has been filled, as in event 3. The FIRST_ADS
	 * flag is always written as true.
	 */
	public void saveUIState() {
		SharePreferenceManager.setDefaults(TYPE_LOGIN, typeLogin, this.getBaseContext());
		SharePreferenceManager.setDefaults(AUTO_LOGIN, autoLogin, this.getBaseContext());
		SharePreferenceManager.setDefaults(FIRST_ADS, true, this.getBaseContext());
		switch (typeLogin) {
		case 1:
			SharePreferenceManager.setDefaults(ACCOUNT_NORMAL, username.getText().toString(), this.getBaseContext());
			SharePreferenceManager.setDefaults(PASS_NORMAL, password.getText().toString(), this.getBaseContext());
			break;
		case 2:
			SharePreferenceManager.setDefaults(ACCOUNT_GUEST, BemContext.instance.username, this.getBaseContext());
			SharePreferenceManager.setDefaults(SCREEN_NAME_GUEST, BemContext.instance.screen_name, this.getBaseContext());
			SharePreferenceManager.setDefaults(PASS_GUEST, BemContext.instance.password, this.getBaseContext());
			break;
		case 3:
			SharePreferenceManager.setDefaults(ACCOUNT_FB, BemContext.instance.username, this.getBaseContext());
			SharePreferenceManager.setDefaults(SCREEN_NAME_FB, BemContext.instance.screen_name, this.getBaseContext());
			SharePreferenceManager.setDefaults(PASS_FB, BemContext.instance.password, this.getBaseContext());
			break;

		default:
			break;
		}
	}

	/**
	 * Must run after txtHotline, username and password are bound in init, because it writes into
	 * them. The values typeLogin and autoLogin loaded here are what onCreate checks for
	 * auto-login.
	 */
	public void restoreUIState() {
		// restore "flag"
		typeLogin = SharePreferenceManager.getDefaults(TYPE_LOGIN, this.getBaseContext(), 0);
		autoLogin = SharePreferenceManager.getDefaults(AUTO_LOGIN, this.getBaseContext(), false);
		facebook_ads = SharePreferenceManager.getDefaults(FIRST_ADS, this.getBaseContext(), true);
		
		hotline1 = SharePreferenceManager.getDefaults("hotline1", this.getBaseContext(), "0900000000");
		hotline2 = SharePreferenceManager.getDefaults("hotline2", this.getBaseContext(), "19000000");
		
		sms_phone = SharePreferenceManager.getDefaults("sms_phone", this.getBaseContext(), "8062");
		sms_rule = SharePreferenceManager.getDefaults("sms_rule", this.getBaseContext(), "BM BM KH");
		
		url_resetFB = SharePreferenceManager.getDefaults("url reset facebook", this.getBaseContext(), "http://reset.example/fb");
		ConstantString.LINK_DOWNLOAD_AVATAR = SharePreferenceManager.getDefaults("link down avatar", this.getBaseContext(), "http://avatar.example/%d-%d-%s");
		// The marker value "!@#" in hotline2 hides the second number, so only hotline1 is shown.
		if(hotline2.equals("!@#")) {
			txtHotline.setText("Gọi hỗ trợ:\n   " + formatPhoneNumber(hotline1));
		} else {
			txtHotline.setText("Gọi hỗ trợ:\n   " + formatPhoneNumber(hotline1) + " - " + formatPhoneNumber(hotline2));
		}
		
		
		// restore login form data
		String usr = SharePreferenceManager.getDefaults(ACCOUNT_NORMAL, this.getBaseContext(), "");
		String pwd = SharePreferenceManager.getDefaults(PASS_NORMAL, this.getBaseContext(), "");
		username.setText(usr);
		password.setText(pwd);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Auto-login needs autoLogin and typeLogin to be restored already, or they keep their
		// field defaults (false and 0). It is skipped once BemContext holds a username. Type 3
		// goes to Facebook, 2 to guest, and anything else, 0 included, to the account login.
		if (autoLogin && BemContext.instance.username == null) {
			showLoadingNow();
			if (typeLogin == 3)
				loginFacebook();
			else if (typeLogin == 2)
				loginGuest();
			else
				login();
		}
		// Sets the shared reconnect flag on every creation, whether or not auto-login ran.
		BemContext.instance.reconnect = true;
		SoundManager.restoreState(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Đăng nhập");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Facebook app activation happens only when the build has Facebook and the saved ads flag
		// is true (its default).
		if (!BemConfig.hasFaceBook)
			return;
		if (facebook_ads)
			AppEventsLogger.activateApp(this, this.getResources().getString(R.string.app_id));
	}
	
	/**
	 * Opens a full-screen dialog that asks for an account name and requests password recovery by
	 * SMS.
	 */
	public void forgot(View v) {
		final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.dialog_forgot);
		mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();	
			}
		});
		
		final TextView mTextView = (TextView)mDialog.findViewById(R.id.edt_feedback);
		mDialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Sends only when a name was typed and the recovery syntax, with both its number
				// and code, has been received. The message is the service code, a space and the
				// name, for example code "MK" and name "abc" give "MK abc". In every other case a
				// toast is shown and the dialog stays open.
				if(mTextView.getText().toString().length() > 0 && BemConfig.syntaxRecoverPwd != null && BemConfig.syntaxRecoverPwd.serviceNumber != null && BemConfig.syntaxRecoverPwd.serviceCode != null) {
					SMSSender.sendSMS(BemConfig.syntaxRecoverPwd.serviceNumber, BemConfig.syntaxRecoverPwd.serviceCode + " " + mTextView.getText().toString(), LoginActivity.this);
					mDialog.dismiss();
				} else
					toastCustomstandard("Bạn cần phải điền tên tài khoản", 3000);
			}
		});
		mDialog.show();	
	}
	
	/**
	 * Closes the active Facebook session and clears its token so the next openActiveSession asks
	 * again. Any exception is printed and ignored.
	 */
	public void logoutFacebook() {
		try {
			Session sesson = Session.getActiveSession();
			
			if (sesson != null && !sesson.isClosed()) {
				sesson.closeAndClearTokenInformation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void connectionMaked() { 
		hideConnectingDialog();
		// Reset to true here because showDialogServer turns it off before reconnecting.
		connectionWatcher.showLoadingWhileConnecting = true;
			String u = username.getText().toString().trim();
			String p = password.getText().toString().trim();
			
			if (choseServer) {
			// Types other than 2 and 3 use the form fields and clear the Facebook id.
			if (typeLogin != 3 && typeLogin != 2) {
				BemContext.instance.session.login(u, p);
				BemConfig.FB_ID = "";
			}
			else{
				if (typeLogin == 2) {
					// Uses the same screen name rule as loginGuest: the first device account whose
					// name is an email address, otherwise the device model.
					String screenname = Build.MODEL;
					Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
					Account[] accounts = AccountManager.get(this.getBaseContext()).getAccounts();
					for (Account account : accounts) {
					    if (emailPattern.matcher(account.name).matches()) {
					        screenname = account.name;
					        break;
					    }
					}
					
					BemContext.instance.session.playNow(screenname, "0", "Android", "ANDROID");
				} else {
					// Uses mUser, mToken and mGender saved by the Facebook callback, plus the
					// stored Facebook password, which is empty before the first Facebook login.
					BemContext.instance.session.loginFacebook(mUser, mToken, mGender + "", "Android", "ANDROID",
								SharePreferenceManager.getDefaults(PASS_FB, this.getBaseContext(), ""));
				}
			}
			}
	
	}

	/**
	 * Opens or reuses the Facebook session, showing the Facebook login UI if needed. Once it is
	 * open, it fetches the user with a 15 second batch timeout and then logs in to the game
	 * server, directly or through the server list. A closed session only hides the loading view.
	 * The login screen result returns through onActivityResult.
	 */
	public void loginFacebook() {
		showLoadingNow();
		
		try {
			Session.openActiveSession(this, true, new Session.StatusCallback() {
				
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					KLog.log(session.toString());
					if (session.isOpened()) {
						KLog.log("login facebook");
						Request meRequest = Request.newMeRequest(session, new Request.GraphUserCallback() {
							
							@Override
							public void onCompleted(GraphUser user, Response response) {
								// With no Graph user, it falls back to the Facebook credentials
								// saved from an earlier login. If none are saved, it shows a
								// carrier connection message.
								if (user == null){
									System.out.println("---------------user null");
									String txtusername = SharePreferenceManager.getDefaults(ACCOUNT_FB,
										LoginActivity.this.getBaseContext(), "");
									String txtpwd = SharePreferenceManager.getDefaults(PASS_FB,
										LoginActivity.this.getBaseContext(), "");
									if (txtusername != null && !txtusername.equals("") && txtpwd != null
										&& !txtpwd.equals("")) {
										BemContext.instance.session.login(txtusername, txtpwd);
									}
									else {
										hideLoading();
										toastCustomstandard("Kết nối của nhà mạng đến Facebook có vấn đề. Hãy kiểm tra lại kết nối.", 3000);
									}
								}
								else if (user != null) {
									// This local value shadows the field. Gender is "male" → 1 and
									// any other value → 2. A missing gender makes getString throw,
									// which is caught, so it stays 0.
									int mGender = 0;
									try {
										if (user.getInnerJSONObject().getString("gender").equals("male"))
											mGender = 1;
										else
											mGender = 2;
									} catch (JSONException e) {
										e.printStackTrace();
									}
									showLoadingNow();
									KLog.log("getAccessToken facebook");
									
									// Stored in fields and preferences so connectionMaked can
									// still log in after the server dialog, which happens outside
									// this callback.
									mUser = user.getId(); ;
									mToken = session.getAccessToken(); 
									LoginActivity.this.mGender = mGender;
									SharePreferenceManager.setDefaults(FB_ACCESS_TOKEN, LoginActivity.this.mToken,
											LoginActivity.this.getBaseContext());
									SharePreferenceManager.setDefaults(FB_UID, mUser, LoginActivity.this.getBaseContext());
									
									BemConfig.ACCESS_TOKEN = mToken;
									BemConfig.FB_ID = user.getId();
									
									BemConfig.mFaceBookGender = mGender;
									
									LoginActivity.this.typeLogin = 3; // facebook
									BemConfig.FB_LOGGED_IN = true;
									BemContext.instance.isLoggedFacebook = true;
									System.out.println("-------APP| FB ID: " + BemConfig.FB_ID + "|" + user.getId());
									
									// With the server list enabled, the login is sent later from
									// connectionMaked; otherwise it goes out now with the stored
									// Facebook password.
									if (BemConfig.showChoseServer) {
										showDialogServer();
									}
									else {
										String pass = SharePreferenceManager.getDefaults(PASS_FB,
												LoginActivity.this.getBaseContext(), "");
										BemContext.instance.session.loginFacebook(mUser, mToken, mGender + "", 
												"Android", "ANDROID", pass);
									}
								}
							}
						});
						RequestBatch requestBatch = new RequestBatch(meRequest);
						requestBatch.setTimeout(15 * 1000);
						requestBatch.executeAsync();
					} else if (state.isClosed()) {
						hideLoading();
					}
				}
			});
		}
		catch(Exception e) {
			// If opening the session throws, it tries the same fallback to the saved Facebook
			// credentials, but without hiding the loading view.
			e.printStackTrace();
			String txtusername = SharePreferenceManager.getDefaults(ACCOUNT_FB, this.getBaseContext(), "");
			String txtpwd = SharePreferenceManager.getDefaults(PASS_FB, this.getBaseContext(), "");
			if (txtusername != null && !txtusername.equals("") && txtpwd != null && !txtpwd.equals(""))
				BemContext.instance.session.login(txtusername, txtpwd);
		}
		
	}

	public void loginGuest() {
		BemConfig.FB_LOGGED_IN = false;
		showLoadingNow();
		String screenname = Build.MODEL;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
		Account[] accounts = AccountManager.get(this.getBaseContext()).getAccounts();
		for (Account account : accounts) {
		    if (emailPattern.matcher(account.name).matches()) {
		        screenname = account.name;
		        break;
		    }
		}
		
		if (BemConfig.showChoseServer) {
			// typeLogin is set before the dialog opens so connectionMaked knows which login to
			// send once a server is picked.
			typeLogin = 2; // quick
			showDialogServer();
		}
		else {
			typeLogin = 2; // quick
			BemContext.instance.session.playNow(screenname, "0", "Android", "ANDROID");
		}
	}

	@Override
	public void onClick(View arg0) {
		// Clicks are ignored while the base class reports a dialog open.
		if(showdialog == true)
			return;
		
		switch (arg0.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.btn_reg:
			
			Intent intent = new Intent(this, DangKyActivity.class);
			// Request code 6868; onActivityResult checks for the registration screen's result code
			// 6868 to fill the form and log in.
			startActivityForResult(intent, 6868);
			break;
		case R.id.btn_playNow:
			loginGuest();
			break;
		case R.id.btn_try:
			// Logs out first so the Facebook flow starts from a fresh session and token.
			logoutFacebook();
			loginFacebook();
			break;

		case R.id.btn_resetfb:
			resetFacebookPassword();
			break;
			
		default:
			break;
		}

	}

	/**
	 * Lists BemConfig.lstServer. Picking a server that is not full disconnects the current
	 * session, points BemConfig at the new host and port, records serverId and sets choseServer,
	 * so the login for the current typeLogin is sent from connectionMaked. Closing the dialog only
	 * hides the loading view.
	 */
	public void showDialogServer() {
		final Dialog dialog_server = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog_server.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog_server.setContentView(R.layout.dialog_chose_server);
		dialog_server.show();
		ListView listview = (ListView) dialog_server.findViewById(R.id.listview);
		ServerAdapter ser = new ServerAdapter(this);
		ser.myArray = BemConfig.lstServer;
		listview.setAdapter(ser);
		
		ImageButton close = (ImageButton) dialog_server.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_server.dismiss();
				hideLoading();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// status -1 means the server is full
				if(BemConfig.lstServer.get(position).status != -1 ) {
					
				
				BemContext.instance.session.disConnect();
				BemConfig.HOST = BemConfig.lstServer.get(position).ip;
				BemConfig.PORT = BemConfig.lstServer.get(position).port;
				// Switches off the watcher's own connecting dialog so only this screen's loading
				// view shows during the reconnect. connectionMaked switches it back on.
				connectionWatcher.showLoadingWhileConnecting = false;
				hideConnectingDialog();
				showLoadingNow();
				choseServer = true;
				BemContext.instance.serverId = BemConfig.lstServer.get(position).id ;
				dialog_server.dismiss();
				}
				else
					showPopupMessage("Máy chủ " + BemConfig.lstServer.get(position).name + " đang đầy. Bạn hãy chọn máy chủ khác!");
			}
		});
	
	}

	/**
	 * Validates the form and logs in with it. Only two empty fields are rejected, so a name with
	 * an empty password is still sent.
	 */
	protected void login() {
		BemConfig.FB_LOGGED_IN = false;
		String u = username.getText().toString().trim();
		String p = password.getText().toString().trim();
		
		if (u.equals("") && p.equals("")) {
			toastCustomstandard("Bạn cần phải nhập thông tin", 3000);
		} else if (u.equals("aa") && p.equals("dd")){
			toastCustomstandard("CP: " + BemConfig.CP + "\n3.8.1 <send to server>", 2000);
			try {
				String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				toastCustomstandard(versionName+ " <from manifest>", 3000);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
		// With the server list enabled, the login is sent from connectionMaked after a server is
		// picked; otherwise it is sent now.
		if (BemConfig.showChoseServer) {
			typeLogin = 1;
			showDialogServer();
		} else {
			typeLogin = 1; // account
		showLoadingNow();
		BemContext.instance.session.login(u, p);
		System.out.println("--------------------login="+u);
		
		}
		}
	}
	
	/**
	 * isShowChangePhoneNumber is set by event 30003. isLogin is cleared while the phone number
	 * dialog is open so event 3 leaves the screen change to that dialog's buttons.
	 */
	public boolean isShowChangePhoneNumber = false;
	public boolean isLogin = true;
	
	/**
	 * Asks for a new phone number after login. All three buttons finish this screen and open
	 * GamesActivity with the same extras, but only the change button sends the number.
	 */
	public void showDialogChangePhoneNumber() {
		final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.dialog_change_phonenuber);
		final EditText text = (EditText)mDialog.findViewById(R.id.edt_number);
		
		mDialog.findViewById(R.id.btn_changenNumb).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String content = text.getText().toString();
				System.out.println("----------------->so dien thoai" + content);
				// Accepts lengths of exactly 10 or 11 characters; the check on length above zero
				// adds nothing. Other lengths keep the dialog open and show a toast.
				if (content.length() > 0 && (content.length() == 10 || content.length() == 11)) {
					 isLogin = true;
					mDialog.dismiss();
					BemContext.instance.session.sendPhoneNuberChanged(content);
					isShowChangePhoneNumber = false;
					Intent intent = new Intent(LoginActivity.this, GamesActivity.class);
					intent.putExtra("vsupdate", vsUpdate);
					intent.putExtra("serverevent", serverEvent);
					intent.putExtra("listevent", events);
					// finish is called before startActivity here, as in the other navigation paths
					// of this class.
					LoginActivity.this.finish();
					startActivity(intent);
				}
				else {
					toastCustomstandard("Số điện thoại phải có 10 hoặc 11 số", 3000);
				}
			}
		});
		
		mDialog.findViewById(R.id.btn_desau).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				isLogin = true;
				mDialog.dismiss();
				Intent intent = new Intent(LoginActivity.this, GamesActivity.class);
				intent.putExtra("vsupdate", vsUpdate);
				intent.putExtra("serverevent", serverEvent);
				intent.putExtra("listevent", events);
				LoginActivity.this.finish();
				startActivity(intent);
			}
		});
		
		mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				isLogin = true;
				mDialog.dismiss();
				Intent intent = new Intent(LoginActivity.this, GamesActivity.class);
				intent.putExtra("vsupdate", vsUpdate);
				intent.putExtra("serverevent", serverEvent);
				intent.putExtra("listevent", events);
				LoginActivity.this.finish();
				startActivity(intent);
				
			}
		});
		
		mDialog.show();	
	}

	
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType())
		{
		
		case 20001:
		{
			CommonVectorValue rp = (CommonVectorValue) event.getObject();
			Vector vInt = rp.getLstIntValue();
			// Reads the first integer into moneyBonus, which goes unused, and sets the static
			// cardRate from the second.
			int moneyBonus = ((Long) vInt.elementAt(0)).intValue();
			cardRate = ((Long) vInt.elementAt(1)).intValue();
			
			
			break;
		}
		case 30003:
			{
				CommonVectorValue rs = (CommonVectorValue) event.getObject();
				// A value of 0 marks the phone number dialog for display after login, 1 clears the
				// mark, and other values leave it unchanged. A missing list is skipped.
				if(rs.getLstIntValue() != null) {
				Vector<Long> listInt =  rs.getLstIntValue();
				int number = Integer.valueOf(listInt.get(0).intValue());
				System.out.println("number" + String.valueOf(listInt.get(0)));
				if (number == 0) isShowChangePhoneNumber = true;
				else if (number == 1) isShowChangePhoneNumber = false;
				}
				break;
			}
		case 36 :
			{
					CommonVectorValue cmnVector = (CommonVectorValue)event.getObject();
					
					String strTitle = "";
					int k = 0;
					lstEvent.clear();
					// The strings alternate title and text, and k flips between 0 and 1. For
					// example ["T1","A","T2","B"] gives Event(T1,A) and Event(T2,B). With an odd
					// count, the last title has no text and adds nothing.
					for(String strText : (Vector<String>)cmnVector.getLstStringValue()) {
						if( k == 0) {
							strTitle = strText;
						} else {
							
							lstEvent.add(new Event(strTitle, strText));
							KLog.log("add event " + lstEvent.size());
						}
						
						k++;
						if (k == 2) k = 0;
						KLog.log(strText);
					}
					KLog.log("Size " + lstEvent.size());
				
				break;
			}
		case 3 : {
				// Event 3 carries the LoginResponse. Before reading it, this sends follow-up
				// requests, using an empty operator name when the telephony service returns null.
				hideLoading();
				String networkOperatorName = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getNetworkOperatorName();
				if (networkOperatorName == null) {
					networkOperatorName = "";
				}
				BemContext.instance.session.getHighSms(networkOperatorName);
				BemContext.instance.session.getTheBit();
				// Set before saveUIState so the next launch logs in automatically with the saved
				// type.
				autoLogin = true;
				
				 PACKAGE_NAME = getApplicationContext().getPackageName();
				 
				
				BemContext.instance.session.tygiaIAP(PACKAGE_NAME);
				
				BemContext.instance.session.lstblind();
				BemContext.instance.session.checkIAP();
				// save

				LoginResponse loginRps = (LoginResponse) event.getObject();
				User userProto = loginRps.getUser();
				System.out.println("----------------------------------------loginok =" +userProto.getUsername());
				BemContext.instance.balance = userProto.getBalance();
				BemContext.instance.gender = userProto.getGender();
				BemContext.instance.username = userProto.getUsername();
				BemContext.instance.password = userProto.getUserStatus();
				BemContext.instance.imgAvatar = userProto.getImgAvatar();
				BemContext.instance.screen_name = userProto.getScreenName();
				BemContext.instance.sessionId = userProto.getSession();
				BemContext.instance.ignoreInvite = false;
				
				// Runs after BemContext is filled, because guest and Facebook credentials are
				// saved from it.
				this.saveUIState();

				// For BemConfig
				BemConfig.vNapSyntax.removeAllElements(); // clear cu~
				Vector<SmsSyntax> vNapSms = loginRps.getSmsNap();
				for (int i = 0; i < vNapSms.size(); i++) {
					SmsSyntax smsProto = vNapSms.elementAt(i);
					String number = smsProto.getServiceNumber() + "";
					String serviceCode = smsProto.getServiceCode();
					String s = (smsProto.getTag() != null) ? smsProto.getTag().toString() : "";
					com.k2.vmg.trachanh.data.SmsSyntax ss = new com.k2.vmg.trachanh.data.SmsSyntax(serviceCode, number, s);
					BemConfig.vNapSyntax.addElement(ss);
				}

				serverEvent = new ServerEvent(loginRps.getEventType(), loginRps.getEventDesc(), loginRps.getEventUrl());
				vsUpdate = new VersionUpdate();

				Version vsProto = loginRps.getVersion();
				if (vsProto != null) {
					// The versions are compared as numbers from versionNumber. For example,
					// current "3.8.1" → 30801 against force "3.9" → 30900 gives action 2 (forced).
					// A current version at or above the force version but below the recommended
					// one gives 1. Otherwise action stays 0.
					int rcmVesrion = versionNumber(vsProto.getVersionRcmUpdate());
					int forceVesrion = versionNumber(vsProto.getVersionForceUpdate());
					int currentVersion = versionNumber(BemConfig.VERSION);
					vsUpdate.action = 0;
					if (currentVersion < forceVesrion) {
						vsUpdate.action = 2; // bat buoc
						vsUpdate.message = vsProto.getMsgForceUpdate();
						vsUpdate.wap = vsProto.getWap();
					} else {
						if (currentVersion < rcmVesrion) {
							vsUpdate.action = 1; // de nghi
							vsUpdate.message = vsProto.getMsgRcmUpdate();
							vsUpdate.wap = vsProto.getWap();
						}
					}
				}

				// A gender other than 0 leads to GamesActivity; 0 leads to SelectGenderActivity.
				// In both cases a pending update popup is shown instead, and its buttons decide
				// where to go.
				if (BemContext.instance.gender != 0) {
					BemConfig.god = userProto.getGod();
					events = new Events(lstEvent);
					if (vsUpdate.action == 1) {
						showPopupUpdate(vsUpdate.message, vsUpdate.wap, false);
					} else {
						if (vsUpdate.action == 2) {
							showPopupUpdate(vsUpdate.message, vsUpdate.wap, true);
						} else {
							Log.d("=LoginActivity=", "call GamsActivity.class");
							// co gioi tinh roi => ve GamesActivity
							
							if (typeLogin == 3) {
								// đăng nhập bằng face
								if (BemContext.instance.requestId != null && !BemContext.instance.requestId.equals(""))
									sendRequest(userProto.getUsername());
							}
							else
								BemConfig.FB_ID = "";
							// When the phone number dialog opens, isLogin goes false and the
							// switch to GamesActivity below is skipped, leaving it to the dialog's
							// buttons.
							if(isShowChangePhoneNumber) {
								isLogin = false;
								showDialogChangePhoneNumber();
							} 
							if(isLogin) {
							Intent intent = new Intent(this, GamesActivity.class);
							intent.putExtra("vsupdate", vsUpdate);
							intent.putExtra("serverevent", serverEvent);
							intent.putExtra("listevent", events);
							this.finish();
							startActivity(intent);
							}
						}
					}
				} else {
					events = new Events(lstEvent);
					if (vsUpdate.action == 1) {
						showPopupUpdate(vsUpdate.message, vsUpdate.wap, false);
					} else {
						if (vsUpdate.action == 2) {
							showPopupUpdate(vsUpdate.message, vsUpdate.wap, true);
						} else {
							Intent intent = new Intent(this, SelectGenderActivity.class);
							intent.putExtra("vsupdate", vsUpdate);
							intent.putExtra("serverevent", serverEvent);
							intent.putExtra("listevent", events);
							this.finish();
							startActivity(intent);
						}
					}
				}
			
			break;
		}
		case 5 :
		{
			// Event 5 asks for the nap info and message, hands the event to join_table, and closes
			// this screen.
			hideLoading();
			BemContext.instance.session.getNapInfo();
			BemContext.instance.session.getNapMessage();
			join_table(this, event, true);
			this.finish();
			break; 
		}
		
		}// switch

	}// dispatch event

	@Override
	public void onDestroy() {
		super.onDestroy();

		KLog.log("--------------- Destroy login activity");
		if (BemContext.instance.reconnect) {
		}
	}

	private ServerEvent serverEvent;
	private Events events;
	private VersionUpdate vsUpdate;

	@Override
	protected void init() {
		// The layout must be set before any findViewById call, and restoreUIState is called near
		// the end because it writes into views bound above it.
		setContentView(R.layout.activity_login_new);
		loadServerConfig();
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		btn_reg.setOnClickListener(this);
		btn_try = (Button) findViewById(R.id.btn_try);
		btn_try.setOnClickListener(this);
		btn_playnow = (Button) findViewById(R.id.btn_playNow);
		btn_playnow.setOnClickListener(this);

		username = (EditText) findViewById(R.id.edt_username);
		username.requestFocus();
		password = (EditText) findViewById(R.id.edt_password);
		TextView mTextViewVersion = (TextView) findViewById(R.id.version);
		mTextViewVersion.setText("Phiên bản 3.8.1");
		/******** Text quên mật khẩu *******/
		TextView txtForgot = (TextView) this.findViewById(R.id.txtForgot);
		txtHotline = (TextView) this.findViewById(R.id.login_hotline);
		txtForgot.setText(this.setSpannable("Quên mật khẩu"));
		TextView txtErrorFB = (TextView) this.findViewById(R.id.txtFacebookError);
		txtErrorFB.setText(this.setSpannable("Lỗi đăng nhập Facebook"));
		
		btn_resetfb = (LinearLayout) this.findViewById(R.id.btn_resetfb);
		btn_resetfb.setOnClickListener(this);
		
		// restore_login status & data
		this.restoreUIState();

		// The Facebook retry button is hidden when the build has no Facebook.
		if (!BemConfig.hasFaceBook)
			btn_try.setVisibility(View.GONE);
		else
			btn_try.setVisibility(View.VISIBLE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		KLog.log("requestCode " + requestCode + " resultCode " + resultCode);
		try {
			
				super.onActivityResult(requestCode, resultCode, data);
				// Result code 6868 comes back from the registration screen. It fills the form from
				// the RegDone extra when present and then logs in; if the extras bundle is null,
				// nothing happens. Any other result goes to the active Facebook session so its
				// login flow can finish. Exceptions are only logged.
				if (resultCode == 6868) {
					Bundle mData = data.getExtras();
					if (mData != null) {
						RegDone regDone = (RegDone) mData.get("regDone");
						if (regDone != null) {
							username.setText(regDone.username);
							password.setText(regDone.password);
						}
						login();
					}
				} else {
					System.out.println("HERW 2");
					 if(Session.getActiveSession() != null) Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
				}
		} catch (Exception e) {
			KLog.log(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Shows an update message sized 430 by 215 dp. OK opens url in a browser and finishes this
	 * screen. Close either finishes this screen only when force is true, or goes on to
	 * GamesActivity with the stored extras. An empty or null message returns at once without
	 * showing anything.
	 */
	public void showPopupUpdate(String message, final String url, final boolean force) {
		if (message == null || message.equals(""))
			return;
		
		final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning false lets key events, Back included, keep their default handling.
				return false;
			}
		});
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.popup_message_invite);
		int width = (int) Util.convertDpToPixel(430, getBaseContext());
		int height = (int) Util.convertDpToPixel(215, getBaseContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				  width, height);
		(mDialog.findViewById(R.id.rlayout_main)).setLayoutParams(params);

		(mDialog.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();

				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.addCategory(Intent.CATEGORY_BROWSABLE);
				i.setData(Uri.parse(url));
				LoginActivity.this.finish();
				startActivity(i);
			}
		});
		(mDialog.findViewById(R.id.btn_all)).setVisibility(View.GONE);
		
		(mDialog.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
				if(force) LoginActivity.this.finish(); 
				else {
					Intent intent = new Intent(LoginActivity.this, GamesActivity.class);
					intent.putExtra("vsupdate", vsUpdate);
					intent.putExtra("serverevent", serverEvent);
					intent.putExtra("listevent", events);
					LoginActivity.this.finish();
					startActivity(intent);
				}
			}
		});
		
		TextView tv_message = ((TextView) mDialog.findViewById(R.id.popup_message_content));
		tv_message.setText(message);
		mDialog.show();
	}
	
	@Override
	protected void receiveData() {
	}
	
	@Override
	protected boolean onKeyBack() {
		// Finishes the screen on Back; false is the value handed back to the base class.
		finish();
		System.out.println("ON KEY BACK");
		return false;
	}
	
	/**
	 * Reports the Facebook requestId and username with a GET built from LINK_SEND_REQUEST on a
	 * background thread. The response is not read, and errors on close are ignored.
	 */
	protected void sendRequest(final String username) {
		new Thread() {
			@Override
			public void run() {
				String link = BemConfig.LINK_SEND_REQUEST + "rqid=" + BemContext.instance.requestId + "&u=" + username;
				
				KLog.log("=Link send requestIds==" + link);
				
				InputStream source = retrieveStream(link);
				try {
					if (source != null) source.close();
				} catch (java.io.IOException e) {
				}
			}
		}.start();;
	}
	
	/** "3.10.0" -> 31000, "3.9" -> 30900: major, minor, patch as two-digit groups. */
	private static int versionNumber(String version) {
		// Each missing or empty part counts as 0, and each part takes two decimal places, so
		// "3.8.1" → 30801. A part that is not a number makes parseInt throw NumberFormatException.
		String[] p = version.trim().split("\\.");
		int n = 0;
		for (int i = 0; i < 3; i++)
			n = n * 100 + (i < p.length && p[i].length() > 0 ? Integer.parseInt(p[i].trim()) : 0);
		return n;
	}

	private void resetFacebookPassword() {
		// Opens url_resetFB, restored from preferences or its default, in a browser.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_resetFB));
		startActivity(browserIntent);
	}
}
