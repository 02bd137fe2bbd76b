package com.example.farmmachineryhousekeeper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.example.firstdesign.R;

/** Helpers of the farm machinery hub tests: waiting on the UI looper, popups, list rows. */
public final class Screens {

	private Screens() {
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI looper until what gives a value (15 s at most); that value, or null. */
	public static <T> T await(Callable<T> what) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		T value;
		while ((value = what.call()) == null && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(10);
		}
		return value;
	}

	public static Intent nextStarted(final Activity from) throws Exception {
		return await(() -> shadowOf(from).getNextStartedActivity());
	}

	/** The latest toast that starts with the prefix, once shown. */
	public static String toast(final String prefix) throws Exception {
		return await(() -> {
			String t = ShadowToast.getTextOfLatestToast();
			return t != null && t.startsWith(prefix) ? t : null;
		});
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Picks the item of the showing drop-down popup whose text is text. */
	public static void pick(String text) {
		ListView lv = (ListView) popup().getContentView().findViewById(R.id.task_popup);
		for (int i = 0; i < lv.getCount(); i++) {
			if (text.equals(String.valueOf(lv.getItemAtPosition(i)))) {
				lv.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no " + text + " in the popup");
	}

	/** The texts of row i of a list, joined by "|". */
	public static String row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int c = 0; c < g.getChildCount(); c++) {
				if (g.getChildAt(c) instanceof TextView) {
					sb.append(((TextView) g.getChildAt(c)).getText()).append('|');
				}
			}
		}
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}
}
