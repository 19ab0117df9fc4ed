/*
 * Part of the stand-in for the Efunfun platform SDK (a sign-in and billing service, served by no
 * registry).
 */
package com.efunfun.efunfunplatformbasesdk.listener;

import com.efunfun.efunfunplatformbasesdk.dto.EfunfunServerInfo;

public interface EfunfunChangeServiceListener {
	void changeSuccess(EfunfunServerInfo serverInfo);
}
