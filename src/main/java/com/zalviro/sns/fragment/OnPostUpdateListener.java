/*
 * Callback through which a screen hands on a post once it has loaded.
 */
package com.zalviro.sns.fragment;

import com.zalviro.sns.activity.bean.PostBean;

public interface OnPostUpdateListener {
	abstract void onPostUpdated(PostBean bean);
}
