/*
 * Copies the fields that SharedActivity reads from a PostsBaseBean into a new PostBean, passes it
 * under the "shared" extra and starts SharedActivity for a result. The result comes back to the
 * activity's onActivityResult with the given requestCode.
 */
package com.zalviro.sns.v;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalviro.sns.a.bean.topic.PostsBaseBean;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;

import java.util.ArrayList;

/**
 * 帖子（日记）的分享框：交给 activity.SharedActivity（微信好友、朋友圈、收藏）
 */
public class ShareDialog {
	private final Activity activity;
	private final PostsBaseBean bean;

	public ShareDialog(Activity activity, PostsBaseBean bean, ShareType type) {
		this.activity = activity;
		this.bean = bean;
	}

	/** anchor 与 requestCode 为弹出位置和回报号，分享框从底部弹出 */
	public final void show(View anchor, int requestCode) {
		PostBean post = new PostBean();
		post.setTid(bean.getTid());
		post.setUid(bean.getUid());
		post.setNickname(bean.getNickname());
		post.setPost(bean.getPost());
		post.setFav(bean.isFav());
		// A fresh list holds the images; a null image list becomes an empty one, so the receiver
		// always gets a list.
		ArrayList<ImagesBean> img = new ArrayList<ImagesBean>();
		if (bean.getImg() != null) {
			img.addAll(bean.getImg());
		}
		post.setImg(img);
		Intent intent = new Intent(activity, SharedActivity.class);
		intent.putExtra("shared", post);
		activity.startActivityForResult(intent, requestCode);
	}
}
