// Stand-in for the sign-in SDK (a service that is not rebuilt here): plain dialogs for login and exit,
// a floating button whose tap logs the account out, and logs for what the real SDK would send.
package cn.draritro.commonsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.util.DeviceUtils;

public class CommonSdkManger {
	private static final String TAG = "CommonSdk";
	private static final CommonSdkManger instance = new CommonSdkManger();

	private CommonSdkCallBack reloginListener;
	private String account;
	private Button flowView;

	public static CommonSdkManger getInstance() {
		return instance;
	}

	public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack) {
		Log.d(TAG, "initCommonSdk");
		if ("4".equals(DeviceUtils.getNetworkType(activity))) {
			callBack.onFinish("init failed: no network", 1);
		} else {
			callBack.onFinish("init success", 0);
		}
	}

	public void setCommonReloginLisentener(CommonSdkCallBack listener) {
		reloginListener = listener;
	}

	public void showLoginView(Activity activity, Object extra, final CommonSdkCallBack callBack) {
		final EditText accountField = new EditText(activity);
		accountField.setHint("account");
		new AlertDialog.Builder(activity).setTitle("Login").setView(accountField)
				.setPositiveButton("Login", (dialog, which) -> {
					String typed = accountField.getText().toString().trim();
					if (typed.isEmpty()) {
						callBack.onFinish("login failed: empty account", 1);
					} else {
						account = typed;
						callBack.onFinish("login success: account=" + typed, 0);
					}
				}).show();
	}

	public void setUCData(CommonSdkExtendData data) {
		Log.d(TAG, "setUCData " + data);
	}

	public void ShowExitView(Activity activity, final CommonSdkCallBack callBack) {
		new AlertDialog.Builder(activity).setTitle("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> callBack.onFinish("exit", 0))
				.setNegativeButton("Cancel", (dialog, which) -> callBack.onFinish("cancel", 1))
				.show();
	}

	public void controlFlowView(Activity activity, boolean show) {
		if (flowView == null || flowView.getContext() != activity) {
			if (!show) {
				return;
			}
			flowView = new Button(activity);
			flowView.setText("SDK");
			flowView.setOnClickListener(v -> {
				String message = "logout: account=" + account;
				account = null;
				if (reloginListener != null) {
					reloginListener.onFinish(message, 0);
				}
			});
			activity.addContentView(flowView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		flowView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void DoRelease(Activity activity) {
		if (flowView != null && flowView.getParent() != null) {
			((ViewGroup) flowView.getParent()).removeView(flowView);
		}
		flowView = null;
	}
}
