/*
 * Dialog holding two lists whose items, labels and click handling come from a subclass through the
 * abstract methods. Row taps in either list return to onFirstItemClicked or onSecondItemClicked.
 * Setting a selection stores it, refreshes that list's adapter and scrolls to it.
 * layoutBelowAnchor places and sizes the window, and refreshAndShow hides empty lists before
 * showing.
 */
package com.zalviro.sns.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalviro.sns.R;

import java.util.List;

/**
 * 两个list的弹出栏
 */
public abstract class TwoListDialog extends Dialog {

	private ChoiceAdapter secondAdapter;
	private OptionAdapter firstAdapter;
	private ListView secondList;
	private ListView firstList;
	private LinearLayout container;
	private boolean showSecondAlways;
	/**
	 * Height cap in pixels for the list container in layoutBelowAnchor; the constructor sets it to
	 * 800.
	 */
	private int maxListHeight;
	Context context;
	int firstItemLayout;
	int secondItemLayout;
	int firstEmptyLayout;
	int firstEmptyText;
	int secondEmptyText;
	int secondEmptyLayout;
	/**
	 * -1 means no selection; set in the constructor and by setFirstSelection or
	 * setSecondSelection.
	 */
	int firstSelection;
	int secondSelection;

	public TwoListDialog(Context context) {
		// The context must be an Activity, since it is cast for setOwnerActivity; any other
		// Context throws ClassCastException.
		super(context, R.style.TwoListDialogStyle);
		// Package-visible resource ids; useAlternateEmptyView later replaces firstEmptyLayout and
		// firstEmptyText.
		firstItemLayout = R.color.blackMain;
		secondItemLayout = R.color.redfff66666;
		firstEmptyLayout = R.color.huisef3f3f3;
		firstEmptyText = R.color.white;
		secondEmptyText = R.color.white;
		secondEmptyLayout = R.color.white;
		firstSelection = -1;
		secondSelection = -1;
		showSecondAlways = false;
		maxListHeight = 800;
		setOwnerActivity((Activity) context);
		this.context = context;
		setContentView(LayoutInflater.from(context).inflate(
				R.layout.two_list_dialog, null));
		container = (LinearLayout) findViewById(R.id.container);
		firstList = (ListView) findViewById(R.id.first_list);
		secondList = (ListView) findViewById(R.id.second_list);
		// The click listeners built below send row taps to this dialog's abstract click methods.
		firstAdapter = new OptionAdapter(this, (byte) 0);
		firstList.setAdapter(firstAdapter);
		firstList
				.setOnItemClickListener(new FirstListClickListener(this));
		secondAdapter = new ChoiceAdapter(this, (byte) 0);
		secondList.setAdapter(secondAdapter);
		secondList
				.setOnItemClickListener(new SecondListClickListener(this));
		// Clicks on the category_picker view go to a DismissClickListener built with this dialog.
		findViewById(R.id.category_picker).setOnClickListener(
				new DismissClickListener(this));
	}

	public final void refreshAdapters() {
		firstAdapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
	}

	/**
	 * -1 is stored as no selection but scrolls to row 0; 3 scrolls to row 3. Nothing scrolls while
	 * getFirstItems returns null.
	 */
	public final void setFirstSelection(int i) {
		firstSelection = i;
		firstAdapter.notifyDataSetChanged();
		if (getFirstItems() != null) {
			ListView listview = firstList;
			int j;
			if (i == -1)
				j = 0;
			else
				j = i;
			listview.setSelection(j);
		}
	}

	/**
	 * Works like setFirstSelection, for the second list and getSecondItems.
	 */
	public final void setSecondSelection(int i) {
		secondSelection = i;
		secondAdapter.notifyDataSetChanged();
		if (getSecondItems() != null) {
			ListView listview = secondList;
			int j;
			if (i == -1)
				j = 0;
			else
				j = i;
			listview.setSelection(j);
		}
	}

	public final void useAlternateEmptyView() {
		firstEmptyLayout = R.color.white;
		firstEmptyText = R.color.huiseadadad;
		firstAdapter.notifyDataSetChanged();
	}

	/**
	 * Places the window top-left with its top at y = i and its height filling the rest of the
	 * screen, then caps the list container's height.
	 */
	public final void layoutBelowAnchor(int i) {
		Display display = ((WindowManager) context.getSystemService("window"))
				.getDefaultDisplay();
		android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
		display.getMetrics(displaymetrics);
		Window window = getWindow();
		android.view.WindowManager.LayoutParams layoutparams = window
				.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		layoutparams.y = i;
		// A 1920-pixel-high screen and i = 300 give a window height of 1620.
		layoutparams.height = displaymetrics.heightPixels
				- layoutparams.y;
		layoutparams.width = displaymetrics.widthPixels;
		window.setAttributes(layoutparams);
		ListAdapter listadapter = firstList.getAdapter();
		// Both measure specs are UNSPECIFIED, so the list reports its unconstrained height.
		firstList.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				android.view.View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The estimate is measured height times item count plus one divider per item. A height of
		// 60, 10 items and 2-pixel dividers give 620, under 800, so the container wraps its
		// content; 15 items give 930 and a fixed 800.
		int k = firstList.getMeasuredHeight() * listadapter.getCount();
		int l = k + (listadapter.getCount() * firstList
				.getDividerHeight());
		if (l > maxListHeight) {
			container.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, maxListHeight));
		} else {
			container.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public final void refreshAndShow() {
		// A null or empty item list hides that list; the second list stays visible even when empty
		// if showSecondAlways is set.
		if (getFirstItems() == null || getFirstItems().size() == 0)
			firstList.setVisibility(View.GONE);
		else
			firstList.setVisibility(View.VISIBLE);
		if ((getSecondItems() == null || getSecondItems().size() == 0)
				&& !showSecondAlways)
			secondList.setVisibility(View.GONE);
		else
			secondList.setVisibility(View.VISIBLE);
		// Both adapters are refreshed before show, so the dialog opens with the current items.
		firstAdapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
		show();
	}

	public abstract String getFirstLabel(int i);

	public abstract String getSecondLabel(int i);

	public abstract void onFirstItemClicked(int i);

	public abstract void onSecondItemClicked(int i);

	/**
	 * refreshAndShow and the selection setters treat a null list as no items.
	 */
	public abstract List<?> getFirstItems();

	public abstract List<?> getSecondItems();
}
