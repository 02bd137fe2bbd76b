package com.example.digitalfarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.replacement.ReplacementServer;
import com.example.testsupport.TestSession;

/** Common ground of the digital farm's screen tests: the replacement server, a logged-in user of 蔬菜一组. */
@RunWith(RobolectricTestRunner.class)
public abstract class FarmScreenTest {

	@BeforeClass
	public static void startServer() {
		ReplacementServer.startOnce();
	}

	@Before
	public void logIn() {
		LeftPopupWindow1.deptName = "";
		LeftPopupWindow1.deptPosition = 0;
		TestSession.login();
	}

	/** The class name of the next activity the given one started, or null. */
	static String nextStarted(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** The first view of the type in the tree, depth first. */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T t = find(((ViewGroup) root).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
