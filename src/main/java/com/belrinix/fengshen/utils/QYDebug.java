/*
 * Debug-level logging helpers; the shorter form logs under "QYDebug".
 */
package com.belrinix.fengshen.utils;

import android.util.Log;

public class QYDebug {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String msg) {
		log("QYDebug", msg);
	}
}
