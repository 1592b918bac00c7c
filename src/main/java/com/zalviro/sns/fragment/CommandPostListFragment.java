/*
 * Shows a list of posts fetched for the command string and title passed in newInstance.
 * onActivityCreated builds the requests and the adapter, then asks for the first page. Later pages
 * are requested from onEnd when the pull list reaches its end, and a pull refresh goes through
 * onBegin. Both paths call ForumRequest.sendPostQuick, and the reply lands in onSuccess or
 * onError, where pageIndex, lastId and hasMore move forward. seenTids keeps the tids already
 * shown, so appended pages drop repeats.
 */
package com.zalviro.sns.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.NewListActivivty;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.loader.PostTask;
import com.zalviro.sns.adapter2.PostAdapter;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;

public final class CommandPostListFragment extends PostListBaseFragment implements
		ResultCallback {
	/**
	 * Static, so every instance shares it; each onCreate overwrites screenWidth and columnCount
	 * with the current display width.
	 */
	private static int screenWidth = 0;
	public static int columnCount = 0;
	private final int paddingDp = 20;
	private final int cellWidthDp = 37;
	private int actType = 1;
	private int pageIndex = 1;
	private int lastId = 0;
	private final int pageSize = 50;
	PostTask listRequest;
	int offset;
	/**
	 * Tids already on screen. A first page fills it, later pages are checked against it, and every
	 * refresh empties it.
	 */
	private ArrayList<Integer> seenTids;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = UiUtils.getDisplayMetrics2(getActivity()).widthPixels;
		// Integer division of the usable width by the cell width. With dpToPx giving 60 and 111 px
		// on a 1080 px screen, (1080 - 60) / 111 = 9 columns, and the remainder is dropped.
		columnCount = (screenWidth - UiUtils.dpToPx(getActivity(), paddingDp))
				/ UiUtils.dpToPx(getActivity(), cellWidthDp);

		seenTids = new ArrayList<Integer>();
	}

	public static CommandPostListFragment newInstance(String cmd, String title) {
		CommandPostListFragment f = new CommandPostListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cmd", cmd);
		bundle.putString("title", title);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter upDataFilter = new IntentFilter();
		upDataFilter.addAction("com.zalviro.sns.receiver.action.update.post.data");
		// Registered here and unregistered in onDestroy. The two must stay paired, or the receiver
		// outlives the fragment or unregistering fails.
		getActivity().registerReceiver(broadcast, upDataFilter);
		listRequest = new PostTask(this, getActivity());
		feedRequest = new ForumRequest(this, getActivity());
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// 监听listView滚动
		ImageLoaderHelper.attachScrollListener(listView);
		// cmd must be read before loadPosts(1) below, because every request sends it.
		cmd = getArguments().getString("cmd");
		title = getArguments().getString("title");
		// Only a fragment without an adapter loads; a recreated view reuses the existing adapter
		// and its items.
		if (adapter == null) {
			adapter = new PostAdapter(getActivity());
			adapter.setListener(this);
			loadPosts(1);
		}
		((NewListActivivty) getActivity()).setTitle(title);
		listView.setAdapter(adapter);
	}

	private ForumRequest feedRequest;
	private String cmd;
	private String title;

	/**
	 * Mode 1 starts over and sends only when a network connection is reported. Mode 2 asks for the
	 * page after lastId without that check. Any other value does nothing.
	 */
	private void loadPosts(int mode) {
		if (mode == 1) {
			if (seenTids != null) {
				seenTids.clear();
			}
			if (NetworkUtil.isNetworkConnected(getActivity())) {
				feedRequest.sendPostQuick(actType, lastId, pageIndex, pageSize,
						"0", userToken, cmd);
			}

		} else if (mode == 2) {
			feedRequest.sendPostQuick(actType, lastId, pageIndex, pageSize, "0",
					userToken, cmd);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
		}
		getActivity().unregisterReceiver(broadcast);
	}

	@Override
	public void onCancelled(int route) {
	}

	@Override
	public void onSuccess(int route, Object t) {
		// Runs for every route, so the pull indicator stops whatever the reply is.
		listView.stopRefresh();
		switch (route) {
		case 100:
			PostBean post = (PostBean) t;
			updateLikeState(post);
			break;
		case 1020:
			// For route 1020 the page counter and lastId advance before the items are read, so the
			// next mode 2 request continues after this page.
			pageIndex++;
			PostListBean listBean = (PostListBean) t;
			lastId = listBean.getLastid();
			// Load more stays on only after a full page: 50 or more items keep it on, while 30
			// turn it off.
			listView.setLoadMoreEnabled(listBean.getItems().size() >= pageSize);
			if (listBean.getItems().size() > 0) {
				// page is set to 1 by onBegin and to 2 by onEnd. A first page replaces the list
				// and records every tid, and later pages are appended.
				if (page == 1) {
					for (int i = 0; i < listBean.getItems().size(); i++) {
						seenTids.add(listBean.getItems().get(i).getTid());
					}
					adapter.setItems(listBean.getItems());
					listView.setSelection(0);
				} else {
					// 去掉已经显示过的帖子
					for (int i = 0; i < listBean.getItems().size(); i++) {
						// Tid 0 items are always kept and never recorded. Removing at i and
						// stepping i back makes the loop check the element that shifts into slot
						// i, so with seen {5}, tids [5, 7, 5] become [7].
						if (listBean.getItems().get(i).getTid() != 0) {
							if (!seenTids.contains(listBean.getItems().get(i)
									.getTid())) {
								seenTids.add(listBean.getItems().get(i)
										.getTid());
							} else {
								listBean.getItems().remove(i);
								i--;
							}
						}
					}
					adapter.addAll2(listBean.getItems());
				}
			}
			// hasMore lets onEnd send just one load-more request until the next success or error.
			hasMore = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int route, Exception e) {
		listView.stopRefresh();
		// Re-arms hasMore so that a failed load-more can be sent again at the next onEnd.
		if (route == 1020) {
			hasMore = true;
		}
		// The first matching code wins. A message that matches none of them is ignored once the
		// refresh has stopped.
		if (e.getMessage().contains("401:")) {
		    startActivity(LoginRegisterActivity.createIntent(getActivity()));						
		} else if (e.getMessage().contains("500:")) {
			ToastUtil.showToastResource(getActivity(), R.string.SocketTimeout);
		} else if (e.getMessage().contains("300:")) { // 不再有更多的数据
			listView.setLoadMoreEnabled(false);
		} else if (e.getMessage().contains("400:")) {
			UiUtils.showToast(getActivity(), e.getMessage());
		}
	}

	@Override
	public void onPublish(String objectId, PostBean post, Boolean showImg,
			Boolean showUser, Boolean showMenu) {
		if (post != null) {
			updatePost(post, showImg, showUser, showMenu);
		}
	}

	private boolean hasMore = false;

	@Override
	public void onBegin() {
		// Resets paging so that onSuccess treats the reply as a first page.
		pageIndex = 1;
		lastId = 0;
		page = 1;
		// A refresh always restarts from lastId 0 and pageIndex 1 but keeps actType.
		feedRequest.sendPostQuick(actType, 0, 1, pageSize, "0", userToken, cmd);
		if (seenTids != null) {
			seenTids.clear();
		}
	}

	@Override
	public void onEnd() {
		if (hasMore) {
			// page 2 marks the reply as a later page, so onSuccess appends and filters it instead
			// of replacing the list.
			page = 2;
			loadPosts(2);
			hasMore = false;
		}
	}

	/**
	 * PostListHandler turns messages 1 to 4 into share requests, using listRequest, offset and
	 * userToken from this fragment.
	 */
	public Handler postListHandler = new PostListHandler(this);
}
