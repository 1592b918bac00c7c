/*
 * Declares one callback that receives a ChildViewPager together with the ImageView indicators to
 * set up for it.
 */
package com.zalviro.sns.fragment;

import android.widget.ImageView;

import com.zalviro.sns.view.ChildViewPager;

public interface PageIndicatorListener {
 
 public void setupIndicators(ChildViewPager pager, ImageView[] indicators);
}
