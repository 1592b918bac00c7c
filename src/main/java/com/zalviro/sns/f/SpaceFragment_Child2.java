/*
 * Shows a paged list, requested with getSpaceDynamic, that is handled only when a result arrives
 * under ACTION_SPACE_REMIND, and lets rows follow or unfollow users through FocusFriendService.
 * Both services report to the same sucess and fault, which tell the results apart by action.
 * Paging works as in the first list: currentPage starts at 1, refreshes and onPause reset it, and
 * each list response raises it. lazyLoad shows the response cached under "SpaceFragment_Child2",
 * then reloads after a second if visible. Follow results update matching rows in place without
 * reloading.
 */
package com.zalviro.sns.f;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.activity.bean.FocusFriendBean;
import com.zalviro.sns.a.service.FocusFriendService;
import com.zalviro.sns.a.service.SpaceService;
import com.zalviro.sns.ad.Space_Data_Adapter;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.i.OnSpaceListenner;
import com.zalviro.sns.u.ViewUtil;

public class SpaceFragment_Child2 extends MyFragment implements
		OnSpaceListenner, Iuioprationlistener {

	public static final int POST_FAV = 10000;
	private static final String TAG = "SpaceFragment_Child2";

	private Space_Data_Adapter postListAdapter;
	private SpaceService service;
	/**
	 * Next page number to request; reset to 1 by a refresh or onPause, raised after each remind
	 * response.
	 */
	private int currentPage = 1;
	private int pagesize = 50;
	/**
	 * Its results arrive in sucess under ACTION_FOCUS_FRIEND, alongside the list results.
	 */
	private FocusFriendService focusFriendService;
	public int type = 1;

	public static SpaceFragment_Child2 getInstance(int type) {
		SpaceFragment_Child2 f = new SpaceFragment_Child2();
		f.type = type;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListShown(true);
		getListView().setDivider(null);
		getPullToRefreshListView().setPullDownToRefreshEnable(true);
		getPullToRefreshListView().setPullUpToRefreshEnable(true);
		getListView().setBackgroundResource(R.color.white);
		service = new SpaceService(this, getActivity());
		focusFriendService = new FocusFriendService(this, getActivity());
		if (postListAdapter == null) {
			postListAdapter = new Space_Data_Adapter(getActivity(), this);
		}
		getListView().setAdapter(postListAdapter);

	}

	/**
	 * Action 1 restarts at page 1; other values load currentPage. Offline, only the pull indicator
	 * is closed after 1000 ms.
	 */
	public void initData(int action) {
		if (action == 1) {
			currentPage = 1;
		}
		if (Utils.isNetworkAvailable(getActivity())) { // 网络可用的时候
			service.getSpaceDynamic(currentPage, pagesize, type, tokenkey);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getPullToRefreshListView().onRefreshComplete();
				}
			}, 1000);
		}
	}

	/**
	 * Walks every loaded row and copies the returned friend status onto rows whose getUid1 matches
	 * the returned uid, then redraws. Example: uid 42 with isFriend true sets status true on every
	 * row whose uid1 is 42. A null bean or adapter changes nothing.
	 */
	private void updateGuanzhuStatus(FocusFriendBean postBean) {
		if (postBean != null) {
			if (postListAdapter != null) {
				final int uid = postBean.getUid();
				final boolean guanZhuFlag = postBean.isFriend();
				int size = postListAdapter.getDataList().size();
				for (int i = 0; i < size; i++) {
					boolean u = postListAdapter.getItem(i).getUid1() == uid;					
					if (u) {
						postListAdapter.getItem(i).setFriend1Status(guanZhuFlag);
					}
				}				
				postListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		initData(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		initData(2);
	}

	@Override
	public void onPause() {
		super.onPause();
		currentPage = 1;
	}

	// ------------------------接口--------------华丽分绺----------
	@Override
	public void clickWithSomebody(int uid, boolean guanZhuFlag) {
		// Sends 2 when guanZhuFlag is true and 1 otherwise; the reply reaches updateGuanzhuStatus
		// through sucess.
		int act = 1;
		if (guanZhuFlag) {
			act = 2;
		}
		focusFriendService.onFocusFriend(act, uid, tokenkey);
	}

	DongTaiBean mDongTaiBean;

	@Override
	public void clickReleaseReply(int tid) {
		Intent mIntent = new Intent(getActivity(), ReplyListActivity.class);
		mIntent.putExtra("tid", tid);
		startActivity(mIntent);
	}

	@Override
	public void clickOrderTalk(int tid, boolean FavFlag) {
	}

	@Override
	public void cancel(int action, Object response) {
		getPullToRefreshListView().onRefreshComplete();
	}

	@Override
	public void sucess(int action, Object object, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		// Only remind responses touch the list and cache; follow responses go to the last branch.
		if (SpaceService.ACTION_SPACE_REMIND == action) {
			PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();			
			mDongTaiBean = (DongTaiBean) object;
			getBaseActivity().putCacheData("SpaceFragment_Child2",mDongTaiBean);		
			if (mDongTaiBean.getItems() != null&& mDongTaiBean.getItems().size() != 0) {	
				removeEmptyHeaderView();
				// Replaces on pull-down or when requesting page 1; appends on pull-up from later
				// pages.
				if ((mode == PullToRefreshBase.Mode.PULL_FROM_START) || currentPage == 1) {					
					postListAdapter.replaceList(mDongTaiBean.getItems());
					getListView().setSelection(0);
				} else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
					postListAdapter.appendList(mDongTaiBean.getItems());
				}
				getPullToRefreshListView().setPullUpToRefreshEnable(true);
			} else {
				// An empty page disables load-more.
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			}
			currentPage++;
			// The empty-header check is inside the remind branch, so follow results never change
			// the header.
			if (postListAdapter.getDataList() != null
					&& postListAdapter.getDataList().size() > 0) {
				removeEmptyHeaderView();
			} else if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
				// This overload takes no color, so the background is set separately, and only when
				// emptyView exists.
				setEmptyHeaderView(R.drawable.list_warning,
						R.string.empty_msg_tixing);
				if (emptyView != null) {
					emptyView.setBackgroundColor(getResources().getColor(
							R.color.white));
				}
			}
		} else if (FocusFriendService.ACTION_FOCUS_FRIEND == action) {
			updateGuanzhuStatus((FocusFriendBean) object);
		}
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		if (SpaceService.ACTION_SPACE_REMIND == action) {
			// The old header is removed for every remind failure before a new state is chosen, so
			// a 401 leaves no header.
			removeEmptyHeaderView();
			// Needs a non-null exception message. Unlike the first list, "500:" shows the network
			// header in any pull mode.
			if (exception.getMessage().contains("500:")) {
				setEmptyHeaderView(R.drawable.list_sad, R.string.empty_network);
				if (emptyView != null) {
					emptyView.setBackgroundColor(getResources().getColor(
							R.color.white));
				}
			} else if (exception.getMessage().contains("401:") && SpaceFragment.fragmentIndex == 2) {
				startActivity(LoginRegisterActivity.getIntent(getActivity(),
						1));
			} else if (exception.getMessage().contains("300:")) {
				PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();
				if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
					setEmptyHeaderView(R.drawable.list_warning,
							R.string.empty_msg_tixing);
					if (emptyView != null) {
						emptyView.setBackgroundColor(getResources().getColor(
								R.color.white));
					}
				} else {
					ViewUtil.toast(getActivity(), R.string.postlist_nodata_tip);
				}
				// A "300:" failure also turns load-more off, whichever header or toast was shown.
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			}
		}
	}

	@Override
	protected void lazyLoad() {
		// A cached list with no items leaves the adapter as it is; the delayed reload runs only if
		// the page is visible now.
		mDongTaiBean =(DongTaiBean) getBaseActivity().getCacheObject("SpaceFragment_Child2");
		if (mDongTaiBean != null) {
			if (mDongTaiBean.getItems() != null && mDongTaiBean.getItems().size() != 0) {
				postListAdapter.replaceList(mDongTaiBean.getItems());
			}
		}
		if (isVisible) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					initData(1);
				}
			}, 1000);
		}
	}
}
