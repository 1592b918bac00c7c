/*
 * Animation listener that runs the base class's end handling first and then takes the control bar
 * out of the layout once the animation ends.
 */
package com.zalviro.sns.activity;

import android.view.View;
import android.view.animation.Animation;

final class ReplyListAnimationListener extends ReplyListAnimationBase {
    final ReplyListActivity activity;

    ReplyListAnimationListener(ReplyListActivity activity) {
        super(activity, (byte) 0);
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the bar also gives up its space.
        this.activity.controlBar.setVisibility(View.GONE);
    }
}
