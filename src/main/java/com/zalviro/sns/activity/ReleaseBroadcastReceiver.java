/*
 * Turns any broadcast it receives into an empty message 8001 on the release screen's handler, so
 * that handler does the work instead of the receiver.
 */
package com.zalviro.sns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReleaseBroadcastReceiver extends BroadcastReceiver {

    final ReleaseActivity activity;

    ReleaseBroadcastReceiver(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.mHandler.sendEmptyMessage(8001);
    }
}
