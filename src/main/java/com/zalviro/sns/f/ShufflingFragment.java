/*
 * A pull-to-refresh list of posts, loaded through PostsService, with the last successful reply
 * cached in the host activity. onActivityCreated creates the service, builds a footer view and
 * calls initData, which reads the token and id and starts doSearch. When the network is up,
 * doSearch sends the request; the reply comes to sucess, which caches and shows the items, or to
 * fault, which shows an empty header or the footer. With no network, doSearch shows the cached
 * PostListBean or an empty-network header instead. A guide dialog appears on each start until it
 * is dismissed through its panel.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.ad.PostListAdapter;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ChildViewPager;

import java.util.List;

public class ShufflingFragment extends BaseListFragment implements
		Iuioprationlistener {
	/**
	 * Created in onActivityCreated. doSearch calls it, so refreshes depend on that lifecycle step
	 * having run.
	 */
	private PostsService service;
	/**
	 * Cache key used both when sucess stores a reply and when doSearch reads it back offline.
	 */
	private final static String TAG_DINGYUE = "ShufflingFragment_DINGYUE";
	public static final int REQ_EDIT_TAG = 2012;
	private PostListAdapter adapter;
	/**
	 * Passed unchanged as the first argument of every getPostsList call.
	 */
	private int act = 14;

	/**
	 * End-of-list footer. The same instance is reused, so it is always removed before it is added
	 * again.
	 */
	View empty_view;

	private String token;
	private int id;
	/**
	 * Only set on the offline path in doSearch. While it is null, initData builds a new adapter
	 * and starts a search.
	 */
	PostListBean resp;

	/**
	 * All four values are stored as arguments, but only id is read back in this class.
	 */
	public static ShufflingFragment getInstance(int id, int size, int iswho,
			boolean isregister) {

		ShufflingFragment newsDTFragment = new ShufflingFragment();
		final Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putInt("size", size);
		bundle.putInt("iswho", iswho);
		bundle.putBoolean("isregister", isregister);
		newsDTFragment.setArguments(bundle);
		return newsDTFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		service = new PostsService(this, getActivity());
		setListShown(true);

		empty_view = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_the_end_, null);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(appContext, 50));
		empty_view.setLayoutParams(layoutParams);
		getPullToRefreshListView().setPullDownToRefreshEnable(true);
		initData();
		getListView().setBackgroundColor(getResources().getColor(R.color.white));
	}

	private void initData() {
		token = appContext.getPreference().getString("toKen", null);
		id = getArguments().getInt("id");
		// If this instance already holds an offline reply in resp, the existing adapter is
		// attached again and no new request is made.
		if (resp == null) {
			adapter = new PostListAdapter(getActivity());
			doSearch();
		}
		getListView().setAdapter(adapter);
	}

	/**
	 * 数据的刷新操作
	 */
	private void doSearch() {
		if (Utils.isNetworkAvailable(getActivity())) {
			// The request parameters are fixed, so pull-down and pull-up both reload the same
			// first request instead of paging.
			service.getPostsList(act, 0, 0, 0, 1, 50, "",
					token);
		} else {
			ViewUtil.toast(getActivity(), R.string.empty_network);
			resp = (PostListBean) getBaseActivity().getCacheObject(TAG_DINGYUE);
			// Covers a call to doSearch before any adapter exists.
			if (adapter == null) {
				adapter = new PostListAdapter(getActivity());
			}
			// Cached items replace the list only when there is at least one item; otherwise the
			// empty-network header is shown.
			if (resp != null && resp.getItems() != null
					&& resp.getItems().size() != 0) {
				adapter.replaceList(resp.getItems());
			} else {
				setEmptyHeaderView(R.drawable.list_sad,
						R.string.empty_network);
			}
			// Offline there is no service callback to stop the refresh indicator, so it is stopped
			// after 500 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getPullToRefreshListView().onRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		doSearch();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		doSearch();
	}

	@Override
	public void cancel(int action, Object object) {
		getPullToRefreshListView().onRefreshComplete();
	}

	/**
	 * 该方法为获取网络成功的方法，根据不同的action获取不同的东西
	 */
	@Override
	public void sucess(int action, Object objece, Object... params) {
		// Stops the refresh and removes the empty header for every action, before the action is
		// checked.
		getPullToRefreshListView().onRefreshComplete();
		removeEmptyHeaderView();
		if (PostsService.GET_POSTS == action) {
			final PostListBean postListBean = (PostListBean) objece;
			// The reply is cached before it is shown, so a later offline refresh can show it
			// again.
			getBaseActivity().putCacheData(TAG_DINGYUE, postListBean);
			// Removing the footer first keeps repeated successes from adding it twice. The adapter
			// is set again after addFooterView because older Android versions do not show footers
			// added after setAdapter.
			getListView().removeFooterView(empty_view);
			getListView().addFooterView(empty_view);
			getListView().setAdapter(adapter);
			adapter.replaceList(postListBean.getItems());
		}
	}

	/**
	 * 该方法为请求失败的方法，根据错误信息显示空页面或者在列表底部添加结束的View。
	 */
	@Override
	public void fault(int action, Exception exception, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		// Failures are sorted by the text of the message. A "500:" message shows the empty-network
		// header and removes empty entries from the adapter, a "300:" message adds the end footer,
		// and any other message only stops the refresh.
		if (exception.getMessage().contains("500:")) {
			setEmptyHeaderView(R.drawable.list_sad,
					R.string.empty_network);
			if (adapter != null) {
				adapter.removeEmptyData();
				adapter.notifyDataSetChanged();
			}
		} else if (exception.getMessage().contains("300:")) {
			// The footer change runs through handler, whose handleMessage ignores the message
			// code.
			handler.sendEmptyMessage(1);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reuses the empty_view field, removed first so only one copy is shown.
			getListView().removeFooterView(empty_view);
			getListView().addFooterView(empty_view);
		};
	};

	/**
	 * Only a click on rl_mypanel_guide1 saves shuff_guide as true. If the dialog is closed any
	 * other way, the flag stays false and the guide shows again on the next onStart.
	 */
	private void showDialogForGuide() {
		View dialog_view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_shuff_guide, null);
		final ViewDialog alertDialog = new ViewDialog(getActivity(),
				R.style.my_guidedialog_style, dialog_view);
		dialog_view.findViewById(R.id.rl_mypanel_guide1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						appContext.getPreference().edit()
								.putBoolean("shuff_guide", true).commit();
						alertDialog.dismiss();
					}
				});
		alertDialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Checked on every onStart, so the guide keeps appearing until the flag is saved.
		if (!appContext.getPreference().getBoolean("shuff_guide", false)) {
			showDialogForGuide();
		}
	}

	/**
	 * Callback type for passing a banner pager, its banners, the dot images and a header height to
	 * a listener.
	 */
	public interface NavigationPageChangeListener {
		public void setNavigationPageChangeListener(
				ChildViewPager activityContentViewPager, List<BannersBean.Banner> banners,
				ImageView[] dots, int activityHeadH);
	}
}
