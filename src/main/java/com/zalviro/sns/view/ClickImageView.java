/*
 * An ImageView that passes each touch to a GestureDetector. A long press opens ReleaseActivity
 * through ActivityIntents.startPreview, and a single tap opens CameraAcitiity. Both first read
 * "toKen" from the "zalviro" preferences and open the login screen when it is empty. Otherwise
 * they store tagTitle and tagId under "tagtile" and "tagid", or remove those keys when the title
 * is empty. Taps are debounced over 500 ms. The context must be an Activity because of the
 * transition casts.
 */
package com.zalviro.sns.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalviro.sns.activity.CameraAcitiity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.ReleaseActivity;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.PreferenceUtil;

public class ClickImageView extends ImageView implements GestureDetector.OnGestureListener,
		View.OnLongClickListener {
	private GestureDetector gestureDetector;
	private Context context;
	private YnApplication app;
	/**
	 * Time of the last tap that opened the camera, in milliseconds; 0 means no tap has been
	 * accepted yet.
	 */
	private long lastClickTime = 0;// 最后一次点击时间，防止连续点击
	private String tagTitle;
	private int tagId;
	
	public ClickImageView(Context context) {
		this(context, null);
	}

	public ClickImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		gestureDetector = new GestureDetector(context, this);
		// onLongClick returns false, so the view's own long-click handling does not consume the
		// event.
		this.setOnLongClickListener(this);
		gestureDetector.setIsLongpressEnabled(true);
		app = YnApplication.getInstance();
	}

	public ClickImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event, but its result is ignored; super's return value decides
		// whether the view consumes the event.
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

		SharedPreferences pre = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
		String toKen = pre.getString("toKen", "");
		// The empty-string default makes a missing key count as logged out.
		if (toKen.equals("")) {// 如果 toKen 为空表示没有登录
			context.startActivity(LoginRegisterActivity.createIntent(app));
		} else {

			// Removing the keys for an empty title keeps the next page from picking up a tag left
			// by an earlier gesture.
			if (TextUtils.isEmpty(tagTitle)) {
				PreferenceUtil.remove2(context, "tagtile");
				PreferenceUtil.remove2(context, "tagid");
			} else {
				PreferenceUtil.putString2(context, "tagtile", tagTitle);
				PreferenceUtil.putInt2(context, "tagid", tagId);
			}
			final Intent intent = new Intent(context, ReleaseActivity.class);
			// The cast below throws ClassCastException when the view was created with a context
			// that is not an Activity.
			ActivityIntents.startPreview(context, intent);
			((Activity) context).overridePendingTransition(0, 0);
		}

	}

	@Override
	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		SharedPreferences pre = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
		String toKen = pre.getString("toKen", "");
		if (toKen.equals("")) {// 如果 toKen 为空表示没有登录
			context.startActivity(LoginRegisterActivity.createIntent(app));
		} else {
			if (TextUtils.isEmpty(tagTitle)) {
				PreferenceUtil.remove2(context, "tagtile");
				PreferenceUtil.remove2(context, "tagid");
			} else {
				// The tag preferences are written even when the tap is then ignored by the
				// debounce below.
				PreferenceUtil.putString2(context, "tagtile", tagTitle);
				PreferenceUtil.putInt2(context, "tagid", tagId);
			}

			final long currentTime = System.currentTimeMillis();
			boolean isIgnore = false; // 是否忽略
			// Only an accepted tap moves lastClickTime, so the window counts from the last launch.
			// Example: launch at 10000; a tap at 10300 is ignored; a tap at 10600 is accepted. A
			// difference of 0 or a negative one is accepted.
			if (0 < (currentTime - lastClickTime)
					&& (currentTime - lastClickTime) < 500) {
				isIgnore = true;
			} else {
				lastClickTime = currentTime;
			}
			if (!isIgnore) {// 摄像
				final Intent intent = new Intent(context, CameraAcitiity.class);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(0, 0);
			}
		}
		return false;
	}

	/**
	 * Read at the next gesture; a null or empty title clears the stored tag.
	 */
	public final void setTagTitle(String title) {
		this.tagTitle = title;
	}

	public final void setTagId(int id) {
		this.tagId = id;
	}
}
