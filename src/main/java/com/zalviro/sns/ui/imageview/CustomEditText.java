/*
 * Adds a clear icon to the right end of an edit box. init loads the icon and registers a text
 * watcher, setHasText shows or hides the icon while keeping the other three compound drawables,
 * and onTouchEvent clears the text when a finished touch lands over the icon.
 */
package com.zalviro.sns.ui.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击图标清空内容。
 */
public class CustomEditText extends EditText {

	private Drawable clearIcon;
	private boolean hasText;

	public CustomEditText(Context context) {
		super(context);
		init();
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// The icon is drawn at half its intrinsic size, and this bounds width is also the hit area
		// that onTouchEvent tests against.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth() / 2, clearIcon.getIntrinsicHeight() / 2);
		addTextChangedListener(new EditTextWatcher(this));
		// Sets the starting state so that text already given from XML shows the icon at once.
		setHasText(getText().length() > 0);
	}

	public final void setHasText(boolean hasText) {
		this.hasText = hasText;
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], hasText ? clearIcon : null, drawables[3]);
	}

	public final boolean hasText() {
		return hasText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点在右侧清除图标上时清空内容
		if (hasText && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
