/*
 * Handles a tap on a user row: the user at that position, which is the adapter index since the
 * list has no headers, is added to UserHistory, then MyProfileActivity opens with the uid string
 * parsed to an int. A non-numeric uid throws NumberFormatException before the profile opens.
 */
package com.zalviro.sns.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.UserHistory;

final class TagUserItemClickListener implements AdapterView.OnItemClickListener {
	final TagUserFragment fragment;

	private TagUserItemClickListener(TagUserFragment fragment) {
		this.fragment = fragment;
	}

	TagUserItemClickListener(TagUserFragment fragment,
			byte unused) {
		this(fragment);
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		GetTagListBean.Users user = (GetTagListBean.Users) fragment.userAdapter
				.getItem(position);
		UserHistory history = fragment.userCache;
		UserHistory.addHistory(user);
		ActivityIntents.startPreview(
				fragment.getActivity(),
				MyProfileActivity.createIntent(fragment.getActivity(),
						Integer.parseInt(user.getUid())));
	}
}
