/*
 * Shows a full-screen popup over a translucent dark backdrop, built from the popup_action layout,
 * with a confirm button and a cancel button. Confirm runs only the caller's listener and does not
 * close the popup. Cancel, or a release above the content area, dismisses it through the helper
 * listeners.
 */
package com.zalviro.sns.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalviro.sns.R;

/**
 * 动作PopupWindow。类似iPhone上面的ActionSheet
 *
 */
public final class ActionPopupWindow extends PopupWindow {
	
	private Button confirmButton;
	private Button cancelButton;
	
	/**
	 * Read by PopupOutsideTouchListener to locate the content area.
	 */
	View contentView;
	
	public ActionPopupWindow(Context context, final View.OnClickListener contentListener, String content) {
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_action, null);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		setContentView(contentView);
		
		confirmButton = (Button)contentView.findViewById(R.id.confirm);
		// A null or empty label keeps the confirm text from the layout.
		if (content != null && !content.equals("")) {
			confirmButton.setText(content);
		}
		confirmButton.setOnClickListener(contentListener);
		cancelButton = (Button)contentView.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new PopupDismissListener(this));
		contentView.setOnTouchListener(new PopupOutsideTouchListener(this));
	}
	
}
