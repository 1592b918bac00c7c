/*
 * Produces the thumbnail for one loaded effect: a new ImageProcessor applies effectLoader's effect
 * for R.id.effect9 to the activity's previewBitmap in the background, and onPostExecute shows the
 * result in thumb15.
 */
package com.zalviro.sns.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalviro.sns.R;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.view.ImageProcessor;

final class YouthResourcePreviewTask extends AsyncTask {

    /**
     * Written on the worker thread in loadBitmap and read in onPostExecute; AsyncTask makes that
     * write visible to the UI thread.
     */
    ImageProcessor imageProcessor;
    final FilterChooseActivity activity;

    YouthResourcePreviewTask(FilterChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        return loadBitmap();
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // A null result leaves thumb15 showing its earlier image.
        if (bitmap != null) {
            activity.thumb15.setImageBitmap(bitmap);
            imageProcessor.release();
        }
    }

    private Bitmap loadBitmap() {
        // 处理原始图片
        imageProcessor = new ImageProcessor(activity);
        imageProcessor.setSource(activity.previewBitmap);
        imageProcessor.setEffect(activity.effectLoader.getEffect(R.id.effect9));
        imageProcessor.apply();

        Bitmap bitmap = null;
        // If getBitmap throws, an assertion is logged and null is returned.
        try {
            bitmap = imageProcessor.getBitmap();
        } catch (Exception e) {
            AppLog.assertion(activity.tag, "bitmap已经释放", "");
        }
        return bitmap;
    }

}
