/*
 * Posts a simple notification with the launcher icon, using the given text as title, body and
 * ticker.
 */
package com.zalviro.sns.activity.callback;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.zalviro.sns.activity.DrawableRes;

public final class NotificationHelper {
    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotification(String content) {
        // The manager is looked up on every call, so showNotification needs no earlier setup.
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setContentTitle(content)
                .setSmallIcon(DrawableRes.ic_launcher)
                .setContentText(content)
                .setTicker(content);
        notification = builder.build();
        // Assigning rather than OR-ing replaces any flags the builder set, leaving only
        // auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Each call reuses id 0, replacing the earlier one.
        notificationManager.notify(0, notification);
    }

}
