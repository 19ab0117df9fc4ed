/*
 * Stand-in for TalkingData's game account (a service, not rebuilt): it logs what it is handed.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public enum AccountType { REGISTERED }

	private final String id;

	private TDGAAccount(String id) {
		this.id = id;
	}

	public static TDGAAccount setAccount(String id) {
		if (id == null || id.isEmpty()) {
			return null;
		}
		record(id, "account");
		return new TDGAAccount(id);
	}

	public void setAccountType(AccountType type) {
		record(id, "type " + type);
	}

	public void setAccountName(String name) {
		record(id, "name " + name);
	}

	public void setGameServer(String serverId) {
		record(id, "game server " + serverId);
	}

	private static void record(String id, String what) {
		Log.i(TalkingDataGA.TAG, "account " + id + ": " + what);
	}
}
