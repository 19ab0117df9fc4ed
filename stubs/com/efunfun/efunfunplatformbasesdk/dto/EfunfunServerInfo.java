/*
 * Part of the stand-in for the Efunfun platform SDK (a sign-in and billing service, served by no
 * registry).
 */
package com.efunfun.efunfunplatformbasesdk.dto;

public class EfunfunServerInfo {
	private final String serverid;
	private final String name;
	private final String address;

	public EfunfunServerInfo(String serverid, String name, String address) {
		this.serverid = serverid;
		this.name = name;
		this.address = address;
	}

	public String getServerid() {
		return serverid;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
