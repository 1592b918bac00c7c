/*
 * Bottom popup, full width and as tall as its content, inflated from activity_shared, with WeChat
 * friend, WeChat moments and cancel buttons; the favorite and delete entries are hidden. The tag
 * type sets the PostOrigin that WeiXin receives. Any button dismisses the popup first; the two
 * share buttons then send the post's nickname, text, first image URL and tid.
 */
package com.zalviro.sns.v;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.o.extra.WeiXin;
import com.zalviro.sns.view.PostOrigin;

/**
 * 底部弹出的微信分享栏：分享给好友或朋友圈。没有标题和内容时分享的是应用本身
 */
public class SharedPopWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * 分享的来源：帖子或个人中心
	 */
	public enum Tagtype {
		POST, USERCENTER
	}

	private final PostBean post;
	private final WeiXin weiXin;

	public SharedPopWindow(Activity activity, PostBean post, Tagtype tagtype) {
		// The final true makes the popup focusable, so it takes key events such as back.
		super(LayoutInflater.from(activity).inflate(R.layout.activity_shared, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.post = post;
		weiXin = new WeiXin(Umeng.getUMSocialService(), activity, null);
		weiXin.setTagtype(tagtype == Tagtype.POST ? PostOrigin.POST : PostOrigin.SETTING);
		// A transparent background drawable lets outside touches dismiss the popup on older
		// platform versions.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		View content = getContentView();
		content.findViewById(R.id.shared_wxfriend).setOnClickListener(this);
		content.findViewById(R.id.shared_wxcircle).setOnClickListener(this);
		content.findViewById(R.id.shared_cancel).setOnClickListener(this);
		// 收藏和删除只属于帖子的分享页
		content.findViewById(R.id.shared_fav).setVisibility(View.GONE);
		content.findViewById(R.id.shared_delete).setVisibility(View.GONE);
	}

	/**
	 * 显示在窗口底部
	 */
	public void showPopupWindow(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// With no images, the share gets an empty image URL.
		String image = post.getImg() != null && !post.getImg().isEmpty() ? post.getImg().get(0).getUrl() : "";
		// Cancel matches neither branch, so it only dismisses.
		if (v.getId() == R.id.shared_wxfriend) {
			weiXin.addWXFriendPlatform(post.getNickname(), post.getPost(), image, post.getTid());
		} else if (v.getId() == R.id.shared_wxcircle) {
			weiXin.addWXCirclePlatform(post.getNickname(), post.getPost(), image, post.getTid());
		}
	}
}
