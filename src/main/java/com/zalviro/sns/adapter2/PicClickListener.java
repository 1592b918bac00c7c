package com.zalviro.sns.adapter2;

import android.view.View;

final class PicClickListener implements View.OnClickListener {
	final ReleaseGridAdapter adapter;
	PicClickListener(ReleaseGridAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		// Forwards picture clicks to picCallback, and does nothing while it is unset.
		if (null != adapter.picCallback) {
			adapter.picCallback.picOnClick(v);
		}
	}
}
