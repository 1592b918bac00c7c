/*
 * A HorizontalScrollView whose single child ViewGroup is rebuilt from a BaseAdapter on demand.
 * Smooth scrolling is turned on at construction.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;

/**
 * 自刷新容器
 * 
 */
public class MyHorizontalScrollVIew extends HorizontalScrollView {
    
    public MyHorizontalScrollVIew(Context context) {
        this(context, null);
    }
    
    public MyHorizontalScrollVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmoothScrollingEnabled(true);
    }
    
    /**
     * Clears the first child and adds one view per adapter position. Each view is created fresh
     * with no convertView to recycle. Returns at once if the scroll view has no child yet. The
     * child must be a ViewGroup or the cast fails.
     */
    public final void fillFromAdapter(BaseAdapter adapter) {
        if (getChildCount() == 0) {
            return;
        }
        ViewGroup parent = (ViewGroup) getChildAt(0);
        parent.removeAllViews();
        
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, parent);
            parent.addView(view);
        }
    }
}
