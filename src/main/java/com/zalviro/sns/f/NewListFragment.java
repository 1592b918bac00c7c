/*
 * Shows a pull-to-refresh, paged list of posts for the "cmd" and "title" passed through
 * newInstace, loading pages through PostsService and handling its results in the sucess, fault and
 * cancel callbacks. Pulling down resets currentPage and lastid and replaces the list, while
 * pulling up appends the next page; cachArray collects tids already shown so repeated posts are
 * dropped. Taps on a row go through onPostListClick, which stores the row position and clicked
 * view so that a later like response can update that row. Broadcasts "new_list_repley" and
 * "new_list_fav" update the like and reply data of matching posts.
 */
package com.zalviro.sns.f;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.NewListActivivty;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.a.service.ShareCallBackService;
import com.zalviro.sns.ad.PostListAdapter;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.i.OnPostListClickListener;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.util.MyBaseBroadCast;

import java.util.ArrayList;

public class NewListFragment extends BaseListFragment implements OnPostListClickListener, MyBaseBroadCast.CallBackData, Iuioprationlistener {

	private PostListAdapter postListAdapter = null;

	private Animation likeAnimation;

	private ShareCallBackService shareCallBackService;

	/**
	 * Always passed as the first argument of getPostsList.
	 */
	private int act = 1;

	/**
	 * Paging cursor from the last GET_POSTS response, sent back with the next request and reset to
	 * 0 on pull-down.
	 */
	private int lastid = 0;

	private int currentPage = 1;

	/**
	 * Number of posts asked for per page.
	 */
	private int pagesize = 50;

	private PostsService postsService;

	private String cmd;

	private String title;

	private PostBean strUri;

	private MyBaseBroadCast recevice;

	private View clickView = null;

	/**
	 * Tids already seen since the last reset, used by removeSameData to filter repeats.
	 */
	private ArrayList<Integer> cachArray;

	/**
	 * Row position and view of the latest click, kept until the like response reaches
	 * updateLikeStatu.
	 */
	private int position;

	private int tid;

	private final int headerMarginWidth = 20;

	/**
	 * Width in dp of one picture slot; with headerMarginWidth it sets pictureCount.
	 */
	private final int headerTotalWidth = 35 + 2;

	private static int deviceWidth = 0;

	/**
	 * Number of picture slots that fit across the screen, computed in onCreate.
	 */
	public static int pictureCount = 0;

	// reports the share result (message what = share type) for the shared post
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			case 2:
			case 3:
			case 4:
				// Only message codes 1 to 4 are reported, each with the tid stored when share was
				// tapped; other codes are ignored.
				shareCallBackService.shareCallBack(msg.what, tid, 0, "0",
						tokenkey);
				break;
			}
		}
	};

	public static NewListFragment newInstace(String cmd, String title) {
		NewListFragment frg = new NewListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cmd", cmd);
		bundle.putString("title", title);
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceWidth = ViewUtil.getDisplayMetrics(getActivity()).widthPixels;
		// Example: a 1080 px screen at density 3 gives (1080 - 60) / 111 = 9 slots, with integer
		// division dropping the rest.
		pictureCount = (deviceWidth - ViewUtil.dip2px(getActivity(), headerMarginWidth)) / ViewUtil.dip2px(getActivity(),headerTotalWidth);
		cachArray = new ArrayList<Integer>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver is registered only once, and onDestroy unregisters it.
		if (recevice == null) {
			recevice = new MyBaseBroadCast();
			recevice.setCallBackData(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("new_list_repley");
			filter.addAction("new_list_fav");
			getActivity().registerReceiver(recevice, filter);
		}
		shareCallBackService = new ShareCallBackService(this, getActivity());
		postsService = new PostsService(this, getActivity());
		setListShown(true);
		getPullToRefreshListView().setPullDownToRefreshEnable(true);
		getPullToRefreshListView().setScrollbarFadingEnabled(true);
		getPullToRefreshListView().setPullUpToRefreshEnable(true);
		getPullToRefreshListView()
				.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
		ImageLoaderUtil.pauseShowImageOnFling(getListView());
		cmd = getArguments().getString("cmd");
		title = getArguments().getString("title");
		// The adapter and the first load are created only once, so a rebuilt view reuses the
		// loaded posts instead of requesting page 1 again.
		if (postListAdapter == null) {
			postListAdapter = new PostListAdapter(getActivity());
			postListAdapter.setPostListClickListener(this);
			initData(1);
		}
		((NewListActivivty) getActivity()).setTitle(title);
		getListView().setAdapter(postListAdapter);
		likeAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.like_anim);
	}

	/**
	 * Action 1 clears cachArray and requests only when the network is available; action 2 requests
	 * straight away with the current page and lastid.
	 */
	public void initData(int action) {
		if (action == 1) {
			if (cachArray != null) {
				cachArray.clear();
			}
			if (Utils.isNetworkAvailable(getActivity())) {
				postsService.getPostsList(act, lastid, 0, 0, currentPage,
						pagesize, "0", tokenkey, cmd);
			}
		} else if (action == 2) {
			postsService.getPostsList(act, lastid, 0, 0, currentPage, pagesize,
					"0", tokenkey, cmd);
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// Restarting at page 1 with lastid 0 loads the first page again. Pull-up is enabled again
		// because an empty page turns it off.
		currentPage = 1;
		lastid = 0;
		getPullToRefreshListView().setPullUpToRefreshEnable(true);
		initData(2);
		// Clearing the seen tids stops posts from the old list from being dropped from the
		// reloaded page.
		if (cachArray != null) {
			cachArray.clear();
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		initData(2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (postListAdapter != null) {
			postListAdapter.destory();
		}
		// Pairs with the registration in onActivityCreated.
		getActivity().unregisterReceiver(recevice);
	}

	private final void startLikeAnimation(final ImageView imageView) {
		// The listener is set on the shared likeAnimation at each call and replaces the one
		// before. When the animation ends, the image is cleared and hidden after 10 ms.
		likeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						imageView.clearAnimation();
						imageView.setVisibility(View.GONE);
					}
				}, 10);

			}
		});
		imageView.startAnimation(likeAnimation);
	}

	@Override
	public void onPostListClick(View view, int position) {
		final PostBean postBean = postListAdapter.getItem(position);
		this.position = position;
		clickView = view;
		if (clickView != null) {
			switch (view.getId()) {
			case R.id.postlist_postimage:
			case R.id.postlist_viewpager:
				// 点赞
				if (postBean.getLike()) {
					ViewUtil.toast(getActivity(), R.string.post_list_liked_tip);
				} else {
					postsService.likeOrNot(1, postBean.getTid(), tokenkey);
					// start animation
					Object tag = view.getTag(R.id.postlist_like_big);
					// Walks up the parent views until one carries the R.id.postlist_like_big tag,
					// which holds the large like image to animate.
					while (tag == null) {
						view = (View) view.getParent();
						tag = view.getTag(R.id.postlist_like_big);
					}
					if (tag != null) {
						final ImageView ivLike = (ImageView) tag;
						ivLike.clearAnimation();
						ivLike.setVisibility(View.VISIBLE);
						startLikeAnimation(ivLike);
					}
				}
				break;
			case R.id.postlist_usericon:
				IntentUtils.startPreActivity(
						getActivity(),
						MyProfileActivity.createIntent(getActivity(),
								postBean.getUid()),
						false);
				break;
			case R.id.postlist_content_top:
				IntentUtils.startPreActivity(getActivity(),
						ReplyListActivity.createIntent(getActivity(),
								postBean.getTid(), 1), false);
				break;
			case R.id.tv_polist_comment:
				IntentUtils.startPreActivity(getActivity(),
						ReplyListActivity.createIntent(getActivity(),
								postBean.getTid(), 2), false);
				break;
			case R.id.tv_polist_good:
				// The like button toggles: 1 asks to like and 2 to undo a like.
				int like = 1;
				if (postBean.getLike()) {
					like = 2;
				}
				postsService
						.likeOrNot(like, postBean.getTid(), tokenkey);
				break;
			case R.id.tv_polist_share:
				// Keeps the tid so that mHandler can report the share result for this post.
				tid = postBean.getTid();
				Intent intent = new Intent(getActivity(), SharedActivity.class);
				intent.putExtra("shared",postBean);
				startActivity(intent);
				break;
			}
		}
	}

	private void updateLikeStatu(PostBean p) {
		if (p != null && clickView != null) {
			// Copies the server's like state into the stored row so it stays right when the row is
			// redrawn.
			postListAdapter.getItem(position).setLike(p.getLike());
			postListAdapter.getItem(position).setLiketimes(p.getLiketimes());
			View view = clickView;
			// A TextView click is the like button itself, so its text becomes the count; for
			// example, 5 likes shows "5", and 0 or fewer shows the fixed label.
			if (clickView instanceof TextView) {
				if (p.getLiketimes() <= 0) {
					((TextView) clickView)
							.setText("赞");
				} else {
					((TextView) clickView)
							.setText(p.getLiketimes() + "");
				}
				Object tag = view.getTag(R.id.postlist_like);
				while (tag == null) {
					view = (View) view.getParent();
					tag = view.getTag(R.id.postlist_like);
				}
			} else {
				// A click on the picture instead walks up to the view whose tags hold the like
				// count text and the like image, then updates both.
				Object tag = view.getTag(R.id.tv_postList_good);
				Object tagIma = view.getTag(R.id.iv_postlist_fav);
				while (tag == null) {
					view = (View) view.getParent();
					tag = view.getTag(R.id.tv_postList_good);
					tagIma = view.getTag(R.id.iv_postlist_fav);
				}
				if (tag != null) {
					TextView tvLike = (TextView) tag;
					ImageView tvImg = (ImageView) tagIma;
					tvImg.setSelected(p.getLike());
					if (p.getLiketimes() <= 0) {
						tvLike.setText("赞");
					} else {
						tvLike.setText(p.getLiketimes() + "");
					}
				}
			}
		}
	}

	@Override
	public void cancel(int requestCode, Object requestObject) {
		getPullToRefreshListView().onRefreshComplete();
	}

	@Override
	public void sucess(int requestCode, Object responceObject,
			Object... paramters) {
		// Every response ends the refresh spinner, whatever the request was.
		getPullToRefreshListView().onRefreshComplete();
		switch (requestCode) {
		case PostsService.DO_LIKE:
			PostBean p = (PostBean) responceObject;
			updateLikeStatu(p);
			break;
		case PostsService.GET_POSTS:
			// The page advances for every list response, even an empty one.
			currentPage++;
			PostListBean postListBean = (PostListBean) responceObject;
			lastid = postListBean.getLastid();
			// 去除重复内容
			postListBean = removeSameData(postListBean);

			PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();
			if (postListBean.getItems() == null
					|| postListBean.getItems().size() == 0) {
				// An empty page, whether nothing came back or every item was a repeat, turns off
				// pull-up so no more pages are asked for.
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			} else {
				// Pull-down replaces the list and scrolls to the top, while pull-up appends.
				if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
					postListAdapter.replaceList(postListBean.getItems());
					getListView().setSelection(0);
				} else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
					postListAdapter.appendList(postListBean.getItems());
				}
			}
			break;
		}

	}

	/**
	 * Tid 0 entries are left as they are. A tid seen for the first time is recorded, and a repeat
	 * is removed and the index stepped back. For example, tids [9, 9] with an empty cachArray
	 * become [9]. An item whose tid equals strUri's is also removed.
	 */
	private PostListBean removeSameData(PostListBean bean) {
		for (int i = 0; i < bean.getItems().size(); i++) {
			if (bean.getItems().get(i).getTid() != 0) {
				if (!cachArray.contains(bean.getItems().get(i).getTid())) {
					cachArray.add(bean.getItems().get(i).getTid());
				} else {
					bean.getItems().remove(i);
					i--;
				}
				if (strUri != null
						&& strUri.getTid() == bean.getItems().get(i).getTid()) {
					bean.getItems().remove(i);
				}
			}
		}
		return bean;
	}

	@Override
	public void fault(int requestCode, Exception errorException,
			Object... paramters) {
		getPullToRefreshListView().onRefreshComplete();
		// The outcome depends on the status text in the message: 401 opens login, 500 shows a
		// network toast, 300 shows "no more data" only while loading more, and 400 shows the
		// message itself.
		if (errorException.getMessage().contains("401:")) {
			startActivity(LoginRegisterActivity.createIntent(getActivity()));
		} else if (errorException.getMessage().contains("500:")) {
			ViewUtil.toast(getActivity(), R.string.empty_network);
		} else if (errorException.getMessage().contains("300:")) {
			PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();
			if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
				ViewUtil.toast(getActivity(), R.string.postlist_nodata_tip);
			}
		} else if (errorException.getMessage().contains("400:")) {
			ViewUtil.toast(getActivity(), errorException.getMessage());
		}
	}

	@Override
	public void dataBack(String action, Object data) {
		// A broadcast without data is ignored, and both actions are handled the same way.
		if (data == null) {
			return;
		}
		switch (action) {
		case "new_list_repley":
		case "new_list_fav":
			updata(data);
			break;
		}
	}

	private void updata(Object data) {
		PostBean bean = (PostBean) data;
		// Each post with a matching tid gets the new like and reply values, not just the first
		// match.
		for (int i = 0; i < postListAdapter.getDataList().size(); i++) {
			if (postListAdapter.getDataList().get(i).getTid() == bean.getTid()) {
				postListAdapter.getDataList().get(i).setLike(bean.getLike());
				postListAdapter.getDataList().get(i).setReplies(bean.getReplies());
				postListAdapter.notifyDataSetChanged();
			}
		}
	}
}
