/*
 * Stand-in for the Efunfun platform SDK (a sign-in and billing service, served by no registry).
 * Where the platform asks the player, it shows a plain Android dialog, so every answer comes
 * from what the player types or picks. Its servers are listed only; nothing connects to them.
 * The payment records the order and always answers unpaid.
 */
package com.efunfun.efunfunplatformbasesdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.efunfun.efunfunplatformbasesdk.dto.EfunfunServerInfo;
import com.efunfun.efunfunplatformbasesdk.dto.EfunfunUser;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunBindListener;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunChangeServiceListener;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunCheckVersionListener;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunLoginListener;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunPayListener;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunUserServiceListener;

import java.util.UUID;

public class EfunfunBasePlatform {
	private static final String TAG = "EfunfunPlatform";
	private static final EfunfunServerInfo[] SERVERS = {
			new EfunfunServerInfo("fs_1", "封神一服", "127.0.0.1:7001"),
			new EfunfunServerInfo("fs_2", "封神二服", "127.0.0.1:7002") };
	private static EfunfunBasePlatform instance;

	private EfunfunServerInfo chosenServer;
	private EfunfunLoginListener loginListener;

	public static void initPlatform(Activity activity) {
		EfunfunLog.e(TAG, "initPlatform " + activity.getPackageName());
		instance = new EfunfunBasePlatform();
	}

	public static EfunfunBasePlatform getInstance() {
		return instance;
	}

	// The version code that the platform requires comes from -Defunfun.version (unset: 0).
	public void efunfunAdAndVersion(Activity activity, EfunfunCheckVersionListener listener) {
		int required = Integer.getInteger("efunfun.version", 0);
		int resultCode;
		try {
			int version = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionCode;
			resultCode = version < required ? 400 : 200;
		} catch (PackageManager.NameNotFoundException e) {
			resultCode = 300;
		}
		EfunfunLog.e(TAG, "version check, required " + required + ": " + resultCode);
		listener.onCheckVersionResult(resultCode, resultCode == 200);
	}

	public void efunfunLogin(Activity activity, final EfunfunLoginListener listener) {
		EfunfunLog.e(TAG, "login");
		loginListener = listener;
		final EfunfunBindListener answer = new EfunfunBindListener() {
			public void onBindResult(EfunfunUser user) {
				listener.onLoginResult(user, chosenServer);
			}
		};
		askAccount(activity, "登入", answer).setNeutralButton("遊客登入",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						answer.onBindResult(new EfunfunUser("guest_" + token().substring(0, 8), token(), "1"));
					}
				}).show();
	}

	public void efunfunSwitchAccount(Activity activity) {
		EfunfunLog.e(TAG, "switch account");
		efunfunLogin(activity, loginListener);
	}

	public void efunfunChangeService(Activity activity, EfunfunUser user,
			final EfunfunChangeServiceListener listener) {
		EfunfunLog.e(TAG, "change service for " + id(user));
		String[] names = new String[SERVERS.length];
		for (int i = 0; i < SERVERS.length; i++) {
			names[i] = SERVERS[i].getName();
		}
		new AlertDialog.Builder(activity).setTitle("選擇伺服器")
				.setItems(names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						chosenServer = SERVERS[which];
						listener.changeSuccess(chosenServer);
					}
				}).show();
	}

	public void efunfunUserServiceLogin(Activity activity, EfunfunUser user,
			EfunfunServerInfo server, EfunfunUserServiceListener listener) {
		EfunfunLog.e(TAG, "user service login " + id(user) + " on " + name(server));
		if (user == null) {
			listener.onUserServiceResult(1, "未登入", server);
		} else if (server == null) {
			listener.onUserServiceResult(2, "未選擇伺服器", null);
		} else {
			listener.onUserServiceResult(0, "", server);
		}
	}

	public void efunfunCSCenter(Activity activity, EfunfunUser user, EfunfunServerInfo server,
			String roleName, EfunfunBindListener listener) {
		String text = "帳號: " + id(user) + "\n伺服器: " + name(server) + "\n角色: " + roleName;
		EfunfunLog.e(TAG, "customer service " + text);
		new AlertDialog.Builder(activity).setTitle("客服中心").setMessage(text)
				.setPositiveButton("關閉", null).show();
	}

	public void efunfunBindGuestUser(Activity activity, EfunfunBindListener listener,
			EfunfunUser guest) {
		EfunfunLog.e(TAG, "bind guest " + id(guest));
		askAccount(activity, "綁定帳號", listener).show();
	}

	public void efunfunPay(Activity activity, EfunfunUser user, EfunfunServerInfo server,
			String roleId, int money, String productName, String orderNo,
			EfunfunPayListener listener) {
		EfunfunLog.e(TAG, "pay order " + orderNo + ": " + money + " for " + productName + ", user "
				+ id(user) + ", server " + name(server) + ", role " + roleId);
		listener.onPayResult(1, "未付款");
	}

	// A dialog with one account field: a typed account answers that user, an empty one null.
	private AlertDialog.Builder askAccount(Activity activity, String title,
			final EfunfunBindListener answer) {
		final EditText account = new EditText(activity);
		account.setHint("帳號");
		return new AlertDialog.Builder(activity).setTitle(title).setView(account)
				.setPositiveButton(title, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String id = account.getText().toString().trim();
						answer.onBindResult(id.isEmpty() ? null : new EfunfunUser(id, token(), "0"));
					}
				});
	}

	private static String token() {
		return UUID.randomUUID().toString();
	}

	private static String id(EfunfunUser user) {
		return user == null ? null : user.getLoginId();
	}

	private static String name(EfunfunServerInfo server) {
		return server == null ? null : server.getName();
	}
}
