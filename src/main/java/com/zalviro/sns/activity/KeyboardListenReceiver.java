/*
 * Holds the broadcast action name and the event codes carried in its "action" extra between
 * posting screens.
 */
package com.zalviro.sns.activity;

/**
 * 发帖页之间的广播：ACTION 为广播名，"action" 里带下面的事件号
 */
final class KeyboardListenReceiver {

	static final String ACTION = "com.zalviro.sns.KEYBOARD_LISTEN";

	/** 软键盘弹出/收起 */
	static final int KEYBOARD_CHANGE_ACTION = 1;

	/** 详细信息填完 */
	static final int KEYBOARD_INFO_COMPLETE_ACTION = 2;
}
