/*
 * Builds, configures and shows a cancelable ProgressDialog in one call, returning it so the caller
 * can dismiss it later, or null if creating or showing it throws.
 */
package cn.draritro.commonsdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
	/**
	 * 显示进度框
	 */
	public static ProgressDialog showProgressDialog(Context context,String title,
			String message,DialogInterface.OnCancelListener listener) {
		ProgressDialog progressDialog = null;
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(listener);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog = null;
		}
		return progressDialog;
	}
}
