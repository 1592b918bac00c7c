/*
 * Passes the ButtomInfo bound at construction to view.presenter.onButtonClick; the presenter is
 * read at click time.
 */
package com.zalviro.sns.view;

import android.view.View;

import com.zalviro.sns.activity.bean.ButtomInfo;

final class ButtonClickListener implements View.OnClickListener {
	final ButtomView view;
	final ButtomInfo button;

	ButtonClickListener(ButtomView view, ButtomInfo button) {
		this.view = view;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		view.presenter.onButtonClick(button);
	}
}
