/*
 * Shows a paged, pull-to-refresh list of posts for the act/tagid/cmd query passed to newInstance,
 * fetched through PostsService with this fragment as its Iuioprationlistener, so each request ends
 * in sucess, fault or cancel. onActivityCreated builds the adapter and starts the first load.
 * Pulling down resets the page and lastid, and pulling up fetches currentPage. sucess drops posts
 * whose tid is already in cachArray, caches the page under TAG for offline use, then replaces or
 * appends rows. Row taps reach onPostListClick, which records position and clickView so that the
 * later like result in updateLikeStatus updates that same row.
 */
package com.zalviro.sns.f;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.ad.PostListAdapter;
import com.zalviro.sns.dialog.GuiderPopupwindows;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.i.OnPostListClickListener;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.u.imageutils.cache.AbstractFileCache;
import com.zalviro.sns.u.imageutils.cache.FileCache;

import java.util.ArrayList;
import java.util.List;

public class EssencePostListFragment extends BaseListFragment implements OnPostListClickListener, AbsListView.OnScrollListener, Iuioprationlistener {

	private static final String TAG = "EssencePostListFragment";

	private PostListAdapter postListAdapter = null;
	private PostsService postsService;
	private int act;
	private int tagid;
	private String cmd = "";
	/**
	 * Sent as the second argument of every getPostsList call; pull down and action 3 reset it to
	 * 0.
	 */
	private int lastid; 
	private int uid;
	/**
	 * Page sent by actions 2 and 3. It starts at 1, goes up after every GET_POSTS success (even an
	 * empty page), and goes back to 1 on pull down and action 3.
	 */
	private int currentPage = 1;
	private int pagesize = 50;
	private int tid; //帖子id
	GuiderPopupwindows guiderPopupwindows;
	/**
	 * Set together with position by onPostListClick and read when the like response arrives, so a
	 * second tap before the reply makes updateLikeStatus work on the newer row.
	 */
	private View clickView = null;
	private SharedPreferences sp = null;
	private boolean isUpdateData = false;
	private int myUid = 0;

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};
	private UMSocialService mController;
	private Animation likeAnimation;
	private int position;

	/**
	 * Lower clamp for mHeaderDiffTotal in onScroll, whose upper clamp is 0.
	 */
	private int mMinHeaderTranslation;

	/**
	 * Tids already received since the list last restarted from page 1; removeSameData uses it to
	 * drop repeats across pages.
	 */
	private ArrayList<Integer> cachArray; // 缓存以前的tid
	private int mPrevScrollY = 0;
	private int mHeaderDiffTotal = 0;

	private AbstractFileCache fileCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fileCache = new FileCache(appContext);
		mController = Umeng.getUMSocialService();
		sp = getActivity().getSharedPreferences("zalviro", Context.MODE_PRIVATE);
		// The current user's id, default 0, matched against likers when removing or adding the
		// user's own avatar.
		myUid = sp.getInt("uId", 0);
		// Passing this makes the fragment the listener for every request the service sends.
		postsService = new PostsService(this, getActivity());
	}

	/**
	 * The arguments are read back in onActivityCreated, which falls back to act 1 and tagid 0 when
	 * a key is missing.
	 */
	public static EssencePostListFragment newInstance(int act, int tagid, String cmd) {
		EssencePostListFragment frg = new EssencePostListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putInt("tagid", tagid);
		bundle.putString("cmd", cmd);
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListShown(true);
		getPullToRefreshListView().setPullDownToRefreshEnable(true);
		getPullToRefreshListView().setPullUpToRefreshEnable(true);
		likeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.like_anim);
		act = getArguments().getInt("act", 1);
		tagid = getArguments().getInt("tagid", 0);
		cmd = getArguments().getString("cmd");
		// The adapter is built once, so a recreated view reattaches the existing rows without
		// reloading them.
		if (postListAdapter == null) {
			postListAdapter = new PostListAdapter(getActivity());
			postListAdapter.setPostListClickListener(this);
			// This runs before cachArray is created below, so on the first load initData relies on
			// its null check.
			initData(1);//1是第一次加载网络，2是拉动刷新
			postListAdapter.setType(3);
		}

		getListView().setAdapter(postListAdapter);

		cachArray = new ArrayList<Integer>();
	}

	/**
	 * @param action
	 *            1、2、3
	 */
	public void initData(int action) {
		if (action == 1) {
			if (cachArray != null) {
				cachArray.clear();
			}
			if (Utils.isNetworkAvailable(getActivity())) {
				postsService.getPostsList(act, lastid, tagid, 0, 1, pagesize, "0", tokenkey, cmd);
			} else {
				ViewUtil.toast(getActivity(), R.string.empty_network);
				// The cached object is the last de-duplicated page stored by sucess, not the whole
				// list shown before.
				PostListBean postListBean = (PostListBean) getBaseActivity().getCacheObject(TAG);
				if (postListAdapter == null) {
					postListAdapter = new PostListAdapter(getActivity());
				}
				if (postListBean != null && postListBean.getItems() != null && postListBean.getItems().size() != 0) {
					postListAdapter.appendList(postListBean.getItems());
				} else {
					setEmptyHeaderView(R.drawable.list_sad, R.string.empty_network, R.color.white);
				}
			}
		} else if (action == 2) {
			postsService.getPostsList(act, lastid, tagid, 0, currentPage, pagesize, "0", tokenkey, cmd);
		} else if (action == 3) {
			if (cachArray != null) {
				cachArray.clear();
			}
			getListView().setSelectionFromTop(0, 0);
			currentPage = 1;
			lastid = 0;
			postsService.getPostsList(act, lastid, tagid, 0, currentPage, pagesize, "0", tokenkey, cmd);
		}

	}
	public void setIsUpdate(boolean isUpdate) {
		isUpdateData = isUpdate;
	}

	/**
	 * Finds the row by tid. It returns when no row matches, unless this is a follow update without
	 * a reply. That update goes to updateGuanzhuStatus, which matches rows by author uid, not by
	 * row. Example: a reply to a post with 3 replies sets 4. Deleting a reply from a post with 0
	 * gives -1, which is clamped to 0. When isDelPost is set, the row is removed instead.
	 */
	public void refreshUI(PostBean postBean, boolean isUpdateGuanZhu, boolean isReply, boolean isDelReply, boolean isDelPost) {
		if (postBean != null) {
			int position = getTargetPosition(postBean.getTid());
			if (position < 0 && (isReply || !isUpdateGuanZhu)) {
				return;
			}
			if (isReply) {
				int replyCount = 0;
				if (isDelReply) {
					replyCount = postListAdapter.getItem(position).getReplies() - 1;
				} else {
					replyCount = postListAdapter.getItem(position).getReplies() + 1;
				}
				if (isDelPost && postBean != null) {
					removeMyPost(postBean.getTid());
				} else {
					postListAdapter.getItem(position).setReplies(replyCount > 0 ? replyCount : 0);
				}
			} else if (isUpdateGuanZhu) {
				updateGuanzhuStatus(postBean);
			} else {
				if (isReply) {
					postListAdapter.getItem(position).setReplies(postBean.getReplies());
				} else {
					// A plain refresh copies the like flag, like count, likers and favourite state
					// from the detail screen's bean.
					postListAdapter.getItem(position).setLike(postBean.getLike());
					postListAdapter.getItem(position).setLiketimes(postBean.getLiketimes());
					postListAdapter.getItem(position).setLikeusers(postBean.getLikeusers());
					postListAdapter.getItem(position).setFav(postBean.getFav());
				}
			}
			postListAdapter.notifyDataSetChanged();
		}
	}

	/** 删除我发的帖子 */
	private void removeMyPost(int tid) {
		if (postListAdapter.getDataList() != null) {
			int size = postListAdapter.getDataList().size();
			for (int i = 0; i < size; i++) {
				if (postListAdapter.getDataList().get(i).getTid() == tid) {
					postListAdapter.getDataList().remove(i);
					return;
				}
			}
		}
	}

	/** 获取目标position */
	private int getTargetPosition(int tid) {
		// Returns -1 when no item has the tid.
		int position = -1;
		if (postListAdapter.getDataList() != null) {
			int size = postListAdapter.getDataList().size();
			for (int i = 0; i < size; i++) {
				if (postListAdapter.getDataList().get(i).getTid() == tid) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/** 更新喜爱状态 */
	private void updateLikeStatus(PostBean p) {
		// The user's own liker entry uses the "minface" preference as its avatar. It is put at the
		// front of the likers when the post is now liked and removed when it is not.
		FansBean bean = new FansBean(myUid, sp.getString("minface", ""));
		if (clickView != null) {
			List<FansBean> fansList = postListAdapter.getItem(position).getLikeusers();
			postListAdapter.getItem(position).setLike(p.getLike());
			postListAdapter.getItem(position).setLiketimes(p.getLiketimes());
			View view = clickView;
			if (fansList != null) {
				if (p.getLike()) {
					postListAdapter.getItem(position).getLikeusers().add(0, bean);
				} else {
					removeMyHeader(fansList, myUid);
				}
			}
			if (clickView instanceof TextView) {
				// A count of 0 or less shows the "赞" label instead of a number.
				if (p.getLiketimes() <= 0) {
					((TextView) clickView).setText("赞");
				} else {
					((TextView) clickView).setText(p.getLiketimes() + "");
				}
				// Climbs ancestors until one carries the postlist_like tag.
				Object tag = view.getTag(R.id.postlist_like);
				while (tag == null) {
					view = (View) view.getParent();
					tag = view.getTag(R.id.postlist_like);
				}
			} else {
				// For a tap that is not a TextView, climbs ancestors to the view tagged with the
				// row's like-count TextView and like ImageView, then syncs both to the server's
				// answer.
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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		currentPage = 1;
		lastid = 0;
		initData(2);
		if (cachArray != null) {
			cachArray.clear();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		initData(2);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Adds the scroll change to mHeaderDiffTotal, kept within [mMinHeaderTranslation, 0].
		// Example: scrollY moving from 100 to 130 gives diff -30, so a total of 0 becomes -30
		// unless the minimum is higher. Scrolling back gives a positive diff, and the total is
		// capped at 0.
		int scrollY = ViewUtil.getScrollY(getListView());
		int diff = mPrevScrollY - scrollY;
		if (diff != 0) {
			if (diff < 0) {
				mHeaderDiffTotal = Math.max(mHeaderDiffTotal + diff, mMinHeaderTranslation);
			} else {
				mHeaderDiffTotal = Math.min(Math.max(mHeaderDiffTotal + diff, mMinHeaderTranslation), 0);
			}
		}

		mPrevScrollY = scrollY;
	}

	/**
	 * Edits the bean in place. It keeps the first post for each nonzero tid and records it, and
	 * removes later repeats; i-- re-checks the item that shifted into slot i. Posts with tid 0 are
	 * always kept. Example: cachArray {5} and items [5,7,7] give [7] and {5,7}.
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

			}
		}
		return bean;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any open share board so it does not outlive the fragment.
		if (mController != null) {
			mController.dismissShareBoard();
		}
	}

	@Override
	public void onPostListClick(View view, final int position) {
		PostBean postBean;
		postBean = postListAdapter.getItem(position);
		this.position = position;
		clickView = view;
		if (clickView != null) {
			switch (view.getId()) {
			case R.id.tv_polist_good: { // 点赞或取消点赞
				// 1 requests a like and 2 cancels it, chosen from the post's current like state.
				int type = 1;
				if (postBean.getLike()) {
					type = 2;
				}
				postsService.likeOrNot(type, postBean.getTid(), tokenkey);
				break;
			}
			case R.id.tv_polist_comment: // 评论
				IntentUtils.startPreActivity(getActivity(), ReplyListActivity.createIntent(getActivity(), postBean.getTid(), 2), false);
				break;
			case R.id.tv_polist_share: { // 转发分享
				tid = postBean.getTid();
				Intent intent = new Intent(getActivity(), SharedActivity.class);
				intent.putExtra("shared", postBean);
				startActivity(intent);

				break;
			}
			case R.id.postlist_usericon: {
				IntentUtils.startPreActivity(getActivity(), MyProfileActivity.createIntent(getActivity(), postBean.getUid()), false);
				break;
			}
			case R.id.postlist_guanzhu: { // 关注

				// type is chosen from postBean.getFriend(), so a second tap on an already-followed
				// author sends type 2 to friendOrNot.
				int type = 1; // 添加关注
				if (postBean.getFriend()) {
					type = 2; // 取消关注
				}
				postsService.friendOrNot(type, postBean.getUid(), tokenkey);
				break;
			}
			case R.id.postlist_viewpager:
			case R.id.postlist_postimage: // 图片
			{
				// Tapping the image only likes, never unlikes. The big heart animation starts at
				// once, without waiting for the server.
				if (postBean.getLike()) {
					ViewUtil.toast(getActivity(), "亲,您已经点赞过了");
				} else {
					postsService.likeOrNot(1, postBean.getTid(), tokenkey);
					Object tag = view.getTag(R.id.postlist_like_big);
					// Climbs ancestors to the row view tagged with the large heart ImageView.
					while (tag == null) {
						view = (View) view.getParent();
						tag = view.getTag(R.id.postlist_like_big);
					}

					if (tag != null) {

						ImageView ivLike = (ImageView) tag;

						// 动画过程中,被再次点击
						ivLike.clearAnimation();
						ivLike.setVisibility(View.VISIBLE);
						startLikeAnimation(ivLike);

					}
				}
				break;
			}
			case R.id.postlist_content_top: { // 帖子回复列表
				postBean = postListAdapter.getItem(position);
				startActivity(ReplyListActivity.createIntent(getActivity(), postBean.getTid(), 1));
				break;
			}
			default:
				break;
			}
		}
	}

	// 动画停止后清除View
	private final void startLikeAnimation(final ImageView imageView) {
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

	/** 更新关注状态 */
	private void updateGuanzhuStatus(PostBean postBean) {
		if (postBean != null && postListAdapter != null) {
			int uid = postBean.getUid();
			boolean guanZhuFlag = postBean.getFriend();
			int size = postListAdapter.getDataList().size();
			for (int i = 0; i < size; i++) {
				if (postListAdapter.getItem(i).getUid() == uid) {
					postListAdapter.getItem(i).setFriend(guanZhuFlag);
				}
			}
			postListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * fansList is the liker list of the row at position; only the first entry with the given uid
	 * is removed.
	 */
	private void removeMyHeader(List<FansBean> fansList, int uid) {
		if (fansList != null) {
			int size = fansList.size();
			for (int i = 0; i < size; i++) {
				if (fansList.get(i).getUid() == uid) {
					postListAdapter.getItem(position).getLikeusers().remove(i);
					return;
				}
			}
		}
	}

	@Override
	public void cancel(int action, Object object) {
		// A cancelled request only stops the refresh indicator.
		getPullToRefreshListView().onRefreshComplete();

	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		getActivity().findViewById(R.id.loading_area).setVisibility(View.GONE);
		removeEmptyHeaderView();
		switch (action) {
		case PostsService.DO_LIKE: // 点赞或者取消点赞
			updateLikeStatus((PostBean) objece);
			break;
		case PostsService.FRIEND: // 加关注或取消关注
			updateGuanzhuStatus((PostBean) objece);
			break;
		case PostsService.GET_POSTS: { // 获取帖子列表

			isUpdateData = true;
			PostListBean postListBean = (PostListBean) objece;
			postListBean = removeSameData(postListBean);
			getBaseActivity().putCacheData(TAG, postListBean);
			PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();
			// A page that is empty after de-duplication turns off pull-up loading. A pull from the
			// top, or page 1, replaces the list and scrolls to its top. A pull from the end
			// appends.
			if (postListBean.getItems() == null || postListBean.getItems().size() == 0) {
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			} else {
				if (mode == PullToRefreshBase.Mode.PULL_FROM_START || currentPage == 1) {
					postListAdapter.replaceList(postListBean.getItems());
					getListView().setSelection(0);
				} else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
					postListAdapter.appendList(postListBean.getItems());
				}
				getPullToRefreshListView().setPullUpToRefreshEnable(true);
			}
			// Increments even after an empty page, so the next pull-up asks for the page after
			// that.
			currentPage++;
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		getActivity().findViewById(R.id.loading_area).setVisibility(View.GONE);
		if (exception.getMessage().contains("401:")) {
			startActivity(LoginRegisterActivity.createIntent(getActivity()));
		} else if (exception.getMessage().contains("500:")) {
			ViewUtil.toast(getActivity(), R.string.empty_network);
		} else if (exception.getMessage().contains("300:")) {
			PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();
			if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
				ViewUtil.toast(getActivity(), R.string.postlist_nodata_tip);
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			}

		}

	}
}
