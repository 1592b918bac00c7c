/*
 * Tints two views of a ReleaseActivity for the length of an animation. When the animation starts,
 * the barman and id_view_poplay views take the sel_textcolor color, and when it ends both return
 * to main_color.
 */
package com.zalviro.sns.activity;

import android.view.animation.Animation;

import com.zalviro.sns.R;

final class ColorFadeAnimationListener implements Animation.AnimationListener {

    final ReleaseActivity activity;
    
    ColorFadeAnimationListener(ReleaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // Both views are looked up again by id on each call rather than cached, so they must be in
        // the activity's current layout.
        activity.findViewById(R.id.barman).setBackgroundColor(activity.getResources().getColor(R.color.sel_textcolor));
        activity.findViewById(R.id.id_view_poplay).setBackgroundColor(activity.getResources().getColor(R.color.sel_textcolor));
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Repeats do nothing, so a repeating animation keeps the start color until its final end.
        activity.findViewById(R.id.barman).setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        activity.findViewById(R.id.id_view_poplay).setBackgroundColor(activity.getResources().getColor(R.color.main_color));
    }
}
