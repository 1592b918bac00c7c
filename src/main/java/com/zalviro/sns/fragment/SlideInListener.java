/*
 * Gives the activity's content frame a full-size layout with a 55 dp bottom margin when the
 * panel's closing slide starts. collapseChannelPanel attaches it; the end and repeat callbacks do
 * nothing.
 */
package com.zalviro.sns.fragment;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.zalviro.sns.util.UiUtils;

final class SlideInListener implements Animation.AnimationListener {

    private final ReleaseTabFragment outerClass;

    SlideInListener(ReleaseTabFragment releaseTabFragment) {
        outerClass = releaseTabFragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // A fresh params object carries no RelativeLayout rules, so any rules the frame had are
        // dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, UiUtils.dpToPx(outerClass.getActivity(), 55));
        outerClass.contentFrame.setLayoutParams(layoutParams);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
