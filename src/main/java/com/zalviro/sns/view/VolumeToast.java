/*
 * Builds one custom Toast centred on the screen from a layout with a progress bar and a text
 * label. Each level update sets both views and shows the same Toast again.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalviro.sns.R;

/**
 * 视频手势调音量时在屏幕中间显示当前音量(0到100)，同一个 Toast 反复更新
 */
public final class VolumeToast {

	private final Toast toast;
	private final ProgressBar levelBar;
	private final TextView levelText;

	public VolumeToast(Context context) {
		// No parent is given; the Toast owns the view.
		View view = LayoutInflater.from(context).inflate(R.layout.view_volume_toast, null);
		levelBar = (ProgressBar) view.findViewById(R.id.volume_toast_level);
		levelText = (TextView) view.findViewById(R.id.volume_toast_text);
		toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
	}

	public void updateLevel(int level) {
		levelBar.setProgress(level);
		// The level is formatted into the string resource, so the text and the bar always show the
		// same number.
		levelText.setText(levelText.getContext().getString(R.string.volume_toast_level, level));
		// Showing the same Toast again refreshes it rather than queueing a new one each time.
		toast.show();
	}
}
