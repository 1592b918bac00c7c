/*
 * Callback taking the GetTagBean of the tag that was selected.
 */
package com.zalviro.sns.view;

import com.zalviro.sns.activity.bean.GetTagBean;

public interface OnTagSelectedListener {
	public abstract void onTagSelected(GetTagBean tagBean);
}
