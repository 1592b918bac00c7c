/*
 * Receives the outcome of AppListDialog: either the chosen app or a cancel.
 */
package com.zalviro.sns.dialog;

import com.zalviro.sns.b.MapBean;

public interface AppListListener {
    void onAppSelected(MapBean app);
    void onCancel();
}
