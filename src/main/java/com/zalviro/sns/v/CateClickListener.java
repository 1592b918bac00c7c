/*
 * Handles a click on a category item in one of three ways, chosen by the host activity. On
 * ChinaSkinWikiActivity it opens the knowledge detail; when the host intent's "type" is 2 it marks
 * the item selected and posts it on the default EventBus; otherwise it opens DiaryPostsActivity
 * for the item's code.
 */
package com.zalviro.sns.v;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalviro.sns.a.ChinaSkinWikiActivity;
import com.zalviro.sns.a.ChinaSkinWikiDetailActivity;
import com.zalviro.sns.a.DiaryPostsActivity;
import com.zalviro.sns.activity.bean.O2OCateBean.ResultEntity.NextCateEntity.NextCateEntityInner;

import de.greenrobot.event.EventBus;

/**
 * 点分类里的一个项目：知识页打开它的知识详情，选分类页（页面 intent 的 type 为 2）选中它
 * （EventBus 发给页面），日记筛选页打开该项目的日记
 */
final class CateClickListener implements View.OnClickListener {
	private final CateInfoView view;
	private final NextCateEntityInner category;

	CateClickListener(CateInfoView view, NextCateEntityInner category) {
		this.view = view;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		// 防止连点
		long now = System.currentTimeMillis();
		// lastTime lives on the CateInfoView, so every item of that view shares the 500 ms window;
		// for example, clicks at 1000 and 1300 ms count once.
		if (now - view.lastTime < 500) {
			return;
		}
		view.lastTime = now;
		// The view's context must be an Activity, or the cast throws ClassCastException.
		Activity activity = (Activity) view.context;
		if (activity instanceof ChinaSkinWikiActivity) {
			Intent intent = new Intent(activity, ChinaSkinWikiDetailActivity.class);
			intent.putExtra("code", category.getCode());
			intent.putExtra("name", category.getName());
			// Passes on the host's own type extra, defaulting to 1.
			intent.putExtra("type", activity.getIntent().getIntExtra("type", 1));
			activity.startActivity(intent);
		} else if (activity.getIntent().getIntExtra("type", 0) == 2) {
			category.setIsSeletor(true);
			v.setSelected(true);
			// The chosen item stops taking clicks, so it cannot be posted twice.
			v.setClickable(false);
			// Subscribers to this class of event on the default bus receive the chosen category
			// object.
			EventBus.getDefault().post(category);
		} else {
			Intent intent = new Intent(activity, DiaryPostsActivity.class);
			intent.putExtra("code", category.getCode());
			activity.startActivity(intent);
		}
	}
}
