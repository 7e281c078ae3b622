/*
 * Static logger sending messages to the Android log under one fixed tag, gated by the build's
 * debug flag.
 */
package com.android.bbsn.uc;

import android.util.Log;

public class Logger {

	private static final String TAG = "Logger";

	/**
	 * 调试日志，只在 BuildConfig.DEBUG 时输出
	 */
	public static void d(String message) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, message);
		}
	}
}
