/*
 * Shows a paged post list fetched through SpaceService.getSpaceDynamic, using the type given to
 * getInstance. lazyLoad first fills the adapter from a response the host activity cached under
 * "SpaceFragment_Child", then reloads page 1 after a second if the page is visible. Pull-down
 * reloads from page 1 and pull-up asks for currentPage. sucess replaces or appends rows, advances
 * currentPage and caches the response. fault reads status text from the exception message to show
 * an empty header, open login or stop load-more.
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
import com.zalviro.sns.a.service.SpaceService;
import com.zalviro.sns.ad.Space_Data_Adapter;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.i.OnSpaceListenner;
import com.zalviro.sns.u.ViewUtil;

public class SpaceFragment_Child extends MyFragment implements OnSpaceListenner,
		Iuioprationlistener {

	public static final int POST_FAV = 10000;
	private static final String TAG = "SpaceFragment_Child";
	private Space_Data_Adapter postListAdapter;
	private SpaceService service;
	/**
	 * Next page number to request, counted from 1; set back to 1 by a refresh and by onPause, and
	 * raised after each response to the dynamic action.
	 */
	private int currentPage = 1;
	private int pagesize = 50;
	/**
	 * Passed unchanged to the service on every request; the parent creates this page with 1.
	 */
	public int type = 1; 

	public static SpaceFragment_Child getInstance(int type) {
		SpaceFragment_Child f = new SpaceFragment_Child();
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
		// Created here with this fragment as listener, so initData must not run before
		// onActivityCreated.
		service = new SpaceService(this, getActivity());
		// Reuses an existing adapter so its rows survive when the view is recreated.
		if (postListAdapter == null) {
			postListAdapter = new Space_Data_Adapter(getActivity(), this);
		}
		getListView().setAdapter(postListAdapter);
		
	}

	/**
	 * Action 1 restarts at page 1; any other value requests currentPage to load more. Offline, no
	 * request is made and the pull indicator is closed after 1000 ms instead.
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

	@Override
	public void onPause() {
		super.onPause();
		// After this, the next response is treated as page 1 by sucess and replaces the list
		// rather than appending to it.
		currentPage = 1;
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

	DongTaiBean mDongTaiBean;

	@Override
	public void fault(int action, Exception exception, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		if (SpaceService.ACTION_SPACE_DYNAMIC == action) {
			PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();
			// The exception message must be non-null; its text is searched for a status prefix.
			// "500:" gives a network header only on pull-down, "401:" opens login only while the
			// parent shows position 0, and "300:" ends load-more.
			if (exception.getMessage().contains("500:") && mode == PullToRefreshBase.Mode.PULL_FROM_START) {
				removeEmptyHeaderView();
				setEmptyHeaderView(
						R.drawable.list_sad,
						R.string.empty_network ,R.color.white
						);
			}else if (exception.getMessage().contains("401:") && SpaceFragment.fragmentIndex == 0) {
				startActivity(LoginRegisterActivity.getIntent(getActivity(),1));
			} else if (exception.getMessage().contains("300:")) {
				if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
					setEmptyHeaderView(
							R.drawable.list_dynamic,
							R.string.empty_msg_dongtai,R.color.white
							);
				}else {
					ViewUtil.toast(getActivity(), R.string.postlist_nodata_tip);
				}
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			}
		}
	}

	@Override
	public void sucess(int action, Object object, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();
		if (SpaceService.ACTION_SPACE_DYNAMIC == action) {
			mDongTaiBean = (DongTaiBean) object;			
			// Cached before the items are checked, so lazyLoad receives even an empty response
			// next time.
			getBaseActivity().putCacheData("SpaceFragment_Child",mDongTaiBean);
			if (mDongTaiBean.getItems() != null&& mDongTaiBean.getItems().size() != 0) {
				// Replaces on pull-down or when requesting page 1, for example after onPause or
				// lazyLoad; appends only on pull-up from page 2 or later. Example: pull-up with
				// currentPage 3 appends, and the next request asks for page 4.
				if ((mode == PullToRefreshBase.Mode.PULL_FROM_START) || currentPage == 1) {					
					postListAdapter.replaceList(mDongTaiBean.getItems());
					getListView().setSelection(0);
				} else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
					postListAdapter.appendList(mDongTaiBean.getItems());
				}
				getPullToRefreshListView().setPullUpToRefreshEnable(true);
			} else {
				// An empty page turns load-more off until a later non-empty response turns it back
				// on.
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			}
			currentPage++;
		}
		// Runs for every action and decides the empty header from the adapter's rows rather than
		// from the latest response.
		if (postListAdapter.getDataList() != null
				&& postListAdapter.getDataList().size() > 0) {
			removeEmptyHeaderView();
		} else {
			getPullToRefreshListView().setPullUpToRefreshEnable(false);
			if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
				setEmptyHeaderView(
						R.drawable.list_dynamic,
						R.string.empty_msg_dongtai,R.color.white);
			}
		}
	}
		
	

	// ------------------------接口--------------华丽分绺----------
	@Override
	public void clickWithSomebody(int uid, boolean guanZhuFlag) {

	}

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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void lazyLoad() {
		// The cache may be empty the first time; only a non-empty cached list replaces the rows.
		// postListAdapter has to exist, so this relies on onActivityCreated having run.
		mDongTaiBean =(DongTaiBean) getBaseActivity().getCacheObject("SpaceFragment_Child");
		if (mDongTaiBean != null) {
			if (mDongTaiBean.getItems() != null && mDongTaiBean.getItems().size() != 0) {
				postListAdapter.replaceList(mDongTaiBean.getItems());
			}
		}		
		// The one-second delay runs a full reload from page 1 only if the page is visible at this
		// point.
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
