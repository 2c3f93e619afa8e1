package com.zaldalor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher activity; QQ login results come back to it.
 */
public class Main extends UnityPlayerActivity {

	/**
	 * The activity that QQ login and its dialogs run on.
	 */
	public static Activity currentActivity;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ThirdAPI.handleOAuthData(requestCode, resultCode, data);
	}
}
