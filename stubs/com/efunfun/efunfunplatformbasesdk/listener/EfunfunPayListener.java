/*
 * Part of the stand-in for the Efunfun platform SDK (a sign-in and billing service, served by no
 * registry).
 */
package com.efunfun.efunfunplatformbasesdk.listener;

public interface EfunfunPayListener {
	void onPayResult(int resultCode, String message);
}
