/*
 * Base class for each channel SDK wrapper: channels override the empty hooks (login, server
 * selection, payment, lifecycle), and the *Result methods forward outcomes to the Unity object
 * "Global" through UnitySendMessage. InitSDK must run first, because it stores the activity that
 * toasts, dialogs, TalkingData and the collection SDK all use. Analytics go to two backends at
 * three points: activation at init, login after a subclass reports a user, and role data after
 * DoSubmitExtendData parses the game's key,value string into ExtendDataResult, which the role
 * collectors then read.
 */
package com.belrinix.fengshen.platforms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.belrinix.fengshen.ChannelInfo;
import com.belrinix.fengshen.UnityPlayerNativeActivity;
import com.belrinix.fengshen.utils.QYDebug;
import com.belrinix_sdk_collect.action.YiLeCollectAction;
import com.belrinix_sdk_collect.comp.CollectLoginMethod;

import java.util.HashMap;
import java.util.Map;

public class SDK_InterFace {
	// 成员变量
	public int ChannelType = 5;

	/**
	 * Assigned only in InitSDK; every UI and analytics call here dereferences it.
	 */
	public UnityPlayerNativeActivity activityInstance;
	
	/**
	 * Subclasses assign this after login; TalkingData login and QY role collection read it, so it
	 * has to be set before callCollectLoginInfo.
	 */
	public String userId = "";

	private TDGAAccount talkingDataAccount;

	/**
	 * Accumulates parsed extend data across calls; keys are overwritten but never removed.
	 */
	protected HashMap<String, String> ExtendDataResult = new HashMap<String, String>();

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * instances have to be created on a thread that has a Looper. Messages posted to it are
	 * discarded.
	 */
	private Handler yiLeCollectActionHandler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	// UnityActivity回调
	// 初始化
	public void InitSDK(UnityPlayerNativeActivity instance) {
		activityInstance = instance;
		
		// Collection starts only after the activity is stored, because both collectors need it.
		callCollectActiveInfo();
	}

	// 登陆
	public void login(String str_user, String str_pwd) {
	}

	public void loginResult(String result) {
		UnityPlayer.UnitySendMessage("Global", "LoginResult", result);
	}

	// 选服
	public void selectServer() {
	}

	public void selectServerResult(String result) {
		QYDebug.log("selectServerResult", result);
		UnityPlayer
				.UnitySendMessage("Global", "SelectServerResult", result);
	}

	// 验证服务器
	public void verifyServer() {
	}

	public void verifyServerResult(String result) {
		UnityPlayer.UnitySendMessage("Global",
				"EnterGameValidResult", result);
	}

	// 切换账号
	public void ChangeAccount() {
		UnityPlayer.UnitySendMessage("Global", "Logout", "");
	}
	
	// 绑定游客
	public void bindUser(){
		
	}
	
	public void bindUserResult(){
		// 通知绑定成功
		UnityPlayer.UnitySendMessage("Global",
				"BindTouristResult", "0");
	}
	// 客服
	public void callCSCenter(){
		
	}

	// 充值
	public void SdkRecharge(int MoneyNum, String productName,
			String ServerName, String SubmitResult, String outtradeno,
			String ViewID) {
	}

	// map to string
	public String MapToString(HashMap<String, String> dictionary) {
		// Each entry becomes key#value&, so {serverid=3, servername=S1} yields, for example,
		// "serverid#3&servername#S1&" with a trailing ampersand. The order follows HashMap
		// iteration and is not fixed, an empty map yields an empty string, and # or & inside keys
		// or values is not escaped.
		StringBuffer str = new StringBuffer();
		for (Map.Entry<String, String> entry : dictionary.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			QYDebug.log("Key: " + key + ", Value: " + value);
			str.append(key).append("#").append(value).append("&");
		}
		QYDebug.log("MapToString(): " + str.toString());
		return str.toString();
	}

	// 第三方退出登陆
	public void GameCallLogOut() {
	}

	/*
	 * ********************************************非充值SDK回调函数*************
	 * ***************************
	 */

	public void onDestroy() {
	}

	/**
	 * TalkingData session tracking; InitSDK must already have set the activity.
	 */
	public void onPause() {
		TalkingDataGA.onPause(activityInstance);
	}

	public void onResume() {
		TalkingDataGA.onResume(activityInstance);
	}

	public void onStop() {

	}

	public void onBackPressed() {

	}

	/*
	 * ********************************************扩展SDK接口*******************
	 * *************************
	 */

	// 进入游戏
	public void doGameServer(String password) {

	}

	// 创建角色
	public void DoCreateRole(String password) {

	}

	// 升级角色
	public void PlayerUpLevel(String roleId, String roleLevel) {

	}

	// 第三方数据上报
	public void doReortOptData(String step, String ServerId, String roleId,
			String roleLevel) {

	}

	// 第三方退出登陆
	public void doExit() {

	}

	public void Exit() {
		// The dialog is built on the UI thread, so Exit can be called from any thread.
		activityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(
						activityInstance)
						.setPositiveButton(
								ChannelInfo.LANG_OK,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// 确定按钮事件
										SDK_InterFace.this.doExit();
										// doExit runs first, so a channel subclass can clean up
										// before the process is terminated.
										System.exit(0);
									}
								})
						.setNegativeButton(
								ChannelInfo.LANG_CANCEL,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Cancel only dismisses the dialog; the game keeps
										// running.
										dialog.cancel();
									}
								}).create();
				alertDialog.setMessage(ChannelInfo.LANG_EXIT_DESC);
				alertDialog.show();
			}
		});
	}

	// 生命周期函数
	public void onStart() {

	}

	public void onRestart() {

	}

	public void onNewIntent(Intent intent) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	// 解析扩展数据并采集角色信息
	public void DoSubmitExtendData(String Result) {
		// Parsing has to come before collection, because both role collectors read the map it
		// fills.
		ParsingExtendDataResult(Result);
		callCollectRoleInfo();
	}
	
	protected void ParsingExtendDataResult(String Result){

		// 数据格式: key,value#key,value... 通过#对数据进行分割
		// 其中键和值之间采用","进行分割
		if (Result != null && Result.length() > 0) {
			// For example, "RoleId,7#ServerId,3#Level,10" stores three entries. A piece with no
			// comma, with more than one comma, or with an empty value such as "Name," (split drops
			// the trailing empty part) is logged and skipped.
			String[] Property = Result.split("#");
			for (int i = 0; i < Property.length; i++) {
				// 每个数据继续进行分割
				String[] KeyandValue = Property[i].split(",");
				if (KeyandValue.length == 2) {
					ExtendDataResult.put(KeyandValue[0], KeyandValue[1]);
				} else {
					QYDebug.log("ParsingExtendDataResult(): key&value is not match!!!!");
				}
			}
		}

	}
	
	/************************************************* 收集相关 *************************************************/
	public void callCollectActiveInfo() {
		// QY,TD两个平台都要调用
		callQYCollectActiveInfo();
		callTDCollectActiveInfo();
	}

	public void callCollectLoginInfo(String userId, String account) {
		// QY,TD两个平台都要调用
		callQYCollectLoginInfo(userId, account);
		// TalkingData reads the userId field, not the userId argument.
		callTDCollectLoginInfo();
	}

	public void callCollectRoleInfo() {
		// QY,TD两个平台都要调用
		callQYCollectRoleInfo();
		callTDCollectRoleInfo();
	}
	
	/************************************************* QY平台相关 *************************************************/
	// 激活采集信息，初始化
	private void callQYCollectActiveInfo() {
		try {
			// Init must run before DeviceAction; any exception is printed and swallowed, so
			// startup continues.
			YiLeCollectAction.getInstance()
					.Init(ChannelInfo.QY_COLLECT_APPID, ChannelInfo.CHANNEL_ID, ChannelInfo.CHANNEL_NAME,
							yiLeCollectActionHandler, activityInstance, false);
			YiLeCollectAction.getInstance().DeviceAction();
		} catch (Exception e) {
			System.out
					.println("callQYCollectActive Exception: " + e.toString());
		}
	}

	// 用户登陆信息采集
	private void callQYCollectLoginInfo(final String userId,
			final String account) {
		try {
			YiLeCollectAction.getInstance().Login(userId, account,
					new CollectLoginMethod() {
						@Override
						public void AfterLoginSuccess() {
						}
					});
		} catch (Exception e) {
			System.out.println("callQYCollectLogin Exception: " + e.toString());
		}
	}

	// 角色信息采集
	private void callQYCollectRoleInfo() {
		try {
			// Missing keys are passed on as null.
			String roleId = ExtendDataResult.get("RoleId");
			String serverId = ExtendDataResult.get("ServerId");
			String level = ExtendDataResult.get("Level");
			
			YiLeCollectAction.getInstance().setRoledServer(userId, roleId,
					serverId, level);
		} catch (Exception e) {
			System.out.println("callQYCollectRole Exception: " + e.toString());
		}
	}

	/************************************************* TalkingData相关 *************************************************/
	// 激活采集
	private void callTDCollectActiveInfo() {
		TalkingDataGA.init(activityInstance, ChannelInfo.TALKINGDATA_ID,
				ChannelInfo.CHANNEL_ID);
	}

	// 登陆账号信息采集
	private void callTDCollectLoginInfo() {
		// Reads the userId field; the returned account is kept so that role collection can set the
		// game server later.
		talkingDataAccount = TDGAAccount.setAccount(userId);
		if(talkingDataAccount != null){
			talkingDataAccount.setAccountType(TDGAAccount.AccountType.REGISTERED);
			talkingDataAccount.setAccountName(userId);
		}
	}

	// 角色信息采集
	private void callTDCollectRoleInfo() {
		// Until a login has set the account, role data is not sent to TalkingData.
		if(talkingDataAccount != null){
			String serverId = ExtendDataResult.get("ServerId");
			talkingDataAccount.setGameServer(serverId);
		}
	}
	
	public void showToast(final String str){
		// Posted to the UI thread so that callbacks running on background threads can still show a
		// toast.
		activityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activityInstance, str, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
