/*
 * Two-page wiki detail screen: the first page lists wiki entries for the category code from the
 * intent, and the second shows a diary list built for the same code. Swiping is turned off, so the
 * pages change only through the two radio buttons. A click unchecks both buttons, checks the
 * clicked one and moves the pager to currentPage. The intent's type picks the opening page, and
 * the name extra, when present, replaces the default title.
 */
package com.zalviro.sns.a;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.c.WikiPagerAdapter;
import com.zalviro.sns.f.WikiItem;
import com.zalviro.sns.fragment.DiaryListFragment;
import com.zalviro.sns.f.WikiListFragment;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.DisableSlideViewPager;

import java.util.ArrayList;

/**
 * 知识
 */
public class ChinaSkinWikiDetailActivity extends MoreFragmentActivity
		implements View.OnClickListener {
	/**
	 * Filled in by ViewUtils.inject in onCreate, which must run after setContentView so the ids
	 * resolve in the inflated layout.
	 */
	@ViewInject(R.id.posts_recommend_tab_radiogroup_my)
	RadioButton firstTabButton;
	@ViewInject(R.id.posts_recommend_tab_radiogroup_log)
	RadioButton secondTabButton;

	@ViewInject(R.id.viewpager_wiki)
	DisableSlideViewPager viewPager;

	private ArrayList<WikiItem> fragments;

	private ActionBar actionBar;
	
	private int code;
	private String name;
	private int type;	// 1 opens the first tab, anything else the second
	
	private WikiPagerAdapter pagerAdapter;
	public  OnPageChangeListener pageChangeListener = new WikiPageChangeListener(this);

	/**
	 * 第二级导航的选中页
	 */
	public int currentPage = 0;

	private DiaryListFragment detailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wiki_detail);
		ViewUtils.inject(this);
		
		actionBar = getActionBarView();
		initActionBar();
		// A missing code defaults to 0 and is passed unchanged to both page fragments.
		code = getIntent().getIntExtra("code", 0);
		name = getIntent().getStringExtra("name");
		type = getIntent().getIntExtra("type", 1);
		if(!TextUtils.isEmpty(name)){
			actionBar.setTitle(name);
		}
		
		fragments = new ArrayList<WikiItem>(); 

		WikiListFragment sAreaListFragment = WikiListFragment.newInstance(this.code);

		detailFragment = DiaryListFragment.newInstance(19,this.code);

		// The order matters: indexes 0 and 1 here are the pages that currentPage and
		// setCurrentItem refer to.
		fragments.add(sAreaListFragment);
		fragments.add(detailFragment);
		
		pagerAdapter = new WikiPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setOffscreenPageLimit(0);
		viewPager.setSwipeEnabled(false);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		if (1 == type) {
			viewPager.setCurrentItem(0);
			firstTabButton.setChecked(true);
		} else {
			// Keeps currentPage in step with the pager; the first-tab branch relies on the field's
			// initial 0.
			currentPage = 1;
			viewPager.setCurrentItem(1);
			secondTabButton.setChecked(true);
		}
	}

	@OnClick({R.id.posts_recommend_tab_radiogroup_my,R.id.posts_recommend_tab_radiogroup_log})
	@Override
	public void onClick(View v) {
		prepareTabSwitch();
		switch (v.getId()) {
		case R.id.posts_recommend_tab_radiogroup_my:
			firstTabButton.setChecked(true);
			currentPage = 0;
			break;
		case R.id.posts_recommend_tab_radiogroup_log:
			secondTabButton.setChecked(true);
			currentPage = 1;
			break;
		}
		// Runs for any id; a click from an unlisted view leaves currentPage unchanged and
		// re-selects that page.
		viewPager.setCurrentItem(currentPage);
	}

	/** 左侧返回，标题先用“知识”，有项目名时换成项目名 */
	private void initActionBar() {
		actionBar.setActionItem(R.id.frame_actionbar_left_container, R.drawable.back, 2);
		actionBar.setTitle(R.string.chinaskin_wiki);
	}

	/** 切换前两个页签都取消选中，随后只选中点的那个 */
	private void prepareTabSwitch() {
		firstTabButton.setChecked(false);
		secondTabButton.setChecked(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
