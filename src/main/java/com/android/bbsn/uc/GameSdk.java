/*
 * Static bridge the game calls into: each method posts a message to sdkHandler, which
 * MainActivity.onCreate sets, so calls made before that fail on the null handler. The SDK_3K codes
 * are handled by SdkHandler. The share result codes, sent with sm, are shown as toasts by
 * MainActivity.handleMessage.
 */
package com.android.bbsn.uc;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class GameSdk {

	///游戏调用sdk的handler
	public static Handler sdkHandler=null;
	public static MainActivity mMainActivity;

	public static final int success = 1;//分享成功
	public static final int cancel = -1;//取消分享
	public static final int error = -2;//分享错误
	
	public static final int SDK_3K_SHOWLOGINVIEW         = 2000;
	public static final int SDK_3K_PAY                   = 2001;
	public static final int SDK_3K_LOGINDATA             = 2002;
	public static final int SDK_3K_LOGOUT             =      2003;
	
	public static void sm(int what){
		sdkHandler.sendEmptyMessage(what);
	}
	public static void kkkShowLoginView(){
		Log.v("sdklog","kkkShowLoginView");
		Message m = new Message();
		m.what = SDK_3K_SHOWLOGINVIEW;
		sdkHandler.sendMessage(m);
	}
	public static void LoginDataForSdk(String loginData){
		Log.v("sdklog","LoginDataForSdk:");
		Message m = new Message();
		m.what = SDK_3K_LOGINDATA;
		// Role data travels as the message object; SdkHandler splits it into five comma-separated
		// fields.
		m.obj = loginData;
		sdkHandler.sendMessage(m);
	}
	public static void LogoutFromGame(){
		Log.v("sdklog","LoginDataForSdk:");
		Logger.d("退出游戏页面");
		Message m = new Message();
		m.what = SDK_3K_LOGOUT;
		sdkHandler.sendMessage(m);
	}
}
