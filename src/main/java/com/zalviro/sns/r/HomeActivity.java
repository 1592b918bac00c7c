/*
 * Sets up the home screen. It configures the action bar's title and its two action items, then
 * pairs a ViewPager with a FixedSlideTab strip so the two stay in step. Each pager scroll frame
 * moves the tab indicator, and each tab click moves the pager. The pager is kept in a static field
 * that other classes can reach, and onDestroy clears it only when the pager belongs to this
 * instance.
 */
package com.zalviro.sns.r;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.ad.HomeActivity_ViewPager_Adapter;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.FixedSlideTab;

/**
 * MaHoo 首页
 * 
 */
public class HomeActivity extends BaseActivity implements
		FixedSlideTab.OnTabClickListener {

	private HomeActivity_ViewPager_Adapter viewPagerAdapter;
	private FixedSlideTab mFixedSlideTab;// 添加滑动选项卡
	/**
	 * Static, so other classes can reach the pager without holding this activity. It is null
	 * before the first initView and after the owning activity is destroyed.
	 */
	public static ViewPager mViewPager;
	public final static int NT_START = 100000;// 扩展
	private ActionBar actionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		actionbar = getSupportActionBar();
		actionbar.setTitle("MaHoo");
		actionbar.setActionItem(R.id.frame_actionbar_left_container,
				R.drawable.icon_log_in, 0x02);
		actionbar.setActionItem(R.id.frame_actionbar_right_container,
				R.drawable.icon_menu, 0x02);
		initView();
	}

	private void initView() {
		float density = getResources().getDisplayMetrics().density;
		mFixedSlideTab = (FixedSlideTab) findViewById(R.id.home_activity_guide_line);
		mViewPager = (ViewPager) findViewById(R.id.home_activity_vierpager);
		viewPagerAdapter = new HomeActivity_ViewPager_Adapter(getSupportFragmentManager(), this);
		// Forwards the page index and its 0 to 1 offset on every scroll frame, not only on page
		// selection. This lets the tab indicator follow a swipe in progress.
		ViewPager.OnPageChangeListener onPageChageListener =new ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				mFixedSlideTab.onTabScrolled(position, positionOffset);
			}
			
			
		};
		mViewPager.setOnPageChangeListener(onPageChageListener);
		mViewPager.setAdapter(viewPagerAdapter);
		mFixedSlideTab.setTextColor(0xff666666);
		mFixedSlideTab.setTextSelectedColor(0xfff33c7a);
		mFixedSlideTab.setTextSize(16);
		mFixedSlideTab.setIndicatorColor(0xfff33c7a);
		// Converts 3 dp to pixels. At density 2.0 this gives 6 px, and the int cast truncates any
		// fraction.
		mFixedSlideTab.setIndicatorHeight((int) (3 * density));
		mFixedSlideTab.setBottomLineColor(0xffb3b3b3);
		mFixedSlideTab.setPressingColor(0xffdfdfdf);
		mFixedSlideTab.setBackgroundColor(getResources().getColor(
				R.color.white));
		mFixedSlideTab.setOnTabClickListener(this);
		// Tabs are added in adapter order, so tab index i is page index i, which onTabClick relies
		// on. The adapter must be built first, and each page title must be non-null because
		// toString is called on it.
		for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
			mFixedSlideTab.addTab(viewPagerAdapter.getPageTitle(i).toString());
		}
	}

	@Override
	public void onActionItemSelected(ActionBar sherlock, View v, int id) {
		super.onActionItemSelected(sherlock, v, id);
		if (id == R.id.frame_actionbar_right_container) {
			ViewUtil.toast(this, "click right");
		}
	}

	/**
	 * 联动
	 */
	@Override
	public void onTabClick(int position) {
		// Skips the call when the pager is already on the tapped page.
		if (mViewPager.getCurrentItem() != position) {
			mViewPager.setCurrentItem(position, true);
		}
	}

	@Override
	protected void onDestroy() {
		// The context check keeps this instance from nulling a pager that a newer HomeActivity has
		// already stored in the shared static field.
		if (mViewPager != null && mViewPager.getContext() == this) {
			mViewPager = null;
		}
		super.onDestroy();
	}

}
