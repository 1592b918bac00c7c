/*
 * Forwards the cancel button tap to the listener's onCancel and leaves dismissal to that listener.
 */
package com.zalviro.sns.dialog;

import android.view.View;

final class AppListCancelListener implements View.OnClickListener {

    final AppListDialog dialog;
    
    AppListCancelListener(AppListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.listener.onCancel();
    }

}
