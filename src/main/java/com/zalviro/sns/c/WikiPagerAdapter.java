/*
 * Serves fragments from the given list in list order. FragmentPagerAdapter calls getItem only when
 * the FragmentManager does not already hold that page's fragment, and later visits reuse the
 * fragment it kept.
 */
package com.zalviro.sns.c;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalviro.sns.f.WikiItem;

import java.util.ArrayList;

/**
 * 知识详情页的两页：按列表顺序
 */
public class WikiPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<WikiItem> fragments;

	public WikiPagerAdapter(FragmentManager fm, ArrayList<WikiItem> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
