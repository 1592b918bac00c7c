package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng push SDK: records which messages were opened (there is no push server
 * to report to); clickedMessageIds lists their ids.
 */
public final class UTrack {
	private static UTrack instance;
	private final List<String> clicked = Collections.synchronizedList(new ArrayList<String>());

	private UTrack() {
	}

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(UMessage message) {
		clicked.add(message.msg_id);
	}

	public List<String> clickedMessageIds() {
		return new ArrayList<String>(clicked);
	}
}
