/*
 * Keeps one MensesEventListener from construction and forwards each of the four click handlers to
 * a single listener method, with no state or checks of its own. Which listener method each click
 * reaches is fixed in the bodies below.
 */
package com.zalviro.sns.activity.menses;

import com.zalviro.sns.menses.listener.MensesEventListener;

/**
 * 设置经期页面的点击分发：开始日期、周期、经期天数和提交
 */
public final class MensesPresenter {
	private final MensesEventListener listener;

	public MensesPresenter(MensesEventListener listener) {
		this.listener = listener;
	}

	/** 选择开始日期 */
	public final void onStartDateClick() {
		listener.onDayClick();
	}

	/** 选择周期长度 */
	public final void onCycleClick() {
		listener.onEdit();
	}

	/** 选择经期天数 */
	public final void onDurationClick() {
		listener.onSave();
	}

	/** 提交 */
	public final void onSubmitClick() {
		listener.onCancel();
	}
}
