/*
 * Binds rows of user nicknames in one of two modes chosen by setFlag. Mode 1 shows a search icon
 * and hides the delete button, and mode 2 shows a history icon with a visible delete button. Rows
 * are recycled through a ViewHolder kept in the view tag. In history mode, tapping delete removes
 * the user's uid from stored history through UserUtil, drops the entry from the shared list and
 * refreshes.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.adapter.MyBaseAdapter;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.u.UserUtil;

import java.util.ArrayList;

/**
 * 搜索用户adapter
 * 历史记录可删除
 */
public class SearchUserAdapter extends MyBaseAdapter {
	// 1搜索 2历史记录
	private int flag;
	/**
	 * Used only by the delete click, to remove a uid from stored search history.
	 */
	private UserUtil userUtil;

	/**
	 * Takes effect on the next bind, so the caller must refresh the list to redraw rows in the new
	 * mode.
	 */
	public void setFlag(int type) {
		this.flag = type;
	}

	public int getFlag() {
		return this.flag;
	}

	public SearchUserAdapter(Context context, ArrayList<?> list) {
		super(context, list);
		userUtil = UserUtil.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_adapter_search, null);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content_search);
			holder.ivContent = (ImageView) convertView
					.findViewById(R.id.iv_content_search);
			holder.ivdetele = (ImageView) convertView
					.findViewById(R.id.iv_delete_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (1 == this.flag) {
			holder.ivContent.setImageResource(R.drawable.searchbar_searchlist_search_icon);
			holder.ivdetele.setVisibility(View.GONE);
			GetTagListBean.Users historyBean = (GetTagListBean.Users) list
					.get(position);
			if (historyBean != null) {
				holder.tvContent.setText(historyBean.getNickname());
			}
		} else if (2 == this.flag) {
			holder.ivContent.setImageResource(R.drawable.searchbar_searchlist_history_icon);
			holder.ivdetele.setVisibility(View.VISIBLE);
			GetTagListBean.Users users = (GetTagListBean.Users) list
					.get(position);
			if (users != null) {
				holder.tvContent.setText(users.getNickname());
			}
			// A new listener is made on every bind, so its captured position matches the row's
			// current index.
			holder.ivdetele.setOnClickListener(new MyClick(users, position));
		}
		return convertView;
	}

	/**
	 * 内部类，保存控件
	 */
	public class ViewHolder {
		private ImageView ivContent;
		private TextView tvContent;
		private ImageView ivdetele;
	}

	/**
	 * 删除用户历史记录
	 */
	private class MyClick implements View.OnClickListener {
		private GetTagListBean.Users users;
		private int postion;

		public MyClick(GetTagListBean.Users bean, int position) {
			this.users = bean;
			this.postion = position;
		}

		@Override
		public void onClick(View v) {
			userUtil.delHistory(users.getUid());
			// notifyDataSetChanged rebinds every row, so the listeners of later rows pick up their
			// shifted positions; otherwise a stale position would remove the wrong entry.
			list.remove(this.postion);
			notifyDataSetChanged();
		}

	}

}
