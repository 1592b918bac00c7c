/*
 * Lists topic tags in a pull-to-refresh list, set up from the arguments as a sign-up picker with
 * an enter button, the signed-in user's subscriptions, another user's subscriptions, or a
 * discovery view. listMode, userId and the stored token go to TagTask.queryTags, and onSuccess
 * fills or extends the TopicAdapter. refreshFlag and loadMorePending drive paging: a refresh
 * resets to page 1, and a further page is requested only after a full page of pageSize items came
 * back.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.TagTask;
import com.zalviro.sns.adapter2.TopicAdapter;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.util.ActivityChecker;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;

public final class TopicListFragment extends PullToRefreshFragment implements ResultCallback {
	
	private int listMode = 1;
	private String savedToken;
	private TopicAdapter adapter;
	private  int userId;
	private boolean needRefresh;
	private int pageIndex = 1;
	/**
	 * Set only when the last page came back full. onEnd clears it, so one scroll to the end sends
	 * at most one request.
	 */
	private boolean loadMorePending = false;
	private int whoType = 1;
	/**
	 * Starts at 1 so the first loadTopics begins from page 1. onResume, onBegin and an isUpdate
	 * result set it to 1 again.
	 */
	private int refreshFlag = 1;
	private int pageSize = 12;
	private TagTask loader;

	public static TopicListFragment newInstance(int userId, int size, int who, boolean isRegister) {
		TopicListFragment instance = new TopicListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("id", userId);
		bundle.putInt("size", size);
		bundle.putInt("iswho", who);
		bundle.putBoolean("isregister", isRegister);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Token from the "zalviro" preferences, key "toKen"; null when it is not stored.
		savedToken = applicationg.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", null);
		userId = getArguments().getInt("id");
		whoType = getArguments().getInt("iswho");
		ActionBar actionBar = getActionBar();
		if(getArguments().getBoolean("isregister", false)) {
			listMode = 1;
			actionBar.setLeftText("选择喜欢的内容");
			actionBar.showResource(R.id.actionbar_back, R.drawable.arrow_left, 2);
			// 选择开始的按钮
			TextView button = new TextView(getActivity());
			button.setBackgroundResource(R.drawable.shape_orange_angle);
			button.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UiUtils.dpToPx(getActivity(), 50),
					UiUtils.dpToPx(getActivity(), 30));
			button.setLayoutParams(params);
			button.setPadding(5, 2, 5, 2);
			button.setText("进入");
			button.setTextColor(Color.WHITE);
			actionBar.setCenterView(button);
			actionBar.setOnActionListener(this);
		} else {
			switch (whoType) {
			case 1: // 我订阅的所有话题
				getActionBar().setLeftText("我已订阅的所有话题");
				// For the own-subscriptions view, the id argument is replaced by the stored uId,
				// which is 0 when absent.
				userId = applicationg.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", 0);
				listMode = 2;
				break;
			case 2: // TA订阅的所有话题
				listMode = 2;
				getActionBar().setLeftText("TA已订阅的所有话题");
				break;
			case 3: // 发现话题
				listMode = 1;
				getActionBar().setLeftText("发现");
				break;
			}
		}
		
		
		// A kept adapter that has items survives view re-creation. A missing or empty one is
		// replaced by a new one for the current userId.
		if (adapter == null || adapter.getItems().isEmpty()) {
			adapter = new TopicAdapter(getActivity(), userId);
		} 
		int padding = UiUtils.dpToPx(getActivity(), 10);
		listView.setAdapter(adapter);
		loader = new TagTask(this, getActivity());
		// Runs on every activity creation. After the first call refreshFlag is 0, so a later call
		// keeps the current pageIndex.
		loadTopics();
	}

	/**
	 * Topics are tags of type 3: listMode 2 the ones userId subscribed, 1 all. refreshFlag 1 starts
	 * again from page 1.
	 */
	private void loadTopics() {
		if (refreshFlag == 1) {
			pageIndex = 1;
			page = 1;
			refreshFlag = 0;
		}
		loader.queryTags(listMode, pageIndex, pageSize, userId, 3, savedToken);
	}

	@Override
	public void onSuccess(int requestType, Object result) {
		// A null item list counts as empty. With pageSize 12, a result of 12 items lets onEnd load
		// more and 11 does not. pageIndex advances either way.
		listView.onRefreshComplete();
		if (requestType == 2103) {
			java.util.List<TagListBean.TagBean> items = ((TagListBean) result).getItems();
			if (items == null) {
				items = new java.util.ArrayList<TagListBean.TagBean>();
			}
			if (page == 1) {
				adapter.setItems(items);
			} else {
				adapter.addAll2(items);
			}
			pageIndex++;
			loadMorePending = items.size() >= pageSize;
		}
	}

	@Override
	public void onError(int requestType, Exception e) {
		listView.onRefreshComplete();
		// Load-more stays off until a later successful response returns a full page.
		loadMorePending = false;
	}

	@Override
	public void onCancelled(int requestType) {
		listView.onRefreshComplete();
	}

	@Override
	public void onItemClick2(ActionBar bar, View view, int viewId) {
		super.onItemClick2(bar, view, viewId);
		switch (viewId) {
		case R.id.titleLayout: // 选择喜欢的话题进入首页
			// Home is started, and the other activities finished, only when HomeActivity is not
			// already running.
			if (!ActivityChecker.isActivityRunning(getActivity(), HomeActivity.class.getName())) {
				startActivity(new Intent(getActivity(), HomeActivity.class));
				applicationg.finishAllActivities();
				
			}
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Posts HomeRedirectTask to the fragment's view 200 ms after every start, so the view must
		// already exist here.
		getView().postDelayed(new HomeRedirectTask(this ), 200);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This only sets the flag. The reset to page 1 happens at the next loadTopics.
		if(needRefresh) {
			refreshFlag = 1;
			needRefresh = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2012 with result 1 and a true isUpdate extra reloads from page 1. data must
		// not be null in that case.
		if(requestCode == 2012 && resultCode == 1) {
			boolean isUpdate = data.getBooleanExtra("isUpdate", false);
			if(isUpdate) {
				refreshFlag = 1;
				loadTopics();
			}
		}
	}

	@Override
	public void onBegin() {
		refreshFlag = 1;
		loadTopics();
	}

	@Override
	public void onEnd() {
		// Page 2 makes the next result append instead of replace.
		if(loadMorePending) {
			page = 2;
			loadMorePending = false;
			loadTopics();
		}
	}

}
