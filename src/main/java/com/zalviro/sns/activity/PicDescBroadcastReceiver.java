/*
 * Turns any broadcast it receives into an empty message 8001 on the description screen's handler,
 * so that handler does the work instead of the receiver.
 */
package com.zalviro.sns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PicDescBroadcastReceiver extends BroadcastReceiver {

    final Release_PicDescActivity activity;

    PicDescBroadcastReceiver(Release_PicDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.mHandler.sendEmptyMessage(8001);
    }
}
