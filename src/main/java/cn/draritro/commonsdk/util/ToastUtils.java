/*
 * Shows the given message as a Toast using the caller's context.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * 显示Toast
	 */
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, 2000).show();
	}
}
