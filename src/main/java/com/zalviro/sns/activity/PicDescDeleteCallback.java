package com.zalviro.sns.activity;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class PicDescDeleteCallback extends MaterialDialogCallback {

    final Release_PicDescActivity activity;

    PicDescDeleteCallback(Release_PicDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // A queueIndex of -1 means there is no entry to remove, so the list is left as is.
        if (this.activity.queueIndex != -1) {
            this.activity.app.releaseQueue.remove(this.activity.queueIndex);
        }
        // Put the "add" entry back once the list has room again
        if (this.activity.app.releaseQueue.size() == 8 && !this.activity.app.releaseQueue.get(this.activity.app.releaseQueue.size() - 1).getUrl().equals("add")) {
            this.activity.app.releaseQueue.add(ReleaseActivity.newAddBean());
        }

        this.activity.finish();
    }
}
