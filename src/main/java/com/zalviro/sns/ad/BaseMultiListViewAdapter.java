package com.zalviro.sns.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * This is a two-level list contract. Parents are indexed from 0 to getParentCount()-1. Child
 * methods take that parent index as groupPosition and a position below
 * getChildCount(groupPosition).
 */
public interface BaseMultiListViewAdapter {
	/**
	 * 返回父列表对象
	 * @param position
	 * @return
	 */
	Object getParent(int position);
	
	/**
	 * 返回父列表对象的ID
	 * @param position
	 * @return
	 */
	long getParentId(int position);
	
	/**
	 * 返回某个父列表的子列表对象
	 * @param groupPosition
	 * @param position
	 * @return
	 */
	Object getChild(int groupPosition, int position);
	
	/**
	 * 返回子列表对象的大小
	 * @param position
	 * @return
	 */
	int getChildCount(int position);
	
	/**
	 * 返回某个父列表的子列表对象ID
	 * @param groupPosition
	 * @param position
	 * @return
	 */
	long getChildId(int groupPosition, int position);
	
	/**
	 * 返回父列表的个数
	 * @return
	 */
	int getParentCount();
	
	/**
	 * 返回父列表的视图对像
	 * @param position
	 * @param view
	 * @param group
	 * @return
	 */
	View getParentView(int position, View view, ViewGroup group);
	
	/**
	 * 返回子列表的视图对象
	 * @param groupPosition
	 * @param position
	 * @param view
	 * @param group
	 * @return
	 */
	View getChildView(int groupPosition, int position, View view, ViewGroup group);


}
