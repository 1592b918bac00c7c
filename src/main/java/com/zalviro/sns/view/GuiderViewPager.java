/*
 * ViewPager for guide pages that keeps its own currentItem in step with selection and forwards
 * each selected index to a single OnIndexChangedListener. setOnPageSelectedListener wraps the
 * older callback into that same slot, so it replaces any index listener set earlier.
 * dataSetChanged and populate both end in a layout request, and settle copies ViewPager's current
 * page into currentItem.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页的ViewPager，页码变化时回调 OnIndexChangedListener
 */
public class GuiderViewPager extends ViewPager implements GuiderMarker {

	PagerAdapterBase adapter;
	int currentItem;
	private OnIndexChangedListener indexChangedListener;

	public GuiderViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewCompat.setAccessibilityDelegate(this, new GuiderAccessibilityDelegate(this));
		// Registered in the constructor, so currentItem follows every page selection even before
		// any listener is set.
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentItem = position;
				if (indexChangedListener != null) {
					indexChangedListener.onIndexChanged(position);
				}
			}
		});
	}

	public final void setPagerAdapter(PagerAdapterBase adapter) {
		// The adapter is kept in a package-visible field as well as handed to ViewPager, so
		// package code can reach it typed as PagerAdapterBase.
		this.adapter = adapter;
		setAdapter(adapter);
	}

	public final void setOnIndexChangedListener(OnIndexChangedListener listener) {
		indexChangedListener = listener;
	}

	/** 旧版的翻页回调，同 setOnIndexChangedListener */
	public final void setOnPageSelectedListener(final com.zalviro.sns.v.OnPageSelectedListener listener) {
		setOnIndexChangedListener(new OnIndexChangedListener() {
			@Override
			public void onIndexChanged(int index) {
				listener.onPageSelected(index);
			}
		});
	}

	public final void setCurrentPage(int page) {
		setCurrentItem(page);
	}

	/**
	 * 适配器数据变了：按新数据重新排布页面
	 */
	final void dataSetChanged() {
		populate();
	}

	/**
	 * 重新排布当前页和相邻的页
	 */
	final void populate() {
		requestLayout();
	}

	/**
	 * 滚动停稳：记下 ViewPager 停在的页
	 */
	final void settle() {
		currentItem = getCurrentItem();
	}

	public static class LayoutParams extends ViewPager.LayoutParams {
		int position;
	}

	static class SavedState extends View.BaseSavedState {
		SavedState(Parcel parcel, ClassLoader loader) {
			super(parcel);
		}
	}
}
