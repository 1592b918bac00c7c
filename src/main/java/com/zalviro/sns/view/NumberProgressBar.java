/*
 * Draws progress as a reached bar, a percentage label and an unreached bar, all within the
 * padding. The label moves with progress, and the three pieces span the width without overlapping.
 * setMax rejects values of zero or below, so max stays positive for the divisions in onDraw.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的横向进度条：左边已完成的一段、数字、右边未完成的一段，进度 0~max
 */
public class NumberProgressBar extends View {

	private int max = 100;
	private int progress = 0;
	private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float barHeight;
	private final float textGap;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		barHeight = dp(2);
		textGap = dp(4);
		reachedPaint.setColor(Color.parseColor("#FFFF5A5F"));
		unreachedPaint.setColor(Color.parseColor("#FFCCCCCC"));
		textPaint.setColor(Color.parseColor("#FFFF5A5F"));
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public final int getMax() {
		return max;
	}

	public final void setMax(int max) {
		if (max > 0) {
			this.max = max;
			invalidate();
		}
	}

	public final int getProgress() {
		return progress;
	}

	public final void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(max, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Tall enough for the larger of the bar and one text line, plus vertical padding.
		int height = (int) Math.max(barHeight, textPaint.descent() - textPaint.ascent())
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Truncating integer percentage: progress 37 of max 200 gives 3700 / 200 = 18, shown as
		// "18%".
		String text = progress * 100 / max + "%";
		float textWidth = textPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		// Progress shares out the width left after the label and its two gaps. Example: content
		// 0..300, label 30 px, gap 8 px, progress 50 of 100 gives (300-30-16)*50/100 = 127. The
		// reached bar covers 0..127, the text starts at 135 and the unreached bar runs 173..300.
		float textStart = left + (right - left - textWidth - textGap * 2) * progress / max;
		if (textStart > left) {
			canvas.drawRect(left, centerY - barHeight / 2, textStart, centerY + barHeight / 2, reachedPaint);
		}
		// Subtracting half of descent+ascent centres the text vertically on centerY.
		canvas.drawText(text, textStart + textGap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		float unreachedStart = textStart + textWidth + textGap * 2;
		// At full progress unreachedStart equals right, and at zero textStart equals left, so the
		// empty bar is skipped in each case.
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
		}
	}
}
