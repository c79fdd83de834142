/*
 * Top-up screen offering card and SMS payment channels. init finds the views and marks promotions
 * or maintenance from BemConfig flags. It also labels the two SMS buttons from vNapSyntax, hides a
 * section on devices without telephony, and builds two reusable dialogs, one for rates and one for
 * card entry. Layout buttons call napTien, napSMS or showTyGia, which branch on the view's tag.
 * napTien stores currentCard and opens the card dialog, whose submit sends napTheCao with that
 * tag; the result comes back as event 92, which shows a message and updates BemContext.balance.
 */
package com.k2.vmg.trachanh.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemConfig;
import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.ConstantString;
import com.k2.vmg.trachanh.SMSSender;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.data.Tygia;
import com.k2.vmg.trachanh.data.Tyle;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.TyGiaView;

import java.util.Vector;

public class NapTienActivity extends BaseActivity {

	private ImageView viettel_img;
	private ImageView vina_img;
	private ImageView mobi_img;
	private ImageView sms10_img;
	private ImageView sms15_img;
	private TextView viettel_txt;
	private TextView vina_txt;
	private TextView mobi_txt;
	private TextView sms10_txt;
	private TextView sms15_txt;

	private EditText oldPass;
	private EditText newPass;
	private EditText rePass;

	private Dialog mDialogTyGia;
	private Dialog mDialogNapThe;

	/**
	 * Tag of the last card button pressed, read by the card dialog's submit; it is empty until
	 * napTien runs.
	 */
	String currentCard = "";

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_nap_tien);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		
		viettel_img = (ImageView) findViewById(R.id.viettel_img);
		vina_img = (ImageView) findViewById(R.id.vina_img);
		mobi_img = (ImageView) findViewById(R.id.mobi_img);
		sms10_img = (ImageView) findViewById(R.id.sms10_img);
		sms15_img = (ImageView) findViewById(R.id.sms15_img);

		viettel_txt = (TextView) findViewById(R.id.viettel_txt);
		vina_txt = (TextView) findViewById(R.id.vina_txt);
		mobi_txt = (TextView) findViewById(R.id.mobi_txt);
		sms10_txt = (TextView) findViewById(R.id.sms10_txt);
		sms15_txt = (TextView) findViewById(R.id.sms15_txt);
		
		// Khuyen mai
		if(BemConfig.khuyen_mai){
			if(!BemConfig.KM_Thecao.equals("")){
				viettel_img.setVisibility(View.VISIBLE);
				vina_img.setVisibility(View.VISIBLE);
				mobi_img.setVisibility(View.VISIBLE);
			}
			if(!BemConfig.KM_SMS.equals("")){
				sms10_img.setVisibility(View.VISIBLE);
				sms15_img.setVisibility(View.VISIBLE);
				sms10_txt.setText(BemConfig.KM_SMS);
				sms15_txt.setText(BemConfig.KM_SMS);
			}
		}
		

		// These checks run after the promotion block, so the maintenance text overwrites any
		// promotion text on the same labels.
		if (! BemConfig.hasCardViettel) {
			viettel_img.setVisibility(View.VISIBLE);
			viettel_txt.setText(ConstantString.TXT_BAOTRI);
		}
		if (!BemConfig.hasCardVina) {
			vina_img.setVisibility(View.VISIBLE);
			vina_txt.setText(ConstantString.TXT_BAOTRI);
		}
		if (!BemConfig.hasCardMobi) {
			mobi_img.setVisibility(View.VISIBLE);
			mobi_txt.setText(ConstantString.TXT_BAOTRI);
		}
		if (!BemConfig.hasSms) {
			sms10_img.setVisibility(View.VISIBLE);
			sms15_img.setVisibility(View.VISIBLE);
			sms10_txt.setText(ConstantString.TXT_BAOTRI);
			sms15_txt.setText(ConstantString.TXT_BAOTRI);
		}

		boolean hasTelephony = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		Tygia tygia = BemContext.instance.tygia;
		// With exactly two syntax entries the labels use indexes 0 and 1; with three or more they
		// use indexes 1 and 2. With fewer than two entries the labels are left unchanged. napSMS
		// picks entries 0, 1 or 2 by tag regardless of this labelling.
		if(BemConfig.vNapSyntax.size() == 2){
			String s1 = BemConfig.vNapSyntax.get(0).tag.toString();
			((TextView) findViewById(R.id.nap_tien_sms12)).setText(s1+" Koin");
			s1 = BemConfig.vNapSyntax.get(1).tag.toString();
			((TextView) findViewById(R.id.nap_tien_sms22)).setText(s1+" Koin");
		}else if(BemConfig.vNapSyntax.size() > 2){
			String s1 = BemConfig.vNapSyntax.get(1).tag.toString();
			((TextView) findViewById(R.id.nap_tien_sms12)).setText(s1+" Koin");
			s1 = BemConfig.vNapSyntax.get(2).tag.toString();
			((TextView) findViewById(R.id.nap_tien_sms22)).setText(s1+" Koin");
		}

		// Without the telephony feature, the view with id layout is hidden.
		if (!hasTelephony) {
			findViewById(R.id.layout).setVisibility(View.GONE);
		}

		// Both dialogs are created once here and reused; showTyGia and napTien only refill and
		// show them.
		mDialogTyGia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogTyGia.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogTyGia.setContentView(R.layout.dialog_ty_gia);
		mDialogTyGia.findViewById(R.id.dialog_ty_gia_btn_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialogTyGia.dismiss();
			}
		});

		mDialogNapThe = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogNapThe.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogNapThe.setContentView(R.layout.dialog_nap_the);
		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialogNapThe.dismiss();
			}
		});
		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_nap).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String cardCode = ((EditText) mDialogNapThe.findViewById(R.id.dialog_nap_the_number)).getText().toString();
				String cardSerial = ((EditText) mDialogNapThe.findViewById(R.id.dialog_nap_the_seri)).getText().toString();
				// Both fields are required, and the dialog stays open when either is empty. On
				// valid input the loading indicator shows until the next event, where
				// dispatchEvent hides it.
				if (cardCode.equals("") || cardSerial.equals("")) {
					toastCustomstandard("Số thẻ và số seri không được trống!", 3000);
				} else {
					showLoading();
					BemContext.instance.session.napTheCao(currentCard,cardCode,cardSerial);
					mDialogNapThe.dismiss();
				}
			}
		});

	}

	@Override
	protected void receiveData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks the session for a fresh balance on every resume, including after returning from an
		// SMS send.
		BemContext.instance.session.updateBalance();
	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Nạp tiền");
	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}

	public void closeTyGia(View v) {
		mDialogTyGia.dismiss();
	}

	/**
	 * Clears previous rows and then adds one row per card rate, then one row per SMS rate, from
	 * the shared tygia. Each list element must be a Tyle.
	 */
	public void showTyGia(View v) {
		Tygia tygia = BemContext.instance.tygia;
		LinearLayout layout = (LinearLayout) mDialogTyGia.findViewById(R.id.dialog_ty_gia_layout_scroll_view);
		layout.removeAllViews();
		for (int i = 0; i < tygia.getCard().size(); i++) {
			TyGiaView tgv = new TyGiaView(NapTienActivity.this, "Thẻ "
					+ Util.formatCurrency(((Tyle) tygia.getCard().get(i)).getTien()) + " - "
					+ Util.formatCurrency(((Tyle) tygia.getCard().get(i)).getTyle()) + " Koin");
			layout.addView(tgv);
		}
		for (int i = 0; i < tygia.getSms().size(); i++) {
			TyGiaView tgv = new TyGiaView(NapTienActivity.this, "Sms "
					+ Util.formatCurrency(((Tyle) tygia.getSms().get(i)).getTien()) + " VND = "
					+ Util.formatCurrency(((Tyle) tygia.getSms().get(i)).getTyle()) + " Koin");
			layout.addView(tgv);
		}
		mDialogTyGia.show();
	}

	public void napSMS(View v) {
		// SMS5 selects entry 0, SMS10 selects entry 1, and any other tag selects entry 2. The
		// message body is that entry's serviceCode, a space, then the username; when hasSms is
		// false, all three tags show the same notice.
		String currentSMS = v.getTag().toString();
		if(!BemConfig.hasSms){
			if(currentSMS.equals("SMS5")){
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì", 3000);
			}else if(currentSMS.equals("SMS10")){
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì", 3000);
			}else{
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì", 3000);
			}
		}else{
			if (currentSMS.equals("SMS5")) {
				SMSSender.sendSMS(BemConfig.vNapSyntax.get(0).serviceNumber, BemConfig.vNapSyntax.get(0).serviceCode+" "+BemContext.instance.username, this);
			} else if(currentSMS.equals("SMS10")){
				SMSSender.sendSMS(BemConfig.vNapSyntax.get(1).serviceNumber, BemConfig.vNapSyntax.get(1).serviceCode+" "+BemContext.instance.username, this);
			} else {
				SMSSender.sendSMS(BemConfig.vNapSyntax.get(2).serviceNumber, BemConfig.vNapSyntax.get(2).serviceCode+" "+BemContext.instance.username, this);
			}
		}
	}

	public void napTien(View v) {
		// Stored before the availability check. The VTT title uses fixed text while the others
		// append the tag itself, and an unmatched tag does nothing.
		currentCard = v.getTag().toString();
		if (currentCard.equals("VTT")) {
			if(!BemConfig.hasCardViettel){
				toastCustomstandard("Kênh thanh toán Viettel đang bảo trì", 3000);
			}else{
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ Viettel");
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("VINA")) {
			if(!BemConfig.hasCardVina){
				toastCustomstandard("Kênh thanh toán Vinaphone đang bảo trì", 3000);
			}else{
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("MOBI")) {
			if(!BemConfig.hasCardMobi){
				toastCustomstandard("Kênh thanh toán Mobiphone đang bảo trì", 3000);
			}else{
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("FPT")) {
			if(!BemConfig.hasCardFpt){
				toastCustomstandard("Kênh thanh toán Fpt đang bảo trì", 3000);
			}else{
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
			
		} else if (currentCard.equals("VTC")) {
			if(!BemConfig.hasCardVtc){
				toastCustomstandard("Kênh thanh toán VTC đang bảo trì", 3000);
			}else{
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("MEGA")) {
			if(!BemConfig.hasCardMega){
				toastCustomstandard("Kênh thanh toán MEGA đang bảo trì", 3000);
			}else{
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		}

	}

	@Override
	public void dispatchEvent(KEvent event) {
		// Called for every event before the base handling, so the loading indicator from a card
		// submit is cleared by whichever event arrives next.
		hideLoading();
		super.dispatchEvent(event);
		switch (event.getType()) {
		case 92: {
			
			CommonVectorValue rs = (CommonVectorValue) event.getObject();
			
			Vector<String> v1 = rs.getLstStringValue();
			
			// The first string is the result message and the first int is the new balance; the
			// balance is shown and then stored as a Long in the shared context.
			showPopupMessage(v1.get(0) +". Tài khoản hiện tại là "+rs.getLstIntValue().get(0));
			BemContext.instance.balance = (Long) rs.getLstIntValue().get(0);
			break;
		}

		default:
			break;
		}
	}
}
