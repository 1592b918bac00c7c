package com.zalviro.sns.a.adapter;

import android.content.Context;

import com.zalviro.sns.adapter.BaseListAdapter;

import java.util.ArrayList;

/**
 * 未定类型列表的适配器基类：子类从 list 取数据并覆盖 getView。
 * list 与 BaseListAdapter.items 是同一个列表。
 */
public class MyBaseAdapter extends BaseListAdapter {

	protected ArrayList<?> list;

	public MyBaseAdapter(Context context, ArrayList<?> list) {
		super(context, list);
		this.list = list;
	}
}
