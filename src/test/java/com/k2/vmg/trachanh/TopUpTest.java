/*
 * Tests top-up against AppDriver's server, with alice logged in to the lobby. It covers the dialog
 * from the lobby and from a poker table, scratch cards and their rates, an empty-field check, SMS
 * sending, in-app purchases and the top-up log. setUp turns on the telephony feature before the
 * app starts. tearDown resets the static IabHelper.paid so it does not carry into the next test.
 * popupAfter runs an action and returns the text of the first new alert, and cardKoin reads from
 * BemContext's rates how much Koin a card face buys.
 */
package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.k2.vmg.trachanh.activity.GamePokerActivity9;
import com.k2.vmg.trachanh.activity.GamesActivity;
import com.k2.vmg.trachanh.activity.NapTienActivity;
import com.k2.vmg.trachanh.data.Tyle;
import com.k2.vmg.trachanh.dialog.DialogNapTien;
import com.k2.vmg.trachanh.util.IabHelper;
import com.k2.vmg.trachanh.views.IapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import ixmerio.beme.tienlenmiennam.R;

/** Top-up: the dialog from the lobby and a table, scratch cards, SMS, in-app purchase, rates, log. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
	AppDriver app;
	Activity games;

	@Before
	public void setUp() {
		// Set before AppDriver.start so the app sees a telephony-capable device from its start.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		app = AppDriver.start();
		games = app.login("alice", "secret");
		assertTrue(games instanceof GamesActivity);
	}

	@After
	public void tearDown() {
		IabHelper.paid = false;
		app.stop();
	}

	DialogNapTien openDialog(Activity from, int button) {
		app.click(from, button);
		Dialog d = app.dialog();
		// The dialog is put in the failure message, so a wrong dialog shows what actually opened.
		assertTrue(String.valueOf(d), d instanceof DialogNapTien);
		return (DialogNapTien) d;
	}

	NapTienActivity openNapTien() {
		app.click(games, R.id.btn_naptien);
		assertTrue(app.idleUntil(() -> app.current() instanceof NapTienActivity, AppDriver.WAIT));
		return (NapTienActivity) app.current();
	}

	/** Picks a card on the top-up screen, types code and serial and sends them. */
	void card(NapTienActivity nap, int cardButton, String code, String serial) {
		app.click(nap, cardButton);
		Dialog form = app.dialog();
		assertNotNull(form);
		((EditText) form.findViewById(R.id.dialog_nap_the_number)).setText(code);
		((EditText) form.findViewById(R.id.dialog_nap_the_seri)).setText(serial);
		form.findViewById(R.id.dialog_nap_the_btn_nap).performClick();
		// step runs the main looper so the send queued by the click is processed.
		app.step();
	}

	String popupAfter(Runnable action) {
		// The previous alert is kept so the wait accepts only a different alert that is showing;
		// an old alert stays the latest until a new one replaces it.
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		assertTrue(app.idleUntil(() -> {
			AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
			return a != null && a != old && a.isShowing();
		}, AppDriver.WAIT));
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		String text = shadowOf(a).getMessage().toString();
		// Dismissed so the next popupAfter starts with no alert showing.
		a.dismiss();
		return text;
	}

	static long cardKoin(long face) {
		// Linear scan of the card rates: face 10000 returns the Koin of the first entry whose
		// getTien is 10000, and a face with no entry fails instead of returning 0.
		for (Object t : BemContext.instance.tygia.getCard()) {
			if (((Tyle) t).getTien() == face)
				return ((Tyle) t).getTyle();
		}
		throw new AssertionError("no rate for " + face);
	}

	@Test
	public void topUpDialogOpensFromTheLobbyAndFromATable() {
		DialogNapTien lobby = openDialog(games, R.id.btn_naptien_popup);
		GridView cards = (GridView) lobby.findViewById(R.id.gridview);
		assertEquals(4, cards.getAdapter().getCount());
		lobby.dismiss();

		DialogNapTien table = openDialog(app.joinFirstTable(games, R.id.game_poker, GamePokerActivity9.class), R.id.btnCharge);
		assertEquals(View.VISIBLE, table.findViewById(R.id.gridview).getVisibility());
	}

	@Test
	public void goodCardRaisesTheBalanceByTheRateAndABadCardGetsTheServersMessage() {
		NapTienActivity nap = openNapTien();
		long before = BemContext.instance.balance;
		// The added Koin is looked up from the rates, not fixed in the test.
		String ok = popupAfter(() -> card(nap, R.id.viettel_btn, "123456789012", "1234567890"));
		long koin = cardKoin(10000);
		assertEquals(before + koin, BemContext.instance.balance);
		assertEquals(before + koin, app.server.accounts.get("alice").balance);
		// The message ends with the new balance as a bare number, without grouping dots.
		assertTrue(ok, ok.endsWith("Tài khoản hiện tại là " + (before + koin)));

		// A 3-digit code is refused with the server's text, and the server balance stays where the
		// good card left it.
		String bad = popupAfter(() -> card(nap, R.id.mobi_btn, "123", "1234567890"));
		assertTrue(bad, bad.startsWith("Thẻ không hợp lệ"));
		assertEquals(before + koin, app.server.accounts.get("alice").balance);
	}

	@Test
	public void anEmptyCardFieldIsRefusedBeforeSending() {
		NapTienActivity nap = openNapTien();
		long before = app.server.accounts.get("alice").balance;
		card(nap, R.id.viettel_btn, "123456789012", "");
		assertEquals("Số thẻ và số seri không được trống!", ShadowToast.getTextOfLatestToast());
		// The form is still open after the refusal.
		assertTrue(app.dialog() != null && app.dialog().findViewById(R.id.dialog_nap_the_number) != null);
		// settle gives any stray request time to reach the server before its balance is checked.
		app.settle(300);
		assertEquals(before, app.server.accounts.get("alice").balance);
	}

	@Test
	public void smsSyntaxIsSentToItsNumber() {
		NapTienActivity nap = openNapTien();
		assertEquals("10.000 Koin", ((TextView) nap.findViewById(R.id.nap_tien_sms12)).getText().toString());
		assertEquals("15.000 Koin", ((TextView) nap.findViewById(R.id.nap_tien_sms22)).getText().toString());
		app.click(nap, R.id.sms15_btn);
		// The fixed SMS button sends "NAP" plus the username to 8785.
		assertEquals("8785", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("NAP alice", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

		// the SMS tab of the top-up dialog sends the server's syntax as it is
		nap.finish();
		app.step();
		DialogNapTien d = openDialog(games, R.id.btn_naptien_popup);
		d.findViewById(R.id.btn_sms).performClick();
		GridView grid = (GridView) d.findViewById(R.id.gridview);
		// The grid lists exactly the entries in BemConfig.lstHighSms, and tapping one sends its
		// code to its number unchanged.
		assertEquals(BemConfig.lstHighSms.size(), grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertEquals(BemConfig.lstHighSms.get(0).serviceNumber, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(BemConfig.lstHighSms.get(0).serviceCode, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void inAppPurchaseEndsUnpaid() {
		long before = BemContext.instance.balance;
		DialogNapTien d = openDialog(games, R.id.btn_naptien_popup);
		d.findViewById(R.id.btn_iap).performClick();
		IapView first = (IapView) d.findViewById(R.id.iap1);
		assertEquals(View.VISIBLE, first.getVisibility());
		// The first tile's Koin label is formatted from the first IAP rate.
		assertEquals("20.000 đ", first.tv_vnd.getText().toString());
		assertEquals(com.k2.vmg.trachanh.Util.formatCurrencyIap(BemConfig.tygiaIap.get(0)) + " Koin", first.tv_xu.getText().toString());
		// With IabHelper.paid false the purchase ends in an error alert, and neither balance
		// moves.
		String alert = popupAfter(() -> {
			first.performClick();
			app.step();
		});
		assertTrue(alert, alert.startsWith("Error: Error purchasing"));
		app.settle(300);
		assertEquals(before, BemContext.instance.balance);
		assertEquals(before, app.server.accounts.get("alice").balance);
	}

	@Test
	public void aPaidPurchaseIsVerifiedAndCredited() {
		// Makes the purchase succeed; tearDown sets it back to false.
		IabHelper.paid = true;
		long before = BemContext.instance.balance;
		DialogNapTien d = openDialog(games, R.id.btn_naptien_popup);
		d.findViewById(R.id.btn_iap).performClick();
		// the fourth tile sells pc6, at the fourth rate
		d.findViewById(R.id.iap4).performClick();
		// Tile iap4 is paid at the fourth rate, index 3.
		long koin = BemConfig.tygiaIap.get(3);
		assertTrue(app.idleUntil(() -> BemContext.instance.balance == before + koin, AppDriver.WAIT));
		// The lobby's balance label is refreshed along with the balance.
		assertEquals(com.k2.vmg.trachanh.Util.formatCurrency(before + koin),
				((TextView) games.findViewById(R.id.games_balance)).getText().toString());
	}

	@Test
	public void exchangeRatesAndTheTopUpLog() throws Exception {
		NapTienActivity nap = openNapTien();
		app.click(nap, R.id.nap_tygia);
		Dialog rates = app.dialog();
		android.widget.LinearLayout rows = (android.widget.LinearLayout) rates.findViewById(R.id.dialog_ty_gia_layout_scroll_view);
		// The first row is the 10.000 card and the third is the 15.000 SMS.
		assertEquals(3, rows.getChildCount());
		assertEquals("Thẻ 10.000 - 10.000 Koin", ((TextView) rows.getChildAt(0).findViewById(R.id.tygia_text)).getText().toString());
		assertEquals("Sms 15.000 VND = 10.000 Koin", ((TextView) rows.getChildAt(2).findViewById(R.id.tygia_text)).getText().toString());
		rates.dismiss();

		// A card top-up is made first so the log has an entry.
		popupAfter(() -> card(nap, R.id.viettel_btn, "123456789012", "1234567890"));
		nap.finish();
		app.step();
		// Cleared so the wait below passes only after the dialog has fetched the log again.
		BemConfig.htmlLognap = "";
		DialogNapTien d = openDialog(games, R.id.btn_naptien_popup);
		assertTrue(app.idleUntil(() -> BemConfig.htmlLognap.contains("VTT"), AppDriver.WAIT));
		assertEquals(View.VISIBLE, d.findViewById(R.id.btn_lognap).getVisibility());
		d.findViewById(R.id.btn_lognap).performClick();
		WebView log = (WebView) d.findViewById(R.id.tv_lognap);
		// The data given to loadData is percent-encoded, so it is decoded before matching.
		String html = URLDecoder.decode(shadowOf(log).getLastLoadData().data, "UTF-8");
		assertTrue(html, html.contains("<td>VTT</td><td>10000</td>"));
		d.findViewById(R.id.btn_tygia).performClick();
		WebView tygia = (WebView) d.findViewById(R.id.tv_tygia);
		// the stand-in's rates, asked for when the lobby opened
		assertEquals("<p>1.000đ = 1.000 koin</p>", URLDecoder.decode(shadowOf(tygia).getLastLoadData().data, "UTF-8"));
	}
}
