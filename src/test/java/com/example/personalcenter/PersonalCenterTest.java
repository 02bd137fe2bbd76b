/*
 * Exercises the personal-centre screens under Robolectric, backed by ReplacementServer. Covered
 * are the main page with contact-us and the update check, the phone change, the settings page with
 * cache clearing, and the tools page with about, help, switch user and exit. The Contacts provider
 * stands in for the system contacts, so a picked contact yields phone numbers. The exit test
 * installs a SecurityManager that turns System.exit into an exception it catches. State the app
 * keeps (DemoApp session fields, SettingPreferences and the server's accounts) is read back to
 * show each action took effect.
 */
package com.example.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.MainActivity;
import com.example.intelligentagriculture.activity.ForgetpswActivity;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.personalcenter.activity.AboutActivity;
import com.example.personalcenter.activity.AvailableActivity;
import com.example.personalcenter.activity.HelpActivity;
import com.example.personalcenter.activity.HelpDetails;
import com.example.personalcenter.activity.UsernameAndPasswordActivity;
import com.example.personalcenter.utils.SettingPreferences;
import com.example.replacement.ReplacementServer;
import com.example.testsupport.TestSession;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

	@BeforeClass
	public static void server() {
		ReplacementServer.startOnce();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The system contacts: contact 7 with the numbers 10086 and 10010. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Contact queries get one row with id 7; any other query is handled as a phone-number
			// lookup.
			if (uri.getPath().startsWith("/contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.Contacts._ID });
				c.addRow(new Object[] { 7 });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
			// Only a selection ending in "= 7" yields the two numbers; any other gets an empty
			// cursor, and the selection must not be null here.
			if (selection.endsWith("= 7")) {
				c.addRow(new Object[] { "10086" });
				c.addRow(new Object[] { "10010" });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void showsNameAndPhoneAndContactUsDialsThePickedContact() {
		TestSession.login();
		// Both contacts permissions are granted before the screen reads the provider.
		TestSession.grant(Manifest.permission.READ_CONTACTS,
				Manifest.permission.WRITE_CONTACTS);
		// Registered under the contacts authority so the app's resolver queries reach this
		// provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		PersonalMainActivity a = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
		// Name and phone come from the session TestSession.login set up.
		assertEquals(TestSession.LOGIN_NAME, text(a, R.id.personal_tv1));
		assertEquals(TestSession.TEL, text(a, R.id.personal_tv2));

		a.findViewById(R.id.RelativeLayout3).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Each number of the contact gets its own dial intent; 10010 comes off the queue first.
		assertEquals("tel:10010", dial.getDataString());
		assertEquals("tel:10086", nextStarted().getDataString());
	}

	@Test
	public void checkUpdateOffersTheNewerVersionAndDownloadsIt() throws Exception {
		PersonalMainActivity a = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
		a.findViewById(R.id.RelativeLayout4).performClick();
		// The version check goes to the server off the test thread, so the dialog is awaited.
		TestSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本1.1，是否更新？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peek leaves the intent queued for nextStarted to take.
		TestSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package is handed over through a content URI with read permission granted, not
		// through a file path.
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// read() returns -1 only at end of stream, so this checks that the URI opens and the file
		// is not empty.
		assertTrue(a.getContentResolver().openInputStream(install.getData()).read() >= 0);
	}

	@Test
	public void changePhoneSendsBackToLoginAndTheNewPhoneIsKept() {
		TestSession.login("sunqi", "sunqi123");
		UsernameAndPasswordActivity a = Robolectric.buildActivity(UsernameAndPasswordActivity.class).setup().get();
		assertEquals("13700000005", text(a, R.id.uploadusername));
		a.findViewById(R.id.usernamebtn).performClick();
		// An empty new number is refused with a toast before any dialog appears.
		assertEquals("请输入要更改的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.okusername)).setText("13700000055");
		a.findViewById(R.id.usernamebtn).performClick();
		// The confirmation dialog must be accepted before the change is sent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSession.await(() -> a.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Logging in again shows the server kept the new number.
		TestSession.login("sunqi", "sunqi123");
		assertEquals("13700000055", DemoApp.USERTEL);

		a.findViewById(R.id.findpsw).performClick();
		assertEquals(ForgetpswActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void settingsKeepSoundAndVibrateAndClearTheCache() throws Exception {
		AvailableActivity a = Robolectric.buildActivity(AvailableActivity.class).setup().get();
		SettingPreferences prefs = SettingPreferences.getInstance(a);
		// Starting values are read first because an earlier run may have changed them; each click
		// must flip its value.
		boolean sound = prefs.getSoundState();
		boolean shake = prefs.getShakeState();
		((CheckBox) a.findViewById(R.id.voice2)).performClick();
		((CheckBox) a.findViewById(R.id.shake2)).performClick();
		assertEquals(!sound, prefs.getSoundState());
		assertEquals(!shake, prefs.getShakeState());

		// A file inside a subfolder checks that clearing reaches nested content.
		File cached = new File(new File(a.getCacheDir(), "img"), "old.png");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[2048]);
		out.close();
		a.findViewById(R.id.availableRL3).performClick();
		assertFalse(cached.exists());
		// Nothing is left in the cache folder, not even the img folder.
		assertEquals(0, a.getCacheDir().listFiles().length);
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toolsOpenTheirScreensAboutAndHelpDetails() {
		PersonalToolsActivity t = Robolectric.buildActivity(PersonalToolsActivity.class).setup().get();
		t.findViewById(R.id.RelativeLayout2).performClick();
		assertEquals(UsernameAndPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
		t.findViewById(R.id.RelativeLayout5).performClick();
		assertEquals(AvailableActivity.class.getName(), nextStarted().getComponent().getClassName());
		t.findViewById(R.id.RelativeLayout6).performClick();
		Intent about = nextStarted();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("版本 1.0", text(aboutScreen, R.id.about_version));

		// Help lists its entries; item 1 opens HelpDetails with that entry's text.
		t.findViewById(R.id.RelativeLayout7).performClick();
		Intent help = nextStarted();
		HelpActivity h = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		shadowOf((ListView) h.findViewById(R.id.helpListview)).performItemClick(1);
		Intent details = nextStarted();
		assertEquals(HelpDetails.class.getName(), details.getComponent().getClassName());
		HelpDetails d = Robolectric.buildActivity(HelpDetails.class, details).setup().get();
		assertEquals("遇到流程问题怎么办？联系我们", text(d, R.id.helpdetails));
	}

	@Test
	public void switchUserClearsTheSessionAndOpensLogin() {
		TestSession.login();
		PersonalToolsActivity t = Robolectric.buildActivity(PersonalToolsActivity.class).setup().get();
		// RelativeLayout8 drops the session, empties the token and returns to login.
		t.findViewById(R.id.RelativeLayout8).performClick();
		assertNull(DemoApp.USERINFO0);
		assertEquals("", DemoApp.TOKEN_HX);
		Intent login = nextStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(t.isFinishing());
	}

	@Test
	public void exitGoesHomeAndEndsTheProcess() {
		PersonalToolsActivity t = Robolectric.buildActivity(PersonalToolsActivity.class).setup().get();
		SecurityManager before = System.getSecurityManager();
		// -1 stays if exit is never called, which fails the assertion below.
		final int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			// Every permission check passes, so the rest of the test, including putting the old
			// manager back, keeps working.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				// Records the exit code; throwing keeps System.exit from ending the test JVM.
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			// The SecurityException thrown by checkExit comes back out of performClick and is
			// caught below.
			t.findViewById(R.id.RelativeLayout9).performClick();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, status[0]);
		// Before exiting, the click starts the home screen and MainActivity; the home intent comes
		// off the queue first.
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
