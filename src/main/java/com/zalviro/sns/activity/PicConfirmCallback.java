/*
 * Dialog callback that, on confirm, drops the picture at position from the shared release queue
 * and refreshes the adapter with the queue.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 确认删除发布页的一张图片
 */
final class PicConfirmCallback extends MaterialDialogCallback {

    final ReleaseActivity activity;
    final int position;

    PicConfirmCallback(ReleaseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        activity.app.releaseQueue.remove(position);
        // 图片少于9张时补回添加按钮
        if (activity.app.releaseQueue.size() < 9 && (activity.app.releaseQueue.isEmpty()
                || !"add".equals(activity.app.releaseQueue.getLast().getUrl()))) {
            // Example: removing one of nine pictures leaves eight with no add entry at the end, so
            // one is appended. If the last item is already add, nothing is added.
            activity.app.releaseQueue.add(ReleaseActivity.newAddBean());
        }
        activity.picAdapter.setItems(activity.app.releaseQueue);
    }

    @Override
    public void onDismiss(MaterialDialog dialog) {
    }
}
