/*
 * Pager adapter over a caller-owned list of ready views, held by reference: the caller edits the
 * list, then calls notifyDataSetChanged. Returning POSITION_NONE makes the pager destroy and
 * re-create its pages on each notify, so the pages follow the edited list.
 */
package com.zalviro.sns.c;

import android.view.View;
import android.view.ViewGroup;

import com.zalviro.sns.view.PagerAdapterBase;

import java.util.List;

/**
 * 每页一个现成的 View；列表变了调 notifyDataSetChanged
 */
public class ViewPagerAdapter extends PagerAdapterBase {
	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = views.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 页换过后旧的 View 都重新放
		return POSITION_NONE;
	}
}
