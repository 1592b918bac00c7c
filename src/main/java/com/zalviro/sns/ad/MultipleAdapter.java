/*
 * Shows a list of ImagesBean items as square, screen-wide picture rows, each with an optional
 * description; only row 0 can show the VIP badge and the tag overlay. The caller passes in the
 * post, the service and the type through setters. Two taps on a picture within DOUBLE_CLICK_TIME
 * call doubleClickToLike. That either shows a toast saying the post is already liked, or sends a
 * like through PostsService and plays the shared like animation on that row's heart overlay.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.adapter.MyBaseAdapter;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.k.PreferenceKey;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.TagImageView;

import java.util.ArrayList;

public class MultipleAdapter extends MyBaseAdapter {

	/**
	 * Width-by-width params taken from the display once, in the constructor, and shared by every
	 * row's picture and tag view so that rows stay square.
	 */
	private FrameLayout.LayoutParams picParams;
	public Animation likeAnimation;
	private PostsService service;
	private PostBean postBean;
	private int type;
	private int uid = 0;
	private int countTime = 0;
	/**
	 * Largest gap, in milliseconds, between two taps that still counts as a double tap.
	 */
	private static final int DOUBLE_CLICK_TIME = 190;
	/**
	 * Time of the last tap that did not count as a double tap; as an adapter field it is shared by
	 * all rows.
	 */
	long lastTime = 0;
	private Context context;

	public MultipleAdapter(Context context, ArrayList<?> list) {
		super(context, list);
		this.context = context;
		picParams = new FrameLayout.LayoutParams(ViewUtil.getDisplayMetrics(context).widthPixels, ViewUtil.getDisplayMetrics(context).widthPixels);

		likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_anim);
	}

	public void setService(PostsService service) {
		this.service = service;
	}

	public void setPostBean(PostBean postBean) {
		this.postBean = postBean;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.postlist_item, parent, false);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.postlist_postimage_mulitple);
			holder.tivImageView = (TagImageView) convertView.findViewById(R.id.postlist_tagview_mulitple);
			holder.ivFav = (ImageView) convertView.findViewById(R.id.postlist_like_big_mulitple);
			holder.ivVip = (ImageView) convertView.findViewById(R.id.postlist_tag_mulitple);
			holder.tvDescribe = (TextView) convertView.findViewById(R.id.postlist_content_mulitple);
			holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.tag_image_layout_mulitple);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImagesBean imageBean = (ImagesBean) list.get(position);

		holder.ivPic.setLayoutParams(picParams);
		holder.tivImageView.setLayoutParams(picParams);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtil.getDisplayMetrics(context).widthPixels, ViewUtil.getDisplayMetrics(context).widthPixels);
		// Visibility is set on every bind because rows are recycled, and a view last bound to row
		// 0 could still hold its badge and tags.
		if (position == 0) {
			if (1 == type) {
				holder.ivVip.setVisibility(View.VISIBLE);
			}
			holder.tivImageView.removeAllViews();
			if (imageBean.getTags() != null) {
				holder.tivImageView.setTags(imageBean.getTags());
				holder.tivImageView.setVisibility(View.VISIBLE);
			}

		} else {
			holder.ivVip.setVisibility(View.GONE);
			holder.tivImageView.setVisibility(View.GONE);
		}
		lp.setMargins(0, ViewUtil.dip2px(context, 15), 0, 0);
		holder.frameLayout.setLayoutParams(lp);

		// The listener is attached again on each bind so that it captures this holder and animates
		// the heart of the row now shown.
		setDate(holder);
		if (!TextUtils.isEmpty(imageBean.getUrl())) {
			ImageLoaderUtil.DisplayImage(imageBean.getUrl(), holder.ivPic);
		}
		if (!TextUtils.isEmpty(imageBean.getDesc())) {
			holder.tvDescribe.setText(imageBean.getDesc());
			holder.tvDescribe.setVisibility(View.VISIBLE);
		} else {
			holder.tvDescribe.setVisibility(View.GONE);
		}

		return convertView;
	}

	private void setDate(final ViewHolder holder) {
		holder.ivPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				countTime++;
				long currentTime = System.currentTimeMillis();
				// Example: taps at 1000 and 1150 ms are 150 apart, under 190, so the post is
				// liked; taps at 1000 and 1200 are 200 apart, so 1200 becomes lastTime. A double
				// tap leaves lastTime as it is.
				if (0 != currentTime && currentTime - lastTime < DOUBLE_CLICK_TIME) {
					doubleClickToLike(holder.ivFav);
				} else {
					lastTime = currentTime;
				}
			}
		});

	}

	private void doubleClickToLike(ImageView ivFav) {
		// Action 1 is always sent; nothing happens when postBean is null, and service must already
		// be set because it is used without a check.
		int likeAct = 1;
		if (postBean != null) {
			if (postBean.getLike()) {
				ViewUtil.toast(context, R.string.post_list_liked_tip);
			} else {
				service.likeOrNot(likeAct, postBean.getTid(),
						YnApplication.getApplication().getPreference().getString(PreferenceKey.toKen, ""));
				// Clearing first lets a like that comes during a running animation start it again
				// from the beginning.
				ivFav.clearAnimation();
				ivFav.setVisibility(View.VISIBLE);
				startLikeAnimation(ivFav);
			}
		}
	}

	private final void startLikeAnimation(final ImageView ivFav) {
		// One animation instance serves all rows, so each call replaces its listener with one
		// bound to this row's overlay.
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
						ivFav.clearAnimation();
						ivFav.setVisibility(View.GONE);
					}
				}, 10);
			}
		});
		ivFav.startAnimation(likeAnimation);
	}

	class ViewHolder {
		ImageView ivPic, ivVip, ivFav;
		TextView tvDescribe;
		TagImageView tivImageView;
		FrameLayout frameLayout;

	}

}
