/*
 * Part of the stand-in for the Efunfun platform SDK (a sign-in and billing service, served by no
 * registry).
 */
package com.efunfun.efunfunplatformbasesdk.util;

import android.util.Log;

public class EfunfunLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
