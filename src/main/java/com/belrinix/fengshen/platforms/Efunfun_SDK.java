/*
 * Connects the Efunfun platform SDK to the game's generic SDK hooks: it checks the version at
 * startup, logs the user in, changes and verifies servers, binds guest accounts, opens customer
 * service and switches accounts. The login callback caches the user and server objects that the
 * later server, verification, customer-service and binding calls pass back to the platform, so
 * login has to finish before those calls. Callbacks flatten their results into a key#value& string
 * and hand it to the base class, which forwards it to Unity.
 */
package com.belrinix.fengshen.platforms;

import android.os.Handler;

import com.efunfun.efunfunplatformbasesdk.dto.EfunfunServerInfo;
import com.efunfun.efunfunplatformbasesdk.dto.EfunfunUser;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunBindListener;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunChangeServiceListener;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunCheckVersionListener;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunLoginListener;
import com.efunfun.efunfunplatformbasesdk.listener.EfunfunUserServiceListener;
import com.efunfun.efunfunplatformbasesdk.util.EfunfunBasePlatform;
import com.efunfun.efunfunplatformbasesdk.util.EfunfunLog;
import com.belrinix.fengshen.ChannelInfo;
import com.belrinix.fengshen.UnityPlayerNativeActivity;
import com.belrinix.fengshen.utils.QYDebug;

import java.util.HashMap;

public class Efunfun_SDK extends SDK_InterFace {
	/**
	 * Last user returned by login or guest binding; passed back to server change, verification,
	 * customer service and binding.
	 */
	public EfunfunUser cachedUserInfo;
    /**
     * Set by login and replaced whenever a server change succeeds; verifyServer and callCSCenter
     * send whichever value is current.
     */
    public EfunfunServerInfo cachedServerInfo;
	@Override
	public void InitSDK(UnityPlayerNativeActivity instance) {
		// The base call must come first: it stores the activity that showToast and the finish
		// calls below rely on, and it starts analytics collection.
		super.InitSDK(instance);
		EfunfunBasePlatform.initPlatform(instance);
		EfunfunBasePlatform.getInstance().efunfunAdAndVersion(instance, new EfunfunCheckVersionListener() {
			
			@Override
			public void onCheckVersionResult(int resultCode, boolean is_success) {
				EfunfunLog.e("efunfun_sdk", "result code = "+resultCode);
				// Any code other than 200, 300 or 400 is only logged, and the game continues.
				if (resultCode==200) {
					// 检测通过可以继续游戏
				}
				else if (resultCode==400) {
					// 版本更新,退出游戏
					showToast("版本更新,退出");
					activityInstance.finish();
				}
				else if (resultCode==300) {
					// 版本更新异常,退出游戏
					showToast("版本更新异常,退出");
					activityInstance.finish();
				}
			}
		});
	}
	
	@Override
	public void login(String str_user, String str_pwd) {

		EfunfunBasePlatform.getInstance().efunfunLogin(activityInstance,
				new EfunfunLoginListener() {
					@Override
					public void onLoginResult(EfunfunUser user, EfunfunServerInfo serverInfo) {
						// callback
						showToast("登陸成功..");
						if (serverInfo == null) {
							showToast("伺服器為空！");
						} else
							showToast("serverInfo: " + serverInfo.getName());
						
						// Both values are cached even when null, which overwrites any earlier
						// login.
						cachedUserInfo = user;
						cachedServerInfo = serverInfo;
						// Fields are written in HashMap order, for example
						// "result#1200&account#…&"; if both user and server are null the map stays
						// empty and Unity receives an empty string.
						HashMap<String, String> retmap = new HashMap<String, String>();
						if (user != null){
							retmap.put("result", "1200");
							retmap.put("account", user.getLoginId());
							retmap.put("userid", user.getLoginId());
							retmap.put("sign", user.getValue());
							// Only state "1" is reported as a tourist ("1"); any other state
							// reports "0".
							retmap.put("tourist", user.getState().equals("1") ?  "1" : "0");
							retmap.put("gameId", ChannelInfo.GAME_ID);
						}
						if (serverInfo != null){
							// Only the part after the first underscore is sent as the server id;
							// see GetServerId.
							retmap.put("serverid", GetServerId(serverInfo.getServerid()));
							retmap.put("servername", serverInfo.getName());
							retmap.put("address", serverInfo.getAddress());
						}
						loginResult(MapToString(retmap));
						
						// userId has to be assigned before callCollectLoginInfo, because the
						// TalkingData branch reads the field rather than the argument.
						if (user != null) {
							userId = user.getLoginId();
							callCollectLoginInfo(userId, userId);
						}
					}
				});
	}
	
	@Override
	public void selectServer() {
		EfunfunBasePlatform.getInstance().efunfunChangeService(activityInstance, cachedUserInfo,
				new EfunfunChangeServiceListener() {
					@Override
					public void changeSuccess(EfunfunServerInfo serverInfo) {

						// A null server leaves the cache unchanged, and Unity receives no
						// SelectServerResult.
						if (serverInfo != null) {
							cachedServerInfo = serverInfo;
							HashMap<String, String> retmap = new HashMap<String, String>();
							retmap.put("serverid", GetServerId(serverInfo.getServerid()));
							retmap.put("servername", serverInfo.getName());
							retmap.put("address", serverInfo.getAddress());
							selectServerResult(MapToString(retmap));
						}
					}
				});
	}
	
	/**
	 * Splits on underscores and returns the second piece: "s_12" gives "12", "a_b_c" gives "b",
	 * and "12" with no underscore gives an empty string.
	 */
	private String GetServerId(String serverString){
		// 取"_"之后的部分作为服务器id，没有则返回空串
		String retServerId = "";
		String[] parts = serverString.split("_");
		if (parts != null && parts.length > 1){
			retServerId = parts[1];
		}
		return retServerId;
	}
	
	@Override
	public void verifyServer() {
		EfunfunBasePlatform.getInstance().efunfunUserServiceLogin(activityInstance, cachedUserInfo, cachedServerInfo,
    		new EfunfunUserServiceListener(){
    			@Override
		    	public void onUserServiceResult(int resultCode, String message, EfunfunServerInfo serverInfo) {

                    QYDebug.log("verifyServer","resultCode:" + resultCode + " message:" + message + " serverInfo:" + serverInfo);
                    // Only code 0 reaches Unity, as the string "0"; any other code only shows a
                    // toast, so Unity gets no failure message.
                    if(resultCode == 0){
                    	if (serverInfo != null) {
                			showToast(serverInfo.getName() + "code:" + resultCode + " 正常");
                		}

                		verifyServerResult("0");
                    }
                    else{
                    	if (serverInfo != null) {
                			showToast(serverInfo.getName() + message + " code:" + resultCode);
                		}
                    }
                	
            	}
	});
	}

	@Override
	public void SdkRecharge(int MoneyNum, String productName,
			String ServerName, String SubmitResult, String outtradeno,
			String ViewID) {
		Efunfun_Recharge.SdkRecharge(this, MoneyNum, productName, ServerName, SubmitResult, outtradeno, ViewID);
	}
	
	@Override
	public void callCSCenter(){
		// The role name comes from earlier DoSubmitExtendData calls; it is null if no "Name" entry
		// has been submitted yet.
		String roleName = ExtendDataResult.get("Name");
		EfunfunBasePlatform
        .getInstance()
        .efunfunCSCenter(activityInstance, cachedUserInfo,
        		cachedServerInfo, roleName,
                new EfunfunBindListener() {
            		// The user returned from the customer-service screen is ignored.
            		public void onBindResult(EfunfunUser user) {                 
            		}
        	});
	}
	
	@Override
	public void bindUser() {
		EfunfunBasePlatform.getInstance().efunfunBindGuestUser(activityInstance,
				new EfunfunBindListener() {
					@Override
					public void onBindResult(EfunfunUser user) {
						// A null user leaves the cached user in place, and Unity is not notified.
						if (user != null) {
							cachedUserInfo = user; 
							bindUserResult();				
						}
					}
				}, cachedUserInfo);
	}

	@Override
	public void GameCallLogOut() {
		activityInstance.runOnUiThread(new Runnable(){
            @Override
            public void run() {
        		// 延迟500毫秒后执行
                new Handler().postDelayed(new Runnable() {
           			 public void run() {
           				try {
           					// 切换账号
           					EfunfunBasePlatform.getInstance().efunfunSwitchAccount(activityInstance);
			            } catch (Exception e) {
			                    e.printStackTrace();
			            }
           			 }
           		}, 500);
            }
		});
	}
}
