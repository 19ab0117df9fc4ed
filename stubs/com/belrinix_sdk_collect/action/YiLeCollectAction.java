/*
 * Replacement for the QY data collector (served by no registry): it records the device, logins
 * and roles it is handed, with the app and channel given to Init, as log lines.
 */
package com.belrinix_sdk_collect.action;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.belrinix_sdk_collect.comp.CollectLoginMethod;

public class YiLeCollectAction {
	private static final YiLeCollectAction instance = new YiLeCollectAction();

	private String appId;
	private String channelId;
	private String channelName;

	public static YiLeCollectAction getInstance() {
		return instance;
	}

	public void Init(String appId, String channelId, String channelName, Handler handler,
			Activity activity, boolean debug) {
		this.appId = appId;
		this.channelId = channelId;
		this.channelName = channelName;
	}

	public void DeviceAction() {
		record("device " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
	}

	public void Login(String userId, String account, CollectLoginMethod method) {
		record("login " + userId + " account " + account);
		method.AfterLoginSuccess();
	}

	public void setRoledServer(String userId, String roleId, String serverId, String level) {
		record("role " + roleId + " of " + userId + " on server " + serverId + " level " + level);
	}

	private void record(String what) {
		Log.i("QYCollect", "app " + appId + " channel " + channelId + "/" + channelName + ": " + what);
	}
}
