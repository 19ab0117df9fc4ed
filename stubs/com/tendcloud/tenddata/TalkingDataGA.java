/*
 * Stand-in for TalkingData's game analytics (a service, not rebuilt): it logs what it is handed.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init app " + appId + " channel " + channelId + " for " + context.getPackageName());
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "session start " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "session end " + activity.getLocalClassName());
	}
}
