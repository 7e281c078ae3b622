// Stand-in for the sign-in SDK's callback: responseCode 0 is success.
package cn.draritro.commonsdk.api;

public interface CommonSdkCallBack {

	void onFinish(String message, int responseCode);
}
