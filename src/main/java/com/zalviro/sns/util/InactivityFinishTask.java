/*
 * Waits five minutes (300000 ms) on a background thread, then finishes the BatteryMonitor's
 * activity. Interrupting the sleep, as cancel(true) does, ends the task without finishing the
 * activity; doInBackground returns null either way.
 */
package com.zalviro.sns.util;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Handler inactivity
 * <p/>
 * Time limited to 5 minutes.
 * <p/>
 *
 */
final class InactivityFinishTask extends AsyncTask<Object, Object, Object> {

    final BatteryMonitor host;

    final private static long INACTIVITY = 300000;

    private InactivityFinishTask(BatteryMonitor batteryMonitor) {
        this.host = batteryMonitor;
    }

    InactivityFinishTask(BatteryMonitor batteryMonitor, byte marker) {
        this(batteryMonitor);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            Thread.sleep(INACTIVITY);
            Log.i(BatteryMonitor.logTag, "Finishing activity due to inactivity");
            host.activity.finish();
        } catch (InterruptedException e) {
            // Do nothing
        }
        return null;
    }
}
