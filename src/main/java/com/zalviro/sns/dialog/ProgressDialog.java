/*
 * Works like the loading dialog but uses the activity_progress layout. One static instance is
 * created on the first showProgress, then its tip is set or hidden and the dialog is shown.
 * dismissProgress closes and forgets the instance only while it is showing. A repeat showProgress
 * while visible reuses the instance, updates only the tip, and keeps the original context.
 */
package com.zalviro.sns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;

public final class ProgressDialog extends Dialog {

	private static ProgressDialog instance;
	
    public static void showProgress(Context context, String tips) {
        if (instance == null) {
            instance = new ProgressDialog(context);
            instance.setContentView(R.layout.activity_progress);
            instance.getWindow().getAttributes().gravity = Gravity.CENTER;
            instance.setCancelable(false);
        }
        if (tips != null && !tips.equals("")) {
            TextView progress_text = (TextView) instance.findViewById(R.id.loading_text);
            progress_text.setText(tips);
            progress_text.setVisibility(View.VISIBLE);
        } else {
            instance.findViewById(R.id.loading_text).setVisibility(View.GONE);
        }
        instance.show();
    }
    
    public static void dismissProgress() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
            instance = null;
        }
    }
	
	private ProgressDialog(Context context) {
		super(context, R.style.loadingDialog);
	}
	
	@Override
	public final void onWindowFocusChanged(boolean f) {
		// Runs on every focus change. The progress view's background must be an AnimationDrawable
		// or the cast fails.
		if (instance != null) {
			AnimationDrawable anim = (AnimationDrawable)instance.findViewById(R.id.progress).getBackground();
			anim.start();
		}
	}
}
