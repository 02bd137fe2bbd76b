/*
 * Resolves whichever activity the manifest marks as launcher, builds it with the launch intent,
 * and idles the main looper so work posted during startup runs. It then walks the visible views of
 * the window, and of the latest dialog if it is still showing, collecting their non-empty texts.
 * Both trees are drawn into one bitmap. Native graphics mode makes the canvas draw real pixels.
 */
package com.example.start;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.replacement.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The start command: launches the manifest's launcher activity against the replacement servers, prints the texts
 *  that the screen shows and saves a PNG of it as target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ReplacementServer.startOnce();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is loaded by name; asSubclass throws if it is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		List<String> texts = new ArrayList<>();
		View root = activity.getWindow().getDecorView();
		collect(root, texts);
		// Only the most recent dialog is examined, and only while it is showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		System.out.println("Screen " + main.getName() + " shows:");
		for (String t : texts) {
			System.out.println("  " + t);
		}
		assertFalse(texts.isEmpty());

		// Falls back to 480 by 800 when layout left the root with no size, because a bitmap cannot
		// be created with zero width or height.
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		if (dialog != null && dialog.isShowing()) {
			// The dialog is drawn at the bitmap's origin over the activity.
			dialog.getWindow().getDecorView().draw(new Canvas(bitmap));
		}
		File png = new File("target", "start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}

	/**
	 * Depth-first walk: a view that is INVISIBLE or GONE is skipped along with its whole subtree,
	 * so hidden text is never collected.
	 */
	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
