/*
 * Removes one tagged user: drops its uid from UserHistory, deletes it from TagUserAdapter's items
 * and refreshes the list.
 */
package com.zalviro.sns.adapter2;

import android.view.View;

import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.util.UserHistory;

final class RemoveTagClickListener implements View.OnClickListener {
	final TagUserAdapter adapter;
	private GetTagListBean.Users user;
	private int position;
	public RemoveTagClickListener(TagUserAdapter adapter, GetTagListBean.Users user,
			int position) {
		this.adapter = adapter;
		this.user = user;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		UserHistory.removeHistory(user.getUid());
		// position dates from bind time; notifyDataSetChanged rebinds the rows, so shifted items
		// get new listeners with their new positions.
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
