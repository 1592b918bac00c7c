/*
 * Handles taps on filter scene tags, whose Banner is stored in the view's tag. A "more" banner
 * clears every selection and opens the more-filters screen for a result. Any other tag records its
 * tap time, selects only the matching frame and applies the scene to the activity.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.BannersBean.Banner;

final class FilterTagClickListener implements View.OnClickListener {

    final FilterChooseActivity activity;

    FilterTagClickListener(FilterChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Banner bean = (Banner) v.getTag();
        if ("more".equals(bean.getImgUrl())) {
            // 清除所有选中状态
            for(FrameLayout frameLayout:activity.watermarkViews){
                frameLayout.setSelected(false);
            }
            // Request code 200 identifies this launch when its result comes back to the activity.
            activity.startActivityForResult(
                    FilterChoose2MoreActivity.createIntent(activity.app, activity.selectedBanner),
                    200);
            return;
        }
        //点击的是new标签时隐藏它
        if(v.getId()==R.id.tagNew){
            v.setVisibility(View.INVISIBLE);
        }
        // Stores the tap time under the tag title in the "zalviro" preferences. commit() writes
        // synchronously on the UI thread.
        activity.app
                .getSharedPreferences("zalviro", Context.MODE_PRIVATE)
                .edit()
                .putLong(bean.getTagtitle(),System.currentTimeMillis())
                .commit();
        for(FrameLayout frameLayout:activity.watermarkViews){
            Banner banner =(Banner) frameLayout.getTag();
            // Banner.equals decides the match, so every frame whose tag equals the tapped banner
            // ends up selected and all others are cleared.
            if(bean.equals(banner)){
                frameLayout.setSelected(true);
            }else{
                frameLayout.setSelected(false);
            }
        }
        activity.applySceneOption(bean);
    }

}
