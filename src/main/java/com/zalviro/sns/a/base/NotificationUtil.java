/*
 * Shows a single notification whose title, text and ticker are the same string, and removes it
 * again. Both methods use id 0, so each setMsg replaces the previous notification.
 * cleanNotification relies on the manager that setMsg stores, so calling it first throws
 * NullPointerException.
 */
package com.zalviro.sns.a.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.zalviro.sns.R;

public class NotificationUtil {
    private Context context ;
    private NotificationManager manager;
    private Notification notification;
    public NotificationUtil(Context context){
        this.context = context;
    }


    public void setMsg(String title){
        // 启动通知系统服务
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 构建一个通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(title)// 适用于通知更具体的内容
                .setTicker(title);
        notification = builder.build();
        // Assigning flags replaces any flags the builder set and leaves only auto-cancel, so a tap
        // dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(0, notification);
    }

    public void cleanNotification(){
        manager.cancel(0);
    }

}
