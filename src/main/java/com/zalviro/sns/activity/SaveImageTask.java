/*
 * Saves the edited bitmap and hands it on to AddLabelActivity. onPreExecute shows a loading
 * dialog, doInBackground writes the bitmap passed to execute as a JPEG at quality 90 through
 * ImageUtils.saveBitmap, and onPostExecute hides the dialog and, when a path comes back, queues a
 * ReleaseBean, builds the intent and finishes the activity.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.ui.markview.ImagePoint;
import com.zalviro.sns.util.ImageUtils;

/**
 * 保存图片的任务。
 */
final class SaveImageTask extends AsyncTask {

    /**
     * Kept from doInBackground so that onPostExecute can recycle it after a successful save.
     */
    Bitmap bitmap;
    final FilterChooseActivity activity;
    private LoadingDialog progressDialog;

    SaveImageTask(FilterChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        // The first argument is the Bitmap to save.
        bitmap = (Bitmap) arg0[0];
        // A null bitmap skips the save, and the null result then skips the whole hand-off in
        // onPostExecute.
        return (bitmap == null ? null : ImageUtils.saveBitmap(activity, bitmap, 90,
                Bitmap.CompressFormat.JPEG));
    }

    @Override
    protected void onPostExecute(Object result) {
        String str = (String) result;
        super.onPostExecute(str);
        LoadingDialog.hideLoading();
        // A null or empty path means nothing was saved; the dialog is hidden but the activity
        // stays open.
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent(activity, AddLabelActivity.class);
            ReleaseBean bean = new ReleaseBean();
            // A selfie value of 1 maps to true; any other value maps to false.
            bean.setSelfie(activity.selfie == 1);
            bean.setUrl(str);
            bean.setFilterID(activity.selectedIndex);
            activity.app.releaseQueue.add(bean);

            // A tag point centred at (0.5, 0.5) with type 5 is sent only when a watermark view
            // exists and its image finished loading.
            if (activity.watermarkView != null && activity.pendingRefresh) {
                ImagePoint imagePoint = new ImagePoint();
                if (activity.selectedBanner != null) {
                    imagePoint.setMarkTempId((Integer.valueOf(activity.selectedBanner.getTagid())));
                }
                imagePoint.setX(0.5f);
                imagePoint.setY(0.5f);
                // Without a selected banner the tag gets an empty title and no template id.
                imagePoint.setMarkStr(activity.selectedBanner == null ? "" : activity.selectedBanner
                        .getTagtitle());
                imagePoint.setTag(true);
                imagePoint.setTagsType(5);

                intent.putExtra("tag", imagePoint);
                intent.putExtra("flag", 2);
            }
            intent.putExtra("cropuri", str);
            intent.putExtra("bitmap", str);
            ImageUtils.recycle(bitmap);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.getInstance(activity);
        progressDialog.showLoading("图片处理中...");
    }
}
