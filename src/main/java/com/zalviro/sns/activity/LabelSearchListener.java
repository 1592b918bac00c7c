/*
 * Scrolls the activity's list to the adapter position for the first character of the reported
 * string.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.view.StringCallback;

final class LabelSearchListener implements StringCallback {

	final LabelAcivity activity;

	LabelSearchListener(LabelAcivity labelAcivity) {
		this.activity = labelAcivity;
	}

	@Override
	public final void onStringResult(String s) {
		// 获取首字母对应的位置
		int position = activity.peopleAdapter.getPositionForLetter(s.charAt(0));
		// -1 means no entry exists for that letter, so the list stays put.
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}

}
