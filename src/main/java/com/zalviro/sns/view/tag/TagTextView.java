/*
 * Flow layout of clickable blue #title TextViews. addTag appends to the tags list and adds one
 * child in the same order, so list and child indices match, and removeTag drops both at one index.
 * onMeasure and onLayout apply the same left-to-right wrap rule. A tap hands the child's TagItem
 * to the click listener and, together with its child index, to the remove listener.
 */
package com.zalviro.sns.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签文字，逐个排开，一行放不下时换行
 */
public class TagTextView extends ViewGroup implements View.OnClickListener {

	private final List<TagItem> tags = new ArrayList<TagItem>();
	private TagClickListener tagClickListener;
	private int spacing;

	public TagTextView(Context context) {
		this(context, null);
	}

	public TagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
	}

	public List<TagItem> getTags() {
		return tags;
	}

	public void setTagClickListener(TagClickListener listener) {
		this.tagClickListener = listener;
	}

	private TagListener tagListener;

	/** 点标签即把它去掉（由 listener 调 removeTag） */
	public void setTagListener(TagListener listener) {
		this.tagListener = listener;
	}

	/**
	 * Relies on tags and children staying aligned. An index out of range throws from the list
	 * removal before any view is touched.
	 */
	public void removeTag(int index) {
		tags.remove(index);
		removeViewAt(index);
	}

	public void addTag(TagItem tagItem) {
		tags.add(tagItem);
		TextView text = new TextView(getContext());
		text.setText("#" + tagItem.title);
		text.setTextSize(13);
		text.setTextColor(0xff5b8fd6);
		text.setTag(tagItem);
		text.setOnClickListener(this);
		addView(text);
	}

	@Override
	public void onClick(View v) {
		if (tagClickListener != null) {
			tagClickListener.onTagClick((TagItem) v.getTag());
		}
		if (tagListener != null) {
			tagListener.onTagRemoved((TagItem) v.getTag(), indexOfChild(v));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		// With an UNSPECIFIED width nothing wraps, and every tag stays on one line.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			maxWidth = Integer.MAX_VALUE;
		}
		maxWidth -= getPaddingLeft() + getPaddingRight();
		int x = 0, y = 0, lineHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
			// Example with spacing 12 px, room 100 px and three 40 px tags: x goes 0 → 52 → 104.
			// The third tag needs 104 + 40 > 100, so it starts a new line half a spacing below.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += lineHeight + spacing / 2;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// Subtracting spacing leaves the gap after the line's last tag out of the width.
			width = Math.max(width, x - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The right limit is in this view's own coordinates, and x starts at the left padding, so
		// this wrap test gives the same breaks as onMeasure.
		int maxWidth = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxWidth) {
				x = getPaddingLeft();
				y += lineHeight + spacing / 2;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
