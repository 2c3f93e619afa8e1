/*
 * Launched with appid and rootName extras, this activity registers a WeChat API handle and hands
 * the launching intent to the SDK. When the intent is not a WeChat callback, it sends a webpage
 * share to the timeline. A successful auth response makes onResp build an OAuth token URL, and a
 * background thread fetches it over HTTPS. The thread then passes the body, or "http error", to
 * the Unity object named rootName through its ShareToWX method. finishFlag, set in onPause, makes
 * the next onResume close the activity, and onRestart closes it as well.
 */
package com.PriviRix.arl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.unity3d.player.UnityPlayer;

import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public  class  WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private IWXAPI api;
	String  appSecret ;
	boolean finishFlag;
	String tokenUrl ;
	String accessTokenResponse;
	/**
	 * Static, so the value survives when WeChat starts a fresh instance of this activity for its
	 * callback.
	 */
	static String rootName;
	static String appid;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
		Intent intent =getIntent();
		Bundle extras = intent.getExtras();		
		if (extras != null)
		{
			// WeChat opens this activity again with only its own extras: keep those of the share
			appid = extras.getString("appid", appid);
			rootName = extras.getString("rootName", rootName);
			
			// api is assigned only here, so SdkScenetimeline and the SDK callbacks need a launch
			// that carried extras.
			api = WXAPIFactory.createWXAPI(this, appid,true);
			api.registerApp(appid);
			// handleIntent returns true for a WeChat callback intent and dispatches it to onReq or
			// onResp. A plain launch from ShareMgr.ShareToWX returns false and sends the share.
			if (!api.handleIntent(intent, this))
				SdkScenetimeline("http://share.example/sample_page","---title----","---description---");
		}
		
    }

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("Unity", "resp print start.");
		Log.d("Unity", "resp type:"+resp.getType());
		Log.d("Unity", "resp code:"+resp.errCode);
		Log.d("Unity", "resp print end.");
		
		// type 1: auth response; exchange the returned code for an access token
		if(resp.getType() == 1 && resp.errCode == 0) {
		
			// The cast holds only because the type check above limits this branch to auth
			// responses.
			SendAuth.Resp sendResp = (SendAuth.Resp)resp;
			String code = sendResp.token;
			tokenUrl="https://api.weixin.qq.com/sns/oauth2/access_token?"
					+"appid="+appid+"&secret="+appSecret+"&code="+code+"&grant_type=authorization_code";
			
			// The request runs on its own thread because Android throws
			// NetworkOnMainThreadException for network I/O on the main thread.
			new AccessTokenRequest().start();
			return;
		
		}
		 
	}
	
	/**
	 * Makes a unique-per-millisecond transaction id: "webpage" followed by the current epoch
	 * millis, or the millis alone when type is null.
	 */
	private String buildTransaction(final String type) { 
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis(); 
	}
	protected void onRestart() {
		super.onRestart();
		Log.d("Unity", "onRestart");
		finish();
	}
	
	protected void onStart() {
		super.onStart();
		Log.d("Unity", "onStart");
		
	}
	
	protected void onResume() {
		super.onResume();
		Log.d("Unity", "onResume");
		// returning from WeChat after the activity was paused closes it
		if (finishFlag)
		{
			finish();
		}
	}
	
	protected void onStop() {
		super.onStop();
		Log.d("Unity", "onStop");
	}
	
	protected void onPause() {
		super.onPause();
		Log.d("Unity", "onPause");
		// Set on every pause, so any later resume, such as coming back from WeChat, finishes the
		// activity.
		finishFlag = true;
	}

	public void SdkScenetimeline(String path, String title,String Description){
        
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = path;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = Description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
		// scene 1: share to timeline
		req.scene = 1;
        // The share result comes back later as a new intent handled in onCreate, not as a return
        // value.
        api.sendReq(req);
    }
	
	/**
	 * The thread is an inner class, so it reads tokenUrl and writes accessTokenResponse on the
	 * enclosing activity.
	 */
	public class AccessTokenRequest extends Thread
	{
		public void run() 
		{
		
			accessTokenResponse="";
			HttpsURLConnection httpConn = null;
			try
			{
				
				URL url = new URL(tokenUrl);
				httpConn = (HttpsURLConnection) url.openConnection();
                httpConn.setDoOutput(true);
                httpConn.setDoInput(true);  
                httpConn.setConnectTimeout(10000);
                httpConn.setRequestMethod("GET");
                httpConn.connect();

                InputStreamReader in = new InputStreamReader(httpConn.getInputStream(), "utf-8");
				int ch;
				// Decodes the UTF-8 stream one char at a time until read returns -1 at end of
				// stream.
				while((ch=in.read())!=-1){
					accessTokenResponse+= (char)ch;
				}
				in.close();
			}
			catch(Exception e1)
			{
				System.out.println("HTTP通信失败");
				accessTokenResponse="http error";				
			}
			finally
			{
				if (httpConn != null) httpConn.disconnect();
			}
			// Runs after both the success and the catch path, so Unity gets exactly one message
			// per request: either the response body or "http error".
			UnityPlayer.UnitySendMessage(rootName, "ShareToWX", accessTokenResponse);
		}
	}
	
	

}
