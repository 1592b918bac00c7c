/*
 * Vertical A–Z plus "#" index bar. It draws each letter in an equal-height cell, maps a touch's y
 * position to a letter, reports each newly touched letter to the StringCallback and shows it in
 * the optional hint TextView. Lifting or cancelling the touch clears the highlight and hides the
 * hint.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引栏：触摸到的字母回调给监听者，并显示在提示视图中
 */
public class SideBar extends View {

	/**
	 * 27 entries. Each gets 1/27 of the view height, in both drawing and touch mapping.
	 */
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
			"Y", "Z", "#" };

	private StringCallback listener;
	private TextView letterHint;
	/**
	 * Index of the highlighted letter; -1 means none, so nothing is drawn in the highlight colour.
	 */
	private int selected = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public final void setLetterHintView(TextView hint) {
		this.letterHint = hint;
	}

	public final void setOnLetterChangedListener(StringCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Cell height is a float so the 27 cells fill the full height without rounding drift.
		float cell = (float) height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selected ? Color.parseColor("#1BA0E1") : Color.GRAY);
			// The baseline is the bottom of cell i, so letter i sits inside rows cell*i to
			// cell*(i+1).
			canvas.drawText(LETTERS[i], width / 2f, cell * i + cell, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Example: height 540 gives cell 20; y=45 gives 45/540*27 = 2.25, truncated to 2, which is
		// "C". Touches above or below the view give indices outside 0..26, and those are rejected
		// below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selected = -1;
			if (letterHint != null)
				letterHint.setVisibility(View.INVISIBLE);
			invalidate();
			break;
		default:
			// Fires only when the finger enters a different letter, so sliding within one cell
			// does not repeat the callback.
			if (index != selected && index >= 0 && index < LETTERS.length) {
				selected = index;
				if (listener != null)
					listener.onStringResult(LETTERS[index]);
				if (letterHint != null) {
					letterHint.setText(LETTERS[index]);
					letterHint.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		// Always consumes the event, so the bar keeps receiving the whole gesture, including moves
		// outside its bounds.
		return true;
	}
}
