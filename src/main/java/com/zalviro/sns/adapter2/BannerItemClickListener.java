/*
 * Forwards a tap on a banner image to the owning adapter's callback, with the banner index and
 * frame captured at bind time; nothing happens when no callback is set.
 */
package com.zalviro.sns.adapter2;

import android.view.View;
import android.widget.FrameLayout;

/**
 * banner的点击监听
 */
final class BannerItemClickListener implements View.OnClickListener {
    final BannerGridAdapter owner;
    private int position;
    private FrameLayout frame;


    public BannerItemClickListener(BannerGridAdapter owner, int position, FrameLayout frame) {
        this.owner = owner;
        this.position = position;
        this.frame = frame;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemClick(position, frame);
        }
    }
}
