/*
 * Shows the order screen, with a horizontal tab strip above a swipeable ViewPager. onCreate wires
 * a FragmentTabAdapter over the fragments list, which holds a single OrderListFragment. Page
 * changes go to an OrderPageChangeListener built with this activity. selectTab records the chosen
 * index, marks the matching tab selected and schedules a smooth scroll toward it.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.adapter2.FragmentTabAdapter;
import com.zalviro.sns.fragment.OrderListFragment;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.DisableSlideViewPager;

import java.util.ArrayList;

public class MyOrderActivy extends BaseActivity {
	@ViewInject(R.id.tabContainer)
	LinearLayout tabContainer;
	@ViewInject(R.id.tabScroll)
	HorizontalScrollView tabScroll;
	@ViewInject(R.id.viewPager)
	DisableSlideViewPager viewPager;
	private FragmentTabAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;
	/**
	 * Read and written by selectTab.
	 */
	int selectedIndex = 0;// 当前选择tab的index

	// 记录选中的 tab 并更新各 tab 的选中状态
	static void selectTab(MyOrderActivy activity, int index) {
		activity.selectedIndex = index;
		activity.tabContainer.setFocusable(true);
		// Only the child at index schedules a scroll; an index outside the child count schedules
		// none but still clears every selection below.
		for (int i = 0; i < activity.tabContainer.getChildCount(); i++) {
			if (i == index) {
				View childAt = activity.tabContainer.getChildAt(index);
				// Scroll offset is the tab's measured width plus 20 dp.
				int offset = childAt.getMeasuredWidth() + UiUtils.dpToPx(activity, 20.0F);
				// The scroll runs 100 ms later on a new Handler created on the calling thread.
				new Handler().postDelayed(new SmoothScrollRunnable(activity, childAt, offset), 100L);
				break;
			}
		}
		// Exactly the tab at index ends up selected; all others are cleared.
		for (int i = 0; i < activity.tabContainer.getChildCount(); i++) {
			activity.tabContainer.getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		ViewUtils.inject(this);
		getCustomActionBar().setTitleText("我的订单");
		fragments = new ArrayList<Fragment>();
		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
		// ViewPager treats a limit below 1 as 1, so neighbouring pages are still kept.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setSwipeEnabled(true);//设置是否滑动
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// The list is refilled and the adapter notified so the pager picks up the one fragment.
		fragments.clear();
		OrderListFragment orfragment=OrderListFragment.newInstance();
		fragments.add(orfragment);
		pagerAdapter.notifyDataSetChanged();
	}
	

	/**
	 * Field initializers run before onCreate, so this listener is already built when onCreate
	 * attaches it.
	 */
	public OnPageChangeListener pageChangeListener = new OrderPageChangeListener(this);

}
