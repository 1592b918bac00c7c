/*
 * Cuts the crop rectangle out of the crop area's drawing cache on a background thread and then
 * delivers it according to params[0]. Mode 0 hands the Bitmap on in memory. Any other value saves
 * it as a PNG, compresses that file, and returns the compressed result to the caller as cut_path.
 * onPostExecute runs on the UI thread, releases the drawing cache and finishes the activity in
 * every branch.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.config2.AppFlags;
import com.zalviro.sns.util.ImageUtils;

final class CropSaveTask extends AsyncTask<Object, Void, Object> {

    final PictureCropActivity activity;
    
    int mode = 0;
    
    CropSaveTask(PictureCropActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        mode = (Integer)params[0];
        // The crop top is shifted by the activity's topOffset. The rectangle must lie within the
        // cached bitmap, or createBitmap throws IllegalArgumentException.
        Object result = Bitmap.createBitmap(activity.cropArea.getDrawingCache(true), activity.cropView.getCropLeft(), activity.cropView.getCropTop()+activity.topOffset, activity.cropView.getCropWidth(), activity.cropView.getCropHeight());
        activity.croppedBitmap = (Bitmap) result;

        if (mode != 0) {
            
            
            String cutImagePath = ImageUtils.saveBitmap(activity, (Bitmap) result, 100,
                    Bitmap.CompressFormat.PNG);
            
           

            // From here the result is whatever compressImageFile returns, not a Bitmap, and
            // onPostExecute casts it to String for any non-zero mode.
            result = ImageUtils.compressImageFile(activity, cutImagePath);
        }
        return result;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        activity.cropArea.setDrawingCacheEnabled(false);
        activity.cropArea.destroyDrawingCache();

        Intent intent = new Intent();
        if (mode == 0) {
            PictureCropActivity.resultBitmap = (Bitmap) result;
            // This flag acts as a once-gate. The first mode-0 crop saves a JPEG, queues a
            // ReleaseBean if the save worked, and broadcasts. Later ones open FilterChooseActivity
            // instead.
            if (!AppFlags.verboseLogging) {
                String cutImagePath = ImageUtils.saveBitmap(activity, (Bitmap) result, 90,
                        Bitmap.CompressFormat.JPEG);
                AppFlags.verboseLogging = true;
                ReleaseBean  aBean  = new ReleaseBean();
                aBean.setUrl(cutImagePath);
                aBean.setSelfie(activity.selfieMode == 1);
                if (cutImagePath != null) {
                    activity.app.releaseQueue.add(aBean);
                }
                intent.setAction("COM.ADDPIC.UPDATE");
                activity.sendBroadcast(intent );
                ImageUtils.recycle(activity.croppedBitmap);
                
            }else{
                 intent.putExtra("selfie", activity.selfieMode);
                 intent.setClass(activity.app, FilterChooseActivity.class );
                activity.startActivity(intent);
            }
        } else {
            // Non-zero mode returns the compressed path under cut_path with RESULT_OK and frees
            // the cropped bitmap before finishing.
            intent.putExtra("cut_path", (String) result);
            activity.setResult(Activity.RESULT_OK, intent);
            ImageUtils.recycle(activity.croppedBitmap);
        }

        activity.finish();
    }
}
