/*
 * Turns each child declared in XML into a clickable tab. After inflation, every child is tagged
 * with its index, given the shared click listener and kept in tabViews. selectTab reports the
 * position to the TabListener and marks only the chosen child as selected.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalviro.sns.R;

import java.util.ArrayList;
import java.util.List;

public class ImageTab extends LinearLayout {



	/**
	 * Starts at 2, so a first selectTab(2) notifies the listener but changes no selected states.
	 */
	private int selectedIndex = 2;
	private int tabSpacing = 0;

	public ImageTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	TabListener tabListener;

	public ImageTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 this.context=context;
		setBackgroundResource(R.drawable.tab_bg);
		setWillNotDraw(false);
		clickListener = new ImageTabClickListener(this, (byte) 0);
		tabViews=new ArrayList<View>();
		
	}

	private OnClickListener clickListener;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 每个子View是一个tab，tag是它的位置
		for (int i = 0; i < getChildCount(); i++) {
			View tab = getChildAt(i);
			tab.setTag(i);
			tab.setOnClickListener(clickListener);
			tabViews.add(tab);
		}
	}

	public final void setTabListener(TabListener tabListener) {
		this.tabListener = tabListener;
	}

	Context context;
	int tabCount;
	private List<View> tabViews;

	public final void selectTab(int currentTab) {
		// The listener is told on every call, even when the tab is already selected; in that case
		// only the visual update below is skipped.
		if (tabListener != null) {
			tabListener.onTabSelected(currentTab);
		}
		if(currentTab==selectedIndex)
			return;
		selectedIndex = currentTab;
		for(int i=0 ; i<tabViews.size() ; i++){
			View v=tabViews.get(i);
			if(i==currentTab){
				v.setSelected(true);
			}else{
				v.setSelected(false);
			}
		}

	}


}
