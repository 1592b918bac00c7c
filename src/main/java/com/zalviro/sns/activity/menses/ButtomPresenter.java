/*
 * Holds the listener given at construction and, on each click, passes that ButtomInfo's btn_act
 * value to onAction; a null button throws a NullPointerException.
 */
package com.zalviro.sns.activity.menses;

import com.zalviro.sns.activity.bean.ButtomInfo;
import com.zalviro.sns.menses.listener.MensesActionListener;

/**
 * 底部按钮的点击分发：按钮的动作码(btn_act)回调给视图
 */
public final class ButtomPresenter {
	private final MensesActionListener listener;

	public ButtomPresenter(MensesActionListener listener) {
		this.listener = listener;
	}

	public final void onButtonClick(ButtomInfo button) {
		listener.onAction(button.getBtn_act());
	}
}
