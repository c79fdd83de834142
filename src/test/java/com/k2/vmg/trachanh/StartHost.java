/*
 * Starts the app against a local server through AppDriver and lets it settle. It then reports the
 * activity it reached, every visible text in that activity's view tree, and a PNG of its decor
 * view. Native graphics mode makes drawing into the bitmap produce real pixels, and the landscape
 * qualifier fixes the screen size. app.stop sits in the finally block so the driver is shut down
 * even when a step throws.
 */
package com.k2.vmg.trachanh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start host (run with -Dtest=StartHost): starts the stand-in server on this machine, points
 * BemConfig at it, starts the launcher, prints the activity reached and the texts on its screen,
 * and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartHost {

	@Test
	public void run() throws Exception {
		AppDriver app = AppDriver.start();
		try {
			app.settle(500);
			Activity a = app.current();
			System.out.println("Activity reached: " + a.getClass().getName());
			View root = a.getWindow().getDecorView();
			printTexts(root, "  ");
			// The bitmap takes the decor view's laid-out size; a zero width or height would make
			// createBitmap throw.
			Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			File out = new File("target/screen.png");
			// The directories are created first so the write does not fail when target/ does not
			// exist yet.
			out.getParentFile().mkdirs();
			try (FileOutputStream fo = new FileOutputStream(out)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
			}
			System.out.println("Screenshot: " + out.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
		} finally {
			app.stop();
		}
	}

	/**
	 * Walks the tree depth first, and a view that is not VISIBLE is skipped together with all its
	 * children. An empty EditText prints its hint in brackets, and newlines become " / " so each
	 * text stays on one output line. indent is passed down unchanged, so every line gets the same
	 * indent.
	 */
	private static void printTexts(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String text = t.getText().toString();
			if (text.isEmpty() && v instanceof EditText && t.getHint() != null)
				text = "[" + t.getHint() + "]";
			if (!text.isEmpty())
				System.out.println(indent + v.getClass().getSimpleName() + ": " + text.replace("\n", " / "));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				printTexts(g.getChildAt(i), indent);
		}
	}
}
