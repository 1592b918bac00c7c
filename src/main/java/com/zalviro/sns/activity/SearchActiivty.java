/*
 * Search screen with two pages, tags and users, in a swipeable pager whose tabs mirror the current
 * page. Tab clicks move the pager, and onPageSelected, which also fires on swipes, marks the
 * matching tab, switches the edit hint and then either searches the stored keyword or shows
 * history. searchKeyword and showDefaultResults both read which tab is selected, so the tab flags
 * must be set before either runs. Text changes and editor actions go to SearchTextWatcher and
 * SearchEditorActionListener, which are each given this activity.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.GetTagListBean.Users;
import com.zalviro.sns.ui.imageview.CustomEditText;
import com.zalviro.sns.adapter2.FragmentListAdapter;
import com.zalviro.sns.fragment.TagListFragment;
import com.zalviro.sns.fragment.TagUserFragment;
import com.zalviro.sns.util.SearchHistory;
import com.zalviro.sns.util.UserHistory;
import com.zalviro.sns.view.DisableSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchActiivty extends BaseActivity implements
		OnPageChangeListener,  android.view.View.OnClickListener {
	private DisableSlideViewPager pager;

	private TextView tabOne;
	private TextView tabTwo; 

	private List<Fragment> fragments;

	CustomEditText searchEdit;

	TextView clearButton;
	private TextView backButton;
	private TagListFragment tagFragment;
	private TagUserFragment userFragment;

	private FragmentListAdapter pagerAdapter; 
	private SearchHistory tagManager;
	private UserHistory userManager;
	private View resultsContainer;
	/**
	 * Current search text. When it is non-empty, a page switch reruns the search on the new page;
	 * otherwise that page shows its history.
	 */
	String keyword; 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setActionBarVisible(false);
		tabOne = (TextView) findViewById(R.id.button_tab_one);
		tabTwo = (TextView) findViewById(R.id.button_tab_two);
		pager = (DisableSlideViewPager) findViewById(R.id.search_pager);
		clearButton = (TextView) findViewById(R.id.clear_button);

		tagFragment = TagListFragment.newInstance();
		userFragment = TagUserFragment.newInstance();

		backButton = (TextView) findViewById(R.id.back_button);
		searchEdit = (CustomEditText) findViewById(R.id.search_edit);
		searchEdit.setHint(R.string.tag_eidt_hint_tip);

		backButton.setOnClickListener(this);
		// textWatcher is built by its field initializer, which runs when the activity is
		// constructed, so it is already set when it is registered here.
		searchEdit.addTextChangedListener(textWatcher);

		searchEdit.setOnClickListener(this);
		fragments = new ArrayList<Fragment>(); 
		fragments.add(tagFragment);
		fragments.add(userFragment);

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		pager.setSwipeEnabled(true);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),
				fragments);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(this);

		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabOne.setSelected(true);
		resultsContainer = findViewById(R.id.results_container);

		tagManager = SearchHistory.getInstance(this);
		userManager = UserHistory.getInstance(this);
	} 	private TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * Dispatches by selected tab: tab one sends the text to the tag fragment and tab two to the
	 * user fragment, each given resultsContainer to fill. With neither tab selected, nothing is
	 * requested.
	 */
	final void searchKeyword(String text) {
		if (tabOne.isSelected() && tagFragment != null) {
			tagFragment.requestTags(text, resultsContainer);
		} else if (tabTwo.isSelected() && userFragment != null) {
			userFragment.requestUsers(text, resultsContainer);

		}
	}

	/**
	 * Shows stored history for the selected tab instead of search results. A null or empty history
	 * is passed as showTags(true, null) or showUsers(true, null), and a non-empty one as (false,
	 * list); three saved tags, for example, give showTags(false, tags).
	 */
	final void showDefaultResults() { 
		resultsContainer.setVisibility(View.VISIBLE);
		if (tabOne.isSelected() && tagFragment != null) {

			ArrayList<GetTagBean> tags = SearchHistory.loadHistory();

			if (tags == null || tags.size() == 0) {

				tagFragment.showTags(true, null);

			} else {

				tagFragment.showTags(false, tags);

			}

		} else if (tabTwo.isSelected() && userFragment != null) {

			ArrayList<Users> users = UserHistory.loadHistory(); 
			if (users == null || users.size() == 0) {

				userFragment.showUsers(true, null);

			} else {   
				userFragment.showUsers(false, users);

			}

		}   

	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {

		case R.id.back_button:

			finish();

			break;

		case R.id.button_tab_one:

			// The pager moves first here. When the page changes, onPageSelected selects tab one
			// and refreshes the results, and selectFirstTab then repeats the tab styling.
			if (!tabOne.isSelected()) {

				pager.setCurrentItem(0);

				selectFirstTab();

			}

			break;

		case R.id.button_tab_two:

			// Tab two is marked selected before the pager moves, so the search or history load
			// started from onPageSelected already targets the user fragment.
			if (!tabTwo.isSelected()) {  
				selectSecondTab();

				pager.setCurrentItem(1);

			}

			break;

		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {


	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


	}

	@Override
	public void onPageSelected(int position) {

		// Page 0 is the tag page; any other position is treated as the user page.
		if (position == 0) { 
			selectFirstTab();

		} else {

			selectSecondTab();

		}

		if (!TextUtils.isEmpty(keyword)) { 
			searchKeyword(keyword);

		} else {

			showDefaultResults();

		}

	}

	/**
	 * Styles tab two as active (white text, tab one in the normal colour), flips both selected
	 * flags and switches the hint to the user-search string; selectFirstTab is its mirror.
	 */
	private void selectSecondTab() {

		tabOne.setTextColor(getResources().getColor(R.color.tab_text_normal));

		tabTwo.setTextColor(getResources().getColor(R.color.white));

		tabTwo.setSelected(true);

		tabOne.setSelected(false);

		searchEdit.setHint(getResources().getString(R.string.txt_search_me));

	}

	private void selectFirstTab() {

		tabOne.setTextColor(getResources().getColor(R.color.white));

		tabTwo.setTextColor(getResources().getColor(R.color.tab_text_normal));

		tabOne.setSelected(true);

		tabTwo.setSelected(false);

		searchEdit.setHint(getResources().getString(R.string.tag_eidt_hint_tip));

	}

}
