/*
 * Runs a top-up dialog with tabs for carrier scratch cards, SMS syntaxes, in-app billing packages,
 * a rate page and a top-up log. The constructor inflates the layout and init wires the tabs, fills
 * the card and SMS lists, builds two sub-dialogs and starts billing setup; the inventory query
 * then fills BemConfig.products and calls initIap to show prices. show(type) switches tabs and
 * reattaches the grid listener, which acts on currentTap at click time. currentCard carries the
 * grid choice to the card form's submit button. A purchase runs iap, then the purchase listener,
 * consumeItem, the inventory and consume callbacks, and finally session.verify, with
 * lastPurchasedItem and lastTokenItem shared along that chain.
 */
package com.k2.vmg.trachanh.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemConfig;
import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.SMSSender;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.activity.BaseActivity;
import com.k2.vmg.trachanh.activity.itf.OnTextViewClickListener;
import com.k2.vmg.trachanh.adapter.SmsAdapter;
import com.k2.vmg.trachanh.adapter.ThecaoAdapter;
import com.k2.vmg.trachanh.data.SmsSyntax;
import com.k2.vmg.trachanh.object.TheCao;
import com.k2.vmg.trachanh.util.IabHelper;
import com.k2.vmg.trachanh.util.IabResult;
import com.k2.vmg.trachanh.util.Inventory;
import com.k2.vmg.trachanh.util.ProductInfo;
import com.k2.vmg.trachanh.util.Purchase;
import com.k2.vmg.trachanh.views.IapView;

import java.net.URLEncoder;
import java.util.ArrayList;

public class DialogNapTien extends Dialog implements View.OnClickListener, OnTextViewClickListener {

	public static final int IABHELPER_UNKNOWN_ERROR = -1008;
	/**
	 * Sent with every purchase request in iap and compared by verifyDeveloperPayload with what the
	 * finished purchase carries, so both uses depend on this one constant.
	 */
	private static final String DEVELOPER_PAYLOAD = "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ";
	static final int RC_REQUEST = 10001; // (arbitrary) request code for the purchase flow
	Button btn_iap;

	/**
	 * Carrier code picked in the card grid (VINA, MOBI, VTT or BIT), read by the submit handler of
	 * the card form; empty until a card is tapped.
	 */
	String currentCard = "";
	/**
	 * Maps each of the six package views to a SKU and starts a purchase; the fourth to sixth views
	 * buy pc6, pc4 and pc5, the same order used for the inventory query and the price labels in
	 * initIap. kmIap == -1 shows a maintenance toast instead, and the dialog closes either way.
	 */
	View.OnClickListener iaponlick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iap1:
				if (BemConfig.kmIap == -1) {
					Toast.makeText(mContext, "Kênh thanh toán Thẻ tín dụng đang bảo trì", 3000).show();
				} else {
					iap("gamebaibeme.pc1");
				}
				dismiss();
				break;
			case R.id.iap2:
				if (BemConfig.kmIap == -1) {
					Toast.makeText(mContext, "Kênh thanh toán Thẻ tín dụng đang bảo trì", 3000).show();
				} else {
					iap("gamebaibeme.pc2");
				}
				dismiss();
				break;
			case R.id.iap3:
				if (BemConfig.kmIap == -1) {
					Toast.makeText(mContext, "Kênh thanh toán Thẻ tín dụng đang bảo trì", 3000).show();
				} else {
					iap("gamebaibeme.pc3");
				}
				dismiss();
				break;
			case R.id.iap4:
				if (BemConfig.kmIap == -1) {
					Toast.makeText(mContext, "Kênh thanh toán Thẻ tín dụng đang bảo trì", 3000).show();
				} else {
					iap("gamebaibeme.pc6");
				}
				dismiss();
				break;
			case R.id.iap5:
				if (BemConfig.kmIap == -1) {
					Toast.makeText(mContext, "Kênh thanh toán Thẻ tín dụng đang bảo trì", 3000).show();
				} else {
					iap("gamebaibeme.pc4");
				}
				dismiss();
				break;
			case R.id.iap6:
				if (BemConfig.kmIap == -1) {
					Toast.makeText(mContext, "Kênh thanh toán Thẻ tín dụng đang bảo trì", 3000).show();
				} else {
					iap("gamebaibeme.pc5");
				}
				dismiss();
				break;
			default:
				break;
			}
		}
	};
	IapView iap1, iap2, iap3, iap4, iap5, iap6;
	private LinearLayout layout_iap;

	/**
	 * Receives the inventory query started in init once billing setup succeeds; on success it
	 * rebuilds BemConfig.products and hands over to initIap.
	 */
	public IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			try {
				// A null inventory makes this log line throw before the failure check; the catch
				// below absorbs that, so the callback returns with products untouched.
				System.out.println("-------------- load products=" + result.isSuccess()
						+ "|gamebaibeme.pc1|" + inventory.getSkuDetails("gamebaibeme.pc1"));

				if (result.isFailure()) {
					return;
				} else {
					// Each successful query replaces the shared product list. A SKU is kept only
					// when its details and price are present, and initIap shows the buttons only
					// when all six made it.
					BemConfig.products = new ArrayList<ProductInfo>();
					if (inventory.getSkuDetails("gamebaibeme.pc1") != null) {
						System.out.println("--------------SKU 1");
						String pc1 = inventory.getSkuDetails("gamebaibeme.pc1").getPrice();
						if (pc1 != null) {
							ProductInfo i1 = new ProductInfo("gamebaibeme.pc1", "", pc1);
							BemConfig.products.add(i1);
						}
					}
					System.out.println("-------------- load products=" + result.isSuccess()
							+ "|gamebaibeme.pc2|" + inventory.getSkuDetails("gamebaibeme.pc2"));
					if (inventory.getSkuDetails("gamebaibeme.pc2") != null) {
						String pc2 = inventory.getSkuDetails("gamebaibeme.pc2").getPrice();
						if (pc2 != null) {
							ProductInfo i2 = new ProductInfo("gamebaibeme.pc2", "", pc2);
							BemConfig.products.add(i2);
						}
					}
					if (inventory.getSkuDetails("gamebaibeme.pc3") != null) {
						String pc3 = inventory.getSkuDetails("gamebaibeme.pc3").getPrice();
						if (pc3 != null) {
							ProductInfo i3 = new ProductInfo("gamebaibeme.pc3", "", pc3);
							BemConfig.products.add(i3);
						}
					}
					if (inventory.getSkuDetails("gamebaibeme.pc4") != null) {
						String pc4 = inventory.getSkuDetails("gamebaibeme.pc4").getPrice();
						if (pc4 != null) {
							ProductInfo i4 = new ProductInfo("gamebaibeme.pc4", "", pc4);
							BemConfig.products.add(i4);
						}
					}
					if (inventory.getSkuDetails("gamebaibeme.pc5") != null) {
						String pc5 = inventory.getSkuDetails("gamebaibeme.pc5").getPrice();
						if (pc5 != null) {
							ProductInfo i5 = new ProductInfo("gamebaibeme.pc5", "", pc5);
							BemConfig.products.add(i5);
						}
					}
					if (inventory.getSkuDetails("gamebaibeme.pc6") != null) {
						String pc6 = inventory.getSkuDetails("gamebaibeme.pc6").getPrice();
						if (pc6 != null) {
							ProductInfo i6 = new ProductInfo("gamebaibeme.pc6", "", pc6);
							BemConfig.products.add(i6);
						}
					}

					for (int i = 0; i < BemConfig.products.size(); i++) {
						System.out.println("-------" + BemConfig.products.get(i).id + "-"
								+ BemConfig.products.get(i).price);
					}
					// initIap is reached only after a successful query, so the package views get
					// prices only from this path.
					initIap();
					return;
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	};

	private WebView tv_log_nap;

	private WebView tv_tygi;

	Button btn_sms, btn_thecao, btn_tygia, btn_log_nap;
	ArrayList<TheCao> lstThecao = new ArrayList<TheCao>();

	/**
	 * Tab codes passed to show() and kept in currentTap; the grid click listener acts only on the
	 * SMS and card tabs.
	 */
	final int SHOW_SMS = 1;

	final int SHOW_CARD = 2;

	final int SHOW_IAP = 4;

	final int SHOW_TYGIA = 3;
	final int SHOW_LOGNAP = 5;
	int currentTap = SHOW_CARD;
	private GridView gridview;
	/**
	 * Card type ids stored in each TheCao and matched in the grid click switch, so the grid
	 * position of a card does not decide its action.
	 */
	final int THE_VINA = 1;
	final int THE_MOBI = 2;
	final int THE_VIETTEL = 3;
	final int THE_BIT = 4;
	/**
	 * mDialogNapThe is the card entry form and mDialogNapBitCoin the Bit info page; init builds
	 * both once and they are reused on every tap.
	 */
	private Dialog mDialogTyGia, mDialogNapThe, mDialogNapBitCoin;

	ProgressBar loading;

	Activity mActivity;
	
	Context mContext;

	ThecaoAdapter theAdapter;

	ArrayList<SmsSyntax> lstSms = new ArrayList<SmsSyntax>();

	SmsAdapter smsAdapter;

	protected IabHelper mHelper;

	/**
	 * The layout must be set before init, since init looks up every view by id; a null iaHelper
	 * skips billing setup entirely.
	 */
	public DialogNapTien(Context context, Activity act, int theme, IabHelper iaHelper) {
		super(context, theme);
		mContext = context;
		mActivity = act;
		mHelper = iaHelper;
		setContentView(R.layout.dialog_nap_tien3);
		init();
	}

	@Override
	public void onClick(View view) {
		// One handler serves this dialog's tab buttons and the buttons of both sub-dialogs, which
		// get the numeric ids 1000, 1001, 1005 and 1006 in initDialogNap and initDialogNapBitCoin.
		switch (view.getId()) {
		case R.id.btn_card:
			// Tapping the tab that is already active does nothing, so its adapter or page is not
			// rebuilt.
			if (currentTap != SHOW_CARD) {
				show(SHOW_CARD);
			}
			break;
		case R.id.btn_sms:
			if (currentTap != SHOW_SMS) {
				show(SHOW_SMS);
			}
			break;
		case R.id.btn_tygia:
			if (currentTap != SHOW_TYGIA) {
				show(SHOW_TYGIA);
			}
			break;
		case R.id.btn_iap:
			if (currentTap != SHOW_IAP) {
				show(SHOW_IAP);
			}
			break;
		case R.id.btn_lognap:
			if (currentTap != SHOW_LOGNAP) {
				show(SHOW_LOGNAP);
			}
			break;
		case 1006:
			mDialogNapBitCoin.dismiss();
			break;
		// The Bit page's top-up button swaps to the shared card form, retitled; currentCard stays
		// BIT as the grid click set it.
		case 1005:
			mDialogNapBitCoin.dismiss();
			TextView tv = (TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title);
			tv.setText("Thẻ Bit");
			mDialogNapThe.show();
			break;
		case 1000:
			mDialogNapThe.dismiss();
			break;
		case 1001:
			// Reads the card code and serial typed into the card form.
			String cardCode = ((EditText) mDialogNapThe.findViewById(R.id.dialog_nap_the_number))
					.getText().toString();
			String cardSerial = ((EditText) mDialogNapThe.findViewById(R.id.dialog_nap_the_seri))
					.getText().toString();
			// Both fields must be non-empty; otherwise a toast appears and the form stays open for
			// correction.
			if (cardCode.equals("") || cardSerial.equals("")) {
				Toast.makeText(mContext, "Số thẻ và số seri không được trống!", 3000).show();
			} else {
				// Sends the carrier code chosen in the grid with the typed code and serial, e.g.
				// VTT with code 1234 and serial 5678, then closes the form.
				BemContext.instance.session.napTheCao(currentCard, cardCode, cardSerial);
				mDialogNapThe.dismiss();
			}
			break;
		default:
			break;
		}
	}

	protected void init() {
		gridview = (GridView) findViewById(R.id.gridview);

		tv_tygi = (WebView) findViewById(R.id.tv_tygia);
		// Color 0 is fully transparent, so the dialog background shows through the page.
		tv_tygi.setBackgroundColor(0);
		// setLayerType exists only from API level 11, hence the version guard.
		if (Build.VERSION.SDK_INT >= 11)
			tv_tygi.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		tv_tygi.setVisibility(View.GONE);

		tv_log_nap = (WebView) findViewById(R.id.tv_lognap);
		tv_log_nap.setBackgroundColor(0);
		if (Build.VERSION.SDK_INT >= 11)
			tv_log_nap.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		tv_log_nap.setVisibility(View.GONE);

		btn_sms = (Button) findViewById(R.id.btn_sms);
		btn_sms.setOnClickListener(this);
		btn_thecao = (Button) findViewById(R.id.btn_card);
		btn_thecao.setOnClickListener(this);
		btn_tygia = (Button) findViewById(R.id.btn_tygia);
		btn_tygia.setOnClickListener(this);
		btn_iap = (Button) findViewById(R.id.btn_iap);
		btn_iap.setOnClickListener(this);
		btn_log_nap = (Button) findViewById(R.id.btn_lognap);
		btn_log_nap.setOnClickListener(this);
		// The log tab is hidden by default and shown only when disableGames has an entry lognap;
		// that also sets BemConfig.isLogNap, which initLogNap reads later in this method.
		btn_log_nap.setVisibility(View.GONE);
		for (int i = 0; i < BemContext.instance.disableGames.size(); i++) {
			if (BemContext.instance.disableGames.get(i).equals("lognap")) {
				btn_log_nap.setVisibility(View.VISIBLE);
				BemConfig.isLogNap = true;
			}
		}

		// When all three carrier channels are in maintenance (-1) or checkIAP is false, the card,
		// rate and log tabs are hidden; the same two conditions later make IAP the opening tab.
		if (BemConfig.kmViettel == -1 && BemConfig.kmMobi == -1 && BemConfig.kmVina == -1) {
			btn_log_nap.setVisibility(View.GONE);
			btn_thecao.setVisibility(View.GONE);
			btn_tygia.setVisibility(View.GONE);
		}
		if (!BemConfig.checkIAP) {
			btn_log_nap.setVisibility(View.GONE);
			btn_thecao.setVisibility(View.GONE);
			btn_tygia.setVisibility(View.GONE);
		}

		layout_iap = (LinearLayout) findViewById(R.id.layout_iap);
		iap1 = (IapView) findViewById(R.id.iap1);
		iap1.setOnClickListener(iaponlick);
		iap1.setType(0);

		iap2 = (IapView) findViewById(R.id.iap2);
		iap2.setOnClickListener(iaponlick);
		iap2.setType(1);

		iap3 = (IapView) findViewById(R.id.iap3);
		iap3.setOnClickListener(iaponlick);
		iap3.setType(2);

		iap4 = (IapView) findViewById(R.id.iap4);
		iap4.setOnClickListener(iaponlick);
		iap4.setType(3);

		iap5 = (IapView) findViewById(R.id.iap5);
		iap5.setOnClickListener(iaponlick);
		iap5.setType(4);

		iap6 = (IapView) findViewById(R.id.iap6);
		iap6.setOnClickListener(iaponlick);
		iap6.setType(4);
		loading = (ProgressBar) findViewById(R.id.loading);
		// Sub-dialogs and lists are built before show(SHOW_CARD), whose adapter needs lstThecao
		// filled.
		initDialogNap();
		initSms();
		initCard();
		initDialogNapBitCoin();
		initLogNap();
		// The card tab opens first unless one of the two checks below switches to the IAP tab.
		show(SHOW_CARD);
		if (BemConfig.kmViettel == -1 && BemConfig.kmMobi == -1 && BemConfig.kmVina == -1) {
			show(SHOW_IAP);
		}
		if (!BemConfig.checkIAP) {
			show(SHOW_IAP);
		}
		// Setup runs asynchronously; the product query is issued only from its success callback.
		if (mHelper != null) {
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

				@Override
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						Log.d("ERROR", "Problem setting up In-app Billing: "
								+ result);
						return;
					}
					System.out.println("success " + result.isSuccess());

					// The query order pc1, pc2, pc3, pc6, pc4, pc5 matches the package views iap1
					// to iap6.
					ArrayList<String> additionalSkuList = new ArrayList<String>();
					additionalSkuList.add("gamebaibeme.pc1");
					additionalSkuList.add("gamebaibeme.pc2");
					additionalSkuList.add("gamebaibeme.pc3");
					additionalSkuList.add("gamebaibeme.pc6");
					additionalSkuList.add("gamebaibeme.pc4");
					additionalSkuList.add("gamebaibeme.pc5");

					if (mQueryFinishedListener != null)
						mHelper.queryInventoryAsync(true, additionalSkuList,
								mQueryFinishedListener);
				}
			});
		}
	}

	/**
	 * Linear search of BemConfig.products returning the price of the first entry whose id equals
	 * sku, or null when nothing matches or the list is empty.
	 */
	private String getText(String sku) {
		String price = null;
		for (int i = 0; i < BemConfig.products.size(); i++) {
			if (BemConfig.products.get(i).id.equals(sku)) {
				price = BemConfig.products.get(i).price;
				return price;
			}
		}
		return price;
	}

	/**
	 * Fills the six package views from the store prices in BemConfig.products and the coin amounts
	 * in tygiaIap, or hides them when the data is incomplete.
	 */
	private void initIap() {
		// An empty tygiaIap hides the IAP tab button itself.
		if (BemConfig.tygiaIap.size() > 0) {
			// All six packages need both a store price and a base amount; with, say, five products
			// loaded, the else branch hides every package view instead of showing a partial set.
			if (BemConfig.products != null && BemConfig.products.size() == 6 && BemConfig.tygiaIap.size() == 6) {
				loading.setVisibility(View.GONE);
				iap1.setVisibility(View.VISIBLE);
				iap2.setVisibility(View.VISIBLE);
				iap3.setVisibility(View.VISIBLE);
				iap4.setVisibility(View.VISIBLE);
				iap5.setVisibility(View.VISIBLE);
				iap6.setVisibility(View.VISIBLE);
				iap1.tv_vnd.setText(getText("gamebaibeme.pc1"));
				iap2.tv_vnd.setText(getText("gamebaibeme.pc2"));
				iap3.tv_vnd.setText(getText("gamebaibeme.pc3"));
				iap4.tv_vnd.setText(getText("gamebaibeme.pc6"));
				iap5.tv_vnd.setText(getText("gamebaibeme.pc4"));
				iap6.tv_vnd.setText(getText("gamebaibeme.pc5"));

				// With kmIap == 1, tv_xu shows the promo amount and tv_old_xu the base amount,
				// indexes 0 to 5 matching iap1 to iap6; amounts are left unset if tygiaIapKm is
				// not exactly six long. Any other kmIap shows the base amount with a Koin suffix.
				if (BemConfig.kmIap == 1) {
					if (BemConfig.tygiaIapKm != null && BemConfig.tygiaIapKm.size() == 6) {
						iap1.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm.get(0)));
						iap2.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm.get(1)));
						iap3.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm.get(2)));
						iap4.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm.get(3)));
						iap5.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm.get(4)));
						iap6.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm.get(5)));
						iap1.tv_old_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(0)));
						iap2.tv_old_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(1)));
						iap3.tv_old_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(2)));
						iap4.tv_old_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(3)));
						iap5.tv_old_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(4)));
						iap6.tv_old_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(5)));
					}
				} else {
					iap1.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(0))
							+ " Koin");
					iap2.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(1))
							+ " Koin");
					iap3.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(2))
							+ " Koin");
					iap4.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(3))
							+ " Koin");
					iap5.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(4))
							+ " Koin");
					iap6.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap.get(5))
							+ " Koin");
				}
			} else {
				iap1.setVisibility(View.GONE);
				iap2.setVisibility(View.GONE);
				iap3.setVisibility(View.GONE);
				iap4.setVisibility(View.GONE);
				iap5.setVisibility(View.GONE);
				iap6.setVisibility(View.GONE);
			}

		} else {
			btn_iap.setVisibility(View.GONE);
		}
	}

	private void initDialogNap() {
		// Both sub-dialog layouts use the close id dialog_nap_the_btn_close, so the ids reassigned
		// here (1000) and in initDialogNapBitCoin (1006) let onClick tell them apart.
		mDialogNapThe = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogNapThe.getWindow().getAttributes().windowAnimations = (R.style.Animations_SmileWindow);
		mDialogNapThe.setContentView(R.layout.dialog_nap_the);

		ImageButton close = (ImageButton) mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_close);
		close.setId(1000);
		close.setOnClickListener(this);

		Button nap = (Button) mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_nap);
		nap.setId(1001);
		nap.setOnClickListener(this);
	}

	private void initDialogNapBitCoin() {
		// Builds the Bit info page once; its close and top-up buttons are routed to onClick as
		// 1006 and 1005.
		mDialogNapBitCoin = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogNapBitCoin.getWindow().getAttributes().windowAnimations = (R.style.Animations_SmileWindow);
		mDialogNapBitCoin.setContentView(R.layout.dialog_nap_bitcoin);

		ImageButton close = (ImageButton) mDialogNapBitCoin
				.findViewById(R.id.dialog_nap_the_btn_close);
		close.setId(1006);
		close.setOnClickListener(this);

		WebView web = (WebView) mDialogNapBitCoin.findViewById(R.id.wv_bitcoin);
		if (Build.VERSION.SDK_INT >= 11)
			web.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		web.getSettings().setDefaultTextEncodingName("utf-8");
		// loadData treats the text as percent-encoded, and URLEncoder turns spaces into plus signs
		// that it would not decode, so those are turned back into spaces: "a b" becomes "a+b" and
		// then "a b", while a literal plus stays as %2B.
		web.loadData(URLEncoder.encode(BemConfig.htmlTheBit).replaceAll("\\+", " "),
				"text/html; charset=UTF-8", null);

		Button nap_Bitcoin = (Button) mDialogNapBitCoin.findViewById(R.id.napBitcoin);
		nap_Bitcoin.setId(1005);
		nap_Bitcoin.setOnClickListener(this);
	}

	/**
	 * Called at the end of every show(), replacing the previous grid listener; which action runs
	 * is chosen from currentTap at the moment of the click.
	 */
	private void initActionGrid() {
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				switch (currentTap) {
				case SHOW_SMS:
					// Devices without telephony get a toast to use the syntax by hand, and the
					// dialog stays open.
					boolean hasTelephony = mContext.getPackageManager().hasSystemFeature(
							PackageManager.FEATURE_TELEPHONY);
					if (hasTelephony) {
						// pos indexes the SMS adapter's array, the list the grid is showing in
						// this tab.
						if (smsAdapter != null)
							SMSSender.sendSMS(smsAdapter.getMyArray().get(pos).serviceNumber,
									smsAdapter.getMyArray().get(pos).serviceCode, mContext);
						dismiss();
					} else {
						Toast.makeText(
								mContext,
								"Thiết bị của bạn không hỗ trợ gửi tin nhắn SMS, vui lòng sử dụng cú pháp để nạp tiền!",
								Toast.LENGTH_LONG).show();
					}
					break;
				case SHOW_CARD:

					// Switches on the card id rather than pos, because initCard may omit the Bit
					// card.
					switch (theAdapter.getMyArray().get(pos).id) {
					case THE_VINA:
						// currentCard is set before the maintenance check, so a blocked tap still
						// replaces the earlier choice.
						currentCard = "VINA";
						if (BemConfig.kmVina == -1) {
							Toast.makeText(mContext, "Kênh thanh toán Vinaphone đang bảo trì",
									3000).show();
							break;
						}
						TextView tv = (TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title);
						tv.setText("Thẻ Vinaphone");
						mDialogNapThe.show();
						dismiss();
						break;
					case THE_MOBI:
						currentCard = "MOBI";
						if (BemConfig.kmMobi == -1) {
							Toast.makeText(mContext, "Kênh thanh toán Mobiphone đang bảo trì",
									3000).show();
							break;
						}
						TextView tv2 = (TextView) mDialogNapThe
								.findViewById(R.id.dialog_nap_the_title);
						tv2.setText("Thẻ Mobifone");
						mDialogNapThe.show();
						dismiss();
						break;
					case THE_VIETTEL:
						currentCard = "VTT";
						if (BemConfig.kmViettel == -1) {
							Toast.makeText(mContext, "Kênh thanh toán Viettel đang bảo trì",
									3000).show();
							break;
						}

						TextView tv3 = (TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title);
						tv3.setText("Thẻ Viettel");
						mDialogNapThe.show();
						dismiss();
						break;
					case THE_BIT:
						currentCard = "BIT";
						if (BemConfig.kmBit == -1) {
							Toast.makeText(mContext, "Kênh thanh toán Bit đang bảo trì", 3000)
									.show();
							break;
						}
						// Bit opens its info page first; that page's button (1005) leads on to the
						// card form.
						mDialogNapBitCoin.show();
						dismiss();
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Resets every tab button to its unselected drawable, then highlights the chosen tab and
	 * toggles the grid, the two web views and the IAP layout to match. The SMS and card tabs build
	 * a fresh adapter over the same list each time; an unknown type only resets the buttons and
	 * hides the spinner.
	 */
	protected void show(int type) {
		loading.setVisibility(View.GONE);
		btn_sms.setBackgroundResource(R.drawable.btn_mid1);
		btn_iap.setBackgroundResource(R.drawable.btn_mid1);
		btn_thecao.setBackgroundResource(R.drawable.btn_l1);
		btn_tygia.setBackgroundResource(R.drawable.btn_mid1);
		btn_log_nap.setBackgroundResource(R.drawable.btn_r1);
		currentTap = type;
		switch (type) {
		case SHOW_SMS:

			btn_sms.setBackgroundResource(R.drawable.btn_mid2);
			btn_sms.setTextColor(Color.WHITE);
			gridview.setVisibility(View.VISIBLE);
			tv_tygi.setVisibility(View.GONE);
			layout_iap.setVisibility(View.GONE);
			tv_log_nap.setVisibility(View.GONE);
			// The listener lets an SMS item's text open the syntax popup in
			// onTextViewClickListener.
			smsAdapter = new SmsAdapter(mContext);
			smsAdapter.setListener(this);
			smsAdapter.setMyArray(lstSms);
			gridview.setAdapter(smsAdapter);
			smsAdapter.notifyDataSetChanged();
			break;
		case SHOW_CARD:

			btn_thecao.setBackgroundResource(R.drawable.btn_l2);
			btn_thecao.setTextColor(Color.WHITE);
			gridview.setVisibility(View.VISIBLE);
			tv_tygi.setVisibility(View.GONE);
			tv_log_nap.setVisibility(View.GONE);
			layout_iap.setVisibility(View.GONE);
			theAdapter = new ThecaoAdapter(mContext);
			theAdapter.setMyArray(lstThecao);
			gridview.setAdapter(theAdapter);
			theAdapter.notifyDataSetChanged();
			break;
		case SHOW_IAP:
			btn_iap.setBackgroundResource(R.drawable.btn_mid2);
			btn_iap.setTextColor(Color.WHITE);
			gridview.setVisibility(View.GONE);
			tv_tygi.setVisibility(View.GONE);
			tv_log_nap.setVisibility(View.GONE);

			layout_iap.setVisibility(View.VISIBLE);
			// The spinner stays until products arrive; initIap hides it once all six packages are
			// known.
			if (BemConfig.products == null || BemConfig.products.size() == 0) {
				loading.setVisibility(View.VISIBLE);
			}
			break;
		case SHOW_LOGNAP:
			btn_log_nap.setBackgroundResource(R.drawable.btn_r2);
			btn_log_nap.setTextColor(Color.WHITE);
			gridview.setVisibility(View.GONE);
			tv_tygi.setVisibility(View.GONE);
			tv_log_nap.setVisibility(View.VISIBLE);
			layout_iap.setVisibility(View.GONE);
			// Rate and log pages go through the same percent-encoding step as the Bit page,
			// rebuilt from the HTML in BemConfig each time the tab opens.
			tv_log_nap.getSettings().setDefaultTextEncodingName("utf-8");
			tv_log_nap.loadData(URLEncoder.encode(BemConfig.htmlLognap).replaceAll("\\+", " "),
					"text/html; charset=UTF-8", null);
			break;
		case SHOW_TYGIA:

			btn_tygia.setBackgroundResource(R.drawable.btn_mid2);
			btn_tygia.setTextColor(Color.WHITE);
			gridview.setVisibility(View.GONE);
			tv_tygi.setVisibility(View.VISIBLE);
			tv_log_nap.setVisibility(View.GONE);
			layout_iap.setVisibility(View.GONE);
			tv_tygi.getSettings().setDefaultTextEncodingName("utf-8");
			tv_tygi.loadData(URLEncoder.encode(BemConfig.htmlTygia)
					.replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
			break;
		default:
			break;
		}
		initActionGrid();
	}

	/**
	 * Copies lstHighSms into lstSms, which the SMS tab adapter shows; called once from init, and a
	 * second call would append the entries again. An empty source hides the SMS tab.
	 */
	private void initSms() {
		if (BemConfig.lstHighSms.size() > 0) {
			for (int i = 0; i < BemConfig.lstHighSms.size(); i++) {
				lstSms.add(BemConfig.lstHighSms.get(i));
			}
		} else {
			btn_sms.setVisibility(View.GONE);
		}
	}

	private void initLogNap() {
		// isLogNap was set earlier in init from disableGames; when true, the log is requested from
		// the session.
		if (BemConfig.isLogNap)
			BemContext.instance.session.sendLogNap();
	}

	/**
	 * Adds the three carrier cards in a fixed order, then the Bit card only when kmBit >= 0, so
	 * kmBit == -1 leaves it out of the grid rather than showing a maintenance toast.
	 */
	private void initCard() {
		TheCao tc3 = new TheCao(THE_VIETTEL, R.drawable.nap_viettel, BemConfig.kmViettel);
		lstThecao.add(tc3);
		TheCao tc1 = new TheCao(THE_VINA, R.drawable.nap_vina, BemConfig.kmVina);
		lstThecao.add(tc1);
		TheCao tc2 = new TheCao(THE_MOBI, R.drawable.nap_mobi, BemConfig.kmMobi);
		lstThecao.add(tc2);
		if (BemConfig.kmBit >= 0) {
			TheCao tc5 = new TheCao(THE_BIT, R.drawable.nap_bit, BemConfig.kmBit);
			lstThecao.add(tc5);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onTextViewClickListener(int position) {
		// position comes from the SMS adapter's text callback; mContext must be a BaseActivity for
		// the cast to hold.
		SmsSyntax sms = smsAdapter.getMyArray().get(position);
		String str = "<div style=\"margin: 0px auto;\">"
				+ "<span style=\"font-color: red\">" + sms.serviceCode + " </span><br>"
				+ "gửi " + sms.serviceNumber + "</div>";
		((BaseActivity) mContext).showPopupMessage("Cú pháp", str, true);
	}

	/**
	 * Launches the purchase flow for the SKU on mActivity with RC_REQUEST and the fixed payload;
	 * the outcome arrives in mPurchaseFinishedListener.
	 */
	private void iap(String iap) {
		System.out.println("--------- iap" + iap + "|");

		String payload = DEVELOPER_PAYLOAD;

		mHelper.launchPurchaseFlow(mActivity, iap, RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	/**
	 * Checks in order: helper still set, result success, then matching payload; any failure calls
	 * buyfailed and stops, and only a fully accepted purchase goes on to consumption.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("IAP", "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				buyfailed();
				return;
			}

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				buyfailed();
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				buyfailed();
				return;
			}

			Log.d(TAG, "Purchase successful.");

			System.out.println("-------TOKEN = " + purchase.getToken());
			// Consumption comes before the server check; consumeItem records the SKU and token for
			// the later callbacks.
			consumeItem(purchase.getSku(), purchase.getToken());

			Log.d(TAG, "Purchase is gas. Starting gas consumption.");
		}
	};

	// Accepts only purchases that carry the developer payload sent with the purchase request.
	boolean verifyDeveloperPayload(Purchase purchase) {
		// A null purchase counts as unverified.
		if (purchase == null) {
			return false;
		}
		String payload = purchase.getDeveloperPayload();
		return DEVELOPER_PAYLOAD.equals(payload);
	}

	public String lastPurchasedItem = "";
	public String lastTokenItem = "";

	/**
	 * Stores SKU and token in fields because the inventory and consume callbacks don't receive
	 * them; a second purchase before those callbacks finish would overwrite them.
	 */
	public void consumeItem(String sku, String token) {
		lastPurchasedItem = sku;
		lastTokenItem = token;
		mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}

	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			// Looks up the purchase for the stored SKU in the fresh inventory and consumes it,
			// which leads to mConsumeFinishedListener.
			mHelper.consumeAsync(inventory.getPurchase(lastPurchasedItem),
					mConsumeFinishedListener);
		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			System.out.println("----------consumed");
			// Reports the package name and the stored SKU and token to the session once
			// consumption has called back.
			BemContext.instance.session.verify(mActivity.getPackageName(), lastPurchasedItem, lastTokenItem);
		}
	};

	/**
	 * Only logs; every failed step of the purchase listener ends here.
	 */
	protected void buyfailed() {
		System.out.println("buy failed");

	}

	String TAG = "Test";

	/**
	 * Logs the message and shows it to the user with an Error prefix.
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	/**
	 * The neutral OK button has no listener, so pressing it just closes the alert.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(mContext);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}
}
