/*
 * Streams the file at owner.downloadUrl into UpdateDownloader.apkPath on a background thread,
 * reporting through fields of the shared UpdateDownloader. Each loop pass updates owner.progress
 * and posts message 1 to owner.handler. The notification is refreshed only as the percentage
 * passes each further tenth. When read returns no data it posts message 2 so DownloadHandler can
 * start the install. The loop also stops once owner.skipped is set from the UI thread.
 */
package com.zalviro.sns.update.download;

import com.zalviro.sns.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {

    final UpdateDownloader owner;

    DownloadTask(UpdateDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(owner.downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int length = conn.getContentLength();

            is = conn.getInputStream();
            File fileDir = new File(UpdateDownloader.apkDir);
            if (!fileDir.exists())
                fileDir.mkdir();
            File apkFile = new File(UpdateDownloader.apkPath);
            fos = new FileOutputStream(apkFile);
            byte[] buf = new byte[1024];
            int total = 0;
            int step = 0;
            int fileSize = conn.getContentLength();
            do {
                int length2 = is.read(buf);
                total += length2;
                // Example: length 2,000,000 and total 500,000 give 25. An unknown length, reported
                // as -1, gives 0.
                owner.progress = length > 0 ? (int) (((float) total / length) * 100) : 0;
                // 每增加 10% 更新一次通知栏进度
                if (fileSize > 0 && (total * 100 / fileSize) > 10 * step) {
                    step++;
                    owner.notification.contentView.setTextViewText(R.id.percentage, owner.progress - 1 + "%");
                    owner.notification.contentView.setProgressBar(R.id.progress, 100, (total * 100 / fileSize), false);
                    owner.notificationManager.notify(100, owner.notification);
                }
                owner.handler.sendEmptyMessage(1);
                // read returns -1 at end of stream, which ends the download and hands off to the
                // install step.
                if (length2 <= 0) {
                    owner.handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buf, 0, length2);

            } while (owner.skipped == false);
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // Streams are closed before the connection is released, and close errors are swallowed
            // so cleanup always reaches disconnect.
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null)
                conn.disconnect();
        }

    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
