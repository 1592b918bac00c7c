package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.R;

final class ClearLabelsClickListener implements View.OnClickListener {

	final LabelAcivity activity;

	ClearLabelsClickListener(LabelAcivity labelAcivity) {
		this.activity = labelAcivity;
	}

	@Override
	public final void onClick(View v) {
		activity.labelItem.expand();
		activity.recentMoreView.setText(activity.getResources().getString(R.string.confirm));
		// The first tap shows all the recent labels and relabels the button. The next tap on
		// it runs ClearLabelsConfirmListener.
		activity.recentMoreView.setOnClickListener(new ClearLabelsConfirmListener(this));
	}

}
