/*
 * Shows user search results, and the saved user search history before any search, in the same
 * search-result layout the tag list uses. onCreateView loads history from UserHistory into the
 * users list shared with the adapter, or shows the empty text when there is none. requestUsers
 * sends a search through TagSearchRequest, and onSuccess refills users from a 3900 result and
 * switches between the list and the error layout. The adapter select type is 2 for history and 1
 * for results. TagUserItemClickListener reads userAdapter and userCache to handle taps.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.TagSearchRequest;
import com.zalviro.sns.adapter2.TagUserAdapter;
import com.zalviro.sns.util.UserHistory;

import java.util.ArrayList;

public final class TagUserFragment extends Fragment implements ResultCallback {
	private View rootView;
	/**
	 * Package-private for TagUserItemClickListener.
	 */
	UserHistory userCache;
	/**
	 * Shared with the adapter and changed in place, then shown by notifyDataSetChanged.
	 */
	private ArrayList<GetTagListBean.Users> users;
	private ListView listView;
	private TextView emptyText;
	/**
	 * The view_line_add view, named bottomView in TagListFragment.
	 */
	private View headerView;
	private View progressView;
	private LinearLayout errorLayout;
	private TextView countText;
	private TagSearchRequest presenter;
	/**
	 * Set by requestUsers; shown with the error layout and hidden when the list appears.
	 */
	private View moreView;
	TagUserAdapter userAdapter;

	public static TagUserFragment newInstance() {
		TagUserFragment fragment = new TagUserFragment();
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
		this.headerView = this.rootView.findViewById(R.id.view_line_add);
		this.emptyText = ((TextView) this.rootView.findViewById(R.id.tv_no_search_data_no_data));
		this.users = new ArrayList<GetTagListBean.Users>();
		this.userAdapter = new TagUserAdapter(getActivity(), this.users);
		this.presenter = new TagSearchRequest(this, getActivity());
		this.listView.setAdapter(this.userAdapter);
		this.userCache = UserHistory.getInstance(getActivity());
		ArrayList<GetTagListBean.Users> history = UserHistory
				.loadHistory();
		// A null or empty history takes the empty-text branch.
		if (history != null && history.size() != 0) {
			showUsers(false, history);
		} else {
			showUsers(true, null);
		}
		this.listView.setOnItemClickListener(new TagUserItemClickListener(
				this, (byte) 0));
		return this.rootView;
	}

	/**
	 * Unlike requestTags, no token is sent; the result arrives in onSuccess or onError.
	 */
	public final void requestUsers(String keywords, View moreView) {
		this.presenter.searchUsers(keywords);
		this.moreView = moreView;
	}

	/**
	 * true shows the error layout and false shows the list. false acts only when the list is not
	 * already shown.
	 */
	private void showState(boolean showError) {
		// Both messages are hidden in either branch.
		this.emptyText.setVisibility(View.GONE);
		this.countText.setVisibility(View.GONE);
		if (showError) {
			this.listView.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
			this.progressView.setVisibility(View.GONE);
			this.headerView.setVisibility(View.GONE);
			if (this.moreView != null) {
				this.moreView.setVisibility(View.VISIBLE);
			}
		} else if (!showError && !this.listView.isShown()) {
			this.listView.setVisibility(View.VISIBLE);
			this.emptyText.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.GONE);
			this.progressView.setVisibility(View.VISIBLE);
			this.headerView.setVisibility(View.VISIBLE);
			if (this.moreView != null) {
				this.moreView.setVisibility(View.GONE);
			}
		}
	}

	public final void showUsers(boolean empty,
			ArrayList<GetTagListBean.Users> userList) {
		// true shows only the empty text and ignores userList; false shows userList in history
		// mode and needs it non-null.
		if (empty) {
			if (empty) {
				this.listView.setVisibility(View.GONE);
				this.emptyText.setVisibility(View.VISIBLE);
				this.progressView.setVisibility(View.GONE);
				this.headerView.setVisibility(View.GONE);
				this.errorLayout.setVisibility(View.GONE);
				this.countText.setVisibility(View.GONE);
			} else if (!empty && !this.listView.isShown()) {
				this.listView.setVisibility(View.VISIBLE);
				this.emptyText.setVisibility(View.GONE);
				this.progressView.setVisibility(View.VISIBLE);
				this.headerView.setVisibility(View.VISIBLE);
				this.countText.setVisibility(View.VISIBLE);
			}
		} else {
			this.countText.setVisibility(View.VISIBLE);
			this.errorLayout.setVisibility(View.GONE);
			this.headerView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.VISIBLE);
			this.userAdapter.setSelectType(2);
			// Cleared first so the list holds exactly the history users.
			this.users.clear();
			this.users.addAll(userList);
			this.userAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onCancelled(int requestCode) {

	}

	@Override
	public final void onSuccess(int requestCode, final Object result) {
		GetTagListBean amectionListBean = (GetTagListBean) result;
		// Cleared for every code, so anything but 3900 leaves an empty list.
		this.users.clear();
		if (3900 == requestCode) {
			ArrayList<GetTagListBean.Users> arrayList = amectionListBean
					.getUser();
			if (this.users != null && arrayList.size() != 0) {
				this.users.addAll(arrayList);
				showState(false);
			} else if (arrayList.size() == 0) {
				// No users found: the error layout is shown.
				showState(true);
			}
		}
		// Select type 1 marks search results, against 2 for history.
		this.userAdapter.setSelectType(1);
		this.userAdapter.notifyDataSetChanged();

	}

	@Override
	public final void onError(int requestCode, Exception exception) {
		// Any error shows the error layout and leaves users unchanged.
		showState(true);

	}

}
