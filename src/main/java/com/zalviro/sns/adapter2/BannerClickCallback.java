/*
 * Callback for a tap on a banner cell, given the banner index and the cell's frame.
 */
package com.zalviro.sns.adapter2;

import android.widget.FrameLayout;

/**
 * banner的点击抽象接口
 */
public interface BannerClickCallback {

    public abstract void onItemClick(int position, FrameLayout frame);
}
