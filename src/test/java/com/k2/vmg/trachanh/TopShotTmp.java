package com.k2.vmg.trachanh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.k2.vmg.trachanh.activity.NapTienActivity;
import com.k2.vmg.trachanh.activity.TopPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ixmerio.beme.tienlenmiennam.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class TopShotTmp {
	static void shot(View v, String name) throws Exception {
		v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 800, 480);
		Bitmap b = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/topshot_" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	@Test
	public void shots() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		AppDriver app = AppDriver.start();
		try {
			Activity games = app.login("alice", "secret");
			app.server.accounts.get("bob").god = 4;
			app.click(games, R.id.btn_top_level);
			assertTrue(app.idleUntil(() -> app.current() instanceof TopPlayerActivity, AppDriver.WAIT));
			app.settle(500);
			shot(app.current().getWindow().getDecorView(), "top");
			app.current().finish(); app.step();
			games = app.login("alice", "secret");
			app.click(app.current(), R.id.btn_naptien);
			assertTrue(app.idleUntil(() -> app.current() instanceof NapTienActivity, AppDriver.WAIT));
			app.settle(300);
			shot(app.current().getWindow().getDecorView(), "nap");
			app.current().finish(); app.step();
			app.settle(300);
			Activity g = app.current();
			app.click(g, R.id.btn_naptien_popup);
			Dialog d = app.dialog();
			shot(d.getWindow().getDecorView(), "dialog");
			d.findViewById(R.id.btn_iap).performClick();
			shot(d.getWindow().getDecorView(), "iap");
		} finally {
			app.stop();
		}
	}
}
