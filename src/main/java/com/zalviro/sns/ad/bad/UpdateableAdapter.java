/*
 * Adds list-editing helpers on top of BaseListAdapter's item list. It also tracks a single
 * placeholder item that can be added to the list and later removed.
 */
package com.zalviro.sns.ad.bad;

import com.zalviro.sns.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 可追加、替换数据的列表适配器，数据保存在 BaseListAdapter 中。
 */
public abstract class UpdateableAdapter<T> extends BaseListAdapter<T> {

	public UpdateableAdapter(boolean simpleCount, int pageSize) {
		super(simpleCount, pageSize);
	}

	/** 当前数据（同一个列表，修改后需 notifyDataSetChanged） */
	public List<T> getDataList() {
		return getItems();
	}

	/** 追加一页数据 */
	public void appendList(List<T> dataList) {
		addAll2(dataList);
	}

	/** 用新数据替换全部数据 */
	public void replaceList(List<T> dataList) {
		setItems(dataList);
	}

	/** 插到最前面 */
	public void prepend(T item) {
		// Inserting directly into the shared list does not notify the view, so the refresh is
		// triggered here.
		getItems().add(0, item);
		notifyDataSetChanged();
	}

	public void clearList() {
		clearItems();
	}

	private T emptyData;

	/** 列表为空时放入的一条空白占位数据 */
	public void addEmptyData(T item) {
		// Removing first means the list never holds more than one placeholder from this adapter.
		removeEmptyData();
		emptyData = item;
		addItem(item);
	}

	/** 去掉 addEmptyData 放入的占位数据 */
	public void removeEmptyData() {
		if (emptyData != null) {
			// remove(Object) drops the first element that equals the placeholder, compared with
			// equals.
			getItems().remove(emptyData);
			emptyData = null;
			notifyDataSetChanged();
		}
	}
}
