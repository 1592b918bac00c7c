package com.zalviro.sns.activity;

/**
 * 图片说明页的广播：ACTION 为广播名，"action" 里带 RELEASEPICDESC，"mReleaseBean" 里带更新后的图片
 */
final class ReleaseReceiver {

	static final String ACTION = "com.zalviro.sns.RELEASE_PIC_DESC";

	static final int RELEASEPICDESC = 3;
}
