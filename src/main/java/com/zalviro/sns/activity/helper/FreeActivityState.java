/*
 * Holds a single public, mutable MensesActionListener given at construction; nothing checks it for
 * null.
 */
package com.zalviro.sns.activity.helper;

import com.zalviro.sns.menses.listener.MensesActionListener;

/**
 * 免费活动入口的状态：host 为接收活动操作的列表(PostAdapter)
 */
public final class FreeActivityState {

	public MensesActionListener host;

	public FreeActivityState(MensesActionListener host) {
		this.host = host;
	}
}
