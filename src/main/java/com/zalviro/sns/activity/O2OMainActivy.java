/*
 * Shows two post-list tabs and a header with a sort popup, a filter popup, a city picker and a
 * link to the orders screen. Both fragments are kept in a list and added to the container only
 * when first shown. showFragment hides the current fragment and shows the one tagged with the
 * requested class name, adding it if it is not there yet. The city picker returns its "cityname"
 * under request code 291. Both popups are built once in onCreate and reopened from header clicks,
 * the filter popup first getting back firstIndex and secondIndex.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.fragment.PostListFragment;
import com.zalviro.sns.fragment.ShopPostListFragment;
import com.zalviro.sns.util.RequestParams;
import com.zalviro.sns.view.TwoListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs backed by PostListFragment and ShopPostListFragment, plus sort and filter popups opened
 * from the header.
 */
public class O2OMainActivy extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv_category_title)
	TextView sortView;

	@ViewInject(R.id.tv_beauty_title)
	TextView filterView;

	@ViewInject(R.id.city_tabs_btn)
	private TextView cityView;

	@ViewInject(R.id.tab1)
	private RadioButton tabAllButton;

	@ViewInject(R.id.tab2)
	private RadioButton tabNearButton;

	private List<Fragment> fragments;
	private Fragment currentFragment = null;
	private ShopPostListFragment shopFragment;

	/**
	 * Passed with token into the shop fragment's request parameters.
	 */
	private int currentTab = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_manage_main);
		ViewUtils.inject(this);
		fragments = new ArrayList<Fragment>();
		getTitleBar().setVisible(false);
		// shopFragment is kept in a field because the second tab is shown by its class.
		shopFragment = ShopPostListFragment.newInstance(RequestParams.buildParams(token, currentTab));
		fragments.add(new PostListFragment());
		fragments.add(shopFragment);
		// The first tab starts visible, and its button is marked selected to match.
		showFragment(PostListFragment.class);
		tabAllButton.setSelected(true);
		initLeftPopup();
		initRightPopup();
	}

	TwoListDialog sortPopup = null;
	TwoListDialog filterPopup = null;

	private void initLeftPopup() {
		List<String> sortItems = new ArrayList<String>();
		sortItems.add("智能排序");
		sortItems.add("离我最近");
		sortItems.add("评价最好");
		// Three sort options, with the second-level selection preset to the first one.
		TwoListDialog popup = new O2OMainListDialog(this, this, sortItems);
		popup.setSecondSelection(0);
		popup.useAlternateEmptyView();
		sortPopup = popup;
		popup.setOnDismissListener(new LeftDismissListener(this));
		// Posting through sortView runs LeftPanelShowRunnable later on the UI thread, after
		// onCreate has returned.
		sortView.post(new LeftPanelShowRunnable(this));
	}

	/**
	 * Starts with the first filter group's names; a non-empty selectedItems replaces it when the
	 * filter popup opens.
	 */
	List<String> filterItems = new ArrayList<String>();
	List<String> selectedItems = new ArrayList<String>();
	/**
	 * firstIndex and secondIndex are put back into the filter popup each time it opens;
	 * secondIndex starts at -1.
	 */
	int firstIndex = 0;
	int lastIndex = -1;
	int secondIndex = -1;

	/**
	 * Builds three groups, each a SelectionState with a heading and its option names; only the
	 * first group's names are copied into filterItems.
	 */
	private void initRightPopup() {
		List<SelectionState> optionLists = new ArrayList<SelectionState>();
		SelectionState group1 = new SelectionState(this);
		group1.setSelectedName("面部护理");
		List<String> names = new ArrayList<String>();
		names.add("\u88aa\u75d8");
		names.add("美白");
		names.add("\u88aa\u6591");
		names.add("\u88aa\u9ed1\u5934");
		names.add("补水");
		names.add("深层清理");
		filterItems.addAll(names);
		group1.setOptionList(names);
		optionLists.add(group1);

		SelectionState group2 = new SelectionState(this);
		group2.setSelectedName("眼部护理");
		List<String> names2 = new ArrayList<String>();
		names2.add("\u88aa\u75d82");
		names2.add("美白2");
		group2.setOptionList(names2);
		optionLists.add(group2);

		SelectionState group3 = new SelectionState(this);
		group3.setSelectedName("颈部护理");
		List<String> names3 = new ArrayList<String>();
		names3.add("\u88aa\u75d83");
		names3.add("美白3");
		names3.add("\u88aa\u65913");
		names3.add("\u88aa\u9ed1\u59343");
		names3.add("补水3");
		names3.add("深层清理3");
		group3.setOptionList(names3);
		optionLists.add(group3);

		PickerListAdapter popup = new PickerListAdapter(this, this, optionLists);

		filterPopup = popup;
		popup.setOnDismissListener(new RightDismissListener(this));
		filterView.post(new RightPanelShowRunnable(this));
	}

	private void showFragment(Class<?> cls) {
		// The fragment's class name is its tag, so each class can be added only once.
		String tag = cls.getName();
		final FragmentManager fm = getSupportFragmentManager();
		final FragmentTransaction ft = fm.beginTransaction();
		if (currentFragment != null)
			ft.hide(currentFragment);
		Fragment fr = fm.findFragmentByTag(tag);
		if (fr == null) {
			Fragment targetFragment = null;
			final int size = fragments.size();
			// The loop runs through the whole list, so the last entry whose class name matches the
			// tag wins.
			for (int i = 0; i < size; i++) {
				targetFragment = (tag.equals(fragments.get(i).getClass().getName())) ? fragments.get(i)
						: targetFragment;
			}
			ft.add(R.id.fragment_container_panel, targetFragment, tag);
			fr = targetFragment;
		} else
			ft.show(fr);
		currentFragment = fr;
		// Unlike commit, this does not throw when the activity's state is already saved; such a
		// transaction can be lost on restore.
		ft.commitAllowingStateLoss();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 291 is the request code used when the city picker is started below.
		if ((resultCode == RESULT_OK) && (requestCode == 291)) {
			String name = data.getStringExtra("cityname");
			if (!TextUtils.isEmpty(name)) {
				cityView.setText(name);
			}
		}
	}

	@Override
	@OnClick({ R.id.tab1, R.id.tab2, R.id.btn_myorder, R.id.prev_page_btn, R.id.city_tabs_btn, R.id.ll_category_distance, R.id.ll_category_beauty })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prev_page_btn:
			finish();
			break;
		case R.id.city_tabs_btn:
			Intent intent1 = new Intent(this, SelectCityActivity.class);
			startActivityForResult(intent1, 291);
			break;
		case R.id.tab1:
			showFragment(PostListFragment.class);
			// The selected states are swapped only when this tab's button is not already selected.
			if (!tabAllButton.isSelected()) {
				tabAllButton.setSelected(true);
				tabNearButton.setSelected(false);
			}
			break;
		case R.id.tab2:
			showFragment(shopFragment.getClass());
			if (!tabNearButton.isSelected()) {
				tabNearButton.setSelected(true);
				tabAllButton.setSelected(false);
			}
			break;
		case R.id.btn_myorder:
			startActivity(new Intent(this, MyOrderActivy.class));
			break;
		case R.id.ll_category_distance:
			sortPopup.refreshAndShow();
			sortView.setSelected(true);
			break;
		case R.id.ll_category_beauty:
			filterView.setSelected(true);
			// Items picked earlier, if any, become the filter list before the popup is shown.
			if (selectedItems.size() > 0) {
				filterItems = selectedItems;
			}
			filterPopup.setFirstSelection(firstIndex);
			filterPopup.setSecondSelection(secondIndex);
			filterPopup.refreshAndShow();
			break;
		}
	}
}
