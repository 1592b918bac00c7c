/*
 * Keeps PostPicDetailFragment in step with the pager: each selected page becomes currentView, the
 * bean stores the 1-based position, the tag button shows only when that image has tags, and the
 * indicator reads position plus one over the image count, e.g. 3/5 for position 2 of five.
 */
package com.zalviro.sns.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalviro.sns.activity.bean.TagsBean;

import java.util.List;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PostPicDetailFragment fragment;

	PageChangeListener(PostPicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentView = fragment.viewPager.findViewById(position);
		fragment.postBean.setCurrentPositon(position + 1);
		List<TagsBean> tagsBeans = fragment.postBean.getImg().get(position).getTags();
		if(tagsBeans != null && !tagsBeans.isEmpty()) {
			fragment.tagToggle.setVisibility(View.VISIBLE);
		}else {
			fragment.tagToggle.setVisibility(View.INVISIBLE);
		}
		fragment.pageIndicator.setText(fragment.postBean.getCurrentPositon() + "/" + fragment.postBean.getImg().size());
	}
}
