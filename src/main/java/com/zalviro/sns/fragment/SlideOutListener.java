/*
 * Resets the activity's content frame to a full-size layout with no margins when the panel's
 * opening slide starts (onItemSwap command 1). This undoes SlideInListener's bottom margin.
 */
package com.zalviro.sns.fragment;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class SlideOutListener implements Animation.AnimationListener {

    private final ReleaseTabFragment outerClass;

    SlideOutListener(ReleaseTabFragment fragment) {
        outerClass = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // A fresh params object carries no RelativeLayout rules, so any rules the frame had are
        // dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        outerClass.contentFrame.setLayoutParams(layoutParams);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
