/*
 * Base class for dialogs whose body comes from subclasses. onCreate wraps the view from
 * createContent in the content_dialog frame, sized to the screen width minus 40dp with wrapped
 * height. Subclass data must be ready before the dialog is first shown.
 */
package com.zalviro.sns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.util.UiUtils;

public abstract class ContentDialog extends Dialog {
	private boolean fullWidth = false;

	private ContentDialog(Context context, byte __) {
		super(context, R.style.YueniDialog);
		fullWidth = false;
	}
	public ContentDialog(Context context) {
		this(context, (byte) 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.content_dialog, null);
		View content = createContent();
		if(fullWidth) {
			content.setMinimumWidth(this.getContext().getResources().getDisplayMetrics().widthPixels - 10);
		}
		content.setLayoutParams(new FrameLayout.LayoutParams(UiUtils.getDisplayMetrics(getContext()).widthPixels - UiUtils.dpToPx(getContext(), 40.0F), FrameLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(content);
		setContentView(layout);
	}
	/**
	 * Called once from onCreate. It must return a non-null view, which receives layout params and
	 * joins the frame.
	 */
	protected abstract View createContent();
	
}
