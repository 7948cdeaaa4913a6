/*
 * Stand-in for the push service's client SDK, which no registry here serves.
 * initialize registers this install by giving it a client id once; getClientid
 * answers that id afterwards, and null before.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {

	private static final PushManager instance = new PushManager();

	private String clientid;

	public static PushManager getInstance() {
		return instance;
	}

	public synchronized void initialize(Context context) {
		if (clientid == null) {
			clientid = UUID.randomUUID().toString().replace("-", "");
		}
	}

	public String getClientid(Context context) {
		return clientid;
	}
}
