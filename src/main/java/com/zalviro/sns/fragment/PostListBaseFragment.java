/*
 * Base for post list screens: taps on parts of a row are routed by view id to a like request, the
 * author's profile, the reply list or the share screen. The tapped row and its position are
 * remembered so updateLikeState can patch that row when a like result comes back. updatePost
 * merges a post changed elsewhere into the adapter, matched by tid. Both request helpers are
 * created in onActivityCreated with this fragment as callback, while the result hooks are left
 * empty here.
 */
package com.zalviro.sns.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.loader.PostTask;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.adapter2.PostAdapter;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.listener.OnItemClickListener;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.MyBaseBroadCast;
import com.zalviro.sns.util.PostCallback;
import com.zalviro.sns.util.UiUtils;

import java.util.List;

public class PostListBaseFragment extends PullToRefreshFragment implements
		ResultCallback, OnItemClickListener, PostCallback {

	protected PostAdapter adapter; // 帖子列表adapter

	protected PostTask userApi;

	protected ForumRequest postApi;

	protected MyBaseBroadCast broadcast;

	/**
	 * Row view and position of the last tap; updateLikeState writes through these, so a later tap
	 * changes its target.
	 */
	private View selectedView;

	private int selectedPosition;

	/**
	 * Tid of the post last sent to the share screen.
	 */
	protected int selectedTid;

	/**
	 * When set, updatePost removes a post from the list after a non-reply update instead of
	 * copying its fav flag.
	 */
	protected boolean removeWhenUnliked;

	@Override
	public void reload() {

	}

	@Override
	public final void handleIntent(Intent intent) {

	}

	@Override
	public void onBegin() {

	}

	@Override
	public void onEnd() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The broadcast object gets this fragment as its listener.
		broadcast = new MyBaseBroadCast();
		broadcast.listener = this;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Created here rather than in onCreate, so onItemClick relies on onActivityCreated having
		// run before a like tap.
		userApi = new PostTask(this, getActivity());
		postApi = new ForumRequest(this, getActivity());
	}

	@Override
	public void onSuccess(int requestCode, Object data) {

	}

	@Override
	public void onError(int requestCode, Exception e) {

	}

	@Override
	public void onCancelled(int requestCode) {

	}

	@Override
	public final void onItemClick(View view, int position) {

		PostBean post = adapter.getItem(position);

		selectedView = view;
		selectedPosition = position;
		if (selectedView != null) {
			switch (view.getId()) {
			case R.id.tv_polist_good:
				if (post.getLike()) {
					UiUtils.showToast(getActivity(), getResources().getString(R.string.already_like));
				} else {
					// Uses the inherited token; like requests from the list always send relation
					// type 1.
					postApi.praisePost(1, post.getTid(), token);
					Umeng.onEvent(application, "C5");
				}
				break;
			case R.id.postlist_usericon:
				startActivity(MyProfileActivity.createIntent(getActivity(), post.getUid()));
				break;
			// The content and the row box open the reply list with mode 1; the reply button opens
			// it with mode 2.
			case R.id.postlist_content_top:
			case R.id.re_box:
				startActivity(ReplyListActivity.createIntent(getActivity(),
						post.getTid(), 1));
				break;
			case R.id.tv_polist_comment:
				startActivity(ReplyListActivity.createIntent(getActivity(),
						post.getTid(), 2));
				break;
			case R.id.tv_polist_share:
				selectedTid = post.getTid();
				Intent shareIntent = new Intent(getActivity(),
						SharedActivity.class);
				shareIntent.putExtra("shared", post);
				startActivity(shareIntent);
				break;
			}
		}
	}

	/**
	 * Applies a like result to the row at selectedPosition, so it assumes the list has not shifted
	 * since the tap. The row's button is redrawn only when the tapped view is a RelativeLayout: 0
	 * likes shows the like string, 7 shows "7". The updated adapter item is then broadcast with
	 * the update-post action.
	 */
	protected final void updateLikeState(PostBean bean) {
		if (bean != null) {
			adapter.getItem(selectedPosition).setLike(bean.getLike());
			adapter.getItem(selectedPosition).setLiketimes(bean.getLiketimes());

			if (selectedView != null && selectedView instanceof RelativeLayout) {
				TextView buttonText = (TextView) selectedView
						.findViewById(R.id.tv_postList_good);
				ImageView buttonIcon = (ImageView) selectedView
						.findViewById(R.id.iv_postlist_fav);

				buttonIcon.setSelected(bean.getLike());
				if (bean.getLiketimes() <= 0) {
					buttonText
							.setText(getString(R.string.like));
				} else {
					buttonText.setText(bean.getLiketimes() + "");
				}
			}

			Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("postBean",
					adapter.getItem(selectedPosition));
			getActivity().sendBroadcast(intent);

			Umeng.onEvent(application, "C5");
		}
	}

	/**
	 * Finds the first adapter item whose tid matches bean's and merges bean into it; no match
	 * leaves temp at -1 and nothing changes. removeWhenUnlike drops that item outright, isReply
	 * adjusts the reply count and reply preview, and any other update copies like and fav data.
	 */
	public final void updatePost(final PostBean bean, final boolean isReply,
			final boolean isDelete, final boolean removeWhenUnlike) {
		if (bean != null) {
			int tid = bean.getTid();
			int temp = -1;
			if (adapter.getItems() != null) {
				int len = adapter.getItems().size();
				for (int i = 0; i < len; i++) {
					if (adapter.getItems().get(i).getTid() == tid) {
						temp = i;
						break;
					}
				}
			}

			if (temp < adapter.getItems().size() && temp >= 0) {
				if (removeWhenUnlike && bean != null) {
					int tid1 = bean.getTid();
					if (adapter.getItems() != null) {
						int len = adapter.getItems().size();
						for (int i = 0; i < len; i++) {
							if (adapter.getItems().get(i).getTid() == tid1) {
								adapter.getItems().remove(i);
								break;
							}
						}
					}
				} else {
					if (isReply) {
						// On deletion, bean's first postuser identifies the removed reply: every
						// preview entry with the same uid and text is removed, and i steps back so
						// the entry shifted into slot i is checked as well.
						int num = 0;
						if (isDelete) {
							num = adapter.getItem(temp).getReplies();
							num = num - 1;
							ReplyBean userBase = bean.getPostusers().get(0);
							if (userBase == null) {
								return;
							}

							List<ReplyBean> postusers = adapter.getItems().get(
									temp).getPostusers();
							if (postusers != null) {
								for (int i = 0; i < postusers.size(); i++) {
									if (postusers.get(i).getUid() == userBase
											.getUid()
											&& postusers
													.get(i)
													.getPost()
													.equals(userBase.getPost())) {
										adapter.getItems().get(temp)
												.getPostusers().remove(i);
										i--;
									}
								}
							}
							// A second postuser in bean is inserted at index 2 of the preview
							// list.
							if (bean.getPostusers().size() == 2) {
								adapter.getItems().get(temp).getPostusers()
										.add(2, bean.getPostusers().get(1));
							}

						} else {
							num = adapter.getItem(temp).getReplies();
							num = num + 1;
							adapter.getItem(temp).setPostusers(
									bean.getPostusers());
						}
						// The count is clamped at zero: 0 replies minus one gives -1, stored as 0.
						int replyCount = num > 0 ? num : 0;
						adapter.getItem(temp).setReplies(replyCount);
					} else {
						adapter.getItem(temp).setLike(bean.getLike());
						adapter.getItem(temp).setLiketimes(
								bean.getLiketimes());
						adapter.getItem(temp)
								.setLikeusers(bean.getLikeusers());

						// Reads the field removeWhenUnliked, not the removeWhenUnlike parameter
						// handled above.
						if (removeWhenUnliked) {
							adapter.removeItem(temp);
						} else
							adapter.getItem(temp).setFav(bean.getFav());
					}
				}
				// Redraws the list after any change to a matched item.
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPublish(String type, PostBean post, Boolean like,
			Boolean fav, Boolean reply) {

	}

}
