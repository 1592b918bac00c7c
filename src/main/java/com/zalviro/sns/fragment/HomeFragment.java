/*
 * Shows a strip of channel tabs above a pager of post lists whose swiping is switched off when the
 * view is created. A rebuilt channel list starts with two fixed entries, cids -3 and -2, followed
 * by channels fetched from the server with the token, or read from the activity's cached data when
 * there is no token. rebuildTabs turns channels into matching tab views and pages.
 * ChannelPageListener, ChannelTabClickListener and ScrollToTabRunnable share this class's
 * package-visible fields to move the pager, restyle tabs and scroll the strip. selectedCid
 * remembers the chosen channel so selectChannel can return to it after a rebuild.
 */
package com.zalviro.sns.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.GuideChannelActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.login.OnItemSwapListener;
import com.zalviro.sns.adapter2.FragmentTabAdapter;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ColumnHorizontalScrollView;
import com.zalviro.sns.view.DisableSlideViewPager;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public final class HomeFragment extends BaseFragment implements ResultCallback {
	@ViewInject(R.id.tabScroll)
	ColumnHorizontalScrollView tabScroll;
	@ViewInject(R.id.channelTabs)
	LinearLayout channelTabs;

	@ViewInject(R.id.viewPager)
	DisableSlideViewPager viewPager;
	
	private FragmentTabAdapter adapter;
	@ViewInject(R.id.headerLayout)
	LinearLayout headerLayout;
	@ViewInject(R.id.searchLayout)
	RelativeLayout searchLayout;
	@ViewInject(R.id.manageChannel)
	public ImageView leftIcon;
	@ViewInject(R.id.searchView)
	public ImageView rightIcon;

	private ArrayList<Fragment> pages;
	NewPostListFragment newsPage;
	NewPostListFragment allTopicsPage;

	private ForumRequest presenter;
	private ChannelBean.Result channelResult;
	/**
	 * Index of the page on screen, written by ChannelPageListener. reload and refreshTabs treat 0
	 * and 1 as the two NewPostListFragment pages.
	 */
	int currentPage = 0;
	private Handler scrollHandler = new Handler();
	/**
	 * Source of both the tab labels and the pages. Index i here is tab i and page i.
	 */
	ArrayList<PinBean> channels = new ArrayList<PinBean>();
	/**
	 * Tab that rebuildTabs draws as selected. selectChannel and scrollToTab set it.
	 */
	private int selectedIndex = 0;
	private int screenWidth = 0;
	OnItemSwapListener host;
	/**
	 * Holds only the most recent instance, since every newInstance call overwrites it. It is
	 * cleared when that instance is destroyed.
	 */
	private static HomeFragment instance;
	public void setHost(OnItemSwapListener host) {
		this.host = host;
	}

	public int getSelectedCid() {
		return selectedCid;
	}

	/**
	 * Also stores the new fragment in the static instance field.
	 */
	public static HomeFragment newInstance(PostBean bean) {
		instance = new HomeFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("release_bitmap", bean);
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * The host activity must be a HomeActivity, since it is cast. The adapter is built over the
	 * same pages list that rebuildTabs later clears and refills.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((HomeActivity)getActivity()).switchPageName("P2");
		screenWidth = UiUtils.getDisplayMetrics2(getActivity()).widthPixels;
		pages = new ArrayList<Fragment>();
		presenter = new ForumRequest(this, getActivity());
		adapter = new FragmentTabAdapter(getChildFragmentManager(), pages);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_home, null);

		// Fills the @ViewInject fields from the inflated layout. Every later use of those fields
		// depends on this call.
		ViewUtils.inject(this, layout);

		viewPager.setSwipeEnabled(false);

		headerLayout.setOnClickListener(new TabHeaderClickListener(this));

		return layout;
	}

	/**
	 * Without a break, the last channel whose cid matches wins. For example, with cids [-3, -2, 5,
	 * 9] and selectedCid 9, the pager moves to index 3. With no match, the strip and the pager go
	 * to tab 0.
	 */
	public void selectChannel() {
		boolean channelExist = false;
		for (int i = 0; i < channels.size(); i++) {
			if (channels.get(i).getCid() == selectedCid) {
				channelExist = true;
				selectedIndex = i;
			}
		}
		if (channelExist) {
			viewPager.setCurrentItem(selectedIndex);
		} else {
			// reset to the first tab
			int position = 0;
			scrollToTab(position);
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * The result arrives through onSuccess or onError.
	 */
	public void refreshCurrent() {
		if (presenter == null) {
			presenter = new ForumRequest(this, getActivity());
		}
		presenter.fetchChannels(token);
	}

	/**
	 * Channels load before the pager gets its adapter, so pages may already be filled when
	 * setAdapter runs. A server fetch fills them later.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadChannels();

		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * Offline, only the two fixed tabs are shown. Online without a token, the activity's cached
	 * result is used, and fewer than 3 cached channels opens GuideChannelActivity, leaving just
	 * the fixed tabs. With a token, rebuilding waits for onSuccess or onError.
	 */
	public void loadChannels() {
		if (channels != null)
			channels.clear();
		// Inserting -2 and then -3 at index 0 leaves -3 first and -2 second, ahead of any channels
		// added later.
		channels.add(0,	new PinBean(-2, getResources().getString(R.string.caomoment)));
		channels.add(0,	new PinBean(-3, getResources().getString(R.string.dongtai)));
		if (NetworkUtil.isNetworkConnected(getActivity())) {
	
		    if(TextUtils.isEmpty(token)){
		    	channelResult = (ChannelBean.Result) ((BaseActivity) getActivity()).getData("morequanzhi");
		    	if(channelResult==null||channelResult.getPin()==null||channelResult.getPin().size()==0||3>channelResult.getPin().size()){
		    		startActivity(new Intent(getActivity(), GuideChannelActivity.class));
		    	}else{
		    		channels.addAll(channelResult.getPin());
		    	}
		    	rebuildTabs();
		    }else{
		    	presenter.fetchChannels(token);
		    }
			
			
		} else {
			rebuildTabs();
		}
	}

	/**
	 * The default -3 matches the first fixed tab. After a rebuild, selectChannel is skipped only
	 * when this is -1.
	 */
	int selectedCid = -3;

	public void setSelectedCid(int selectedCid) {
		this.selectedCid = selectedCid;
	}


	/**
	 * Tabs and pages are built from the same index, so position i in channels, channelTabs and
	 * pages is always the same channel. Indexes 0 and 1 reuse list fragments that are created only
	 * once. Every later tab gets a new CategoryPostListFragment for its cid.
	 */
	private void rebuildTabs() {
		channelTabs.removeAllViews();
		int len = channels.size();
	    tabScroll.bindViews(getActivity(), screenWidth, channelTabs, leftIcon, rightIcon, headerLayout, searchLayout);
		for (int i = 0; i < len; i++) {
			TextView newView = (TextView) View.inflate(getActivity(), R.layout.typefacedtextview, null);
		    newView.setHeight(UiUtils.dpToPx(getActivity(), 40));
			newView.setText(channels.get(i).getName());
			// Only the tab at selectedIndex is drawn selected at 16sp. The others keep the
			// layout's size until scrollToTab sets 14sp.
			if (selectedIndex == i) {
				newView.setSelected(true);
			    newView.setTextSize(16);
			}
			newView.setOnClickListener(new ChannelTabClickListener(this));
			channelTabs.addView(newView, i);
		}
		int count = channels.size();

		// The adapter holds this same list, so clearing and refilling it and then notifying the
		// adapter changes what the pager shows.
		pages.clear();
		for (int i = 0; i < count; i++) {
			if (0 == i) {
				if(newsPage == null) {
					newsPage = NewPostListFragment.newInstance(7);
				}
				pages.add(newsPage);
			}  else if(1 == i){
				if(allTopicsPage == null) {
					allTopicsPage = NewPostListFragment.newInstance(1);
				}
				pages.add(allTopicsPage);
			}else {
				int cid = channels.get(i).getCid();
				CategoryPostListFragment categoryPage = new CategoryPostListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("act", 17);
				bundle.putInt("tagid", 0);
				bundle.putInt("cid", cid);
				categoryPage.setArguments(bundle);

				pages.add(categoryPage);
			}
		}

		adapter.notifyDataSetChanged();
	}


	/**
	 * 点击选中的标签显示大号字体，并逐渐向最左边滚动
	 * @param position
	 */
	void scrollToTab(int position) {
		selectedIndex = position;
		// 判断是否选中
		channelTabs.setFocusable(true);
		for (int j = 0; j < channelTabs.getChildCount(); j++) {
			if (j == position) {
				View checkView = channelTabs.getChildAt(position);
				// Example: a tab at left 300px and 80px wide, with 20dp equal to 40px, gives an
				// offset of 120, so the strip scrolls to 180.
				int offset = checkView.getMeasuredWidth()
						+ UiUtils.dpToPx(getActivity(), 20);
				int left = checkView.getLeft();
				// The runnable reads the tab's left edge when it runs 100 ms later, not the value
				// read here.
				scrollHandler.postDelayed(new ScrollToTabRunnable(this, checkView,
						offset), 100);
				break;
			}
		}
		//选中之后字体加大
		for (int i = 0; i < channelTabs.getChildCount(); i++) {
			TextView tabView = (TextView) channelTabs.getChildAt(i);
			boolean selected = false;
			if (i == position) {
				tabView.setTextSize(16);
				selected = true;
			}else{
				tabView.setTextSize(14);
				selected = false;
			}
			tabView.setSelected(selected);
			
		}
	}

	public ViewPager.OnPageChangeListener pageListener = new ChannelPageListener(this);


	@Override
	public void onCancelled(int method) {

	}

	/**
	 * For request 4251, a non-null list of fewer than 3 channels opens GuideChannelActivity and
	 * keeps the current tabs. A null list, or one of 3 or more, replaces channels with the fixed
	 * pair plus the list, then rebuilds and reselects.
	 */
	@Override
	public void onSuccess(int method, Object result) {
		switch (method) {
		case 4251:
			ChannelBean channelBean = (ChannelBean) result;
			ArrayList<PinBean> list = channelBean.getResult().getPin();
			if(list!=null&&list.size()<3){
				startActivity(new Intent(getActivity(), GuideChannelActivity.class));
				
			}else{
				channels.clear();
				if(list != null) {
					channels.addAll(list);
				}
				channels.add(0,	new PinBean(-2, getResources().getString(R.string.caomoment)));
				channels.add(0,	new PinBean(-3, getResources().getString(R.string.dongtai)));
				rebuildTabs();
				if(-1 != selectedCid) {
					selectChannel();
				}
			}	
			break;
		default:
			break;
		}

	}

	/**
	 * Routes on the status text in the message. 401 opens login, 500 shows a retry toast, 300
	 * falls back to the two fixed tabs, and 400 shows the raw message. Any other message is
	 * ignored.
	 */
	@Override
	public void onError(int method, Exception ex) {
		if (ex.getMessage().contains("401:")) {
			startActivity(
					LoginRegisterActivity.createIntent(getActivity()));
		} else if (ex.getMessage().contains("500:")) {
			ToastUtil.showToastResource(getActivity(),
					R.string.server_exception_retry);
		} else if (ex.getMessage().contains("300:")) {
			if(channels != null) {
				channels.clear();
				channels.add(0,	new PinBean(-2, getResources().getString(R.string.caomoment)));
				channels.add(0,	new PinBean(-3, getResources().getString(R.string.dongtai)));
				rebuildTabs();
				if(-1 != selectedCid) {
					selectChannel();
				}
			}
		} else if (ex.getMessage().contains("400:")) {
			UiUtils.showToast(getActivity(), ex.getMessage());
		}
	}

	/**
	 * Pages 0 and 1 are refreshed directly through onBegin. Any other page is reached only through
	 * the refresh broadcast.
	 */
	public void reload() {
		FragmentTabAdapter fragmentTabAdapter = (FragmentTabAdapter) (viewPager.getAdapter());
		if(currentPage < 2) {
			((NewPostListFragment) fragmentTabAdapter.getItem(currentPage)).onBegin();
		} else {
			getActivity().sendBroadcast(new Intent("com.zalviro.sns.receiver.action.update.post.data.refresh"));
		}
	}

	/**
	 * Only the fixed page that is on screen gets the changed post, so when currentPage is 2 or
	 * more, neither is updated. A non-empty pages list is expected to hold at least two entries,
	 * which every rebuild gives through the fixed pair.
	 */
	public void refreshTabs(PostBean post, boolean isAddComment, boolean isChangePraise, boolean isMyFavoriteChanged) {
		if( pages == null || pages.size() <= 0) {
			return;
		}
		NewPostListFragment firstFragment = (NewPostListFragment) pages.get(0);
		if(firstFragment != null && 0 == currentPage) {
			firstFragment.updatePost(post, isAddComment, isChangePraise, isMyFavoriteChanged);
		}
		NewPostListFragment seconfFragment = (NewPostListFragment) pages.get(1);
		if(seconfFragment != null && 1 == currentPage) {
			seconfFragment.updatePost(post, isAddComment, isChangePraise, isMyFavoriteChanged);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
