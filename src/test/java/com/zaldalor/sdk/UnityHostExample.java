/*
 * Runs one scripted session and prints each step's results instead of asserting them. The steps
 * are QQ login, QQ share, a WeChat share, WeChat login with its token exchange, then a
 * voice-engine session. Each QQ or WeChat answer is fed to the activity that the previous call
 * started. After each step, show prints and clears the log lines under the Unity and engine tags.
 */
package com.zaldalor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.PriviRix.arl.wxapi.TokenAnswer;
import com.PriviRix.arl.wxapi.WXEntryActivity;
import com.fenviren.share.ShareMgr;
import com.fenviren.share.ShareToQQ;

import io.agora.rtc.IRtcEngineEventHandlerForGaming;
import io.agora.rtc.RtcEngineForGaming;
import io.agora.rtc.RtcEngineLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Unity's part (and QQ's and WeChat's answers) against the game's Java side, and prints
 * what Unity receives and what the voice engine is asked. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	/**
	 * Clearing after printing makes each step print only its own lines.
	 */
	private static void show(String step) {
		System.out.println("== " + step);
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			if (log.tag.equals("UnityPlayer") || log.tag.equals("RtcEngineImpl")) {
				System.out.println("   " + log.tag + ": " + log.msg);
			}
		}
		ShadowLog.clear();
	}

	@Test
	public void run() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		System.out.println("== Start: " + launch.getComponent().getClassName() + " is the current activity: "
				+ (Main.currentActivity == main));

		ThirdAPI.Init("1105");
		ThirdAPI.QQOAuth("Login", "OnQQ", 1000, "get_user_info");
		ShadowActivity.IntentForResult qq = shadowOf(main).getNextStartedActivityForResult();
		// Main.onActivityResult passes this answer to ThirdAPI, which sends the login result to
		// Unity.
		shadowOf(main).receiveResult(qq.intent, Activity.RESULT_OK,
				new Intent().putExtra("response", "{\"openid\":\"O1\",\"access_token\":\"T1\"}"));
		show("QQ login, QQ answers with a token");

		// ShareMgr.Init starts ShareToQQ from Main; that Intent builds the share activity, whose
		// request to QQ is answered next.
		ShareMgr.Init(main, "1105", "Share");
		ShareToQQ share = Robolectric.buildActivity(ShareToQQ.class, shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("response", "{\"ret\":0}"));
		show("QQ share, QQ answers done");

		ShareMgr.ShareToWX(main, "wx1", "Share");
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Intent toWeChat = shadowOf(wx).getNextStartedActivity();
		// The share request to WeChat is read from the Intent the entry activity started.
		System.out.println("== WeChat share: WeChat is asked to share " + toWeChat.getStringExtra("wx_webpage_url")
				+ " to scene " + toWeChat.getIntExtra("wx_scene", -1));

		// This is set before the login answer because the code exchange runs while the answer is
		// handled; the first call also routes every https request in the JVM to TokenAnswer.
		TokenAnswer.answerWith("{\"access_token\":\"WXT\",\"openid\":\"WXO\"}");
		Intent answer = new Intent().putExtra("wx_resp_type", 1)
				.putExtra("wx_resp_errcode", 0).putExtra("wx_resp_code", "C0DE");
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		Thread.sleep(200); // the token exchange answers on its own thread
		show("WeChat login, WeChat answers with code C0DE, the token server with a token");

		// Each engine call appears under tag RtcEngineImpl. pause leaves the channel, and resume
		// joins it again with the mute and mixing settings replayed.
		RtcEngineForGaming engine = RtcEngineForGaming.create(main, "app1", new IRtcEngineEventHandlerForGaming() {});
		System.out.println("== Voice engine " + RtcEngineForGaming.getSdkVersion());
		engine.joinChannel("key", "room", "info", 7);
		engine.muteLocalAudioStream(true);
		engine.startAudioMixing("song.mp3", false, true, 2, 0);
		engine.pause();
		engine.resume();
		engine.leaveChannel();
		RtcEngineLite.destroy();
		show("Voice: join, mute, mix, pause, resume, leave, destroy");
	}
}
