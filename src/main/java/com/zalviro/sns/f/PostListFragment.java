/*
 * Shows a pull-to-refresh list of posts loaded page by page through PostsService, and reacts to
 * taps on each row: share, profile, follow, comment, like and open. Both services report back to
 * this fragment through sucess, fault and cancel. These stop the refresh indicator and then route
 * by action code. Loaded pages are de-duplicated by tid in cachArray, cached on the host activity,
 * and either replace or extend the adapter's list depending on the pull direction. When created
 * with a PostBean argument, a header row shows that just-released post with share buttons, and
 * mHandler turns release results into ReleaseObserver notifications and prepends the new post.
 */
package com.zalviro.sns.f;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReleaseActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.a.obsever.CropPicSucessObserver;
import com.zalviro.sns.a.obsever.CropPicWatcher;
import com.zalviro.sns.a.obsever.LoadPicSucessObserver;
import com.zalviro.sns.a.obsever.LoadWatcher;
import com.zalviro.sns.a.obsever.ReleaseObserver;
import com.zalviro.sns.a.obsever.ReleaseWatcher;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.a.service.ShareCallBackService;
import com.zalviro.sns.ad.PostListAdapter;
import com.zalviro.sns.dialog.GuiderPopupwindows;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.i.OnPostListClickListener;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.o.extra.WeiXin;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.PostOrigin;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 话题列表
 */
public class PostListFragment extends BaseListFragment implements
		OnPostListClickListener, AbsListView.OnScrollListener,
		ReleaseWatcher, LoadWatcher,
		CropPicWatcher, Iuioprationlistener {
	private static final String TAG = "PostListFragment";
	private PostListAdapter postListAdapter = null;
	private int act;
	private int tagid;
	/**
	 * Tids already shown since the last reset. removeSameData consults it to drop repeats, and
	 * initData actions 1 and 3 and a pull-down clear it.
	 */
	private ArrayList<Integer> cachArray;
	/**
	 * Cursor taken from the last loaded page (getLastid) and sent with the next request; 0 asks
	 * for the start of the list.
	 */
	private int lastid = 0;
	/**
	 * Page number for the next request. Each GET_POSTS success increments it, so it is 2 after the
	 * first page arrives.
	 */
	private int currentPage = 1;
	private int pagesize = 50;
	/**
	 * Static, so every instance shares the width measured by the latest onCreate.
	 */
	private static int deviceWidth = 0;
	private Animation likeAnimation;
	private View clickView = null;
	private SharedPreferences sp = null;
	private int strTid = -1;
	private PostsService postsService;
	private boolean flags = false;
	/**
	 * Post passed in under "release_bitmap". While non-null, the header row exists and the post is
	 * pinned above a pull-from-start reload. Either pull gesture sets it back to null.
	 */
	private PostBean strUri;
	/**
	 * Dip widths used in onCreate to work out pictureCount, the number of avatar slots that fit
	 * across the screen.
	 */
	private final int headerMarginWidth = 20;
	private final int headerTotalWidth = 37;
	/**
	 * Public so the WeiXin helper built in onCreate can post share results to it.
	 */
	public Handler mHandler;
	private int uid;
	private View view;
	private RelativeLayout reSucess;
	private RelativeLayout reShared;
	private RelativeLayout reShow;
	private ImageView ivDetele;
	private ImageView ivHead;
	private TextView tvShared;
	private TextView tvWXCircel;
	private TextView tvWXFriend;
	private TextView tvOther;
	private WeiXin WXShare;
	private UMSocialService mController;
	private int currentTid;
	private ShareCallBackService shareCallBackService;
	private int uploadCount = 0;
	/**
	 * Static and public, so the value computed by the latest onCreate is visible to other classes.
	 */
	public static int pictureCount = 0;
	GuiderPopupwindows guiderPopupwindows;
	float startY = 0.0F;
	float endY = 0.0F;

	/**
	 * The handler uses the looper of the thread that constructs the fragment. Codes 1 to 4 report
	 * a share result for the last shared tid. Code 1 also sets the header's success text. Codes 20
	 * and 10 broadcast release success or failure. Code 8002 prepends a newly released post.
	 */
	public PostListFragment() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					if (tvShared != null) {
						tvShared.setText("发帖成功！");
					}
					// tid is the field set when the share button was tapped. tokenkey is an
					// inherited field loaded from preferences in onCreate.
					shareCallBackService.shareCallBack(1, tid, 0, "0", tokenkey);
				} else if (20 == msg.what) {
					// Sent by sucess for action 3100, just before the 8002 message that carries
					// the post.
					ReleaseObserver
							.notifiALl(ReleaseActivity.ReleaseType.RELEASE_SUC);
				}  else if (10 == msg.what) {
					// Sent by fault when action 3100 fails with a message containing "400:".
					ReleaseObserver.notifiALl(ReleaseActivity.ReleaseType.RELESE_FAILT);
				}
				else if (2 == msg.what) {
					shareCallBackService.shareCallBack(2, tid, 0, "0",
							tokenkey);
				} else if (3 == msg.what) {
					shareCallBackService.shareCallBack(3, tid, 0, "0",
							tokenkey);
				} else if (4 == msg.what) {
					shareCallBackService.shareCallBack(4, tid, 0, "0",
							tokenkey);
				}else if(msg.what == 8002){
					// The post is shown on top at once. Then the stored shareCallBack_tid is reset
					// to 0 and relaseList is replaced by an empty list.
					PostBean bean = (PostBean) msg.obj;
					postListAdapter.prepend(bean);
					appContext.getPreference().edit()
							.putInt("shareCallBack_tid", 0).commit();
				appContext.relaseList = new LinkedList<PostBean>();
				}
			}
		};
	}

	/**
	 * The String goes under the same key as the PostBean overload. onActivityCreated accepts only
	 * a PostBean there, so this variant never shows the release header.
	 */
	public static PostListFragment newInstance(int act, int tagid, String strUrl) {
		PostListFragment frg = new PostListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putString("release_bitmap", strUrl);
		bundle.putInt("tagid", tagid);
		frg.setArguments(bundle);
		return frg;
	}

	/**
	 * Passing a PostBean makes onActivityCreated add the header row for this post and put the
	 * adapter in release mode.
	 */
	public static PostListFragment newInstance(int act, int tagid,
			PostBean postBean) {
		PostListFragment frg = new PostListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putSerializable("release_bitmap", postBean);
		bundle.putInt("tagid", tagid);
		frg.setArguments(bundle);
		return frg;
	}

	/**
	 * Plain list with no release header.
	 */
	public static PostListFragment newInstance(int act, int tagid) {
		PostListFragment frg = new PostListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putInt("tagid", tagid);
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This preference file supplies uId, toKen, minface and guanZhuCount to the rest of the
		// fragment.
		sp = getActivity().getSharedPreferences("zalviro", Context.MODE_PRIVATE);
		mController = Umeng.getUMSocialService();
		WXShare = new WeiXin(mController, getActivity(), mHandler);
		deviceWidth = ViewUtil.getDisplayMetrics(getActivity()).widthPixels;
		// Integer division. With a 1080 px wide screen at density 3: (1080 - 60) / 111 = 9 slots.
		pictureCount = (deviceWidth - ViewUtil.dip2px(getActivity(),
				headerMarginWidth))
				/ ViewUtil.dip2px(getActivity(), headerTotalWidth);
		uid = sp.getInt("uId", 0);
		tokenkey = sp.getString("toKen", "");
		// Both services call back into this fragment's sucess, fault and cancel.
		shareCallBackService = new ShareCallBackService(this, getActivity());
		postsService = new PostsService(this, getActivity());
		cachArray = new ArrayList<Integer>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListShown(true);
		getPullToRefreshListView().setPullDownToRefreshEnable(true);
		getPullToRefreshListView().setScrollbarFadingEnabled(true);
		getPullToRefreshListView().setPullUpToRefreshEnable(true);
		getPullToRefreshListView().setScrollBarStyle(
				View.SCROLLBARS_OUTSIDE_OVERLAY);
		ImageLoaderUtil.pauseShowImageOnFling(getListView());

		// Missing arguments fall back to act 1 and tagid 0.
		act = getArguments().getInt("act", 1);
		tagid = getArguments().getInt("tagid", 0);
		Object release = getArguments().getSerializable("release_bitmap");
		// A String stored by the first newInstance overload fails the instanceof check and leaves
		// strUri null.
		strUri = release instanceof PostBean ? (PostBean) release : null;
		// The adapter outlives view recreation. Only the first pass builds it and starts the
		// initial load with initData(1); later passes reattach the existing rows without a reload.
		if (postListAdapter == null) {

			postListAdapter = new PostListAdapter(getActivity());
			postListAdapter.setPostListClickListener(this);
			postListAdapter.setType(2);
			initData(1);
		}
		getListView().setAdapter(postListAdapter);
		// addHeadView must run before reShared and reSucess are touched, since it is what assigns
		// them.
		if (strUri != null) {
			addHeadView();
			reShared.setVisibility(View.VISIBLE);
			reSucess.setVisibility(View.VISIBLE);
			postListAdapter.setRelease(true);
		} else {

			// Without a released post, a header inflated earlier is detached and the adapter
			// leaves release mode.
			getListView().removeHeaderView(view);
			postListAdapter.setRelease(false);
			if (reShow != null) {
				reShow.setVisibility(View.GONE);
			}
		}
		
		// Registers with the static observer registries, so release, picture-load and crop results
		// reach getData, LoadPicSucess and cropPicSucess.
		ReleaseObserver.addWatcher(this);
		LoadPicSucessObserver.addData(this);
		CropPicSucessObserver.addData(this);
		likeAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.like_anim);
		
		
		// Action bar height. onScroll uses it as the clamp for mHeaderDiffTotal.
		mMinHeaderTranslation = getSupportActionBar().getLayoutParams().height;
	}

	/**
	 * Inflates the release header and binds its views to fields that getData and the click
	 * handlers read later. It shows the first image of strUri, or hides the image view when the
	 * post has none. It then wires the share buttons to that post.
	 */
	private void addHeadView() {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.postlist_head_progress, null);
		getListView().addHeaderView(view);
		reSucess = (RelativeLayout) view.findViewById(R.id.re_post_textview);
		reShared = (RelativeLayout) view.findViewById(R.id.re_head_shared);
		ivDetele = (ImageView) view.findViewById(R.id.iv_post_detele);
		ivDetele.setOnClickListener(new DeteleClick());
		ivHead = (ImageView) view.findViewById(R.id.iv_post_head);
		reShow = (RelativeLayout) view.findViewById(R.id.re_show_post);
		view.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
		tvWXCircel = (TextView) view.findViewById(R.id.tv_share_post_wxcircel);
		tvWXFriend = (TextView) view.findViewById(R.id.tv_share_post_wxfriend);
		tvOther = (TextView) view.findViewById(R.id.tv_share_more);
		tvShared = (TextView) view.findViewById(R.id.tv_shared);
		if (strUri != null && strUri.getImg() != null && !strUri.getImg().isEmpty()
				&& !TextUtils.isEmpty(strUri.getImg().get(0).getUrl())) {
			ImageLoaderUtil.DisplayImage(strUri.getImg().get(0).getUrl(),
					ivHead);
		} else if (strUri != null) {
			ivHead.setVisibility(View.GONE);
		}
		if (strUri != null) {
			tvWXCircel.setOnClickListener(new HysClick(strUri));
			tvWXFriend.setOnClickListener(new FriendClick(strUri));
			tvOther.setOnClickListener(new OtherClick(strUri.getTid()));
		}
	}

	/**
	 * Action 1 is the first load: it clears the seen tids, then requests page 1 or, when offline,
	 * falls back to the cached page. Action 2 requests currentPage at lastid. Action 3 scrolls to
	 * the top, resets paging and the seen tids, then reloads. Action 1 sends page 1 without
	 * touching currentPage or lastid.
	 */
	public void initData(int action) {
		// Once strUri has been cleared by a pull, the header row is detached on the next load.
		if (strUri == null && view != null) {
			getListView().removeHeaderView(view);
		}
		if (action == 1) {
			if (cachArray != null) {
				cachArray.clear();
			}
			if (Utils.isNetworkAvailable(getActivity())) {
				postsService.getPostsList(act, lastid, tagid, 0, 1,
						pagesize,
						"0", tokenkey);
			} else {
				// Offline: the last page stored by sucess under "PostListFragment" is shown if it
				// has items; otherwise an empty-state header is shown.
				ViewUtil.toast(getActivity(), R.string.empty_network);
				PostListBean postListBean = (PostListBean) getBaseActivity()
						.getCacheObject("PostListFragment");
				if (postListAdapter == null) {
					postListAdapter = new PostListAdapter(getActivity());
				}
				if (postListBean != null && postListBean.getItems() != null
						&& postListBean.getItems().size() != 0) {
					postListAdapter.appendList(postListBean.getItems());
				} else {
					setEmptyHeaderView(R.drawable.list_sad,
							R.string.empty_network, R.color.white);
				}
			}
		} else if (action == 2) {
			// Used by both pulls. A pull-down resets currentPage to 1 and lastid to 0 before
			// calling, so this path serves both reload and next page.
			postsService.getPostsList(act, lastid, tagid, 0, currentPage,
					pagesize,
					"0", tokenkey);
		} else if (action == 3) {
			if (cachArray != null) {
				cachArray.clear();
			}
			getListView().setSelectionFromTop(0, 0);
			currentPage = 1;
			lastid = 0;
			postsService.getPostsList(act, lastid, tagid, 0, currentPage,
					pagesize,
					"0", tokenkey);
		}
	}

	/**
	 * 刷新界面，包括点赞，评论回复和关注
	 * */
	public void refreshUI(PostBean postBean, boolean isUpdateGuanZhu,
			boolean isReply, boolean isDelReply, boolean isDelPost) {
		// Posts not present in the list are ignored. Reply changes move the count by one and clamp
		// it at 0: a post with 0 replies that loses one stores 0, not -1.
		if (postBean != null) {
			int postUserReplySize;
			int position = getTargetPosition(postBean.getTid());
			if (position >= 0) {
				if (isReply) {
					if (isDelReply) {
						postUserReplySize = postListAdapter.getItem(position)
								.getReplies() - 1;
					} else {
						postUserReplySize = postListAdapter.getItem(position)
								.getReplies() + 1;
					}
					// A post deletion wins: the row is removed and the method returns before any
					// reply fields are copied.
					if (isDelPost && postBean != null) {
						removeMyPost(postBean.getTid());
						postListAdapter.notifyDataSetChanged();
						return;
					}
					postListAdapter
							.getItem(position)
							.setReplies(
									postUserReplySize > 0 ? postUserReplySize
											: 0);
					postListAdapter.getItem(position).setPostusers(
							postBean.getPostusers());
				} else if (isUpdateGuanZhu) {
					updateGuanzhuStatus(postBean);
				} else {
					// Otherwise the like, like count, liker list and fav flag are copied from the
					// given bean.
					postListAdapter.getItem(position).setLike(
							postBean.getLike());
					postListAdapter.getItem(position).setLiketimes(
							postBean.getLiketimes());
					postListAdapter.getItem(position).setLikeusers(
							postBean.getLikeusers());
					postListAdapter.getItem(position).setFav(postBean.getFav());
				}
				postListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Linear scan that returns the first row with the tid, or -1 when there is none or the list is
	 * null.
	 */
	private int getTargetPosition(int tid) {
		int position = -1;
		if (postListAdapter.getDataList() != null) {
			int len = postListAdapter.getDataList().size();
			for (int i = 0; i < len; i++) {
				if (postListAdapter.getDataList().get(i).getTid() == tid) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	private void updateGuanzhuStatus(PostBean postBean) {
		if (postBean != null && postListAdapter != null) {
			int userId = postBean.getUid();
			boolean guanZhuFlag = postBean.getFriend();
			// Every post by the same uid gets the new follow flag, since one author can have
			// several rows.
			int len = postListAdapter.getDataList().size();
			for (int i = 0; i < len; i++) {
				if (postListAdapter.getItem(i).getUid() == userId) {
					postListAdapter.getItem(i).setFriend(guanZhuFlag);
				}
			}
			postListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Drops the released post and re-enables pull-up, which an empty page may have disabled. It
	 * resets paging to page 1 at cursor 0, then loads. Release mode follows whether the header's
	 * show row is visible.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		if (strUri != null) {
			strUri = null;
		}
		getPullToRefreshListView().setPullUpToRefreshEnable(true);
		currentPage = 1;
		lastid = 0;
		initData(2);
		if (cachArray != null) {
			cachArray.clear();
		}
		if (reShow != null && reShow.getVisibility() == View.VISIBLE) {
			postListAdapter.setRelease(true);
		} else {
			postListAdapter.setRelease(false);
		}
	}

	/**
	 * Continues from the currentPage and lastid left by the previous load.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		if (strUri != null) {
			strUri = null;
		}
		initData(2);
		if (reShow != null && reShow.getVisibility() == View.VISIBLE) {
			postListAdapter.setRelease(true);
		} else {
			postListAdapter.setRelease(false);
		}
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

	@Override
	public void onStop() {
		super.onStop();
		// Clears the whole static registry, so every registered watcher is dropped, not just this
		// fragment.
		LoadPicSucessObserver.list.clear();
		flags = true;
	}

	/**
	 * Finds the index of uid in fansList and removes that index from the likers of the row at
	 * position. Its only caller passes that same row's list.
	 */
	private void removeMyHeader(List<FansBean> fansList, int uid) {
		if (fansList != null) {
			final int listSize = fansList.size();
			for (int i = 0; i < listSize; i++) {
				if (fansList.get(i).getUid() == uid) {
					postListAdapter.getItem(position).getLikeusers().remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Index of the last tapped row, set in onPostListClick. Asynchronous like results in
	 * updateLikeStatu, removeMyHeader and cropPicSucess apply to this row.
	 */
	private int position;

	/**
	 * Removes only the first row with the tid. The caller must notify the adapter.
	 */
	private void removeMyPost(int tid) {
		if (postListAdapter.getDataList() != null) {
			int len = postListAdapter.getDataList().size();
			for (int i = 0; i < len; i++) {
				if (postListAdapter.getDataList().get(i).getTid() == tid) {
					postListAdapter.getDataList().remove(i);
					break;
				}
			}
		}
	}

	/**
	 * 显示动画
	 */
	private final void startLikeAnimation(final ImageView imageView) {
		// likeAnimation is shared, so each call replaces the listener. When the animation ends,
		// the big like image is cleared and hidden 10 ms later.
		likeAnimation.setAnimationListener(new Animation.AnimationListener() {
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
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
		imageView.startAnimation(likeAnimation);
	}

	@Override
	public void onPostListClick(View view, final int position) {
		// Storing position and clickView lets the later like result in updateLikeStatu find the
		// row and the view that was tapped.
		final PostBean postBean = postListAdapter.getItem(position);
		this.position = position;
		int action = 1;
		clickView = view;
		if (clickView != null) {
			switch (view.getId()) {
			case R.id.tv_polist_share:
				// Kept for the share callbacks that mHandler sends after a share returns.
				tid = postBean.getTid();
				Intent intent = new Intent(getActivity(), SharedActivity.class);
				intent.putExtra("shared", postBean);
				startActivity(intent);
				break;
			case R.id.postlist_usericon:
				Log.e("info", postBean.getUid() + " " + uid + " ");
				IntentUtils.startPreActivity(
						getActivity(),
						MyProfileActivity.createIntent(getActivity(),
								postBean.getUid()), false);
				break;
			case R.id.postlist_guanzhu:
				// 2 unfollows an author already followed, 1 follows.
				action = postBean.getFriend() ? 2 : 1;
				postsService.friendOrNot(action, postBean.getUid(), tokenkey);
				break;
			case R.id.tv_polist_comment:
				IntentUtils
						.startPreActivity(getActivity(), ReplyListActivity
								.createIntent(getActivity(), postBean.getTid(),
										2),
								false);
				break;
			case R.id.tv_polist_good:
				// The like button toggles: 2 removes an existing like, the default 1 adds one.
				if (postBean.getLike()) {
					action = 2;
				}
				postsService.likeOrNot(action, postBean.getTid(), tokenkey);
				break;
			case R.id.postlist_postimage:
			case R.id.postlist_viewpager:
				// Tapping the image can only like, never unlike. An already-liked post just shows
				// a tip.
				if (postBean.getLike()) {
					ViewUtil.toast(getActivity(), R.string.post_list_liked_tip);
					break;
				}
				Umeng.onEvent(appContext, "C5");
				postsService.likeOrNot(action, postBean.getTid(), tokenkey);
				// walk up the view tree until a parent holds the big like image
				Object targetView = view.getTag(R.id.postlist_like_big);
				while (true) {
					if (targetView == null) {
						view = (View) view.getParent();
						targetView = view.getTag(R.id.postlist_like_big);
					} else {
						break;
					}
				}
				if (targetView != null) {
					final ImageView targetImageView = (ImageView) targetView;
					targetImageView.clearAnimation();
					targetImageView.setVisibility(View.VISIBLE);
					startLikeAnimation(targetImageView);
				}
				break;
			// Opens the reply list with mode 1. The comment button uses mode 2.
			case R.id.postlist_content_top:
				IntentUtils
						.startPreActivity(
								getActivity(),
								ReplyListActivity.createIntent(getActivity(),
										postBean.getTid(),
										1),
								false);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Called by ReleaseObserver. On success it shows the share and success rows, but only when the
	 * header exists (reShared is non-null). Failure changes nothing here.
	 */
	@Override
	public void getData(ReleaseActivity.ReleaseType flag) {
		flags = true;
		if (flag == ReleaseActivity.ReleaseType.RELEASE_SUC && reShared != null) {
			reShared.setVisibility(View.VISIBLE);
			reSucess.setVisibility(View.VISIBLE);
		} else if (flag == ReleaseActivity.ReleaseType.RELESE_FAILT) {
		}
	}

	@Override
	public void LoadPicSucess(boolean flag, int tid) {
	}

	public void setFlags(boolean flags) {
		this.flags = flags;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * diff is the previous scroll offset minus the current one, so moving further into the list
	 * gives a negative diff. The running total is clamped from below by mMinHeaderTranslation and,
	 * when moving back, from above by 0.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		final int scrollY = ViewUtil.getScrollY(getListView());
		final int diff = mPrevScrollY - scrollY;

		if (diff != 0) {
			if (diff < 0) {// up
				mHeaderDiffTotal = Math.max(mHeaderDiffTotal + diff,
						mMinHeaderTranslation);
			} else {// down
				mHeaderDiffTotal = Math.min(
						Math.max(mHeaderDiffTotal + diff, mMinHeaderTranslation),
						0);
			}
			
		}
		mPrevScrollY = scrollY;
	}

	/**
	 * Sets the fav flag on the row at position, the last tapped row.
	 */
	@Override
	public void cropPicSucess(boolean flag) {
		postListAdapter.notifyDataSetChanged();
		postListAdapter.getItem(position).setFav(flag);
	}

	/**
	 * Applies a like result to the tapped row: its like flag and count, and the current user's
	 * FansBean in the liker list. On a like, the user is added at the front if absent; on an
	 * unlike, the user is removed. It then refreshes the tapped view directly: a TextView gets the
	 * new count, while an image tap walks up to the parent tagged with the like text and fav
	 * image.
	 */
	private void updateLikeStatu(PostBean p) {
		if (p != null) {
			// Built from the current uid and its "minface" preference. The contains check relies
			// on FansBean's equality.
			FansBean bean = new FansBean(uid, sp.getString("minface", ""));
			if (clickView != null) {
				List<FansBean> fansList = postListAdapter.getItem(position)
						.getLikeusers();
				postListAdapter.getItem(position).setLike(p.getLike());
				postListAdapter.getItem(position).setLiketimes(
						p.getLiketimes());
				if (fansList != null) {
					if (p.getLike()) {
						if (!fansList.contains(bean)) {
							postListAdapter.getItem(position).getLikeusers()
									.add(0, bean);
						}
					} else {
						removeMyHeader(fansList, uid);
					}
				}

				View view = clickView;
				Object targetView = null;

				if (clickView instanceof TextView) {
					// A count of zero or less shows the like label instead of "0".
					if (p.getLiketimes() <= 0) {
						((TextView) clickView)
								.setText("赞");
					} else {
						((TextView) clickView)
								.setText("" + p.getLiketimes());
					}
				} else {
					targetView = view.getTag(R.id.tv_postList_good);
					Object tagIma = view.getTag(R.id.iv_postlist_fav);

					while (targetView == null) {
						view = (View) view.getParent();
						targetView = view.getTag(R.id.tv_postList_good);
						tagIma = view.getTag(R.id.iv_postlist_fav);
					}
					if (targetView != null) {
						TextView tvLike = (TextView) targetView;
						ImageView tvImg = (ImageView) tagIma;
						tvImg.setSelected(p.getLike());
						if (p.getLiketimes() <= 0) {
							tvLike.setText("赞");
						} else {
							tvLike.setText("" + p.getLiketimes());
						}
					}
				}
			}
		}
	}


	@Override
	public void cancel(int action, Object object) {
		getPullToRefreshListView().onRefreshComplete();
	}

	private int tid;

	/**
	 * Every result first ends the refresh animation and removes any empty-state header.
	 */
	@Override
	public void sucess(int action, Object objece, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		// The home's loading area; a/PostListActivity, which also hosts this list, has none.
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).stopLoadingAnimation();
		}
		removeEmptyHeaderView();
		PullToRefreshBase.Mode currentMode = getPullToRefreshListView().getCurrentMode();
		switch (action) {
		// Release result: message 20 broadcasts success, then 8002 prepends the first returned
		// post. Both go through the same handler and arrive in that order.
		case 3100:
			Message message = Message.obtain();
			message.what = 20;
			mHandler.sendMessage(message);
			PostListBean bean1 = (PostListBean) objece;
			PostBean posBean = bean1.getItems().get(0);
			Message message2 = Message.obtain();
			message2.what = 8002;
			message2.obj = posBean;
			mHandler.sendMessage(message2);
			break;
		case PostsService.DO_LIKE:
			PostBean p = (PostBean) objece;
			updateLikeStatu(p);
			break;
		case PostsService.FRIEND:
			PostBean friendBean = (PostBean) objece;
			updateGuanzhuStatus(friendBean);
			// Local follow counter kept at 0 or above. At 0, an unfollow stays 0; at 3, a follow
			// makes 4.
			int guanZhuCount = sp.getInt("guanZhuCount", 0);
			guanZhuCount = friendBean.getFriend() ? guanZhuCount + 1
					: (guanZhuCount > 0 ? guanZhuCount - 1 : 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("guanZhuCount", guanZhuCount);
			editor.commit();
			break;
		case PostsService.GET_POSTS:
			// Incremented even when the page is empty.
			currentPage++;
			PostListBean postListBean = (PostListBean) objece;
			// Read before de-duplication, so the cursor reflects the page as the server sent it.
			lastid = postListBean.getLastid();
			postListBean = removeSameData(postListBean);
			// The de-duplicated page becomes the offline fallback that initData(1) reads.
			getBaseActivity().putCacheData("PostListFragment", postListBean);
			// An empty page turns off pull-up until the next pull-down turns it back on.
			if (postListBean.getItems() == null
					|| postListBean.getItems().size() == 0) {
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			} else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
					postListAdapter.replaceList(postListBean.getItems());
					getListView().setSelection(0);
					if (strUri != null) {
						// After a full reload the released post is pinned back on top.
						// removeSameData has already dropped its server copy.
						postListAdapter.prepend(strUri);
					}
			} else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
					postListAdapter.appendList(postListBean.getItems());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Walks the items and removes any tid seen earlier, plus the released post. i is stepped back
	 * after each removal so the item shifted into place is checked. Items with tid 0 are always
	 * kept. Example: tids [5, 5, 7] with nothing seen gives [5, 7] and seen {5, 7}.
	 */
	private PostListBean removeSameData(PostListBean bean) {
		for (int i = 0; i < bean.getItems().size(); i++) {
			if (bean.getItems().get(i).getTid() != 0) {
				if (!cachArray.contains(bean.getItems().get(i).getTid())) {
					cachArray.add(bean.getItems().get(i).getTid());
				} else {
					bean.getItems().remove(i);
					i--;
					continue;
				}
				// The released post's tid is recorded in cachArray before its copy is removed, so
				// later pages drop it too.
				if (strUri != null) {
					if (strUri.getTid() == bean.getItems().get(i).getTid()) {
						bean.getItems().remove(i);
						i--;
					}
					
				}
			}
	}
	return bean;
}

	/**
	 * Routes by the status text in the exception message. A 3100 failure with "400:" triggers the
	 * release-failure message and stops there; 401 opens login; 500 shows the network toast; 300
	 * shows a no-more-data tip only on pull-up; any other 400 shows the raw message.
	 */
	@Override
	public void fault(int action, Exception exception,
			Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		// The home's loading area; a/PostListActivity, which also hosts this list, has none.
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).stopLoadingAnimation();
		}

		if (action == 3100
				&& exception.getMessage().contains("400:")) {
			Message message = Message.obtain();
			message.what = 10;
			mHandler.sendMessage(message);
		} else if (exception.getMessage().contains("401:")) {
			startActivity(LoginRegisterActivity.createIntent(getActivity()));
		} else if (exception.getMessage().contains("500:")) {
			ViewUtil.toast(getActivity(), R.string.empty_network);
		} else if (exception.getMessage().contains("300:")) {
			PullToRefreshBase.Mode currentMode = getPullToRefreshListView().getCurrentMode();
			if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				ViewUtil.toast(getActivity(), R.string.postlist_nodata_tip);
			}
		} else if (exception.getMessage().contains("400:")) {
			ViewUtil.toast(getActivity(), exception.getMessage());
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Detaches the release header and clears relaseList. strUri stays set until the next pull.
	 */
	private class DeteleClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			getListView().removeHeaderView(view);
			appContext.relaseList.clear();
		}
	}

	/**
	 * Shares the post to the WeiXin circle, but only when it has an image. A text-only post does
	 * nothing on tap.
	 */
	private class HysClick implements View.OnClickListener {
		private PostBean postBean;

		public HysClick(PostBean postBean) {
			this.postBean = postBean;
		}

		@Override
		public void onClick(View v) {
			WXShare.setTagtype(PostOrigin.POST);
			if (postBean.getImg() != null && !postBean.getImg().isEmpty()) {
				WXShare.addWXCirclePlatform(postBean.getNickname(),
						postBean.getPost(), postBean.getImg().get(0).getUrl(),
						postBean.getTid());
			}
		}
	}

	/**
	 * Same as HysClick but targets the WeiXin friend platform.
	 */
	private class FriendClick implements View.OnClickListener {
		private PostBean postBean;

		public FriendClick(PostBean postBean) {
			this.postBean = postBean;
		}

		@Override
		public void onClick(View v) {
			WXShare.setTagtype(PostOrigin.POST);
			if (postBean.getImg() != null && !postBean.getImg().isEmpty()) {
				WXShare.addWXFriendPlatform(postBean.getNickname(),
						postBean.getPost(), postBean.getImg().get(0).getUrl(),
						postBean.getTid());
			}
		}
	}

	/**
	 * Base share link; OtherClick appends the post's tid to it.
	 */
	private String targetUrl = "http://www.posts.example/m/post.html?talkId=";

	/**
	 * Builds the link once, at construction, and sends it as plain text through the system share
	 * chooser.
	 */
	private class OtherClick implements View.OnClickListener {
		public String str;

		public OtherClick(int id) {
			str = targetUrl + id;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, str);
			intent.setType("text/plain");
			getActivity().startActivity(
					Intent.createChooser(intent,
							getResources().getText(R.string.share_to_text)));
		}
	}

	/**
	 * Scroll-tracking state for onScroll. mMinHeaderTranslation is set in onActivityCreated,
	 * mPrevScrollY holds the last offset, and mHeaderDiffTotal holds the clamped running total.
	 */
	private int mMinHeaderTranslation;
	private int mPrevScrollY = 0;
	private boolean isDown = false;
	private int mHeaderDiffTotal = 0;

}
