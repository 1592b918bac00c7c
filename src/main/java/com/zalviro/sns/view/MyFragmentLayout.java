/*
 * A FrameLayout that passes each size change to an optional OnPairSelectedListener, handing over
 * the new and the previous height. Size changes are ignored until setListener supplies a listener.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFragmentLayout extends FrameLayout {

	private OnPairSelectedListener listener;
	private Context context;
	
	public void setListener(OnPairSelectedListener listener) {
        this.listener = listener;
    }

	public MyFragmentLayout(Context context) {
		super(context);
		this.context = context;
	}

	public MyFragmentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MyFragmentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	public MyFragmentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Runs after the parent's handling, so the listener sees the committed bounds. Only heights
	 * reach it (h, then oldh), and widths are dropped. On the first layout pass oldh is 0.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
            listener.onPairSelected(h, oldh);
        }
	}
}
