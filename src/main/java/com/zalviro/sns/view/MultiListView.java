/*
 * Two side-by-side lists backed by one ListData: the left list shows groups with single choice,
 * and the right list shows children with multiple choice. The lists are built in onFinishInflate,
 * so setData, the divider methods and the list fields only work after inflation. setData swaps in
 * the new data and refreshes both adapters, and clicks go through the first and second click
 * listener classes, which receive this view. setAdapter wraps a BaseMultiListViewAdapter as a
 * ListData.
 */
package com.zalviro.sns.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalviro.sns.ad.BaseMultiListViewAdapter;
import com.zalviro.sns.ad.MultiListViewAdapter;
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
		// Both lists share one params object with zero width and weight 1, so they split the width
		// equally.
		this.setOrientation(HORIZONTAL);
		leftList = new ListView(this.getContext());
		rightList = new ListView(this.getContext());
		LayoutParams lp = new LayoutParams(0,LayoutParams.MATCH_PARENT);
		lp.weight=1f;
		leftList.setLayoutParams(lp);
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
	
	public final void setData(ListData data){
		this.data = data;
		((BaseAdapter)leftList.getAdapter()).notifyDataSetChanged();
		((BaseAdapter)rightList.getAdapter()).notifyDataSetChanged();
	}

	/** 旧版选城市页的子项点击：父位置、子位置 */
	public interface OnChildItemClickListener extends OnCellSelectedListener {
	}

	public final void setOnChildItemClickListener(OnChildItemClickListener listener){
		// Stores the listener exactly as setListener does; the two divider methods below likewise
		// just call the hide methods.
		setListener(listener);
	}
	public final void disableParentDiver(){
		hideLeftDivider();
	}
	public final void disableChildDiver(){
		hideRightDivider();
	}

	/**
	 * 旧版的父子列表适配器：左列父项，右列选中父项的子项
	 */
	public final void setAdapter(final BaseMultiListViewAdapter adapter){
		setData(new ListData() {
			public int getGroupCount() {
				return adapter.getParentCount();
			}
			public Object getGroup(int groupPosition) {
				return adapter.getParent(groupPosition);
			}
			public long getGroupId(int groupPosition) {
				return adapter.getParentId(groupPosition);
			}
			public View getGroupView(int groupPosition, View convertView) {
				// Before each parent view is built, a MultiListViewAdapter is given the selected
				// group so it can render the selected parent; other adapter types are not given
				// it.
				if (adapter instanceof MultiListViewAdapter)
					((MultiListViewAdapter) adapter).selectedParentPosition = selectedGroup;
				// Each view is built with its matching list passed as the parent.
				return adapter.getParentView(groupPosition, convertView, leftList);
			}
			public int getChildCount(int groupPosition) {
				return adapter.getChildCount(groupPosition);
			}
			public Object getChild(int groupPosition, int childPosition) {
				return adapter.getChild(groupPosition, childPosition);
			}
			public long getChildId(int childPosition) {
				// ListData passes only a child position, so the parent position is taken from
				// selectedGroup at call time.
				return adapter.getChildId(selectedGroup, childPosition);
			}
			public View getChildView(int groupPosition, int childPosition, View convertView) {
				return adapter.getChildView(groupPosition, childPosition, convertView, rightList);
			}
		});
	}
	
	
}
