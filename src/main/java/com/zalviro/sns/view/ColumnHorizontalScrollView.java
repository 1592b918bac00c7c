/*
 * A HorizontalScrollView that, on every scroll change, shows or hides two arrow images through
 * views supplied by bindViews. bindViews must run before the first scroll change, because activity
 * is dereferenced without a null check. The first pass uses measured width and getLeft. The second
 * pass uses contentView's width and the scroll offset l, and runs last, so its settings stand
 * whenever it gets past its null checks.
 */
package com.zalviro.sns.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private int contentWidth = 0;
	
	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Both specs are 0, which is MeasureSpec UNSPECIFIED, so getMeasuredWidth gives the width the
	 * view wants without a limit.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if(activity.isFinishing() || contentView == null){
			
		}
		else
		{
			measure(0, 0);
			
			if(contentWidth >= this.getMeasuredWidth())
			{
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
			}
			
			if(this.getLeft() == 0)
			{
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.VISIBLE);
			}
			else if(this.getRight() ==this.getMeasuredWidth())
			{
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
			else {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
		
		// If any bound view is missing, the method stops here and the first pass's arrow settings
		// remain.
		if(activity.isFinishing() || contentView == null 
				|| leftArrow == null || rightArrow == null || spacerView == null || rightView == null)
			return;
		
		int width = contentView.getWidth();
		
		// When the content is no wider than the bound width, both arrows are hidden. The branch
		// below can show them again.
		if(width <= contentWidth)
		{
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		}
		
		// l 0 means scrolled to the start. The end test adds contentView width minus l, the spacer
		// width and rightView.getLeft(). Example: 300 - 100 + 20 + 80 = 300, which matches a
		// contentWidth of 300, so only the left arrow shows.
		if(l == 0){
			
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
			
		}else if(contentView.getWidth() - l + spacerView.getWidth() + rightView.getLeft() ==contentWidth)
		{
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
		}
		else {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
			
		}
	}
	
	private View spacerView;
	private View rightView;
	private View contentView;
	private Activity activity;
	private ImageView leftArrow;
	private ImageView rightArrow;
	
	/**
	 * Stores every reference and the expected content width; nothing is checked or laid out here.
	 */
	public final void bindViews(Activity activity, int contentWidth, View contentView, ImageView leftArrow, ImageView rightArrow, View spacerView, View rightView)
	{
		this.activity = activity;
		this.contentWidth = contentWidth;
		this.contentView = contentView;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.spacerView = spacerView;
		this.rightView = rightView;
	}
}
