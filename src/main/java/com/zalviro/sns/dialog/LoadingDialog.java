/*
 * Keeps at most one loading dialog in a static instance. showLoading creates it on first use, sets
 * or hides the tip and shows it. dismissLoading closes it and drops the instance, so the next call
 * builds a fresh one with the new context. The spinner animation starts on each window focus
 * change.
 */
package com.zalviro.sns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;

public final class LoadingDialog extends Dialog {

	private static LoadingDialog instance;
	
	public static void showLoading(Context context, String tips) {
		if (instance == null) {
			instance = new LoadingDialog(context);
			instance.setContentView(R.layout.activity_loading);
			instance.getWindow().getAttributes().gravity = Gravity.CENTER;
			instance.setCancelable(false);
		}
		// A null or empty tip hides the text view instead of showing a blank line.
		if (tips != null && !tips.equals("")) {
			TextView loading_text = (TextView) instance.findViewById(R.id.loading_text);
			loading_text.setText(tips);
			loading_text.setVisibility(View.VISIBLE);
		} else {
			instance.findViewById(R.id.loading_text).setVisibility(View.GONE);
		}
		instance.show();
	}
	
	public static void dismissLoading() {
		if (instance != null && instance.isShowing()) {
			instance.dismiss();
			instance = null;
		}
	}
	
	private LoadingDialog(Context context) {
		super(context, R.style.loadingDialog);
	}
	
	@Override
	public final void onWindowFocusChanged(boolean f) {
		if (instance != null) {
			AnimationDrawable anim = (AnimationDrawable)instance.findViewById(R.id.progress).getBackground();
			anim.start();
		}
	}
}
