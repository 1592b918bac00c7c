package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: the newest version the update setting names.
 */
public class UpdateResponse {
	public final boolean hasUpdate;
	public final String version;
	public final int versionCode;

	UpdateResponse(boolean hasUpdate, String version, int versionCode) {
		this.hasUpdate = hasUpdate;
		this.version = version;
		this.versionCode = versionCode;
	}
}
