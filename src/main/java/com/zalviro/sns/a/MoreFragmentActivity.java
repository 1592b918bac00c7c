package com.zalviro.sns.a;

import com.zalviro.sns.view.ActionBar;

/**
 * 旧版多 fragment 页面的基类，页面自己设置布局和 fragment
 */
public class MoreFragmentActivity extends BaseActivity {

	public ActionBar getActionBarView() {
		return getSupportActionBar();
	}

	/** 请求结果回到页面，子类按 responseID 处理 */
	public void onResponse(int responseID, Exception error, Object... params) {
	}
}
