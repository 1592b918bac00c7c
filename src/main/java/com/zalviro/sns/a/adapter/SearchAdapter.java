/*
 * Shows search rows of tag items in one of two modes picked by a flag set from outside. Mode 1
 * lists results with a search icon; mode 2 lists history with a history icon and a delete button.
 * Pressing delete removes that entry from the shared search history store by its tag id, drops it
 * from the adapter's list and redraws the list.
 */
package com.zalviro.sns.a.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.util.SearchHistory;
import com.zalviro.sns.u.UserUtil;

import java.util.ArrayList;

public class SearchAdapter extends MyBaseAdapter {
	/**
	 * 1 selects the result mode and 2 the history mode; any other value, including the default 0,
	 * leaves the row's views as inflated or as last recycled.
	 */
	private int flag;
	private UserUtil userUtil;
	
	private SearchHistory historyUtil ;
	
	public SearchAdapter(Context context, ArrayList<?> list) {
		super(context, list); 
		this.historyUtil = SearchHistory.getInstance(context);
		this.userUtil = UserUtil.getInstance(context);
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public int getFlag() {
		return flag;
	}
	
	public class ViewHolder {
		private ImageView ivContent;
		private TextView tvContent;
		private ImageView ivdetele;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_adapter_search, null);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_search);
			holder.ivContent = (ImageView) convertView.findViewById(R.id.iv_content_search);
			holder.ivdetele = (ImageView) convertView.findViewById(R.id.iv_delete_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (1 == flag) {
			holder.ivContent.setImageResource(R.drawable.searchbar_searchlist_search_icon);
			holder.ivdetele.setVisibility(View.GONE);
			GetTagBean historyBean = (GetTagBean) list.get(position);
			if (historyBean != null) {
				holder.tvContent.setText(historyBean.getTagtitle());
			} 
		} else if (2 == flag) {
			holder.ivContent.setImageResource(R.drawable.searchbar_searchlist_history_icon);
			holder.ivdetele.setVisibility(View.VISIBLE);
			GetTagBean users = (GetTagBean) list.get(position);
			if (users != null) {
				holder.tvContent.setText(users.getTagtitle());
			}
			// A new listener is set on each bind, so a recycled row's button acts on the item that
			// row now shows.
			holder.ivdetele.setOnClickListener(new MyClick(users, position));
		}
		return convertView;
	}
	
	private class MyClick implements View.OnClickListener {
		private GetTagBean bean;
		private int position;

		public MyClick(GetTagBean bean, int position) {
			this.bean = bean;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			/** 删除单条历史数据 */
			historyUtil.removeHistory(bean.getTagid()+"");
			// The history store is updated before the in-memory list, and position is the one
			// captured at bind time, so the list must not change between binding and the click.
			list.remove(position);
			SearchAdapter.this.notifyDataSetChanged();
		}
	}
	
}
