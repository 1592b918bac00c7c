/*
 * Loads one page of posts into a pull-to-refresh list and keeps a copy of the last successful
 * reply in the base activity under "ShufflingFragment_DINGYUE" for offline use. onActivityCreated
 * builds the ForumRequest and adapter and starts the first load. Each pull calls onBegin, which
 * reloads the same page. Replies arrive through the ResultCallback methods. onStart shows a guide
 * dialog until GuideDismissListener records that it was dismissed.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.adapter2.PostAdapter;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.view.ToastUtil;

public final class ShufflingFragment extends PullToRefreshFragment implements ResultCallback{

	private PostAdapter adapter;
	/**
	 * Sent as the first argument of sendPost in loadData.
	 */
	private int pageSize=14;
	private ForumRequest dataLoader;
	private String savedToken;
	/**
	 * Set only by the offline branch of loadData; once non-null, onActivityCreated neither builds
	 * a new adapter nor loads again.
	 */
	PostListBean cachedBean;

	public static ShufflingFragment newInstance() {
		ShufflingFragment fragment = new ShufflingFragment();
		Bundle args = new Bundle();
		args.putInt("id", 0);
		args.putInt("size", 0);
		args.putInt("iswho", 3);
		args.putBoolean("isregister", false);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dataLoader=new ForumRequest(this,getActivity());
	    // With load-more off, only pull-to-refresh triggers further loads.
	    listView.setLoadMoreEnabled(false);
	    // A missing token is read as null here, whereas ChangePasswordFragment falls back to an
	    // empty string.
	    savedToken = application.getSharedPreferences("zalviro", Context.MODE_PRIVATE)
				.getString("toKen", null);
	    if(cachedBean==null){
	    	adapter=new PostAdapter(getActivity());
		    loadData();
	    }
		listView.setAdapter(adapter);
	}

	private void loadData(){
		if (NetworkUtil.isNetworkConnected(getActivity())) {
			// The reply arrives in onSuccess or onError, and each of these ends the refresh
			// animation.
			dataLoader.sendPost(pageSize, 0,0,0,1,50, "", savedToken);
		} else {
			ToastUtil.showToastResource(getActivity(), R.string.no_network);
			// Offline, the screen falls back to the copy that onSuccess saved under this key.
			cachedBean = (PostListBean) getBaseActivity().getData(
					"ShufflingFragment_DINGYUE");
			if (adapter == null) {
				adapter = new PostAdapter(getActivity());
			}
			// The copy is shown only when it holds at least one post; otherwise the empty view
			// appears with the no-network text.
			if (cachedBean != null&&cachedBean.getItems()!=null&&cachedBean.getItems().size()!=0) {
				adapter.setItems(cachedBean.getItems());
			} else {
				showEmptyView(R.drawable.listview_empty_friend_post, R.string.no_network);
			}
			// No request is pending offline, so ShufflingRefreshTask ends the refresh animation
			// after 500 ms.
			new Handler().postDelayed(new ShufflingRefreshTask(this), 500L);
		}
	}

	 @Override
		public final void onCancelled(int requestType) {
			 listView.onRefreshComplete();
		}

		@Override
		public final void onSuccess(int requestType, Object bean) {
			listView.onRefreshComplete();
			removeHeaderView();
			// Only type 1020 replies are stored and shown; the stored copy is what loadData falls
			// back to offline.
			if(1020==requestType){// 帖子列表
				final PostListBean listBean = (PostListBean) bean;
				getBaseActivity().saveData("ShufflingFragment_DINGYUE",
						listBean);
				listView.resetFooter();
				// setItems replaces the list, so each pull shows a fresh page rather than
				// appending.
				adapter.setItems(listBean.getItems());
			}
		}

		@Override
		public final void onError(int requestType, Exception e) {
			listView.onRefreshComplete();
			// Errors are sorted by the code at the start of the message: "500:" clears the list
			// and shows the empty view, and "300:" turns load-more off; any other error only ends
			// the refresh.
			if(e.getMessage().contains("500:")){
				showEmptyView(R.drawable.listview_empty_friend_post, R.string.no_network);
				if (adapter != null) {
					adapter.clear2();
					adapter.notifyDataSetChanged();
				}
			}else if(e.getMessage().contains("300:")){
				listView.setLoadMoreEnabled(false);
			}
		}

	 @Override
	 public final void onStart() {
		 super.onStart();
		 SharedPreferences sp=application.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
		 // The value stays false until GuideDismissListener sets it, so the guide appears on every
		 // start until its button is tapped.
		 final boolean isFirstShow=sp.getBoolean("shuff_guide",false);
		 if(!isFirstShow){//只能显示一次
			 final View guide=  getActivity().getLayoutInflater().inflate(R.layout.guide1,null);
			 final ViewDialog builder=new ViewDialog(getActivity(),R.style.dialog,guide);
			 guide.findViewById(R.id.btn_guide).setOnClickListener(new GuideDismissListener(this, builder));
			 builder.show();
		 }
	 }

	/**
	 * Each pull-to-refresh reloads the same page through loadData.
	 */
	@Override
	public final void onBegin() {
		loadData();
	}

	@Override
	public final void onEnd() {
	}
}
