/*
 * Sends a form POST through HttpUtil.sendHttpRequest with AbHttpUtil and records what the
 * IHttpCallBackListener receives. One test posts loginname to the user query endpoint and expects
 * a reply filtered by it. The other posts to a local port with nothing listening and expects the
 * error callback. Both require the callback to have run on the main looper's thread.
 */
package com.example.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.example.replacement.ReplacementServer;

/** HttpUtil's form POST through AbHttpUtil: the reply or the failure reaches the app's listener on the UI thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilTest {

	@BeforeClass
	public static void startServer() {
		ReplacementServer.startOnce();
	}

	/** What the listener heard, and on which thread. */
	private static class Heard implements IHttpCallBackListener {
		String finished;
		String error;
		/**
		 * Set by whichever callback ran last.
		 */
		boolean onUiThread;

		@Override
		public void onDataFinish(String response) {
			finished = response;
			onUiThread = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onDataError(String str) {
			error = str;
			onUiThread = Looper.myLooper() == Looper.getMainLooper();
		}

		/**
		 * Returns silently after 15 s, leaving both fields null so the assertions fail.
		 */
		void await() throws InterruptedException {
			long end = System.currentTimeMillis() + 15000;
			while (finished == null && error == null && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		}
	}

	private static Heard post(String url, AbRequestParams params) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(app);
		// The 10 s request timeout keeps any failure inside the 15 s wait.
		abHttpUtil.setTimeout(10000);
		Heard heard = new Heard();
		HttpUtil.getInstances().sendHttpRequest(url, abHttpUtil, params, heard, app);
		heard.await();
		return heard;
	}

	@Test
	public void replyToTheFormPostReachesOnDataFinish() throws Exception {
		AbRequestParams params = new AbRequestParams();
		params.put("loginname", "jishou");

		Heard heard = post(Constants.AC_USERQ, params);

		assertNull(heard.error);
		assertNotNull(heard.finished);
		// The server filtered by the form field, so the body got there.
		assertTrue(heard.finished, heard.finished.contains("13900000001"));
		assertTrue(heard.finished, !heard.finished.contains("18212341234"));
		assertTrue(heard.onUiThread);
	}

	@Test
	public void refusedConnectionReachesOnDataError() throws Exception {
		int port;
		// Binding port 0 yields a free port; closing it leaves nothing listening there, so the
		// connection is refused.
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();

		Heard heard = post("http://127.0.0.1:" + port + "/AnService-AMMSS9.14_changed/rest/AC_User/queryAC_User",
				new AbRequestParams());

		assertNull(heard.finished);
		assertNotNull(heard.error);
		assertTrue(heard.onUiThread);
	}
}
