/*
 * Shows tag search results, and the saved tag search history before any search. onCreateView fills
 * the items list from SearchHistory, or shows the empty text when there is no history. requestTags
 * sends a search through TagSearchRequest with the saved token, and onSuccess refills the same
 * items list from the result and switches between the list and the error layout. The adapter mode
 * is 2 while history is shown and 1 after a search. Taps go to TagItemClickListener, which reads
 * the adapter field.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter.TagEditAdapter;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.TagSearchRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.SearchHistory;

import java.util.ArrayList;

public final class TagListFragment extends Fragment implements ResultCallback {
	private View rootView;
	private SearchHistory tagCache;
	/**
	 * Holds tags or users, so it is typed Object; it is shared with the adapter and changed in
	 * place, then shown by notifyDataSetChanged.
	 */
	private ArrayList<Object> items;
	private ListView listView;
	private TextView emptyText;
	private View progressView;
	private LinearLayout errorLayout;
	private View bottomView;
	private TextView countText;
	private TagSearchRequest presenter;
	/**
	 * Read once from the "toKen" preference in onCreateView; empty when none is saved.
	 */
	private String token;
	TagEditAdapter adapter;
	/**
	 * View passed in by the caller; shown with the error layout and hidden when the list appears.
	 */
	private View moreView;

	public static TagListFragment newInstance() {
		TagListFragment fragment = new TagListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		this.rootView = layoutInflater.inflate(R.layout.fragment_search_result, null);
		this.listView = ((ListView) this.rootView.findViewById(R.id.lv_search_tag));
		this.errorLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.ll_no_data));
		this.countText = ((TextView) this.rootView.findViewById(R.id.tv_no_search_data));
		this.progressView = this.rootView.findViewById(R.id.view_line);
		this.bottomView = this.rootView.findViewById(R.id.view_line_add);
		this.emptyText = ((TextView) this.rootView.findViewById(R.id.tv_no_search_data_no_data));
		this.items = new ArrayList<Object>();
		this.adapter = new TagEditAdapter(getActivity(), items);
		this.token = YnApplication.getInstance()
				.getSharedPreferences("zalviro", Context.MODE_PRIVATE)
				.getString("toKen", "");
		this.presenter = new TagSearchRequest(this, this.getActivity());
		this.listView.setAdapter(this.adapter);
		this.tagCache = SearchHistory.getInstance(getActivity());
		ArrayList<GetTagBean> history = SearchHistory
				.loadHistory();
		if (history != null && history.size() != 0) {
			showTags(false, history);
		} else {
			showTags(true, null);
		}
		this.listView
				.setOnItemClickListener(new TagItemClickListener(this,
						(byte) 0));
		return this.rootView;
	}

	/**
	 * true shows only the empty text and ignores tags; false shows tags in history mode and needs
	 * a non-null list.
	 */
	public final void showTags(boolean empty,
			ArrayList<GetTagBean> tags) {
		if (empty) {
			if (empty) {
				this.listView.setVisibility(View.GONE);
				this.emptyText.setVisibility(View.VISIBLE);
				this.progressView.setVisibility(View.GONE);
				this.errorLayout.setVisibility(View.GONE);
				this.bottomView.setVisibility(View.GONE);
				this.countText.setVisibility(View.GONE);
			} else if (!empty && !this.listView.isShown()) {
				this.listView.setVisibility(View.VISIBLE);
				this.emptyText.setVisibility(View.GONE);
				this.progressView.setVisibility(View.VISIBLE);
				this.bottomView.setVisibility(View.VISIBLE);
			}
		} else {
			this.countText.setVisibility(View.VISIBLE);
			this.errorLayout.setVisibility(View.GONE);
			this.bottomView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.VISIBLE);
			this.adapter.setMode(2);
			// Cleared first so the list holds exactly the given tags.
			this.items.clear();
			this.items.addAll(tags);
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The search result comes back in onSuccess or, on failure, onError.
	 */
	public final void requestTags(String keywords, View moreView) {
		this.presenter.searchTags(this.token, keywords);
		this.moreView = moreView;
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	@Override
	public final void onCancelled(int requestCode) {

	}

	@Override
	public final void onSuccess(int requestCode, final Object result) {
		GetTagListBean bean = ((GetTagListBean) result);
		// Cleared for every code, so a code other than 8000 or 3900 leaves an empty list.
		this.items.clear();
		// 8000 carries tags and 3900 users; both go into the same items list.
		if (8000 == requestCode) {
			ArrayList<GetTagBean> arrayList = bean.getTags();
			if (this.items != null && arrayList.size() != 0) {
				this.items.addAll(arrayList);
				showState(false);
			} else if (arrayList.size() == 0) {
				showState(true);
			}
		} else if (3900 == requestCode) {
			ArrayList<GetTagListBean.Users> arrayList = bean
					.getUser();
			if (this.items != null && arrayList.size() != 0) {
				this.items.addAll(arrayList);
				showState(false);
			} else if (arrayList.size() == 0) {
				showState(true);
			}
		}
		// Mode 1 marks search results, against mode 2 for history in showTags.
		this.adapter.setMode(1);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * true shows the error layout and false shows the list. The list branch acts only when the
	 * list is not already shown. isShown also needs every ancestor to be visible.
	 */
	private void showState(boolean showError) {
		// Both messages are hidden whichever way the state goes.
		this.emptyText.setVisibility(View.GONE);
		this.countText.setVisibility(View.GONE);
		if (showError) {
			this.listView.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
			this.progressView.setVisibility(View.GONE);
			this.bottomView.setVisibility(View.GONE);
			if (this.moreView != null) {
				this.moreView.setVisibility(View.VISIBLE);
			}
		} else if (!showError && !this.listView.isShown()) {
			this.listView.setVisibility(View.VISIBLE);
			this.errorLayout.setVisibility(View.GONE);
			this.progressView.setVisibility(View.VISIBLE);
			this.bottomView.setVisibility(View.VISIBLE);
			if (this.moreView != null) {
				this.moreView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onError(int requestCode, Exception exception) {
		// Any error shows the error layout; the items list is left unchanged.
		showState(true);

	}

}
