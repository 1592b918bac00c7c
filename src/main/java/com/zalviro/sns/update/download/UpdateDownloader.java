/*
 * Drives an in-app update prompt. show() builds a dialog with update text, a progress bar and two
 * buttons, and onClick reacts to them. Confirm shows the bar and notification and starts
 * DownloadTask on a new thread. DownloadTask then reports back through handler, a DownloadHandler,
 * which is where the install starts. Cancel dismisses everything, sets skipped so a running
 * download loop stops, and stores the offered version code. show() must run before any click,
 * since it creates dialog and progressBar, and context must be an Activity because show() casts
 * it.
 */
package com.zalviro.sns.update.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.util.CachePathUtil;
import com.zalviro.sns.view.NumberProgressBar;

import java.util.HashMap;

public final class UpdateDownloader implements View.OnClickListener {

    private String updateInfo = "";
    private int versionCode = 0;
    /**
     * Written on the UI thread by the cancel button and read by the download thread on every loop
     * pass.
     */
    volatile boolean skipped = false;
    ViewDialog dialog;
    NumberProgressBar progressBar;
    Context context;
    NotificationManager notificationManager;
    Notification notification;
    /**
     * Read by DownloadTask when it starts, so setDownloadUrl must be called before the confirm
     * click to take effect.
     */
    String downloadUrl = "http://www.download.example/download/app.apk";
    private Intent intent;
    private PendingIntent pendingIntent;
    private RemoteViews remoteViews;
    private SharedPreferences prefs;
    private Thread downloadThread;
    Handler handler;
    private Runnable downloadRunnable;
    /**
     * Static so DownloadTask writes and DownloadHandler reads the same file without holding an
     * instance.
     */
    final static String apkDir = CachePathUtil.getCachePath() + "apk/";
    final static String apkPath = apkDir + "UpdateDemoRelease.apk";
    /**
     * Percentage from 0 to 100, written by DownloadTask and copied to progressBar on message 1.
     */
    int progress;

    public UpdateDownloader(Context context) {
        // A Handler built with no looper argument binds to the calling thread's looper, so this
        // constructor must run on a looper thread, normally the main one, for the UI updates to
        // work.
        handler = new DownloadHandler(this);
        downloadRunnable = new DownloadTask(this);
        this.context = context;
        this.prefs = context.getSharedPreferences(
                "zalviro",
                Context.MODE_PRIVATE);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.update_download_notification);
        notification.contentIntent = pendingIntent;
        notification.icon = R.drawable.ic_launcher;
        notification.contentView = remoteViews;
        // The notification is removed when tapped, and pendingIntent then opens HomeActivity in a
        // new task.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        remoteViews.setTextViewText(R.id.percentage, "0%");
    }

    public final void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void show() {
        final View updateDialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.update_view, null);
        Button mCancelBtn = (Button) updateDialogView.findViewById(R.id.update_cancel);
        Button mUpdateBtn = (Button) updateDialogView.findViewById(R.id.update_confirm);
        progressBar = (NumberProgressBar) updateDialogView.findViewById(R.id.numberbar1);
        final TextView mUpdateInfoTxt = (TextView) updateDialogView.findViewById(R.id.update_info);
        mUpdateInfoTxt.append("\n" + updateInfo);
        mCancelBtn.setOnClickListener(this);
        mUpdateBtn.setOnClickListener(this);
        dialog = new ViewDialog(context, R.style.dialog, updateDialogView);
        dialog.show();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Example: a 1080-pixel-wide display gives a 980-pixel dialog.
        p.width = d.getWidth() - 100; // 宽度设置为屏幕宽度减100
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, String> event = Umeng.getEventHashMap();
        switch (v.getId()) {
            case R.id.update_confirm:
                event.put("act", "升级");

                progressBar.setVisibility(View.VISIBLE);
                // Id 100 is the same one DownloadTask refreshes and cancel removes, so all three
                // act on one notification.
                notificationManager.notify(100, notification);

                // Repeated taps while a download runs start no second thread; a finished thread is
                // replaced by a fresh one.
                if (downloadThread == null || !downloadThread.isAlive()) {
                    downloadThread = new Thread(downloadRunnable);
                    downloadThread.start();
                }
                break;

            case R.id.update_cancel:
                event.put("act", "不升级");
                //hide
                notificationManager.cancel(100);
                dialog.dismiss();
                skipped = true;
                //保存版本号
                if (versionCode > 0) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("versionCode", versionCode);
                    edit.commit();
                }
                break;

            default:
                break;
        }
        // Sent for every click, including ids handled by the default branch, where act stays
        // unset.
        Umeng.onEvent(context, "C7", event);
    }
}
