/*
 * Callback for a tap on a picture, given the view that was tapped.
 */
package com.zalviro.sns.adapter2;

import android.view.View;

public interface PicClickCallback {

    /**
     * 图片点击事件
     */
    public abstract void picOnClick(View v);

}
