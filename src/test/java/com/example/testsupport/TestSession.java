/*
 * Shared helpers for Robolectric tests. login drives LoginActivity and then requires DemoApp's
 * static user info and token to be set. grant refuses any permission the manifest does not
 * declare. await repeatedly idles the main looper until a condition holds. The polling loops run
 * the main looper and then sleep 20 ms, because replies of background requests are posted to that
 * looper.
 */
package com.example.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.replacement.ReplacementServer;

import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Logs a user in for tests through LoginActivity.
 * Call from a Robolectric test (the application must have run DemoApp.onCreate).
 */
public final class TestSession {

	/** The seeded user of stubs/server/data/start.json (departments D001 蔬菜一组, D002 果树二组; orgId D001). */
	public static final String LOGIN_NAME = "admin";
	public static final String PASSWORD = "admin123";
	public static final String TEL = "18212341234";

	private TestSession() {
	}

	public static void login() {
		login(LOGIN_NAME, PASSWORD);
	}

	public static void login(String loginName, String password) {
		ReplacementServer.startOnce();
		// Clears the token and user info first, so values left by an earlier login cannot pass the
		// check after the click.
		DemoApp.TOKEN_HX = "";
		DemoApp.USERINFO0 = null;
		Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_uname)).setText(loginName);
		((EditText) a.findViewById(R.id.login_psw)).setText(password);
		((Button) a.findViewById(R.id.login_btn)).performClick();
		// Allows up to 30 s for the login activity to finish itself, which is taken as the sign
		// that login is complete.
		long end = System.currentTimeMillis() + 30000;
		while (!a.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep();
		}
		if (!a.isFinishing()) {
			// The latest toast is included to show what the screen reported.
			throw new AssertionError("login of " + loginName + " did not finish; last toast: "
					+ org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
		if (DemoApp.USERINFO0 == null || DemoApp.TOKEN_HX == null || DemoApp.TOKEN_HX.isEmpty()) {
			throw new AssertionError("login of " + loginName + " failed");
		}
	}

	/** Grants permissions as a device does: only those that the manifest declares. */
	public static void grant(String... permissions) {
		List<String> declared;
		try {
			// Reads requestedPermissions of package com.example.firstdesign.
			declared = Arrays.asList(RuntimeEnvironment.getApplication().getPackageManager()
					.getPackageInfo("com.example.firstdesign", PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
		for (String permission : permissions) {
			if (!declared.contains(permission)) {
				throw new AssertionError(permission + " is not declared in the manifest");
			}
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
	}

	/** Runs the main looper until the condition holds (replies of background requests arrive there); fails after 20 s. */
	public static void await(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked after every idle, and the timeout only after a failed
			// check, so it is always tested at least once.
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 20 s");
			}
			sleep();
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can see it; the polling loop itself
			// carries on.
			Thread.currentThread().interrupt();
		}
	}
}
