package com.zalviro.sns.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalviro.sns.adapter2.ListData;

/**
 * 标识为需要进行选择处理的容器
 */
public class MultiListView extends LinearLayout {

	ListView leftList;
	ListView rightList;
	protected int selectedColumn;
	ListData data;
	OnCellSelectedListener listener;

	public MultiListView(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public MultiListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MultiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The lists are created only here. hideLeftDivider, hideRightDivider and setData need the
		// view to have been inflated from XML first.
		this.setOrientation(HORIZONTAL);
		leftList = new ListView(this.getContext());
		rightList = new ListView(this.getContext());
		// One LayoutParams object is shared by both lists, and each has a weight of 1, so they
		// split the width equally.
		LayoutParams lp = new LayoutParams(0,LayoutParams.MATCH_PARENT);
		lp.weight=1f;
		leftList.setLayoutParams(lp);
		// The left list allows one checked row, and the right list allows several.
		leftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		leftList.setAdapter(new ItemAdapter(this));
		leftList.setOnItemClickListener(new MultiListFirstClickListener(this));
		rightList.setLayoutParams(lp);
		rightList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		rightList.setOnItemClickListener(new MultiListSecondClickListener(this));
		rightList.setAdapter(new ContentAdapter(this));
		
		addView(leftList);
		addView(rightList);
		
		super.onFinishInflate();
	}
	
	public final void hideLeftDivider(){
		leftList.setDivider(null);
	}
	public final void hideRightDivider(){
		rightList.setDivider(null);
	}
	public final void setListener(OnCellSelectedListener listener){
		this.listener = listener;
	}
	
	/**
	 * Both adapters are notified so they re-read the new data.
	 */
	public final void setData(ListData data){
		this.data = data;
		((BaseAdapter)leftList.getAdapter()).notifyDataSetChanged();
		((BaseAdapter)rightList.getAdapter()).notifyDataSetChanged();
	}
	
	
}
