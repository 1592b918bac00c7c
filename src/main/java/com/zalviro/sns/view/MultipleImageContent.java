/*
 * Lays out a post's images vertically as square, screen-width tiles, each with an optional
 * description, a tag overlay and a like image. bindImages rebuilds all rows and wires every image
 * to ImageDoubleTapListener. The static helpers postDelayedTap and likePost are the entry points
 * those listener classes use. likePost needs setPost and setRequest to have been called, and it
 * uses the context saved by bindImages for its toast, so bindImages must have run before a like.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.NetworkUtil;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;

/**
 * 多图片显示控件
 */
public class MultipleImageContent extends LinearLayout {

	// Runs the tap handling after a 200 ms delay
	static void postDelayedTap(MultipleImageContent content, int tapCount, View view) {
		// A Handler created without a looper argument binds to the calling thread, so this must
		// run on a thread with a looper, such as the UI thread.
		new Handler().postDelayed(new ImageHideRunnable(content, tapCount, view), 200L);
	}

	static void likePost(MultipleImageContent content, ImageView likeImg) {
		// Without a bound post, a tap does nothing.
		if (content.post != null) {
			if (content.post.getLike()) {
				ToastUtil.show(content.context, R.string.already_liked);
			} else {
				// The request carries the post id and the token string stored in the app's shared
				// preferences.
				content.forumRequest.praisePost(1, content.post.getTid(),
						YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", ""));
				// Clearing first restarts the animation if a previous one is still running. The
				// single likeAnimation instance is shared by all images and gets a fresh listener
				// on each like.
				likeImg.clearAnimation();
				likeImg.setVisibility(View.VISIBLE);
				content.likeAnimation.setAnimationListener(new LikeAnimationListener(content, likeImg));
				likeImg.startAnimation(content.likeAnimation);
			}
		}
	}

	/**
	 * 0 keeps the TagImageView's own display mode; any other value is applied to every bound
	 * image.
	 */
	private int tagStyle = 0;

	public final void setTagStyle(int tagStyle) {
		this.tagStyle = tagStyle;
	}

	PostBean post;

	public final void setPost(PostBean post) {
		this.post = post;
	}

	public final void setRequest(ForumRequest request) {
		this.forumRequest = request;
	}

	ForumRequest forumRequest;
	Context context;

	public MultipleImageContent(Context context) {
		this(context, null);
	}

	public MultipleImageContent(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	boolean enabled = true;

	public MultipleImageContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Width and height are both the screen width, for example 1080x1080 px on a 1080-px-wide
		// screen. The same square params go to every image and every tag overlay.
		imageParams = new FrameLayout.LayoutParams(
				UiUtils.getDisplayMetrics2(context).widthPixels,UiUtils.getDisplayMetrics2(context).widthPixels);
		likeAnimation = AnimationUtils.loadAnimation(context,
				R.anim.like_animation);
		contentParams = new LinearLayout.LayoutParams(
				UiUtils.getDisplayMetrics2(context).widthPixels,UiUtils.getDisplayMetrics2(context).widthPixels);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	int imageIndex = 0;
	long lastClickTime = 0;
	private FrameLayout.LayoutParams imageParams;
	public Animation likeAnimation;
	private LinearLayout.LayoutParams contentParams;

	public final void bindImages(ArrayList<ImagesBean> images, Context context) {
		this.removeAllViews();
		this.context = context;
		if (images == null || images.size() <= 0) {
			return;
		}
		for (int i = 0; i < images.size(); i++) {
			final ImagesBean im = images.get(i);
			final View view = LayoutInflater.from(context).inflate(
					R.layout.row_post_images, null);
			LinearLayout decs = (LinearLayout) view.findViewById(R.id.desciszs);
			TextView desc=(TextView) view.findViewById(R.id.desc);
			
			if(!TextUtils.isEmpty(im.getDesc())){
				
				desc.setText(im.getDesc());
				decs.setVisibility(View.VISIBLE);
			}else{
				decs.setVisibility(View.GONE);
			}
			
			// contentParams is one shared object, so each pass sets the same 12 dp bottom margin
			// on all image containers.
			this.contentParams.setMargins(0, 0, 0, UiUtils.dpToPx(context, 12));
			ImageView imgView = (ImageView) view.findViewById(R.id.imageAsset);
			imgView.setLayoutParams(imageParams);
			TagImageView tagView = (TagImageView) view.findViewById(R.id.tagView);
			tagView.setLayoutParams(imageParams);

			tagView.removeAllViews();
			ImageView likeImg = (ImageView) view.findViewById(R.id.likeImage);
			((FrameLayout) view.findViewById(R.id.imageContainer)).setLayoutParams(contentParams);
			if (this.tagStyle != 0)
				tagView.setDisplayMode(this.tagStyle);
			
			// Without tags, the overlay keeps the visibility it has in the layout.
			if (im.getTags() != null ) {
				tagView.setTags(im.getTags());
				tagView.setVisibility(View.VISIBLE);
			}

			final YnApplication mApp = (YnApplication) this.context.getApplicationContext();

			// An empty URL leaves the image unloaded; otherwise the URL is passed through
			// NetworkUtil.appendQualitySuffix before loading.
			if (!TextUtils.isEmpty(im.getUrl())) {
				ImageLoaderHelper.displayImage(NetworkUtil.appendQualitySuffix(mApp, im.getUrl()), imgView);
			}
			// Each image gets its own listener, which holds that image's like image and view.
			imgView.setOnClickListener(new ImageDoubleTapListener(
					MultipleImageContent.this, likeImg, imgView));
			addView(view);
		}
	}
}
