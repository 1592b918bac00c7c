/*
 * Loads and pages one category's posts into a list. onItemLoaded runs three modes, each ending in
 * ownPostApi.sendPostDetailed: 1 reloads the current page or, offline, shows the last cached list;
 * 2 fetches the next page; 3 resets to the top. List replies in onSuccess advance pageNumber and
 * lastId, cache the list, drop repeated tids, and replace or append items according to the
 * inherited page flag. onEnd asks for more only after a list reply or list error has arrived, and
 * onBegin and reload restart from page 1.
 */
package com.zalviro.sns.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.adapter2.PostAdapter;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;

public final class CategoryPostListFragment extends SocialBaseFragment {

	// 屏蔽重复贴
	private ArrayList<Integer> seenTids;
	private int pageSize = 50;

	/**
	 * Next page to request; raised by one on each list reply and reset to 1 by onBegin and mode 3.
	 */
	private int pageNumber = 1;
	private int loadMode;
	/**
	 * Id from the previous list reply, sent with the next request; 0 starts from the top.
	 */
	private int lastId;
	/**
	 * actType, categoryId and tagId come from the "act", "cid" and "tagid" arguments, defaulting
	 * to 1, 0 and 0, and go unchanged into every request.
	 */
	private int actType;
	private int categoryId;
	private int tagId;
	private IntentFilter receiverFilter;

	private boolean hasLoadedPage = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.zalviro.sns.receiver.action.update.post.data");
		receiverFilter.addAction("com.zalviro.sns.receiver.action.update.post.data.refresh");
		// Paired with the unregisterReceiver call in onDestroy, so the two must stay together.
		getActivity().registerReceiver(broadcast, receiverFilter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actType = getArguments().getInt("act", 1);
		tagId = getArguments().getInt("tagid", 0);
		categoryId = getArguments().getInt("cid", 0);
		ImageLoaderHelper.attachScrollListener(listView);
		listView.setSelector(R.color.list_selector);
		seenTids = new ArrayList<Integer>();

		// An adapter kept from an earlier view is reused as is; only a new one gets the listener
		// and view mode set here.
		if (adapter == null) {
			adapter = new PostAdapter(getActivity());
			adapter.setListener(this);
			adapter.expanded = Boolean.valueOf(true);
			adapter.setViewMode(1);
		}
		listView.setAdapter(adapter);
		onItemLoaded(1);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onItemLoaded(int start) {
		this.loadMode = start;
		if (start == 1) {
			// Mode 1 forgets the seen tids so the first page is not filtered against the old list.
			if (seenTids != null) {
				seenTids.clear();
			}
			if (!NetworkUtil.isNetworkConnected(getActivity())) {
				ToastUtil.showToastResource(getActivity(), R.string.check_network);
				// Offline, it falls back to the list onSuccess cached under this key, or to the
				// empty view when that has no items.
				PostListBean result = (PostListBean) getBaseActivity().getData("RecomendedFragment");
				if (adapter == null) {
					adapter = new PostAdapter(getActivity());
				}
				if (result != null && result.getItems() != null && result.getItems().size() != 0) {
					adapter.addAll2(result.getItems());
				} else {
					showEmptyViewWithBackground(R.drawable.ic_blank_left_top, R.string.check_network,
							R.color.pure_white);
				}
			} else {
				// pageNumber points one past the last loaded page, so this reloads that page:
				// after page 1 arrived it is 2, and page 1 is requested again.
				if (pageNumber > 1) {
					pageNumber = pageNumber - 1;
				}
				ownPostApi.sendPostDetailed(actType, lastId, tagId, 0, pageNumber, pageSize, "0", token, "", categoryId);
			}

		} else if (start == 2) {
			ownPostApi.sendPostDetailed(actType, lastId, tagId, 0, pageNumber, pageSize, "0", token, "", categoryId);
		}else if (start == 3) {
			// Mode 3 works on the list view, so it returns once the fragment is detached.
			if (!isAdded()) {
				return;
			}
			if (seenTids != null) {
				seenTids.clear();
			}
			if (listView != null) {
				listView.setSelectionFromTop(0,0);
			}
			// page 1 makes onSuccess replace the items instead of appending.
			pageNumber = 1;
			lastId = 0;
			page = 1;
			ownPostApi.sendPostDetailed(actType, lastId, tagId, 0, pageNumber, pageSize, "0", token, "", categoryId);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (socialService != null) {
			socialService.dismissShareBoard();
		}
		if (adapter != null) {
			adapter.release();
		}
		getActivity().unregisterReceiver(broadcast);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCancelled(int type) {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onSuccess(int type, Object result) {
		// The cast below needs HomeActivity as host; indicators are stopped for every result type.
		listView.finishLoading();
		((HomeActivity) getActivity()).stopLoadingAnimation();
		getActivity().findViewById(R.id.load_more_big_image_view).setVisibility(View.GONE);
		removeHeaderView();
		switch (type) {
		case 1020:
			pageNumber = pageNumber + 1;
			PostListBean hotResult = (PostListBean) result;
			lastId = hotResult.getLastid();
			getBaseActivity().saveData("RecomendedFragment", hotResult);
			int lastSize = hotResult.getItems().size();
			// Counts before duplicates are dropped: 10 or more items keeps load-more on, 9 or
			// fewer turns it off.
			listView.setPullLoadEnable(lastSize >= 10);
			if (hotResult.getItems().size() > 0) {
				if (page == 1) {
					hotResult = filterDuplicates(hotResult);
					adapter.setItems(hotResult.getItems()); // 如果是刷新模式，需要用新的数据覆盖原有的listview中的内容
					new Handler().postDelayed(new CategoryScrollToTopTask(this), 200);
				} else {
					// 如果是触底模式，只在现有的数据基础上叠加新的数据
					hotResult = filterDuplicates(hotResult);
					adapter.addAll2(hotResult.getItems());
				}
			}
			hasLoadedPage = true;
			break;
		case 100:
			PostBean likePostBean = (PostBean) result;
			updateLikeState(likePostBean);
			break;
		}
	}

	/** 过滤重复贴 */
	private PostListBean filterDuplicates(PostListBean hotResult) {
		// Filters hotResult's own list in place and returns the same bean.
		if (3 == loadMode) {
			seenTids.clear();
		}
		for (int i = 0; i < hotResult.getItems().size(); i++) {
			if (hotResult.getItems().get(i).getTid() != 0) {
				if (!seenTids.contains(hotResult.getItems().get(i).getTid())) {
					seenTids.add(hotResult.getItems().get(i).getTid());
				} else {
					// Removal shifts later items down, so i steps back to check the one now at
					// this index; tids 5, 7, 5 become 5, 7, and tid 0 is never removed.
					hotResult.getItems().remove(i);
					i--;
				}
			}
		}
		return hotResult;
	}

	@Override
	public void onError(int type, Exception e) {
		listView.finishLoading();
		// A failed list request also re-arms onEnd, so the next load-more can retry.
		if (type == 1020) {
			hasLoadedPage = true;
		}
		((HomeActivity) getActivity()).stopLoadingAnimation();
		getActivity().findViewById(R.id.load_more_big_image_view).setVisibility(View.GONE);
		String msg = e.getMessage();

		// The status is found by substring in the message; any other text only stops the
		// indicators.
		if (msg.contains("401:")) {
			startActivity(LoginRegisterActivity.createIntent(getActivity()));
		} else if (msg.contains("500:")) {
			ToastUtil.showToastResource(getActivity(), R.string.check_network);
		} else if (msg.contains("300:")) {
			listView.setPullLoadEnable(false);
		} else if (msg.contains("400:")) {
			UiUtils.showToast(getActivity(), e.getMessage());
		}
	}

	@Override
	public void onBegin() {
		if (seenTids != null) {
			seenTids.clear();
		}
		lastId = 0;
		pageNumber = 1;
		page = 1;
		if (ownPostApi != null) {
			// Same reset as mode 3, but without the isAdded check or scrolling, and sent only when
			// ownPostApi exists.
			ownPostApi.sendPostDetailed(actType, 0, tagId, 0, 1, pageSize, "0", token, "", categoryId);
		}
	}

	@Override
	public void onEnd() {
		// At most one load-more is sent per list response, because the flag is set on success or
		// error and cleared here.
		if (hasLoadedPage) {
			// page 2 makes onSuccess append the result.
			page = 2;
			onItemLoaded(2);
			hasLoadedPage = false;
		}
	}

	@Override
	public void onPublish(String token, PostBean postBean, Boolean isTransimt, Boolean isAt, Boolean isCustom) {
		super.onPublish(token, postBean, isTransimt, isAt, isCustom);
		if (!isVisible()) {
			return;
		}
		updatePost(postBean, isTransimt, isAt, isCustom);
	}

	@Override
	public void reload() {
		super.reload();
		if (!isVisible()) {
			return;
		}
		// Only the category the parent HomeFragment has selected reloads; the parent must be a
		// HomeFragment.
		if (((HomeFragment) getParentFragment()).getSelectedCid() != categoryId) {
			return;
		}
		onBegin();
	}
}
