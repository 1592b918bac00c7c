/*
 * Supplies the four pages of the older home screen to a ViewPager. getItem maps each position to a
 * fragment from that fragment's static getInstance factory. The titles array sets the page count
 * and gives each tab its string resource.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalviro.sns.R;
import com.zalviro.sns.f.MypanelParentFrament;
import com.zalviro.sns.f.PostListFragment_Al;
import com.zalviro.sns.f.ShufflingParentFrament;
import com.zalviro.sns.f.SpaceFragment;

/**
 * 旧版首页 r.HomeActivity 的页面：最新、发现、消息、我
 */
public class HomeActivity_ViewPager_Adapter extends FragmentPagerAdapter {

	private final Context context;
	private final int[] titles = { R.string.home_activity_viewpager_title_new,
			R.string.home_activity_viewpager_title_discovery,
			R.string.home_activity_viewpager_title_message,
			R.string.home_activity_viewpager_title_me };

	public HomeActivity_ViewPager_Adapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 0 to 2 map to fixed pages, and default catches 3 and any other index, so the
		// last page is the fallback.
		switch (position) {
		case 0:
			return PostListFragment_Al.getInstance(null);
		case 1:
			return ShufflingParentFrament.getInstance();
		case 2:
			return SpaceFragment.getInstance();
		default:
			return MypanelParentFrament.getInstance();
		}
	}

	@Override
	public int getCount() {
		// The page count comes only from titles, so adding a page needs both a titles entry and a
		// getItem case.
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The position must be below titles.length, or the array access throws.
		return context.getString(titles[position]);
	}
}
