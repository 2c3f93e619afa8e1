/*
 * Robolectric tests for the WeChat entry activity, driven as Unity and WeChat would drive it. Each
 * test runs ShareMgr.ShareToWX on a Main activity and opens WXEntryActivity with the Intent it
 * starts. It then either checks the share request handed to WeChat or reopens the activity with a
 * WeChat login answer. TokenAnswer answers the token exchange inside the JVM, and Unity's messages
 * are read through MainTest.unityMessages.
 */
package com.PriviRix.arl.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenviren.share.ShareMgr;
import com.zaldalor.sdk.Main;
import com.zaldalor.sdk.MainTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/** The Intent that Unity's ShareMgr.ShareToWX starts from the game's activity. */
	private Intent shareToWX() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShareMgr.ShareToWX(main, "wx1", "Root");
		return shadowOf(main).getNextStartedActivity();
	}

	/** After a share, WeChat opens the activity again with only its own extras: its answer to a login. */
	private WXEntryActivity weChatAnswersLogin(int errCode) {
		// The share runs first, as it would before a real login; taking its WeChat request off the
		// started-activity queue keeps it out of the later checks.
		shadowOf(Robolectric.buildActivity(WXEntryActivity.class, shareToWX()).setup().get()).getNextStartedActivity();
		Intent answer = new Intent().putExtra("wx_resp_type", 1).putExtra("wx_resp_errcode", errCode)
				.putExtra("wx_resp_code", "C0DE");
		return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
	}

	/**
	 * Polls the log every 20 ms and returns as soon as any message is there, or the empty list
	 * once millis have passed; with 300 ms, an empty result is taken to mean nothing was sent.
	 */
	private static List<String> unityMessagesAfter(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		List<String> messages;
		do {
			Thread.sleep(20);
			messages = MainTest.unityMessages();
		} while (messages.isEmpty() && System.currentTimeMillis() < end);
		return messages;
	}

	@Test
	public void sharesThePageToTheTimelineAndClosesOnReturnFromWeChat() {
		ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, shareToWX()).setup();
		Intent toWeChat = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("wx1", toWeChat.getStringExtra("wx_appid"));
		assertEquals(1, toWeChat.getIntExtra("wx_scene", -1));
		assertEquals("http://share.example/sample_page", toWeChat.getStringExtra("wx_webpage_url"));
		assertEquals("---title----", toWeChat.getStringExtra("wx_title"));
		assertEquals("---description---", toWeChat.getStringExtra("wx_description"));
		assertTrue(toWeChat.getStringExtra("wx_transaction").startsWith("webpage"));
		assertFalse(controller.get().isFinishing());

		// Pausing and resuming imitates the user coming back from WeChat, and the activity then
		// finishes itself.
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void loginAnswerExchangesTheCodeAndSendsTheServersAnswerToUnity() throws Exception {
		TokenAnswer.answerWith("{\"access_token\":\"AT\",\"openid\":\"O\"}");
		WXEntryActivity answered = weChatAnswersLogin(0);

		assertNull(shadowOf(answered).getNextStartedActivity());
		// The server's body goes to Unity unchanged, addressed to the object and method given in
		// ShareToWX.
		assertEquals(List.of("Root.ShareToWX({\"access_token\":\"AT\",\"openid\":\"O\"})"), unityMessagesAfter(5000));
		String request = TokenAnswer.requests.get(0);
		assertTrue(request, request.startsWith("GET https://api.weixin.qq.com/sns/oauth2/access_token?appid=wx1&"));
		assertTrue(request, request.contains("&code=C0DE&grant_type=authorization_code"));
	}

	@Test
	public void failedExchangeSendsHttpErrorAndDeniedLoginExchangesNothing() throws Exception {
		// A null body refuses every connection, which the activity reports to Unity as http error.
		TokenAnswer.answerWith(null);
		weChatAnswersLogin(0);
		assertEquals(List.of("Root.ShareToWX(http error)"), unityMessagesAfter(5000));

		ShadowLog.clear();
		TokenAnswer.requests.clear();
		// errCode -4 is a denied login: no token request is made and no message arrives within 300
		// ms.
		weChatAnswersLogin(-4);
		assertTrue(unityMessagesAfter(300).isEmpty());
		assertTrue(TokenAnswer.requests.isEmpty());
	}

	@Test
	public void startedWithNoExtrasItDoesNothing() {
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
