/*
 * Shows one post in full: on creating its view it requests the post by the tid argument, then
 * onSuccess fills the images, text, tag row and like bar from the reply. Like and follow taps go
 * through the shared ForumRequest, whose results come back to onSuccess under separate request
 * codes. Like and follow results are rebroadcast with the update-post action for other screens to
 * pick up. Post state lives in the post field, and onClick ignores taps until the first load has
 * set it. Load errors are sorted by the status text in the exception message.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LbsActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.bean.TagsBean;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.AddPictureView;
import com.zalviro.sns.view.MultipleImageContent;
import com.zalviro.sns.view.ToastUtil;
import com.zalviro.sns.view.tag.TagClickListener;
import com.zalviro.sns.view.tag.TagItem;
import com.zalviro.sns.view.tag.TagTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PostDetailFragment extends BaseFragment implements
		View.OnClickListener, ResultCallback, TagClickListener {

	public Animation enterAnimation;
	private FrameLayout.LayoutParams imageLayoutParams;
	private int tid;
	private TextView likeCount;
	/**
	 * Current user's id from the uId preference, 0 when none is saved; compared against like
	 * entries and passed on to tag screens.
	 */
	private int userId = 0;
	private ImageView likeButton;
	/**
	 * Together with pageSize this asks for page 1 holding a single item, so the reply carries at
	 * most the one post.
	 */
	private int page = 1;
	private RelativeLayout likeLayout;
	/**
	 * Entry for the current user, built from uId and minface in onCreateView; put at the front of
	 * the like list when a like succeeds.
	 */
	private FansBean selfFan = null;// 自己
	private AddPictureView likeAvatars;
	private TextView likeTitle;
	private PostBean post;
	private MultipleImageContent imageContent;
	private int pageType = 8;
	private int pageSize = 1;
	private OnPostUpdateListener listener;
	private ForumRequest postApi;
	private String savedToken = "";
	private int screenWidth;
	/**
	 * 1, or 2 when the post's author is already a friend; sent with follow requests. onClick
	 * resets it to 1 on every tap.
	 */
	private int relationType;
	private ImageView followButton;
	private final int requestCode = 37;
	private TagTextView tagView;
	private TextView contentText;

	/**
	 * Null until the first load succeeds.
	 */
	public final PostBean getPost() {
		return post;
	}

	public final void setListener(OnPostUpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * The tid argument is read back in onCreateView to request the post.
	 */
	public static PostDetailFragment newInstance(int tid) {
		PostDetailFragment f = new PostDetailFragment();
		Bundle b = new Bundle();
		b.putInt("tid", tid);
		f.setArguments(b);
		return f;
	}

	/**
	 * 关注用户
	 */
	public final void onFollowClick(ImageView button) {
		// Kept so the follow result handled in onSuccess can hide and update this button; this is
		// the only place followButton is assigned.
		this.followButton = button;
		relationType = 1;
		// Requires a loaded post, since post is read before any check.
		if (post.getFriend()) {
			relationType = 2;
		}
		if (postApi != null)
			postApi.followUser(relationType, post.getUid(), savedToken);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it exists before onCreateView sends the first request; results come back
		// to this fragment's ResultCallback methods.
		postApi = new ForumRequest(this, getActivity());
		SharedPreferences prefs = app.getSharedPreferences(
				"zalviro", Context.MODE_PRIVATE);

		// Token saved under the "toKen" key, empty when absent; sent with every request this
		// fragment makes.
		savedToken = prefs.getString("toKen", "");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_viewshot, null);
		contentText = (TextView) view.findViewById(R.id.contentText);
		imageContent = (MultipleImageContent) view
				.findViewById(R.id.item_post_content_image_group);
		likeCount = (TextView) view.findViewById(R.id.like_count);
		likeButton = (ImageView) view.findViewById(R.id.like_button);
		likeButton.setOnClickListener(PostDetailFragment.this);
		view.findViewById(R.id.like_line).setVisibility(View.VISIBLE);
		likeLayout = (RelativeLayout) view
				.findViewById(R.id.item_post_like_bar);
		// The like bar is padded 10dp on each side and stays hidden until updateLikes finds at
		// least one like.
		likeLayout.setPadding(UiUtils.dpToPx(getActivity(), 10.0F), 0,
				UiUtils.dpToPx(getActivity(), 10.0F), 0);
		likeLayout.setVisibility(View.GONE);
		likeAvatars = (AddPictureView) likeLayout
				.findViewById(R.id.item_post_like_bar_user_group);
		likeTitle = (TextView) view.findViewById(R.id.like_text);
		tagView = (TagTextView) view.findViewById(R.id.textview);
		SharedPreferences prefs = getActivity().getSharedPreferences(
				"zalviro", Context.MODE_PRIVATE);
		// User id and avatar come from the same preferences file read in onCreate.
		userId = prefs.getInt("uId", 0);
		String avatar = prefs.getString("minface", "");
		selfFan = new FansBean(userId, avatar);
		enterAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.anim_zoom_in);
		// Requests exactly one post (page 1, size 1); the reply arrives in onSuccess under code
		// 1020.
		tid = getArguments().getInt("tid");
		postApi.sendPost(pageType, 0, tid, 0, page, pageSize, "0", savedToken);
		screenWidth = UiUtils.getDisplayMetrics(getActivity()).widthPixels;
		// Full width and as tall as the screen is wide, giving a square area.
		imageLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, screenWidth);
		return view;
	}

	@Override
	public final void onClick(View v) {
		if (post != null) {
			// Reset on every tap, so the like request below always sends 1, while the follow
			// request sends 2 for a friend.
			relationType = 1;
			Intent it = null;
			switch (v.getId()) {
			case R.id.item_post_avatar:
				it = MyProfileActivity.createIntent(getActivity(), post.getUid());
				ActivityIntents.startPreview(getActivity(), it);
				break;
			case R.id.follow_button:
				if (post.getFriend()) {
					relationType = 2;
				}
				postApi.followUser(relationType, post.getUid(), savedToken);
				break;
			case R.id.like_button:
				// An already liked post only shows a toast; no request is sent.
				if (post.getLike()) {
					UiUtils.showToast(getActivity(), getResources().getString(
							R.string.already_like));
				} else {
					Umeng.onEvent(app, "C5");
					postApi.praisePost(relationType, post.getTid(), savedToken);
				}
				break;
			}
		}
	}

	/**
	 * Draws the like bar from post and, unless doNotBroadcast is set, broadcasts the post with the
	 * update-post action. With liketimes 3 the bar shows, the count reads "3" and the avatar row
	 * is rebuilt from likeusers; with 0 the count shows the like string and the bar hides. The
	 * count colour is c5 when liked and c2 otherwise.
	 */
	private void updateLikes(boolean doNotBroadcast) {
		if (post.getLiketimes() > 0) {
			likeLayout.setVisibility(View.VISIBLE);
			likeCount.setText(String.valueOf(post.getLiketimes()));
			// Cleared before refilling so avatars do not pile up across updates.
			likeAvatars.removeAllViews();
			likeTitle.setVisibility(View.VISIBLE);
			if (post.getLikeusers() != null && post.getLikeusers().size() > 0) {
				likeAvatars.setFans(post.getLikeusers());
			}
		} else {
			likeTitle.setVisibility(View.GONE);
			likeCount.setText(String.format(getString(R.string.like)));
			likeLayout.setVisibility(View.GONE);
		}
		likeButton.setSelected(post.getLike());
		if (post.getLike()) {
			likeCount.setTextColor(getResources().getColor(R.color.c5));
		} else
			likeCount.setTextColor(getResources().getColor(R.color.c2));

		if (!doNotBroadcast) {
			Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("postBean", post);
			getActivity().sendBroadcast(intent);
		}
	}

	/**
	 * Removes only the first entry whose uid matches userId, changing the given list in place; a
	 * null list is left alone.
	 */
	private void removeSelfLike(List<FansBean> previousLikes) {
		List<FansBean> rmLikes = new ArrayList<FansBean>();
		if (previousLikes != null) {
			int len = previousLikes.size();
			for (int i = 0; i < len; i++) {
				if (previousLikes.get(i).getUid() == userId) {
					rmLikes.add(previousLikes.get(i));
					break;
				}
			}
			previousLikes.removeAll(rmLikes);
		}
	}

	@Override
	public final void onCancelled(int requestCode) {
	}

	@Override
	public final void onSuccess(int requestCode, Object data) {
		List<ImagesBean> images;
		// Code 1020 is the post load started in onCreateView; only the first item of the list is
		// used.
		if (requestCode == 1020) {
			PostListBean list = (PostListBean) data;
			PostBean post = null;
			if (list.getItems() != null && list.getItems().size() > 0)
				post = list.getItems().get(0);
			if (post != null) {
				this.post = post;
				if (this.post != null) {
					images = post.getImg();
					// Images, text and the tag row are filled only when the post has at least one
					// image.
					if (images != null && images.size() != 0) {
						imageContent.setRequest(postApi);
						imageContent.setPost(this.post);
						imageContent
								.setTagStyle(PostDetailFragment.this.post.getUid());
						imageContent.bindImages((ArrayList<ImagesBean>) images, getActivity());
						if (!TextUtils.isEmpty(this.post.getPost())) {
							contentText.setText(this.post.getPost());
							contentText.setVisibility(View.VISIBLE);
						} else {
							contentText.setVisibility(View.GONE);
						}
						// 首图没有地址时以标签文字代替图片
						if (TextUtils.isEmpty(this.post.getImg().get(0)
								.getUrl())) {
							tagView.setVisibility(View.VISIBLE);
							imageContent.setVisibility(View.GONE);
							// A null tag list gives an empty row; tagComparator puts higher tag
							// types first.
							List<TagsBean> list2 = images.get(0).getTags();
							if (list2 == null) {
								list2 = new ArrayList<TagsBean>();
							}
							Collections.sort(list2, tagComparator);
							// Both the views and the tag list are cleared so a reload does not
							// duplicate tags.
							tagView.removeAllViews();
							tagView.getTags().clear();
							for (TagsBean tbean : list2) {
								TagItem tagItem = new TagItem(tbean
										.getTagstitle(),
										tbean.getTagsType(),
										tbean.getTagsid(),
										tbean.getPoiid());
								tagView.addTag(tagItem);
							}
							tagView.setTagClickListener(PostDetailFragment.this);
						} else {
							tagView.setVisibility(View.GONE);
							imageContent.setVisibility(View.VISIBLE);
						}
					}
					// Passes true, so the freshly loaded post is drawn without a broadcast.
					updateLikes(true);
				}
				// listener is called without a null check, so setListener has to run before this
				// response arrives.
				listener.onPostUpdated(post);
			}
		} else if (requestCode == 100) {
			PostBean post = (PostBean) data;
			this.post.setLike(post.getLike());
			this.post.setLiketimes(post.getLiketimes());
			List<FansBean> currentLikes = PostDetailFragment.this.post
					.getLikeusers();
			if (currentLikes == null) {
				currentLikes = new ArrayList<FansBean>();
			}
			if (PostDetailFragment.this.post.getLike()) {
				if (!currentLikes.contains(selfFan)) {
					currentLikes.add(0, selfFan);
				}
				PostDetailFragment.this.post.setLikeusers(currentLikes);
			} else {
				removeSelfLike(currentLikes);
			}
			updateLikes(false);
		} else if (requestCode == 200) {
			PostBean post = (PostBean) data;
			followButton.setVisibility(View.GONE);
			followButton.setSelected(post.getFriend());
			Intent intent = new Intent(
					"com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("update_guanZhu", true);
			intent.putExtra("postBean", post);
			getActivity().sendBroadcast(intent);
		}
	}

	@Override
	public final void onError(int requestCode, Exception e) {
		// Errors are told apart by status text in the message: "500:" is ignored, "401:" opens
		// login, and "300:" on the post load reports the post as missing.
		if (e.getMessage().contains("500:")) {

		} else if (e.getMessage().contains("401:")) {
			startActivity(LoginRegisterActivity
					.createIntent(getActivity()));
		} else if (e.getMessage().contains("300:")) {
			if (requestCode == 1020) {
				ToastUtil.showToastResource(getActivity(), R.string.post_not_exist);
				// Broadcasts a bean carrying only the tid, with post_reply and del_post set, then
				// finishes the host activity after a one-second pause.
				Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
				PostBean bean = new PostBean();
				bean.setTid(tid);
				intent.putExtra("postBean", bean);
				intent.putExtra("post_reply", true);
				intent.putExtra("del_post", true);
				getActivity().sendBroadcast(intent);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				getActivity().finish();
			}
		}
	}

	/**
	 * Sorts tags by descending tag type.
	 */
	Comparator<TagsBean> tagComparator = new TagTypeComparator(this);

	@Override
	public final void onTagClick(TagItem tagItem) {
		// Picks a screen by tag type: 1 the tag note list, 5 TzDetailActivity, 4 the LBS screen
		// with the POI id, 2 the profile for the tag's id; any other type passes a null intent to
		// startPreview.
		Intent intent = null;
		if (tagItem.getType() == 1) {
			intent = TagNoteListActivity.createTagIntent(getActivity(),
					tagItem.getId(), userId, tagItem.getType(), tagItem.title);
		} else if (tagItem.getType() == 5) {
			intent = TzDetailActivity.createIntent(getActivity(), tagItem.getId(),
					userId, tagItem.title);
		} else if (4 == tagItem.getType()) {
			intent = LbsActivity.newIntent(getActivity(), tagItem.getPoiId(),tagItem.getId());
		}
		else if (2 == tagItem.getType()) {
			intent = MyProfileActivity.createIntent(getActivity(), tagItem.getId());
		}

		ActivityIntents.startPreview(getActivity(), intent);
	}
}
