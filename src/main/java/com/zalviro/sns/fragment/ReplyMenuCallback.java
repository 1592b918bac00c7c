/*
 * Runs the action picked in a reply's long-press dialog, keyed on the dialog's title: the report
 * title opens ReportActivity with the reply's pid under "tid" plus isPid true, and any other title
 * asks the fragment's presenter to delete that reply with the fragment's token. Cancelling does
 * nothing.
 */
package com.zalviro.sns.fragment;

import android.content.Intent;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.ReportActivity;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class ReplyMenuCallback extends MaterialDialogCallback {
	final int menuId;
	final int replyId;
	final PostReplyFragment fragment;

	ReplyMenuCallback(PostReplyFragment fragment, int menuId, int replyId) {
		this.fragment = fragment;
		this.menuId = menuId;
		this.replyId = replyId;
	}

	@Override
	public final void onConfirm() {
		if (this.menuId == R.string.report_post_reply_tip) {
			Intent intent = new Intent(this.fragment.getActivity(),
					ReportActivity.class);
			intent.putExtra("tid", this.replyId);
			intent.putExtra("isPid", true);
			this.fragment.getActivity().startActivity(intent);
		} else {
			this.fragment.presenter.deletePost(0, this.replyId,
					this.fragment.userToken);
		}
	}

	@Override
	public final void onCancel(MaterialDialog dialog) {
	}

}
