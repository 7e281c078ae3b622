package com.android.bbsn.uc;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SdkCallBack {
	
	private static final String TAG = "Unity3DCallback";
	
	/**
	 * 向Unity3D发送消息
	 * @param TargetGameObject 目标物体
	 * @param CallbackMethod 目标脚本的方法
	 * @param Content 消息内容
	 */
	public static void unity3dSendMessage(String TargetGameObject ,String CallbackMethod ,String Content) {
		// Content is logged before sending. The target object and method are matched by name in
		// the Unity scene.
		Log.d(TAG, "send message to Unity3D, message data="+Content);
		UnityPlayer.UnitySendMessage(TargetGameObject, CallbackMethod, Content);
	}
}
