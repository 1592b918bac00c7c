/*
 * Shows a paged list of posts for the `act` and `tagid` given at creation, fetched through
 * postsService, and handles the taps and server results for each row. initData sends a list
 * request, and `sucess` takes the result of code 1020: it advances the page, drops posts whose tid
 * was already shown, caches the page under TAG, then replaces or appends rows depending on the
 * pull direction. A row tap records its position and view in fields, so that the like result (code
 * 100) that arrives later updates that same row. refreshUI copies changes made on the reply list
 * back into the matching row.
 */
package com.zalviro.sns.f;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.ad.PostListAdapter;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.i.OnPostListClickListener;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RecomendedFragment extends BasePostListFragment implements
		OnPostListClickListener {

	public final static String TAG = "RecomendedFragment";

	public static int pictureCount = 0;

	private PostListAdapter postListAdapter;

	/**
	 * Rows asked for per request.
	 */
	private int pagesize = 50;
	/**
	 * Page number sent with action 2; reset to 1 on refresh and raised after each list result.
	 */
	private int currentPage = 1;
	/**
	 * Taken from the last list result and sent back with the next request; reset to 0 on refresh.
	 */
	private int lastid;
	private int act;
	private int tagid;
	/**
	 * Set on each tap and read later by updateLikeStatus and removeMyHeader, so a like result
	 * always applies to the row tapped most recently.
	 */
	private int position;
	/**
	 * Last action passed to initData; removeSameData reads it to decide whether to forget seen
	 * tids.
	 */
	private int action;
	private View clickView;
	/**
	 * Tids already shown since the last reset, used to drop duplicates across pages.
	 */
	private ArrayList<Integer> cachArray;

	/**
	 * Stores the arguments in the Bundle; onActivityCreated reads them back with defaults of 1 and
	 * 0.
	 */
	public static RecomendedFragment getFragment(int act, int tagid) {
		RecomendedFragment f = new RecomendedFragment();
		Bundle b = new Bundle();
		b.putInt("act", act);
		b.putInt("tagid", tagid);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		act = getArguments().getInt("act", 1);
		tagid = getArguments().getInt("tagid", 0);
		getListView().setBackgroundColor(getResources().getColor(R.color.white));
		ImageLoaderUtil.pauseShowImageOnFling(getListView());
		// When the adapter already exists, its rows are reattached below without a new request.
		if (postListAdapter == null) {
			postListAdapter = new PostListAdapter(getActivity());
			postListAdapter.setPostListClickListener(this);
			postListAdapter.setTag(true);
			postListAdapter.setType(1);
			initData(1);
		}
		getListView().setAdapter(postListAdapter);
		// Created only after the first initData(1), which is why initData checks cachArray for
		// null before clearing it.
		cachArray=new ArrayList<Integer>();
	}

	@Override
	public void initData(int action) {
		this.action = action;
		if (action == 1) {// 首次加载
			if(cachArray!=null){
				cachArray.clear();
			}
			if (Utils.isNetworkAvailable(getActivity())) {
				// The first load always asks for page 1, whatever currentPage holds.
				postsService.getPostsList(act, lastid, tagid, 0, 1, pagesize,
						"0", tokenkey);
			} else {
				ViewUtil.toast(getActivity(), R.string.empty_network);
				// Reads the page that `sucess` cached under TAG after duplicates were removed.
				PostListBean p = (PostListBean) getBaseActivity()
						.getCacheObject(TAG);
				if (postListAdapter == null) {
					postListAdapter = new PostListAdapter(getActivity());
				}
				if (p == null || p.getItems() == null
						|| p.getItems().size() == 0) {
					setEmptyHeaderView(R.drawable.list_sad,
							R.string.empty_network, R.color.white);
				} else {
					postListAdapter.appendList(p.getItems());
				}
			}
		} else if (action == 2) {// 用于加载更多或者刷新
			postsService.getPostsList(act, lastid, tagid, 0, currentPage,
					pagesize, "0", tokenkey);
		} else if (action == 3) { // 跳转到顶部，进行刷新动作
			if(cachArray!=null){
				cachArray.clear();
			}
			// Scrolling back first means the replaced list is shown from its top row.
			getListView().setSelectionFromTop(0, 0);
			currentPage = 1;
			lastid = 0;
			postsService.getPostsList(act, lastid, tagid, 0, currentPage,
					pagesize, "0", tokenkey);
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// Reset before calling initData(2), so the request asks for page 1 with no lastid.
		currentPage = 1;
		lastid = 0;
		initData(2);
		if(cachArray!=null){
			cachArray.clear();
		}
	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		initData(2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mController != null) {
			mController.dismissShareBoard();
		}
		if (postListAdapter != null) {
			postListAdapter.destory();
		}
	}

	/**
	 * 从回复列表跳转过来
	 */
	public void refreshUI(PostBean post, boolean isUpdateGuanZhu, boolean isReply,
			boolean isDelReply,boolean isDelPost) {
		// Finds the row by tid; if it is not in the list, nothing changes.
		if (post != null) {
			int targetPosition = getTargetPosition(post.getTid());
			if (targetPosition >= 0) {
				if (isReply) {
					int replies=0;
					// The reply count moves by one and is clamped at zero, e.g. deleting from 0
					// replies gives -1, which is stored as 0.
					if(isDelReply){
						replies= postListAdapter.getItem(targetPosition)
								.getReplies() - 1;
					}else{
						replies= postListAdapter.getItem(targetPosition)
								.getReplies() + 1;
					}
					if(isDelPost&&post!=null){//删除了自己的帖子
						removeMyPost(post.getTid());
					}else{
						postListAdapter.getItem(targetPosition).setReplies(
								replies > 0 ? replies : 0);
						postListAdapter.getItem(targetPosition).setPostusers(
								post.getPostusers());
					}
				}else{
					// Follow changes go to every row by that author, not only the target row.
					if(isUpdateGuanZhu){
						updateGuanzhuStatus(post);
					}else{
						postListAdapter.getItem(targetPosition).setLike(
								post.getLike());
						postListAdapter.getItem(targetPosition).setLiketimes(
								post.getLiketimes());
						postListAdapter.getItem(targetPosition).setLikeusers(
								post.getLikeusers());
						postListAdapter.getItem(targetPosition).setFav(post.getFav());
					}
				}
				postListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Stops at the first match; the break also prevents reading past the end after the list has
	 * shrunk against the cached size.
	 */
	private void removeMyPost(int tid){
		if(postListAdapter.getDataList()!=null){
			
			int size=postListAdapter.getDataList().size();
			for(int i=0;i<size;i++){
				if(postListAdapter.getDataList().get(i).getTid()==tid){
					postListAdapter.getDataList().remove(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Returns -1 when the list is null or no row has this tid.
	 */
	private int getTargetPosition(int tid) {
		int targetPosition = -1;
		if (postListAdapter.getDataList() != null) {
			int size = postListAdapter.getDataList().size();
			for (int i = 0; i < size; i++) {
				if (postListAdapter.getDataList().get(i).getTid() == tid) {
					targetPosition = i;
					break;
				}
			}
		}
		return targetPosition;
	}

	@Override
	public void onPostListClick(View v, int position) {
		PostBean postBean = postListAdapter.getItem(position);
		this.position = position;
		clickView = v;
		if (clickView != null) {
			switch (v.getId()) {
			case R.id.postlist_usericon:// 头像
				IntentUtils.startPreActivity(getActivity(),
						MyProfileActivity.createIntent(getActivity(),
								postBean.getUid()), false);
				break;
			case R.id.postlist_viewpager:// 里面的大图
			case R.id.postlist_postimage:
				// Tapping the image only likes; it never unlikes, and a post that is already liked
				// just shows a tip.
				if (postBean.getLike()) {
					ViewUtil.toast(getActivity(), R.string.post_list_liked_tip);
				} else {
					Umeng.onEvent(appContext, "C5");
					postsService.likeOrNot(1, postBean.getTid(),
							tokenkey);
					// Climbs from the tapped view through its parents to the view whose tag holds
					// the big heart image.
					View parent = v;
					Object tag = v.getTag(R.id.postlist_like_big);
					while (tag == null) {
						parent = (View) parent.getParent();
						tag = parent.getTag(R.id.postlist_like_big);
					}
					if (tag != null) {
						ImageView img = (ImageView) tag;
						img.clearAnimation();
						img.setVisibility(View.VISIBLE);
						startLikeAnimation(img);
					}
				}
				break;

			case R.id.tv_polist_share:
				Intent intent = new Intent(getActivity(), SharedActivity.class);
				intent.putExtra("shared", postBean);
				startActivity(intent);
				break;
			case R.id.tv_polist_comment:
				IntentUtils.startPreActivity(getActivity(), ReplyListActivity
						.createIntent(getActivity(), postBean.getTid(),
								2).putExtra("income", "RecomendedFragment"), false);
				break;
			case R.id.tv_polist_good:
				// Code 2 removes the like and 1 adds it, chosen from the row's current state; the
				// result comes back as action 100.
				postsService
						.likeOrNot(postBean.getLike() ? 2 : 1,
								postBean.getTid(), tokenkey);
				break;
			case R.id.postlist_content_top:
				IntentUtils.startPreActivity(getActivity(), ReplyListActivity
						.createIntent(getActivity(), postBean.getTid(),
								1), false);
				break;
			case R.id.postlist_guanzhu:// 关注
				// Same toggle for following, 2 to unfollow and 1 to follow; the result comes back
				// as action 200.
				postsService.friendOrNot(
						postBean.getFriend() ? 2 : 1,
						postBean.getUid(), tokenkey);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The shared likeAnimation gets a new listener on each call, so the hide step only applies to
	 * the image that was animated last.
	 */
	private final void startLikeAnimation(final ImageView img) {
		if (likeAnimation != null) {
			likeAnimation.setAnimationListener(new Animation.AnimationListener() {// 隐藏动画效果，并去掉该背景

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Hides the heart 10 ms after the animation ends.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									img.clearAnimation();
									img.setVisibility(View.GONE);
								}
							}, 10);
						}
					});
			img.startAnimation(likeAnimation);
		}
	}

	@Override
	public void cancel(int action, Object object) {
		// Only ends the refresh indicator; no list state is changed.
		getPullToRefreshListView().onRefreshComplete();
	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		((HomeActivity) getActivity()).stopLoadingAnimation();
		getActivity().findViewById(R.id.loading_area).setVisibility(
				View.GONE);
		removeEmptyHeaderView();
		// 100 is a like result, 200 a follow result and 1020 a page of posts.
		switch (action) {
		case 100:
			updateLikeStatus((PostBean) objece);
			break;
		case 200:
			updateGuanzhuStatus((PostBean) objece);
			break;
		case 1020:
			// Raised for every page, including a refresh: after a pull-down, page 1 is loaded and
			// currentPage becomes 2, so the next pull-up asks for page 2.
			currentPage++;
			PostListBean p = (PostListBean) objece;
			lastid = p.getLastid();
			// Duplicates are removed before caching, so the cache holds the filtered page.
			p=removeSameData(p);
			getBaseActivity().putCacheData(TAG, p);
			PullToRefreshBase.Mode currentMode = getPullToRefreshListView().getCurrentMode();
			// An empty page turns off pull-up loading; any non-empty page turns it back on.
			if (p.getItems() == null || p.getItems().size() == 0) {
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			} else {
				// Pulling down replaces the rows and pulling up appends them; in any other mode
				// the page is cached but not shown here.
				if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
					postListAdapter.replaceList(p.getItems());
					getListView().setSelection(0);
				} else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
					postListAdapter.appendList(p.getItems());
				}
				getPullToRefreshListView().setPullUpToRefreshEnable(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Updates the tapped row's like flag, count and liker avatars: the user's avatar is put first
	 * when liked and removed when unliked.
	 */
	private void updateLikeStatus(PostBean p) {
		FansBean myHeader = new FansBean(myUid,
				sp.getString("minface", ""));
		if (clickView != null) {
			List<FansBean> lFansBeans = postListAdapter.getItem(position)
					.getLikeusers();
			postListAdapter.getItem(position).setLike(p.getLike());
			postListAdapter.getItem(position).setLiketimes(p.getLiketimes());
			if (lFansBeans != null) {// 头像更新
				if (p.getLike()) {
					postListAdapter.getItem(position)
							.getLikeusers().add(0, myHeader);
				} else {
					removeMyHeader(lFansBeans, myUid);
				}
			}
			View parent = clickView;
			TextView tvLike = null;
			// Tapping the count text updates the postlist_like label inside it; any other tap
			// climbs to the parent tagged with the count text and heart image. A count of zero or
			// less shows "赞".
			if (clickView instanceof TextView) {
				if (p.getLiketimes() <= 0) {
					tvLike = (TextView) clickView
							.findViewById(R.id.postlist_like);
					tvLike.setText("赞");
				} else {
					tvLike = (TextView) clickView
							.findViewById(R.id.postlist_like);
					tvLike.setText(p.getLiketimes() + "");
				}
				Object tag = parent.getTag(R.id.postlist_like);
				while (tag == null) {
					parent = (View) parent.getParent();
					tag = parent.getTag(R.id.postlist_like);
				}
			} else {
				TextView tv_good = null;
				ImageView iv_good = null;
				Object tag = parent.getTag(R.id.tv_postList_good);
				Object tagIma = parent.getTag(R.id.iv_postlist_fav);
				while (tag == null) {
					parent = (View) parent.getParent();
					tag = parent.getTag(R.id.tv_postList_good);
					tagIma=parent.getTag(R.id.iv_postlist_fav);
				}
				if (tag != null) {
					tv_good = (TextView) tag;
					iv_good=(ImageView) tagIma;
					iv_good.setSelected(p.getLike());
					if (p.getLiketimes() <= 0) {
						tv_good.setText("赞");
					} else {
						tv_good.setText(p.getLiketimes() + "");
					}
				}
			
			}
			
		}
	}
	/**
	 * Items with tid 0 are always kept. A repeated tid is removed in place, and index is stepped
	 * back so the next item is not skipped. For example, tids [5,7,5] with an empty cache become
	 * [5,7]; if the next page brings 7 again, it is dropped too.
	 */
	private PostListBean removeSameData(PostListBean p) {
		if(3==action){
			cachArray.clear();
		}
		for(int index=0;index<p.getItems().size();index++){
			if(p.getItems().get(index).getTid()!=0){
				if(cachArray.contains(p.getItems().get(index).getTid())){
					p.getItems().remove(index);
					index--;
				}else{
					cachArray.add(p.getItems().get(index).getTid());
				}
			}
		}
		return p;
	}
	/**
	 * lFansBeans is the likeusers list of the row at position, so the first entry with this uid is
	 * removed from that row.
	 */
	private void removeMyHeader(List<FansBean> lFansBeans, int uid) {
		if (lFansBeans != null) {
			int length = lFansBeans.size();
			for (int i = 0; i < length; i++) {
				if (lFansBeans.get(i).getUid() == uid) {
					postListAdapter.getItem(position)
							.getLikeusers().remove(i);
					break;
				}
			}
		}
	}

	private void updateGuanzhuStatus(PostBean postBean) {
		if (postBean != null && postListAdapter != null) {
			int crtPostUid = postBean.getUid();
			boolean isFriend = postBean.getFriend();
			int size = postListAdapter.getDataList().size();
			for (int i = 0; i < size; i++) {
				int itemUid = postListAdapter.getItem(i).getUid();
				if (itemUid == crtPostUid) {
					postListAdapter.getItem(i).setFriend(isFriend);
				}
			}
			postListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void fault(int action, Exception e, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		getActivity().findViewById(R.id.loading_area).setVisibility(
				View.GONE);
		((HomeActivity) getActivity()).stopLoadingAnimation();
		if (e.getMessage().contains("401:")) {
			startActivity(LoginRegisterActivity.createIntent(getActivity()));// 登录过期跳转到登录页面
		} else if (e.getMessage().contains("500:")) {
			ViewUtil.toast(getActivity(), R.string.empty_network);
		} else if (e.getMessage().contains("300:")) {
			PullToRefreshBase.Mode currentMode = getPullToRefreshListView().getCurrentMode();
			if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				ViewUtil.toast(getActivity(), R.string.postlist_nodata_tip);
			}
		} else if (e.getMessage().contains("400:")) {
			ViewUtil.toast(getActivity(), e.getMessage());
		}
	}
}
