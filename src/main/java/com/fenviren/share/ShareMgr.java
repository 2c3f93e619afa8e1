/*
 * These static helpers, called with the current activity, start either the QQ or the WeChat share
 * activity. They pass appid and rootName as extras, and those activities read them in onCreate.
 * The class itself is the Unity player activity plus a log line.
 */
package com.fenviren.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.PriviRix.arl.wxapi.WXEntryActivity;
import com.unity3d.player.UnityPlayerActivity;

public class ShareMgr extends UnityPlayerActivity  
{
	@Override public  void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d("Unity" , "8g..?" );
	}

	/**
	 * Starts ShareToQQ. Its outcome later reaches Unity through rootName's ShareToQQ method.
	 */
	public static void Init(Activity act , String appid ,String rootName )
	{
		Intent intent = new Intent(act, ShareToQQ.class);
    	Bundle extras = new Bundle();
    	extras.putString("appid", appid);
    	extras.putString("rootName", rootName);
		intent.putExtras(extras);
    	act.startActivity(intent);
		
	}
	/**
	 * Starts WXEntryActivity, which shares to the WeChat timeline when it finds no WeChat callback
	 * in this intent.
	 */
	public static void ShareToWX(Activity act , String appid ,String rootName )
	{
		Intent intent = new Intent(act, WXEntryActivity.class);
    	Bundle extras = new Bundle();
    	extras.putString("appid", appid);
    	extras.putString("rootName", rootName);
		intent.putExtras(extras);
    	act.startActivity(intent);
		
	}

}
