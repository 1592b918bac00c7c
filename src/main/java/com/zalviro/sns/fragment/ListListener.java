/*
 * Lets the host activity display a diary's header bean.
 */
package com.zalviro.sns.fragment;

import com.zalviro.sns.a.bean.topic.DiaryBaseBean;

/**
 * DiaryListFragment 拿到日记头信息后交给宿主页面显示
 */
public interface ListListener {
	void showDiary(DiaryBaseBean bean);
}
