/*
 * Walks the app's start-up and account screens under Robolectric, backed by ReplacementServer: the
 * welcome screen and its rules dialog, login, the circle menu, registration and both
 * password-change paths. Each test builds an activity and drives it through clicks and typed text.
 * It then checks toasts, shared preferences, DemoApp session fields and the next started intent.
 * Steps that talk to the server finish off the test thread, so those checks go through
 * TestSession.await. Tests that change an account log in with the new data at the end, which shows
 * the server kept the change.
 */
package com.example.intelligentagriculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.digitalfarm.DigitalMainActivity;
import com.example.digitalfarm.activity.UserAndPrivacyActivity;
import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.intelligentagriculture.activity.CircleActivity;
import com.example.intelligentagriculture.activity.ForgetpswActivity;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.intelligentagriculture.activity.RegisterActivity;
import com.example.intelligentagriculture.activity.newpassword;
import com.example.intelligentagriculture.view.CircleMenuLayout;
import com.example.personalcenter.PersonalMainActivity;
import com.example.plantingcatalogues.PlantingMainActivity;
import com.example.replacement.ReplacementServer;
import com.example.testsupport.TestSession;
import com.example.utils.HttpUtilForZZ;
import com.velnenor.ygis.gis.Utils.SharePrefUtil;

import java.time.Duration;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

	@BeforeClass
	public static void server() {
		ReplacementServer.startOnce();
	}

	private static Intent nextStarted() {
		// Takes the next intent the application started off the queue; null when none is queued.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void sleep() {
		try {
			// Real time lets background threads make progress between fake-clock steps; an
			// interrupt is flagged again rather than lost.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Test
	public void firstLaunchShowsRulesOnceAndLinksAndTapOpensLogin() {
		MainActivity welcome = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no stored isAlert, the rules dialog shows on launch.
		Dialog rules = ShadowDialog.getLatestDialog();
		assertTrue(rules.isShowing());
		rules.findViewById(R.id.dialog_notice_user).performClick();
		// The user link opens UserAndPrivacyActivity with flag 0; the privacy link below sends
		// flag 1.
		Intent user = nextStarted();
		assertEquals(UserAndPrivacyActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(0, user.getIntExtra("flag", -1));
		rules.findViewById(R.id.dialog_notice_privacy).performClick();
		assertEquals(1, nextStarted().getIntExtra("flag", -1));
		rules.findViewById(R.id.dialog_notice_confirm).performClick();
		assertFalse(rules.isShowing());
		// Confirming stores isAlert = 1, the value that makes a later launch skip the dialog.
		assertEquals(1, SharePrefUtil.getInt("isAlert", 0));

		// Tapping the countdown opens login at once and finishes the welcome screen.
		click(welcome, R.id.countDownView);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void acceptedRulesSkipTheDialogAndTheCountdownOpensLogin() {
		SharePrefUtil.putInt("isAlert", 1);
		// Clears any dialog left from earlier tests so the null check below concerns this launch
		// only.
		ShadowDialog.reset();
		MainActivity welcome = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(ShadowDialog.getLatestDialog());
		Intent next = null;
		// Up to 100 rounds of 200 ms fake time plus a 50 ms real sleep; the loop ends as soon as
		// an intent is started.
		for (int i = 0; i < 100 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			next = nextStarted();
			sleep();
		}
		assertNotNull("the countdown did not open login", next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void userAgreementAndPrivacyShowTheirText() {
		UserAndPrivacyActivity a = Robolectric.buildActivity(UserAndPrivacyActivity.class,
				new Intent().putExtra("flag", 1)).setup().get();
		// Flag 1, the value the privacy link sends, selects the title checked here.
		assertEquals("隐私政策", ((android.widget.TextView) a.findViewById(com.example.firstdesign.R.id.user_privacy_title)).getText().toString());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensTheMenu() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Empty fields are refused before any request, the name first, then the password.
		click(a, R.id.login_btn);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(a, R.id.login_uname, TestSession.LOGIN_NAME);
		click(a, R.id.login_btn);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(a, R.id.login_psw, "wrong-password");
		click(a, R.id.login_btn);
		// The server answers the wrong password off the test thread, so the toast is awaited; the
		// screen stays open.
		TestSession.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());

		// Emptied first so the isEmpty check below proves this login set a token.
		DemoApp.TOKEN_HX = "";
		type(a, R.id.login_psw, TestSession.PASSWORD);
		click(a, R.id.login_btn);
		TestSession.await(() -> a.isFinishing());
		assertEquals(CircleActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(DemoApp.TOKEN_HX.isEmpty());
		// The session comes from the server's answer for the test account: org D001, its two
		// departments in order, and their ids by name.
		assertEquals("D001", DemoApp.USERINFO0.getOrgId());
		assertEquals(TestSession.LOGIN_NAME, DemoApp.USERNAME);
		assertEquals(TestSession.TEL, DemoApp.USERTEL);
		assertEquals(Arrays.asList("蔬菜一组", "果树二组"), DemoApp.deptNames);
		assertEquals("D002", DemoApp.deptIds.get("果树二组"));
		// The typed password stays in passwordold until a password change clears it, as a later
		// test checks.
		assertEquals(TestSession.PASSWORD, HttpUtilForZZ.passwordold);
	}

	@Test
	public void menuOpensEachModuleAndAsksForLoginWithoutSession() {
		TestSession.login();
		CircleActivity menu = Robolectric.buildActivity(CircleActivity.class).setup().get();
		CircleMenuLayout layout = (CircleMenuLayout) menu.findViewById(R.id.id_menulayout);
		Class<?>[] targets = { DigitalMainActivity.class, FarmMainActivity.class, PlantingMainActivity.class,
				PersonalMainActivity.class };
		for (int i = 0; i < targets.length; i++) {
			// Child 0 is not a module; children 1 to 4 open the four modules in order.
			layout.getChildAt(i + 1).performClick();
			assertEquals(targets[i].getName(), nextStarted().getComponent().getClassName());
		}
		layout.getChildAt(0).performClick();
		assertEquals("欢迎使用东台智慧农业APP", ShadowToast.getTextOfLatestToast());

		// Without USERINFO0 the last child sends the user to login with a toast instead of opening
		// its module.
		DemoApp.USERINFO0 = null;
		layout.getChildAt(4).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerWithARoleThenLogInWithTheNewAccount() {
		// A nanoTime suffix keeps the account name from clashing with one already registered on
		// the shared server.
		String account = "farmer" + System.nanoTime() % 100000;
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// selectcompany takes the account name and name takes the phone number.
		type(a, R.id.selectcompany, account);
		type(a, R.id.name, "13512345678");
		type(a, R.id.lpsw, "pass123");
		type(a, R.id.confirm_psw, "pass123");
		click(a, R.id.selectrole);
		ListView roles = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.buildings_listview);
		shadowOf(roles).performItemClick(1);
		assertEquals("普通用户", ((android.widget.TextView) a.findViewById(R.id.selectrole)).getText().toString());
		click(a, R.id.rbtn);
		// Registration answers off the test thread; success both finishes the screen and shows a
		// toast.
		TestSession.await(() -> a.isFinishing() && ShadowToast.showedToast("注册成功"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Name and password go back as result extras so login can fill in its fields.
		assertEquals(account, shadowOf(a).getResultIntent().getStringExtra("username"));
		assertEquals("pass123", shadowOf(a).getResultIntent().getStringExtra("password"));

		// Logging in with the new account proves the server stored it, with its phone and a single
		// department.
		TestSession.login(account, "pass123");
		assertEquals("13512345678", DemoApp.USERTEL);
		assertEquals(Arrays.asList("示例单位"), DemoApp.deptNames);
	}

	@Test
	public void registerRefusesABadPhoneOrAShortPasswordOrNoRole() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(a, R.id.selectcompany, "someone");
		type(a, R.id.name, "12345678901");
		type(a, R.id.lpsw, "pass123");
		type(a, R.id.confirm_psw, "pass123");
		click(a, R.id.rbtn);
		// The phone check comes first, so this toast shows although the password is valid.
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.name, "13512345679");
		// Three characters fail the length rule; five letters pass it, leaving only the missing
		// role.
		type(a, R.id.lpsw, "abc");
		type(a, R.id.confirm_psw, "abc");
		click(a, R.id.rbtn);
		assertEquals("密码只能是至少5位的数字或者字母", ShadowToast.getTextOfLatestToast());
		type(a, R.id.lpsw, "abcde");
		type(a, R.id.confirm_psw, "abcde");
		click(a, R.id.rbtn);
		assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void forgotPasswordSetsANewOneForTheTypedPhone() {
		// from the login screen of a fresh start: no session
		DemoApp.TOKEN_HX = "";
		HttpUtilForZZ.passwordold = null;
		ForgetpswActivity f = Robolectric.buildActivity(ForgetpswActivity.class).setup().get();
		type(f, R.id.find_Login_uname, "13700000003");
		click(f, R.id.findpsw_btn);
		// Confirming before any code has been requested is refused.
		assertEquals("请先获取验证码！", ShadowToast.getTextOfLatestToast());
		click(f, R.id.getcode_btn);
		// The requested code appears as a toast, and the test types it back.
		String code = ShadowToast.getTextOfLatestToast();
		type(f, R.id.find_login_code, "0");
		click(f, R.id.findpsw_btn);
		assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
		// the code holds only for the number it was sent to
		type(f, R.id.find_Login_uname, "13700000004");
		type(f, R.id.find_login_code, code);
		// The expected toast repeats the previous one, so clearing first makes sure the toast read
		// is a new one.
		ShadowToast.reset();
		click(f, R.id.findpsw_btn);
		assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
		type(f, R.id.find_Login_uname, "13700000003");
		type(f, R.id.find_login_code, code);
		click(f, R.id.findpsw_btn);
		// A matching code for the matching number opens newpassword with the phone as an extra.
		Intent next = nextStarted();
		assertEquals(newpassword.class.getName(), next.getComponent().getClassName());
		assertEquals("13700000003", next.getStringExtra("phone"));

		newpassword n = Robolectric.buildActivity(newpassword.class, next).setup().get();
		type(n, R.id.pswinput_tip, "wangwu456");
		type(n, R.id.re_pswinput_tip, "wangwu789");
		click(n, R.id.ok_btn);
		// Entries that differ are refused before anything is sent.
		assertEquals("两次输入密码不一样！！", ShadowToast.getTextOfLatestToast());
		type(n, R.id.re_pswinput_tip, "wangwu456");
		click(n, R.id.ok_btn);
		TestSession.await(() -> ShadowToast.showedToast("修改成功！"));
		TestSession.login("wangwu", "wangwu456");
	}

	@Test
	public void changePasswordWhileLoggedInSendsBackToLogin() {
		TestSession.login("zhaoliu", "zhaoliu123");
		newpassword n = Robolectric.buildActivity(newpassword.class,
				new Intent().putExtra("phone", DemoApp.USERTEL)).setup().get();
		type(n, R.id.pswinput_tip, "zhaoliu456");
		type(n, R.id.re_pswinput_tip, "zhaoliu456");
		click(n, R.id.ok_btn);
		TestSession.await(() -> n.isFinishing());
		Intent login = nextStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// CLEAR_TOP returns to a login screen already on the stack instead of stacking another.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// The stored password is dropped once it has changed.
		assertNull(HttpUtilForZZ.passwordold);

		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_uname, "zhaoliu");
		type(a, R.id.login_psw, "zhaoliu123");
		click(a, R.id.login_btn);
		// The old password now fails, and the new one logs in.
		TestSession.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		TestSession.login("zhaoliu", "zhaoliu456");
	}

	@Test
	public void loginOffersRegisterAndForgotPasswordAndTakesBackTheRegisteredAccount() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(a, R.id.login_forgetpsw);
		assertEquals(ForgetpswActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(a, R.id.login_register);
		// Register is started for a result, unlike forgot-password.
		Intent register = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		// Feeding a result back fills the login fields with the registered name and password.
		shadowOf(a).receiveResult(register, Activity.RESULT_OK,
				new Intent().putExtra("username", "newone").putExtra("password", "secret1"));
		assertEquals("newone", ((EditText) a.findViewById(R.id.login_uname)).getText().toString());
		assertEquals("secret1", ((EditText) a.findViewById(R.id.login_psw)).getText().toString());
	}
}
