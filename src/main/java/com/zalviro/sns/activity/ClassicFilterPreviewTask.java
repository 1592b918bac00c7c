/*
 * Renders one filter thumbnail in the background: the activity's previewBitmap goes through a new
 * ImageProcessor with EffectFactory effect 3, and the bitmap it yields is set on thumb1 on the UI
 * thread.
 */
package com.zalviro.sns.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.effect.EffectFactory;
import com.zalviro.sns.view.ImageProcessor;

/**
 * 滤镜预览图任务
 *
 */
final class ClassicFilterPreviewTask extends AsyncTask {

    final FilterChooseActivity activity;
    /**
     * Assigned in loadBitmap on the worker thread and read in onPostExecute; AsyncTask makes that
     * write visible to the UI thread.
     */
    ImageProcessor imageProcessor;

    ClassicFilterPreviewTask(FilterChooseActivity activity) {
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
        // If getBitmap failed, the result is null and thumb1 keeps its earlier image.
        if (bitmap != null) {
            activity.thumb1.setImageBitmap(bitmap);
            imageProcessor.release();
        }
    }

    private Bitmap loadBitmap() {
        // 处理原始图片
        imageProcessor = new ImageProcessor(activity);
        imageProcessor.setSource(activity.previewBitmap);
        imageProcessor.setEffect(EffectFactory.createEffect(3));
        imageProcessor.apply();

        Bitmap bitmap = null;
        // An exception from getBitmap is logged as an assertion and the task returns null.
        try {
            bitmap = imageProcessor.getBitmap();
        } catch (Exception e) {
            AppLog.assertion(activity.tag, "bitmap已经释放", "");
        }
        return bitmap;
    }

}
