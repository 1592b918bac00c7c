/*
 * Lists tagged users in item_taguser rows whose look depends on selectType. Type 1 shows the reply
 * frame icon with no remove button. Type 2 shows the private frame icon and a remove button wired
 * to RemoveTagClickListener. It builds on the BaseListAdapter that takes a Context and a list, and
 * uses its inflater and its items, which hold GetTagListBean.Users.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter.BaseListAdapter;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.util.UserHistory;

import java.util.ArrayList;

public final class TagUserAdapter extends BaseListAdapter {
	private UserHistory tagManager;
	private int selectType;

	/**
	 * Only stores the value; rows change on the next getView, so call this before the list shows
	 * or refresh afterwards.
	 */
	public final void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	public TagUserAdapter(Context c, ArrayList<?> items) {
		super(c, items);
		tagManager = UserHistory.getInstance(c);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TagUserHolder holder;
		if (null == convertView) {
			holder = new TagUserHolder(this);
			convertView = inflater.inflate(R.layout.item_taguser, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.taguser_username);
			holder.iconView = (ImageView) convertView.findViewById(R.id.taguser_icon);
			holder.removeView = (ImageView) convertView.findViewById(R.id.taguser_remove);
			convertView.setTag(holder);
		} else {
			holder = (TagUserHolder) convertView.getTag();
		}

		// Any other value, including the default 0, binds nothing, so a recycled row keeps
		// whatever it showed before.
		if (1 == selectType) {
			holder.iconView.setImageResource(R.drawable.btn_reply_frame);
			holder.removeView.setVisibility(View.GONE);
			GetTagListBean.Users user = (GetTagListBean.Users) items.get(position);
			if (null != user) {
				holder.nameView.setText(user.getNickname());
			}
		} else if (2 == selectType) {
			holder.iconView.setImageResource(R.drawable.btn_private_frame);
			holder.removeView.setVisibility(View.VISIBLE);
			GetTagListBean.Users user = (GetTagListBean.Users) items.get(position);
			if (null != user) {
				holder.nameView.setText(user.getNickname());
			}
			holder.removeView.setOnClickListener(new RemoveTagClickListener(this, user, position));

		}
		return convertView;
	}

}
