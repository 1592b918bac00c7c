/*
 * Two-type list adapter: getItemViewType sorts rows by getType(), while getView picks the layout
 * and binding by the item's class.
 */
package com.zalviro.sns.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.topic.TopicBaseBean;
import com.zalviro.sns.a.bean.topic.WikiIntroBean;
import com.zalviro.sns.a.bean.topic.WikiNumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识条目：简介（type 20，标题和正文）与数字（type 21，名称和数值）两种行
 */
public class WikiListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * setItems stores the given list itself, which must not be null because getCount calls size()
	 * on it.
	 */
	private List<TopicBaseBean> items = new ArrayList<TopicBaseBean>();

	public WikiListAdapter(Context context) {
		this.context = context;
	}

	public final void setItems(List<TopicBaseBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public TopicBaseBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 21 maps to view type 1 and anything else to 0. The two checks must agree: a type 21
		// item has to be a WikiNumBean and every other item a WikiIntroBean. A recycled
		// convertView comes only from the same view type, and the cast in each branch needs that
		// class.
		return getItem(position).getType() == 21 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicBaseBean item = getItem(position);
		if (item instanceof WikiNumBean) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_wiki_num, parent, false);
			}
			// The number goes through String.valueOf, because TextView.setText(int) would take it
			// as a string resource id.
			WikiNumBean num = (WikiNumBean) item;
			((TextView) convertView.findViewById(R.id.wiki_num_name)).setText(num.getName());
			((TextView) convertView.findViewById(R.id.wiki_num_value)).setText(String.valueOf(num.getNum()));
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_wiki_intro, parent, false);
			}
			WikiIntroBean intro = (WikiIntroBean) item;
			((TextView) convertView.findViewById(R.id.wiki_intro_title)).setText(intro.getTitle());
			((TextView) convertView.findViewById(R.id.wiki_intro_content)).setText(intro.getContent());
		}
		return convertView;
	}
}
