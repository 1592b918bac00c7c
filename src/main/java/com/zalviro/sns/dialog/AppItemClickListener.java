/*
 * Forwards a tap on one AppListDialog row to the dialog's listener with that row's MapBean,
 * without dismissing the dialog.
 */
package com.zalviro.sns.dialog;

import android.view.View;

import com.zalviro.sns.b.MapBean;

final class AppItemClickListener implements View.OnClickListener {

    final AppListDialog dialog;
    final MapBean app;
    AppItemClickListener(AppListDialog dialog, MapBean app) {
        this.dialog = dialog;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        dialog.listener.onAppSelected(app);
    }

}
