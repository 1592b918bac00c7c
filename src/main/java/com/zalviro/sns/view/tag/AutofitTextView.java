/*
 * Keeps single-line text within the width the parent offers. Each measure pass starts again from
 * the size read in the constructor and shrinks it 1 px at a time until the text fits or the 8sp
 * floor is passed.
 */
package com.zalviro.sns.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字，宽度不够时缩小字号(最小 8sp)
 */
public class AutofitTextView extends TextView {

	private float maxTextSize;

	public AutofitTextView(Context context) {
		this(context, null);
	}

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		maxTextSize = getTextSize();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// An UNSPECIFIED width sets no limit, and zero or negative room could never fit, so both
		// cases skip fitting and keep the current size.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
			float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
			float size = maxTextSize;
			getPaint().setTextSize(size);
			while (size > minSize && getPaint().measureText(getText().toString()) > available) {
				size -= 1;
				getPaint().setTextSize(size);
			}
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
