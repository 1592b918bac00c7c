package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng push SDK: one push message, read from its JSON.
 */
public class UMessage {
	public final String msg_id;
	public final JSONObject raw;

	public UMessage(JSONObject json) {
		this.raw = json;
		this.msg_id = json.optString("msg_id", "");
	}
}
