package com.zalviro.sns.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.UserHistory;

/**
 * Records the tapped user in history, then opens that user's profile.
 */
final class TagUserItemClickListener implements AdapterView.OnItemClickListener {
	final TagUserFragment fragment;

	private TagUserItemClickListener(TagUserFragment paramTagUserFragment) {
		this.fragment = paramTagUserFragment;
	}

	TagUserItemClickListener(TagUserFragment paramTagUserFragment,
			byte paramByte) {
		this(paramTagUserFragment);
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int paramInt, long l) {
		GetTagListBean.Users localUsers = (GetTagListBean.Users) fragment.userAdapter
				.getItem(paramInt);
		UserHistory localUserHistory = fragment.userCache;
		// Added before navigating, so the user appears in the history list the next time it loads.
		UserHistory.addHistory(localUsers);
		ActivityIntents.startPreview(
				fragment.getActivity(),
				MyProfileActivity.createIntent(fragment.getActivity(),
						Integer.parseInt(localUsers.getUid())));
	}
}
