/*
 * When the crop overlay is dismissed, scales and places the activity's bitmap inside the crop
 * rectangle with the shared matrix. It also records the scale, and for tall images a ratio, on the
 * activity for later steps.
 */
package com.zalviro.sns.activity;

import android.widget.ImageView;

import com.zalviro.sns.view.OnDismissListener;

final class CropImageCallback implements OnDismissListener {

    final PictureCropActivity activity;
    
    CropImageCallback(PictureCropActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss() {
        
        activity.cropView.updateCropRect();
        int cropW = activity.cropView.getCropWidth();
        int cropH = activity.cropView.getCropHeight();
        int cropMidX = activity.cropView.getCropLeft() + cropW / 2;
        int bmpW = activity.bitmap.getWidth();
        int bmpH = activity.bitmap.getHeight();

        // Portrait or square bitmaps are scaled so their width fills the crop width, and landscape
        // ones so their height fills it. For example, 2000x1000 in a 600x600 crop gives 600/1000 =
        // 0.6, which makes it 1200 wide.
        activity.scale = ( ( float ) cropW / ( float ) bmpW );
        if ( bmpW > bmpH ) {
            activity.scale = ( ( float ) cropH / ( float ) bmpH );
        }
        float bitmapW = activity.bitmap.getWidth() * activity.scale;
        float halfBitmapW = bitmapW / 2;

        activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
        activity.matrix.postScale(activity.scale, activity.scale);
        // Centers the scaled image horizontally on the crop and lines up its top with the crop
        // top. In the 1200-wide example, x is cropMidX - 600. Both calls post onto whatever
        // transform the matrix already holds.
        activity.matrix.postTranslate(cropMidX - halfBitmapW, activity.cropView.getCropTop());
        activity.imageView.setImageMatrix(activity.matrix);
    	activity.imageView.setImageBitmap(activity.bitmap);
        activity.imageView.setTag(activity.bitmap);
                    boolean isHorizontal = activity.bitmap.getWidth() > activity.bitmap.getHeight();
                    // ratio is set only for portrait bitmaps taller than the crop, for example
                    // 600/1600 = 0.375. Otherwise it keeps its earlier value.
                    if ( !isHorizontal && activity.bitmap.getHeight() > activity.cropView.getCropHeight() ) {
                        activity.ratio = ( float ) activity.cropView.getCropHeight() / ( float ) activity.bitmap.getHeight();
                    }
    
    }
}
