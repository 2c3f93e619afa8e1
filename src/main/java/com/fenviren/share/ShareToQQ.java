/*
 * Launched with appid and rootName extras, this activity creates a Tencent instance and opens a QQ
 * share of a fixed title, link and summary. QQ returns its result through onActivityResult, which
 * passes it to Tencent.onActivityResultData. That call invokes qqShareListener. Each listener
 * callback sends "onCancel", "onComplete" or "onError:" plus the error text to the Unity object
 * rootName's ShareToQQ method, then finishes the activity.
 */
package com.fenviren.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayer;

public class ShareToQQ extends Activity {
    /**
     * Static and replaced on every onCreate that has extras, so only the latest instance is kept.
     */
    public static Tencent mTencent;
	String rootName;
	@Override public  void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();		
		if (extras != null)
		{
			String appid = extras.getString("appid");				
			rootName = extras.getString("rootName");			
			
			mTencent = Tencent.createInstance(appid, this);
			final Bundle params = new Bundle();
			params.putString("title", "arl title");
			params.putString("targetUrl", "http://qq.com");
			params.putString("summary", "lt");
			// If createInstance gives null, no share starts and no listener callback runs, so
			// Unity gets no message and the activity stays open.
			if (null != mTencent) {
				mTencent.shareToQQ(this, params, qqShareListener);
			}        
		}
	}
	
	IUiListener qqShareListener = new IUiListener() {
	    @Override
	    public void onCancel() {
	        Log.d("Unity" , "onCancel" );
			UnityPlayer.UnitySendMessage(rootName, "ShareToQQ",  "onCancel" );
			finish();
	    }
	    @Override
	    public void onComplete(Object response) {
	    	Log.d("Unity" , "onComplete" );
			UnityPlayer.UnitySendMessage(rootName, "ShareToQQ",  "onComplete" );
			finish();
	    }
	    @Override
	    public void onError(UiError e) {
	    	Log.d("Unity" , "onError:" + e.toString() );
			UnityPlayer.UnitySendMessage(rootName, "ShareToQQ",  "onError:" + e.toString() );
	        finish();
	    }
	};
	
		@Override
        protected void onActivityResult (int requestCode, int resultCode, Intent data){
			super.onActivityResult(requestCode, resultCode, data);
			
        	// Without this forwarding, qqShareListener is never called and the activity is never
        	// finished by a result.
        	Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
			
		}
}
