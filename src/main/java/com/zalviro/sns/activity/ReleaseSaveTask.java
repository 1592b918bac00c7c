/*
 * Runnable that uploads one file, with its content and remark, through the upyun uploader as a
 * post, using the given index and the activity's token.
 */
package com.zalviro.sns.activity;

import android.os.Message;

import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.upload.upyun.UpYunUploader;

final class ReleaseSaveTask implements Runnable {

    final int index;
    final String fileName;
    final String filePath;
    final String remark;
    final String content;
    final ReleaseActivity activity;

    ReleaseSaveTask(ReleaseActivity activity,String filePath, String fileName, String content, String remark,int index) {
        this.activity = activity;
        this.filePath = filePath;
        this.fileName = fileName;
        this.content = content;
        this.remark = remark;
        this.index = index;
    }

    @Override
    public void run() {
        // The message is sent only when the upload throws, and then the activity's handler gets
        // what 10; a successful upload sends nothing from here.
        Message msg = Message.obtain();
        try {
            UpYunUploader.upload(this.activity, this.filePath, this.fileName, this.content, this.remark, UpYunUploader.TYPE_POST, this.index, 0, null, this.activity.token);
        } catch (UpYunException e1) {
            msg.what = 10;
            this.activity.mHandler.sendMessage(msg);
            e1.printStackTrace();
        }
    }
}
