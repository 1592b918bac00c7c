/*
 * Backs a list view with an in-memory linked list of items that subclasses render by overriding
 * getView. Every mutator except removeItem ends in notifyDataSetChanged. That method first sorts
 * the list with the comparator, when one is set, and then tells observers to redraw. getCount
 * reports either the item count or, when simpleCount is false, the number of pages of pageSize
 * items.
 */
package com.zalviro.sns.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{

	protected String TAG = this.getClass().getSimpleName();

	List<T> items = new LinkedList<T>();
	private boolean simpleCount = true;
	private int pageSize; 
	protected boolean hasMore = false;//是否还有更多数据
	public final void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
	}
	public BaseListAdapter(boolean simpleCount,int pageSize) {
		this.simpleCount = simpleCount;
		this.pageSize = pageSize;
	}
	
	@Override
	public int getCount(){
		// In page mode pageSize must be nonzero or the division throws. For example, with pageSize
		// 10, 25 items give 25/10 + 1 = 3 pages and 20 items give 2.
		return simpleCount?this.items.size():(this.items.size()%pageSize==0?this.items.size()/pageSize:this.items.size()/pageSize+1);
	}
	@Override
	public T getItem(int position){
		return this.items.get(position);
	}
	@Override
	public long getItemId(int position){
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		return convertView;
	}
	public final void addAll2(List<T> items){
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	public void setItems(List<T> items){
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	public final void clearItems(){
		this.items.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Only the upper bound is checked, so a negative index still throws. No refresh is triggered,
	 * so the caller must notify the adapter.
	 */
	public final void removeItem(int index){
		if(index<items.size()){
			items.remove(index);
		}
	}

	Comparator<T> comparator;
	@Override
	public void notifyDataSetChanged() {
		
		if(comparator!=null&&items!=null&&items.size()>0){
			try {
				// 使用旧的归并排序，避免比较器不满足约定时抛出异常
				System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
				Collections.sort(items,comparator);
			} catch (Exception e) {
				e.printStackTrace();			
			}
		
		}
		
		super.notifyDataSetChanged();
	}
	/**
	 * Returns the live list, so changes made through it bypass sorting and refresh.
	 */
	public final List<T> getItems() {
		return this.items;
	}
	public final void addItem(T item){
		this.items.add(item);
		notifyDataSetChanged();
	}
	public final void clear2() {
		clearItems();
	}
}
