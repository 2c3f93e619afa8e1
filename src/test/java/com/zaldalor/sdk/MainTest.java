/*
 * Robolectric tests for QQ login through Main and ThirdAPI. startGame launches Main from the
 * manifest's launcher Intent, and qqLogin asks ThirdAPI for a QQ login on it. receiveResult then
 * feeds QQ's answer to Main.onActivityResult, which passes it to ThirdAPI.handleOAuthData.
 * unityMessages reads what UnitySendMessage logged under tag UnityPlayer, and other tests reuse
 * it.
 */
package com.zaldalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main main;

	@Before
	public void startGame() {
		// mOAuthListener is static and outlives a test, so a login left by an earlier test would
		// break the check that a result before any login is ignored.
		ThirdAPI.mOAuthListener = null; // a freshly started game has run no login
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		main = Robolectric.buildActivity(Main.class, launch).setup().get();
	}

	/** What Unity has received, in order. */
	public static List<String> unityMessages() {
		return ShadowLog.getLogsForTag("UnityPlayer").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private IntentForResult qqLogin(int no) {
		ThirdAPI.Init("1105");
		ThirdAPI.QQOAuth("Login", "OnQQ", no, "get_user_info");
		return shadowOf(main).getNextStartedActivityForResult();
	}

	private String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void launcherStartsMainAsTheCurrentActivity() {
		assertSame(main, Main.currentActivity);
	}

	@Test
	public void loginCompleteSendsRequestNumberAndAnswerToUnity() {
		// 5101 is the QQ login request code; with no login run there is no listener, so nothing
		// reaches Unity.
		main.onActivityResult(5101, Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
		assertTrue("a result before any login is ignored", unityMessages().isEmpty());

		IntentForResult request = qqLogin(1000);
		assertEquals("1105", request.intent.getStringExtra("appid"));
		assertEquals("get_user_info", request.intent.getStringExtra("scope"));
		String answer = "{\"openid\":\"O1\",\"access_token\":\"T1\"}";
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("response", answer));

		// Unity gets request number, status and payload: here 1000, then 0 for complete, then QQ's
		// JSON text.
		assertEquals(List.of("Login.OnQQ(1000,0," + answer + ")"), unityMessages());
		assertEquals(answer, latestDialogMessage());
	}

	@Test
	public void loginCancelAndErrorReachUnity() {
		shadowOf(main).receiveResult(qqLogin(7).intent, Activity.RESULT_CANCELED, null);
		Intent error = new Intent().putExtra("error_code", 100).putExtra("error_message", "x")
				.putExtra("error_detail", "d");
		shadowOf(main).receiveResult(qqLogin(8).intent, Activity.RESULT_OK, error);

		// Cancel gives status 1 and an empty payload, and error gives 2 with code and message; the
		// detail shows only in the dialog.
		assertEquals(List.of("Login.OnQQ(7,1,)", "Login.OnQQ(8,2,100,x)"), unityMessages());
		assertEquals("onError:code:100, msg:x, detail:d", latestDialogMessage());
	}
}
