package com.zaldalor.sdk;

import android.app.AlertDialog;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayer;

import java.text.MessageFormat;

import org.json.JSONObject;

/**
 * Listener for QQ auth results that forwards them to a unity script.
 */
class BaseUiListener implements IUiListener {
	
	/**
	 * The unity object name that notification message will send to.
	 */
	String mUnityObjectName;
	
	/**
	 * The method name of the unity script that will be invoked when notification message send.
	 */
	String mMethodName;
	
	/**
	 * The no of the current request, which will be part of the notification message.
	 */
	int mNo;
	
	/**
	 * The builder is bound to the activity current when this listener is constructed, so the
	 * dialogs appear on that activity.
	 */
	private AlertDialog.Builder builder = new AlertDialog.Builder(Main.currentActivity);
	private AlertDialog alert = null;
	
	/**
	 * Result codes sent to Unity as the second field of each message.
	 */
	final int Code_Complete = 0;
	final int Code_Cancel = 1;
	final int Code_Error = 2;
	
	/**
	 * Constructor.
	 * 
	 * @param unityObjectName The unity object name that notification message will send to.
	 * @param methodName The method name of the unity script that will be invoked when notification message send.
	 * @param no The no of the current request, which will be part of the notification message.
	 */
	public BaseUiListener(String unityObjectName, String methodName, int no)
	{
		mNo = no;
		
		mUnityObjectName = unityObjectName;
		mMethodName =  methodName;
	}
	
    @Override
    public void onComplete(Object response) {
    	Log.d("unity", "qq auth onComplete");
        
        // Assumes the SDK passes a JSONObject here. Any other type throws ClassCastException
        // before Unity is notified.
        JSONObject jsonResponse = (JSONObject) response;  
        
        // The response carries the access token, so its content is not logged.
        Log.d("unity", "qq auth response received");

        notifyUnityResult(Code_Complete, jsonResponse.toString());
        
		builder.setMessage(jsonResponse.toString());
		alert = builder.create();
		alert.show();
    }
    
    protected void doComplete(JSONObject values) {
    	
    }
	       
    @Override	        
    public void onError(UiError e) {	
    	
    	Log.d("unity", "qq auth onerror");
    	
        // The payload is "errorCode,errorMessage". For request 3 with error code 100 and message
        // "x", Unity receives "3,2,100,x".
        notifyUnityResult(Code_Error, String.format("%d,%s", e.errorCode, e.errorMessage));
        
		builder.setMessage("onError:" + "code:" + e.errorCode + ", msg:"	
		        		+ e.errorMessage + ", detail:" + e.errorDetail);	
		alert = builder.create();	
		alert.show();	
    }
      
    @Override	        
    public void onCancel() {
    	
    	Log.d("unity", "qq auth oncancel");
    	
    	notifyUnityResult(Code_Cancel, "");
    }	
    
	/**
	 * The message is "no,type,payload". The payload may itself contain commas, so the receiver
	 * should split only on the first two.
	 */
	void notifyUnityResult(int type, String payload) {
		UnityPlayer.UnitySendMessage(mUnityObjectName, mMethodName, 
				MessageFormat.format("{0,number,#},{1},{2}", mNo, type, payload));
	}
}
