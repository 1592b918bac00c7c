/*
 * Popup menu for a post with share and report entries, both handled by this object's onClick. A
 * click dismisses the popup and starts SharedActivity with the whole post, or ReportActivity with
 * its tid. toggle shows the popup under an anchor, or hides it if it is already showing.
 */
package com.zalviro.sns.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.ReportActivity;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.activity.bean.PostBean;

/**
 * 帖子"更多"菜单：分享(打开 SharedActivity)、举报(打开 ReportActivity)；标签页没有举报
 */
public final class PostActionPopup extends PopupWindow implements View.OnClickListener {

	private final Activity activity;
	private final PostBean post;

	public PostActionPopup(Activity activity, PostBean post, PostOrigin origin) {
		super(LayoutInflater.from(activity).inflate(R.layout.popup_post_action, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.post = post;
		// A background drawable (here fully transparent) is set so that, with outside touches
		// enabled, a tap outside the popup dismisses it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		View content = getContentView();
		content.findViewById(R.id.post_action_share).setOnClickListener(this);
		View report = content.findViewById(R.id.post_action_report);
		report.setOnClickListener(this);
		if (origin == PostOrigin.TAG) {
			report.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示在anchor下方(水平偏移offsetX像素)，已显示时关闭
	 */
	public final void toggle(View anchor, int offsetX) {
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(anchor, offsetX, 0);
		}
	}

	@Override
	public final void onClick(View v) {
		dismiss();
		// A null post only closes the menu. Any clicked view other than the share entry counts as
		// report, and only those two views have this listener.
		if (post == null) {
			return;
		}
		Intent intent;
		if (v.getId() == R.id.post_action_share) {
			intent = new Intent(activity, SharedActivity.class);
			intent.putExtra("shared", post);
		} else {
			intent = new Intent(activity, ReportActivity.class);
			intent.putExtra("tid", post.getTid());
		}
		activity.startActivity(intent);
	}
}
