/*
 * Stores a QQ app id from Init, starts a QQ login in QQOAuth whose listener reports the outcome to
 * a Unity object, and hands activity results to that listener in handleOAuthData. Init must run
 * before QQOAuth, and handleOAuthData must be fed the results after a login.
 */
package com.zaldalor.sdk;

import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class ThirdAPI {

	final static String Tag = "ThirdAPI";
	
	static String mQQAppId = null;
	static Tencent mTencent = null;
	static IUiListener mOAuthListener = null;
	
	public static void Init(String QQAppId) {
		mQQAppId = QQAppId;
		
		Log.d(Tag, String.format("QQAppId:%s", mQQAppId));
	}
	
	public static void handleOAuthData(int requestCode, int resultCode, Intent data) {
		Log.d("unity", "handleLoginData");
		
		// Nothing is forwarded until QQOAuth has created a listener.
		if (mOAuthListener != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data, mOAuthListener);
		}
	}

	public static void QQOAuth(final String unityObjectName, final String methodName, final int no, 
			final String scope) {
		mTencent = Tencent.createInstance(mQQAppId, Main.currentActivity); 
        // When the session is already valid, no login starts and no new listener is made, so Unity
        // gets no message for this request.
        if (!mTencent.isSessionValid()) {
        	mOAuthListener = new BaseUiListener(unityObjectName, methodName, no);
            mTencent.login(Main.currentActivity, scope, mOAuthListener); 
        }
	}
}
