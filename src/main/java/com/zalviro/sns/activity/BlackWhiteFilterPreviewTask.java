/*
 * Renders one filter thumbnail in the background: the activity's previewBitmap goes through a new
 * ImageProcessor with EffectFactory effect 1 applied, and the result is shown in thumb7 on the UI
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
final class BlackWhiteFilterPreviewTask extends AsyncTask {

    final FilterChooseActivity activity;
    /**
     * Written in loadBitmap on the worker thread and used in onPostExecute; AsyncTask makes that
     * write visible to the UI thread.
     */
    ImageProcessor imageProcessor;

    BlackWhiteFilterPreviewTask(FilterChooseActivity activity) {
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
        // When getBitmap failed the result is null and thumb7 keeps its earlier image.
        if (bitmap != null) {
            activity.thumb7.setImageBitmap(bitmap);
            imageProcessor.release();
        }
    }

    private Bitmap loadBitmap() {
        // 处理原始图片
        imageProcessor = new ImageProcessor(activity);
        imageProcessor.setSource(activity.previewBitmap);
        imageProcessor.setEffect(EffectFactory.createEffect(1));
        imageProcessor.apply();

        Bitmap bitmap = null;
        // An exception from getBitmap is logged as an assertion and turned into a null result.
        try {
            bitmap = imageProcessor.getBitmap();
        } catch (Exception e) {
            AppLog.assertion(activity.tag, "bitmap已经释放", "");
        }
        return bitmap;
    }

}
