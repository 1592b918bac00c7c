/*
 * A VideoView that keeps the video's aspect ratio when it is measured, using the width and height
 * the caller passes to setVideoWidth and setVideoHeight. Until both are positive it measures like
 * a default-sized view.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    private int videoWidth;
    private int videoHeight;
    
    public MyVideoView(Context context) {
        super(context);
    }
    
    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Compares the two ratios by cross-multiplying, which avoids integer division. Example: a
     * 1920x1080 video in a 1000x1000 box gives 1920*1000 > 1080*1000, so height becomes
     * 1000*1080/1920 = 562 and width stays 1000.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        
        if (videoWidth > 0 && videoHeight > 0) {

            if (videoWidth * height > videoHeight * width) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < videoHeight * width) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
    
    /**
     * The value is read only in onMeasure, so it takes effect on the next layout pass.
     */
    public final void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public final void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

}
