/*
 * Unity host activity that starts the common SDK and links it to the game. onCreate sets GameSdk's
 * static handler and activity, initializes CommonSdkManger with retries, and registers a relogin
 * listener that forwards to Unity. Lifecycle and back-key events go to the same manager.
 * SdkHandler turns GameSdk messages into a login view, role data for the SDK, or an exit prompt.
 */
package com.android.bbsn.uc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity implements Handler.Callback{
    Context mContext = null;
    /**
     * Counts re-init attempts after a failed init; retries stop once it reaches 3, so at most four
     * init calls are made, and it is never reset.
     */
    int retryCount = 0;
         /**
          * Set in onCreate; onPause, onResume, onDestroy and onKeyDown dereference it, so they
          * rely on onCreate having run.
          */
         private CommonSdkManger manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("Sdklog", "Create");
		mContext = this;
		GameSdk.mMainActivity = this;
		// Created here on the main thread, so the handler uses the main looper; until this line
		// runs, GameSdk calls fail on a null handler.
		GameSdk.sdkHandler = new SdkHandler();
		
		manager = CommonSdkManger.getInstance();
		CommonSdkInitInfo info = new CommonSdkInitInfo();
		info.setLandScape(true);
		info.setLocation(0);
		manager.initCommonSdk(this, info, new CommonSdkCallBack() {

			@Override
			public void onFinish(String message, int responseCode) {
				Logger.d(message);

				 // Any non-zero response is treated as failure. Three failures in a row push
				 // retryCount from 0 to 3, and a fourth failure is only logged.
				 if (responseCode != 0) {
				 if(retryCount<3){
				 manager = CommonSdkManger.getInstance();
				                                            CommonSdkInitInfo info = new CommonSdkInitInfo();
				                                            info.setLandScape(true);
				                                            info.setLocation(0);
				         retryCount++;
				         // Passes this same callback, so each retry's result comes back here and
				         // counts against the shared retryCount.
				         manager.initCommonSdk(MainActivity.this, info, this);
				 }
				 }
			}
		});
		//游戏内的注销登录回调
               CommonSdkManger.getInstance().setCommonReloginLisentener(new CommonSdkCallBack(){
                   @Override
                   public void onFinish(String paramObject, int paramInt) {
                       Log.v("sdklog", "relogin?????????????");
                       Logger.d(paramObject);

                       SdkCallBack.unity3dSendMessage("Main", "kkkLogoutCallback", paramObject);
                   }
              });
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
             manager.DoRelease(this);
    }

        @Override
        protected void onPause() {
            super.onPause();
            // Passes false while paused and true on resume, keeping the SDK's flow view in step
            // with the activity being in the foreground.
            manager.controlFlowView(MainActivity.this, false);
        }

        @Override
        protected void onResume() {
            super.onResume();
            manager.controlFlowView(MainActivity.this, true);
        }
         private CommonSdkCallBack changeLogin=new CommonSdkCallBack() {

             @Override
             public void onFinish(String paramObject, int paramInt) {
                 Logger.d(paramObject);
                 Logger.d(paramObject);
                 Log.v("sdklog", "change ------------------login---------------------");
             }
         };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The exit view decides, and only response code 0 finishes the activity. The key event
            // still goes on to super.onKeyDown afterwards.
            manager.ShowExitView(this, new CommonSdkCallBack() {

                @Override
                public void onFinish(String message, int responseCode) {
                    if (responseCode == 0) {
                        finish();
                    }
                }
            });
        }
        return super.onKeyDown(keyCode, event);
    }


	/**
	 * Given to showLoginView by SdkHandler; passes the login result text unchanged to Unity object
	 * "Main".
	 */
	private CommonSdkCallBack loginBack = new CommonSdkCallBack() {
		@Override
		public void onFinish(String paramObject, int paramInt) {
			Log.v("sdklog", "loginBack:" + paramObject);
			SdkCallBack.unity3dSendMessage("Main", "KKKKLoginCallback", paramObject);
		}
	};
    /**
     * Runs first for each message SdkHandler receives, since this activity is its Callback.
     * Returning false lets every message, share codes included, go on to SdkHandler.handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean isCallUnity3D = false;
        String methodName = null;
        switch (msg.what) {
            case GameSdk.success:
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case GameSdk.cancel:
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
                break;
            case GameSdk.error:
                Toast.makeText(mContext, "分享错误", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        if (isCallUnity3D) {
            SdkCallBack.unity3dSendMessage("AndroidCallback", methodName, "1");
        }
        return false;
    }
	/**
	 * The handler is created in onCreate, so the Handler constructor binds it to the main
	 * thread's looper. Game-side calls from other threads are handled here on that thread.
	 * MainActivity, its Callback, shows the share results first; the rest reach handleMessage.
	 */
	public class SdkHandler extends Handler{

	        public SdkHandler(){
	          super(MainActivity.this);
	          getMainLooper();
	        }

	        @Override
	        public void handleMessage(Message msg) {
	          super.handleMessage(msg);
	          switch (msg.what) {
	            case GameSdk.SDK_3K_SHOWLOGINVIEW:
	              Log.v("sdklog", "beginsdk");
	              manager.showLoginView(MainActivity.this, null, loginBack);
	              break;

	            case GameSdk.SDK_3K_LOGINDATA:
	              Log.v("sdklog", "return data to uc" + msg.obj);
	              // 角色数据格式: 角色ID,角色名,等级,服务器ID,服务器名
	              String[] loginData = msg.obj.toString().split(",");
	              // Needs at least five comma-separated fields, and extra fields are ignored.
	              // "1001,Hero,30,5,S5" maps in order to role ID, name, level, server ID and
	              // server name. "1001,Hero,30,5," splits into only four fields because split
	              // drops trailing empty strings, so the read of index 4 throws.
	              CommonSdkExtendData extendData = new CommonSdkExtendData();
	              extendData.setRoleId(loginData[0]);
	              extendData.setRoleName(loginData[1]);
	              extendData.setRoleLevel(loginData[2]);
	              extendData.setServceId(loginData[3]);
	              extendData.setServceName(loginData[4]);
	                   CommonSdkManger.getInstance().setUCData(extendData);

	              break;
	            case GameSdk.SDK_3K_LOGOUT:
	                      Logger.d("退出游戏页面");
	                      manager.ShowExitView(MainActivity.this, new CommonSdkCallBack() {

	                          @Override
	                          public void onFinish(String message, int responseCode) {
	                              if (responseCode == 0) {
	                                  finish();
	                              }
	                          }
	                      });
	                      
	                      break;

	          }
	        }
	      }
}
