/*
 * Part of the stand-in for the Efunfun platform SDK (a sign-in and billing service, served by no
 * registry).
 */
package com.efunfun.efunfunplatformbasesdk.dto;

public class EfunfunUser {
	private final String loginId;
	private final String value;
	private final String state;

	/** value is the token of this login; state "1" marks a guest, "0" a registered account. */
	public EfunfunUser(String loginId, String value, String state) {
		this.loginId = loginId;
		this.value = value;
		this.state = state;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getValue() {
		return value;
	}

	public String getState() {
		return state;
	}
}
