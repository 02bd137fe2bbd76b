/*
 * Static helpers shared by the farm machinery tests; each drives a UI action through Robolectric
 * and then drains the main looper with Screens.idle so the result is visible to the caller. pick
 * finds the newest popup window that is showing, searches its content view depth-first for a
 * ListView, and clicks the row whose adapter item matches the text. pickDate opens a date picker
 * with a touch-down event and confirms the date; click first asserts that the view is enabled.
 */
package com.example.farmmachineryhousekeeper;

import static com.example.farmmachineryhousekeeper.Screens.idle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.testsupport.TestSession;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Screen helpers shared by the farm machinery job tests (beside Screens' idle and field). */
final class FarmTest {

	private FarmTest() {
	}

	/** Waits until the latest popup window lists the text, then picks it. */
	static void pick(String text) {
		// Waits instead of checking once, because popup lists often fill after a server reply; the
		// list is looked up again after the wait in case the popup was replaced.
		TestSession.await(() -> indexIn(popupList(), text) >= 0);
		ListView lv = popupList();
		lv.performItemClick(null, indexIn(lv, text), 0);
		idle();
	}

	static ListView popupList() {
		PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Returns null when there is no popup or the latest one is closed, and indexIn treats that
		// as not found.
		if (p == null || !p.isShowing()) {
			return null;
		}
		View c = p.getContentView();
		return c instanceof ListView ? (ListView) c : findList(c);
	}

	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = findList(g.getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	static int indexIn(ListView lv, String text) {
		if (lv == null || lv.getAdapter() == null) {
			return -1;
		}
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Items are compared through String.valueOf, so plain string items match directly;
			// other items match only if their toString equals the text.
			if (text.equals(String.valueOf(a.getItem(i)))) {
				return i;
			}
		}
		return -1;
	}

	/** Presses a view whose picker opens on touch, then sets the date in the picker. */
	static void pickDate(View v, int year, int month, int day) {
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at 1,1, so the picker must open on the down event alone.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The caller's month is 1-based and DatePicker's is 0-based, so passing 5 sets month index
		// 4.
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void later(long ms) {
		// Moves the main looper's clock forward by ms and runs the tasks that fall due in that
		// time, for delayed UI work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void click(Activity a, View v) {
		// Fails at once on a disabled view, so a test never clicks a control a user could not
		// press.
		assertTrue(v.isEnabled());
		v.performClick();
		idle();
	}
}
