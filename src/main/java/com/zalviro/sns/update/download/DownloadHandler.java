/*
 * Turns the message codes that DownloadTask posts into UI work on the shared UpdateDownloader, on
 * the thread whose looper this handler was created on. Code 1 copies owner.progress into the
 * dialog's bar. Code 2 clears the notification and dialog, removes two stored preference keys,
 * calls finishAllActivities, and, if the file at apkPath exists, asks the system to open it with
 * the package-archive MIME type.
 */
package com.zalviro.sns.update.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zalviro.sns.app.YnApplication;

import java.io.File;

final class DownloadHandler extends Handler {

    final UpdateDownloader owner;

    DownloadHandler(UpdateDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.progressBar.setProgress(owner.progress);
                break;
            case 2:
                //hide
                owner.notificationManager.cancel(100);
                owner.dialog.dismiss();
                YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE)
                        .edit().remove("isFirstUse").commit();
                YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE)
                        .edit().remove("newverion").commit();
                YnApplication.getInstance().finishAllActivities();
                // 安装
                File apkFile = new File(UpdateDownloader.apkPath);
                if (apkFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
                    // The new-task flag set above lets this start an activity from the owner's
                    // context even when it is not an Activity.
                    owner.context.startActivity(intent);
                }
                break;
        }
    }

}
