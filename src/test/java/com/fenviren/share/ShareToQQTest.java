/*
 * Robolectric tests for ShareToQQ, the activity that carries a share from Unity to QQ.
 * shareAndAnswer plays the whole path: ShareMgr.Init on Main starts ShareToQQ, which asks QQ for a
 * result, and the answer given back must end the activity.
 */
package com.fenviren.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaldalor.sdk.Main;
import com.zaldalor.sdk.MainTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ShareToQQTest {

	/** Unity's call on the game's activity, then QQ's answer to the share request. */
	private void shareAndAnswer(int resultCode, Intent answer) {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Root is the Unity object that receives the ShareToQQ messages.
		ShareMgr.Init(main, "1105", "Root");
		Intent started = shadowOf(main).getNextStartedActivity();
		ShareToQQ share = Robolectric.buildActivity(ShareToQQ.class, started).setup().get();
		IntentForResult request = shadowOf(share).getNextStartedActivityForResult();
		assertEquals("1105", request.intent.getStringExtra("appid"));
		assertEquals("http://qq.com", request.intent.getStringExtra("targetUrl"));
		assertEquals("arl title", request.intent.getStringExtra("title"));
		// Delivers QQ's answer to ShareToQQ.onActivityResult, as QQ returning would.
		shadowOf(share).receiveResult(request.intent, resultCode, answer);
		assertTrue(share.isFinishing());
	}

	@Test
	public void eachAnswerOfQQReachesUnityAndEndsTheShare() {
		shareAndAnswer(Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0}"));
		shareAndAnswer(Activity.RESULT_CANCELED, null);
		// With no error_detail extra, the detail prints as null; the three answers reach Unity in
		// the order given.
		shareAndAnswer(Activity.RESULT_OK, new Intent().putExtra("error_code", -6).putExtra("error_message", "busy"));

		assertEquals(List.of("Root.ShareToQQ(onComplete)", "Root.ShareToQQ(onCancel)",
				"Root.ShareToQQ(onError:code:-6, msg:busy, detail:null)"), MainTest.unityMessages());
	}

	@Test
	public void startedWithNoExtrasItDoesNothing() {
		// Without extras, nothing is asked of QQ and the activity stays open.
		ShareToQQ share = Robolectric.buildActivity(ShareToQQ.class).setup().get();
		assertNull(shadowOf(share).getNextStartedActivity());
		assertFalse(share.isFinishing());
	}
}
