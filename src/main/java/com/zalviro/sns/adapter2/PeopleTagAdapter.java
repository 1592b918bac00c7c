/*
 * Binds friend rows with a nickname, an avatar and a letter header, and finds the first row whose
 * sortKey starts with a given character. Both methods read rows through getUser, which casts the
 * base adapter's raw items, so the list must hold only GetTagListBean.Users.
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
import com.zalviro.sns.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 给人物标签选人: 按 sortKey 首字母分组的好友列表，每组第一行显示字母
 */
public final class PeopleTagAdapter extends BaseListAdapter {

	public PeopleTagAdapter(Context c, ArrayList<GetTagListBean.Users> items) {
		super(c, items);
	}

	public final GetTagListBean.Users getUser(int position) {
		return (GetTagListBean.Users) items.get(position);
	}

	/**
	 * 首字母为 letter 的第一行，没有时返回 -1
	 */
	public final int getPositionForLetter(char letter) {
		// Linear scan in list order, so the first match wins; rows with a null or empty sortKey
		// are skipped. For example, keys "A", "B", "B" and 'B' give 1.
		for (int i = 0; i < items.size(); i++) {
			String key = getUser(i).getSortKey();
			if (key != null && key.length() > 0 && key.charAt(0) == letter) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_people_tag, null);
		}
		TextView letterView = (TextView) convertView.findViewById(R.id.people_tag_letter);
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.people_tag_avatar);
		TextView nameView = (TextView) convertView.findViewById(R.id.people_tag_name);
		GetTagListBean.Users user = getUser(position);
		String key = user.getSortKey();
		// The header shows when this row's whole sortKey differs from the previous row's. The
		// first row compares against null, so it shows any non-null key: keys "A", "A", "B" show
		// headers at rows 0 and 2. A null key hides the header.
		String prevKey = position > 0 ? getUser(position - 1).getSortKey() : null;
		if (key != null && !key.equals(prevKey)) {
			letterView.setVisibility(View.VISIBLE);
			letterView.setText(key);
		} else {
			letterView.setVisibility(View.GONE);
		}
		nameView.setText(user.getNickname());
		ImageLoaderHelper.displayAvatar(user.getFaceUrl(), avatarView);
		return convertView;
	}
}
