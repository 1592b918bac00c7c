/*
 * Draws a row of equal-width text tabs with an underline indicator that slides between tabs as a
 * pager scrolls. addTab appends TextViews, and onTabScrolled records the current page and its
 * fractional offset. onDraw then recolors every tab's text and interpolates the indicator between
 * the current tab and the next. Tab taps go through shared click and touch listeners created in
 * the constructor, and slideListener holds the callback registered by setOnTabClickListener. Every
 * child must be a TextView, because onDraw and setTextSize cast them.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FixedSlideTab extends LinearLayout {
	public FixedSlideTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private final float density;

	public FixedSlideTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without this, LinearLayout skips onDraw, and neither the text recoloring nor the
		// indicator would be drawn.
		setWillNotDraw(false);
		density = getResources().getDisplayMetrics().density;
		normalTextColor = 0xff9e9e9e;
		selectedTextColor = 0xff5677fc;
		// Passed to TextView.setTextSize, which treats the value as sp.
		textSize = 16;
		indicatorColor = 0xff5677fc;
		// 4 dp converted to pixels, for example 8 px at density 2.
		indicatorHeight = (int) (4 * density);
		indicatorPaint = new Paint();
		indicatorPaint.setColor(0xff5677fc);
		indicatorPadding = (int) (0 * density);

		dividerColor = normalTextColor;
		dividerPaintObj = new Paint();

		dividerPaintObj.setColor(normalTextColor);
		dividerPaintObj.setStyle(Paint.Style.STROKE);
		// Half a dp wide; onDraw also subtracts this width to lift the indicator.
		dividerPaintObj.setStrokeWidth(0.5f*density);

		// -1 means no tab is highlighted, so onDraw skips the pressed rectangle.
		highlightIndex = -1;
		highlightPaint = new Paint();
		highlightPaint.setColor(0xffe0e0e0);
		highlightColor = 0xffe0e0e0;

		clickListener = new TabClickListener(this);
		touchListener = new TabTouchListener(this);

	}

	private OnClickListener clickListener;
	private OnTouchListener touchListener;

	/**
	 * 字体未选择状态下的颜色
	 */
	private int normalTextColor;
	/**
	 * 字体选择状态下的颜色
	 */
	private int selectedTextColor;
	/**
	 * tab的padding字体大小
	 */
	private float textSize;
	/**
	 * 标示下划线的颜色
	 */
	private int indicatorColor;
	/**
	 * 下划线颜色
	 */
	private Paint indicatorPaint;
	/**
	 * 下划线高度
	 */
	private int indicatorHeight;
	/**
	 * 下划线的padding,让下划线看起来缩进一些
	 */
	private int indicatorPadding;
	/**
	 * 竖线的paint
	 */
	private Paint dividerPaintObj;
	/**
	 * 竖线颜色
	 */
	private int dividerColor;
	/**
	 * 需要高亮显示的位置
	 */
	int highlightIndex;
	/**
	 * 高亮显示的paint
	 */
	private Paint highlightPaint;
	/**
	 * 高亮显示的color
	 */
	private int highlightColor;

	/**
	 * Defaults to 0, so the first added tab starts in the selected color.
	 */
	private int selectedIndex;
	SlideListener slideListener;

	private float positionOffset;

	/**
	 * 点击tab的回调，参数是tab的位置
	 */
	public interface OnTabClickListener extends SlideListener {
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		slideListener = listener;
	}

	/**
	 * 按顺序添加一个文字tab，各tab等宽
	 */
	public void addTab(String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(textSize);
		// The new tab's index equals the current child count, so only the tab that lands at
		// selectedIndex starts in the selected color.
		tab.setTextColor(getChildCount() == selectedIndex ? selectedTextColor : normalTextColor);
		tab.setOnClickListener(clickListener);
		tab.setOnTouchListener(touchListener);
		// A width of zero with weight 1 splits the row's width evenly among all tabs.
		addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * ViewPager 滑动时调用：position 是当前页，offset 是滑向下一页的比例
	 */
	public void onTabScrolled(int position, float offset) {
		// An offset of 0 puts the indicator exactly under this position; values approaching 1
		// slide it toward the next tab.
		selectedIndex = position;
		positionOffset = offset;
		invalidate();
	}

	public void setTextColor(int color) {
		normalTextColor = color;
		invalidate();
	}

	public void setTextSelectedColor(int color) {
		selectedTextColor = color;
		invalidate();
	}

	public void setTextSize(float size) {
		textSize = size;
		// The new size is applied to the existing tabs and also stored for later addTab calls.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextSize(size);
		}
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		invalidate();
	}

	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
		invalidate();
	}

	public void setBottomLineColor(int color) {
		dividerColor = color;
		dividerPaintObj.setColor(color);
		invalidate();
	}

	public void setPressingColor(int color) {
		highlightColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int count = getChildCount();
		// 重新绘制text的颜色
		for (int i = 0; i < count; i++) {
			TextView child = (TextView) getChildAt(i);
			if (i == selectedIndex) {
				child.setTextColor(selectedTextColor);
			} else {
				child.setTextColor(normalTextColor);
			}
		}

		if (highlightIndex >= 0 && selectedIndex < getChildCount()) {
			View v = getChildAt(highlightIndex);
			int left = v.getLeft();
			int top = v.getTop();
			int right = v.getRight();
			highlightPaint.setColor(highlightColor);
			canvas.drawRect(left, top, right, height, highlightPaint);
		}

		// draw indicator line

		// default: line below current tab
		final int currentTab = selectedIndex;
		// Whenever tabs exist, currentTab must be a valid child index, since the result of
		// getChildAt is used directly.
		if (count > 0) {
			// calculate the line's x offset
			View currenTabView = getChildAt(currentTab);
			int lineLeft = currenTabView.getLeft();
			int lineRight = currenTabView.getRight();
			// Worked example: if the current tab spans 0–100, the next spans 100–200 and the
			// offset is 0.25, then left = 0.25*100 + 0.75*0 = 25 and right = 0.25*200 + 0.75*100 =
			// 125. On the last tab the offset is ignored.
			if (positionOffset > 0f && currentTab < getChildCount() - 1) {
				currenTabView = getChildAt(currentTab + 1);
				final int nextTabLeft = currenTabView.getLeft();
				final int nextTabRight = currenTabView.getRight();
				lineLeft = (int) (positionOffset * nextTabLeft + (1.0f - positionOffset)
						* lineLeft);
				lineRight = (int) (positionOffset * nextTabRight + (1.0f - positionOffset)
						* lineRight);
			}
			indicatorPaint.setColor(indicatorColor);
			// Vertically the bar runs from height - indicatorHeight + 2 - stroke to height -
			// stroke + 2. For example, height 96, indicatorHeight 8 and stroke 1 give top 89 and
			// bottom 97. indicatorPadding insets both ends horizontally.
			canvas.drawRect(lineLeft + indicatorPadding, height
					- indicatorHeight + 2 - dividerPaintObj.getStrokeWidth(),
					lineRight - indicatorPadding, 2.0f + (height
							- dividerPaintObj.getStrokeWidth()), indicatorPaint);
		}

	}

}
