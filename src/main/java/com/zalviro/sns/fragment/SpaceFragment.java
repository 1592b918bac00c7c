/*
 * Hosts three child pages in a view pager: DynamicListFragment at 0 with listType 1,
 * BannerFragment at 1, and FocusListFragment at 2 with listType 2, starting on page 1. A tab tap
 * updates the tab selection and currentTab, then posts message 8002 so that handleMessage moves
 * the pager. Each pager selection goes through onPageSelected, which syncs tabs, titles, badges
 * and the static currentPage. It instead opens login when page 0 or 2 is chosen while the stored
 * token is empty or absent, then posts ResetTabTask. onCreate builds the pages and adapter,
 * onCreateView finds the views, and onActivityCreated attaches the adapter, so that order is
 * needed.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.adapter2.FragmentListAdapter;
import com.zalviro.sns.view.DisableSlideViewPager;
import com.zalviro.sns.view.ImageText;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间主页面
 */
public final class SpaceFragment extends BaseFragment implements OnPageChangeListener, View.OnClickListener {
	
	/**
	 * Public so ResetTabTask can move it back to page 1.
	 */
	public DisableSlideViewPager viewPager;
	private FragmentListAdapter pagerAdapter;
	private List<Fragment> fragments;
	private RelativeLayout dynamicTab, bannerTab, focusTab;
	/**
	 * Indexed by pager position, 0 to 2.
	 */
	private ArrayList<TextView> tabTitles;
	// 当前页
	public static int currentPage = 1;
	/**
	 * May be null; it is called only for pages 0 and 2.
	 */
	private TabListener tabListener;
	private int selectedPage = 0;
	private DynamicListFragment dynamicFragment;
	private FocusListFragment focusFragment;
	private BannerFragment bannerFragment;
	/**
	 * Last allowed page or tapped tab; onClick ignores taps on this tab.
	 */
	private int currentTab;
	/**
	 * Each badge is hidden and dropped on the first visit to its page; onCreateView finds them
	 * again when the view is rebuilt.
	 */
	private ImageText dynamicBadge, focusBadge;// 动态与圈子红点
	
	public static SpaceFragment newInstance() {
		return new SpaceFragment();
	}
	public final void setTabListener(TabListener listener) {
		tabListener = listener;
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		fragments = new ArrayList<Fragment>();
		dynamicFragment = new DynamicListFragment();
		// Set before the fragments are attached; loadDynamics receives 1 or 2 to tell the two
		// lists apart.
		dynamicFragment.listType = 1;
		focusFragment = new FocusListFragment();
		focusFragment.listType = 2;
		bannerFragment = new BannerFragment();
		// Insertion order fixes the pager positions 0, 1 and 2 that the tabs, titles and
		// onPageSelected use.
		fragments.add(dynamicFragment);
		fragments.add(bannerFragment);
		fragments.add(focusFragment);
		currentTab = 1;
		
		// Child fragment manager, since the pages are nested inside this fragment.
		FragmentManager childFragmentManager = getChildFragmentManager();
		pagerAdapter = new FragmentListAdapter(childFragmentManager, fragments);
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, container, false);
		
		tabTitles = new ArrayList<TextView>();
		TextView titleOne = (TextView) view.findViewById(R.id.tv_tab_one_title);
		TextView titleTwo = (TextView) view.findViewById(R.id.tv_tab_two_title);
		TextView titleThree = (TextView) view.findViewById(R.id.tv_tab_three_title);
		tabTitles.add(titleOne);
		tabTitles.add(titleTwo);
		tabTitles.add(titleThree);
		dynamicTab = (RelativeLayout) view.findViewById(R.id.rl_tab_one);
		bannerTab = (RelativeLayout) view.findViewById(R.id.rl_tab_two);
		focusTab = (RelativeLayout) view.findViewById(R.id.rl_tab_three);
		// Preselected to match setCurrentItem(1) in onActivityCreated.
		bannerTab.setSelected(true); // is current fragment, tab is selected
		dynamicTab.setOnClickListener(this);
		bannerTab.setOnClickListener(this);
		focusTab.setOnClickListener(this);
		
		dynamicBadge = (ImageText) view.findViewById(R.id.itb_dynamic);
		focusBadge = (ImageText) view.findViewById(R.id.itb_focus);
		// A count above 0 shows the badge.
		setBadgeState(dynamicBadge, app.getNewDynamicCount());
		setBadgeState(focusBadge, app.getNewFocusCount());
		
		viewPager = (DisableSlideViewPager) view.findViewById(R.id.main_view_pager);
		viewPager.setSwipeEnabled(true);
		viewPager.setOnPageChangeListener(this);
		// A limit of 2 keeps all three pages alive from any position; from page 0, pages 1 and 2
		// both stay loaded.
		viewPager.setOffscreenPageLimit(2);
		return view;
	}
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(1);
	}
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	@Override
	public final void onPageScrolled(int positon, float positionOffet, int positionOffetPixels) {
	}
	@Override
	public final void onPageSelected(int position) {
		// Set before the login check, so it briefly holds 0 or 2 even when login opens, until
		// ResetTabTask returns to 1.
		currentPage = position;
		// Page 1 is always allowed; pages 0 and 2 need a non-empty "toKen" in "zalviro" prefs,
		// otherwise login opens.
		if (0 != position && 2 != currentPage ||
				!app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", "").equals("")) {
			switch (position) {
			case 0:
				dynamicTab.setSelected(true);
				bannerTab.setSelected(false);
				focusTab.setSelected(false);

				if (null != tabListener) {
					tabListener.onTabSelected(0);
				}
				// 删除动态新跟新标志
				if (null != dynamicBadge) {
					// Hidden and dropped, so later visits skip this step.
					dynamicBadge.setVisibility(View.GONE);
					dynamicBadge = null;
				}
				break;
			case 1:
				bannerTab.setSelected(true);
				dynamicTab.setSelected(false);
				focusTab.setSelected(false);
				break;
			case 2:
				focusTab.setSelected(true);
				bannerTab.setSelected(false);
				dynamicTab.setSelected(false);

				if (null != tabListener) {
					tabListener.onTabSelected(2);
				}
				// 删除圈子新跟新标志
				if (null != focusBadge) {
					focusBadge.setVisibility(View.GONE);
					focusBadge = null;
				}
				break;
			}
			
			// For position 2, title 2 is selected and titles 0 and 1 are cleared.
			for (int i = 0; i < 3; i++) {
				if (i == position) {
					tabTitles.get(position).setSelected(true);
				} else {
					tabTitles.get(i).setSelected(false);
				}
			}
			selectedPage = position;
			currentTab = position;
		} else { // 提示登录
			// Login is opened with the application context; the pager still shows the refused page
			// until ResetTabTask runs.
			startActivity(LoginRegisterActivity.createIntent(app));
			// 重置tab
			handler.postDelayed(new ResetTabTask(this), 1000);
		}
	}
	// 数量大于0时显示红点，否则隐藏
	private static void setBadgeState(ImageText badge, int badgeCount) {
		// For example, 3 shows the badge with its icon, and 0 hides it.
		if (badgeCount > 0) {
			badge.setVisibility(View.VISIBLE);
			badge.setIcon(R.drawable.icon_yuan_you);
		} else {
			badge.setVisibility(View.GONE);
		}
	}
	@Override
	public final void onStart() {
		super.onStart();
		
	}
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_tab_one:
			// Tapping the current tab returns early and posts no message.
			if (0 != currentTab) {
				dynamicTab.setSelected(true);
				focusTab.setSelected(false);
				bannerTab.setSelected(false);
				currentTab = 0;
			} else
				return;
			break;
		case R.id.rl_tab_two:
			if (1 != currentTab) {
				bannerTab.setSelected(true);
				dynamicTab.setSelected(false);
				focusTab.setSelected(false);
				currentTab = 1;
			} else
				return;
			break;
		case R.id.rl_tab_three:
			if (2 != currentTab) {
				focusTab.setSelected(true);
				bannerTab.setSelected(false);
				dynamicTab.setSelected(false);
				currentTab = 2;
			} else
				return;
			break;
		}
		// 切换到选中的页面
		handler.sendEmptyMessageDelayed(8002, 0);
	}
	@Override
	public final boolean handleMessage(Message msg) {
		switch(msg.what) {
		case 8002:
			// The pager move goes through onPageSelected, which still runs the login check for
			// pages 0 and 2.
			viewPager.setCurrentItem(currentTab);
			break;
		}
		// Every message, including 8002, is also passed to BaseFragment.
		return super.handleMessage(msg);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
	}
	@Override
	public final void onPause() {
		super.onPause();
		
	}
	
}
