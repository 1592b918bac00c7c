/*
 * Shows a pull-to-refresh list of shop posts for the command string passed in the arguments. Each
 * request goes through ShopRequest with nextPage and a page size of 50. The base class's page
 * field decides whether a response replaces the list (1) or is appended (2). onBegin restarts from
 * page 1, onEnd asks for the next page, and each 1032 response advances nextPage.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;

import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ShopRequest;
import com.zalviro.sns.adapter2.PostAdapter;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.util.UiUtils;

public final class ShopPostListFragment extends PullToRefreshFragment implements
		ResultCallback {
	PostAdapter adapter;
	private ShopRequest presenter;
	private int loadCount = 1;
	private int nextPage = 1;
	private String cmd = "";
	private int pageIndex = 1;
	private double longitude = 113;
	private double latitude = 23;
	private int sortType = 1;
	private int pageSize =50;

	public static ShopPostListFragment newInstance(String cmd) {
		ShopPostListFragment instance = new ShopPostListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cmd", cmd);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		presenter = new ShopRequest(this, getActivity());
		cmd = getArguments().getString("cmd");
		// The adapter is created, and the first request sent, only once. When the view is rebuilt
		// with an adapter already in place, it is reattached without reloading.
		if (adapter == null) {
			setLoadingVisible(false);
			adapter = new PostAdapter(getActivity());
			loadPosts();
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopItemClickListener(this));
	}

	private void loadPosts() {
		presenter
				.requestCommandList(cmd, nextPage, pageSize);
	}

	@Override
	public void onBegin() {
		listView.stopRefresh();
		nextPage = 1;
		page = 1;
		loadPosts();
	}

	@Override
	public void onEnd() {
		// Setting page to 2 only marks the response as an append. Which page is fetched comes from
		// nextPage.
		page = 2;
		loadPosts();
	}

	@Override
	public void onCancelled(int method) {

	}

	@Override
	public void onSuccess(int method, Object result) {
		setLoadingVisible(true);
		removeHeaderView();
		listView.stopRefresh();
		listView.setLoadMoreEnabled(true);
		switch (method) {
		case 1032:
			nextPage++;
			PostListBean obj = (PostListBean) result;
			// An empty result on a later page leaves the list untouched, while on page 1 it clears
			// the list through setItems.
			if (obj != null && obj.getItems() != null
					&& (obj.getItems().size() != 0 || page == 1)) {
				if (page == 1) {
					adapter.setItems(obj.getItems());

				} else {
					adapter.addAll2(obj.getItems());
				}
			}
			break;
		}

	}

	@Override
	public void onError(int method, Exception ex) {
		setLoadingVisible(true);
		listView.stopRefresh();
		String message = ex.getMessage();
		// A "401:..." message opens the login screen. Anything else turns off load-more and shows
		// the text after the first colon.
		String requestJsonObject = message.substring(message.indexOf(":") + 1, message.length());
		if (message.contains("401:")) {
			getActivity().startActivity(
					LoginRegisterActivity.createIntent(getActivity()));
		} else {
			// Load-more stays off until the next successful response turns it back on.
			listView.setLoadMoreEnabled(false);
			UiUtils.showToast(getActivity(), requestJsonObject);
		}
	}
}
