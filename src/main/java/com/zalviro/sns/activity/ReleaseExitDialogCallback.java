/*
 * When exit is confirmed, trims the application's shared release queue down to its first entry and
 * then closes the release screen.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class ReleaseExitDialogCallback extends MaterialDialogCallback {

    final ReleaseActivity activity;

    ReleaseExitDialogCallback(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Keep only the first entry of the shared list
        if (this.activity.app.releaseQueue.size() > 1) {
            // The first entry is read before clear, which would drop it; a queue of a, b, c ends
            // as just a, and a queue of size 0 or 1 is left untouched.
            ReleaseBean temp = this.activity.app.releaseQueue.get(0);
            this.activity.app.releaseQueue.clear();
            this.activity.app.releaseQueue.add(temp);
        }
        this.activity.finish();
    }

    @Override
    public void onDismiss(MaterialDialog dialog) {
    }
}
