/*
 * On confirm, deletes the release row at currentPosition through releaseDao and closes the editor;
 * currentPosition must index an entry in releases.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 确认删除：当前页的图片从待发布里删掉，回到发布页（它按库重新加载）
 */
final class ReleaseDeleteCallback extends MaterialDialogCallback {

	private final EditReleaseActivity activity;

	ReleaseDeleteCallback(EditReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.releaseDao.delete(activity.releases.get(activity.currentPosition));
		activity.finish();
	}
}
