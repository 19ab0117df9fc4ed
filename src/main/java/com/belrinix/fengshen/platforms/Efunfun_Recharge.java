/*
 * Passes a recharge order to the platform's payment call: the amount, product and order number
 * come from the arguments, while the activity, user, server and role come from what the channel
 * object has cached.
 */
package com.belrinix.fengshen.platforms;

import com.efunfun.efunfunplatformbasesdk.listener.EfunfunPayListener;
import com.efunfun.efunfunplatformbasesdk.util.EfunfunBasePlatform;

// 充值: the order goes to the Efunfun platform's payment, and the player sees its answer.
public class Efunfun_Recharge {
	public static void SdkRecharge(final Efunfun_SDK sdk, int MoneyNum, String productName,
			String ServerName, String SubmitResult, String outtradeno,
			String ViewID) {
		// The role id is the last "RoleId" value submitted through DoSubmitExtendData.
		EfunfunBasePlatform.getInstance().efunfunPay(sdk.activityInstance, sdk.cachedUserInfo,
				sdk.cachedServerInfo, sdk.ExtendDataResult.get("RoleId"), MoneyNum, productName,
				outtradeno, new EfunfunPayListener() {
					@Override
					public void onPayResult(int resultCode, String message) {
						// For example, the answer with code 1 and message 未付款 shows as "未付款
						// code:1".
						sdk.showToast(message + " code:" + resultCode);
					}
				});
	}
}
