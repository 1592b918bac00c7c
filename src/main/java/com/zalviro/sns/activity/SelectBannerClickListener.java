/*
 * Handles a banner pick in FilterChoose2MoreActivity: it marks the tapped layout selected when its
 * tag matches this position, returns the banner to the caller as RESULT_OK under the extra "data",
 * then finishes the activity and closes the dialog.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.dialog.ViewDialog;

final class SelectBannerClickListener implements View.OnClickListener {

    final FilterChoose2MoreActivity activity;
    final int position;
    final FrameLayout layout;
    final BannersBean.Banner banner;
    final ViewDialog dialog;

    SelectBannerClickListener(FilterChoose2MoreActivity activity, int position, FrameLayout layout,
                              BannersBean.Banner banner, ViewDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.layout = layout;
        this.banner = banner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The layout's tag must hold an Integer; a null tag would throw on unboxing.
        if (position == (Integer) layout.getTag()) {
            layout.setSelected(true);
        }
        Intent intent = new Intent(activity.app, FilterChooseActivity.class);
        intent.putExtra("data", banner);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        dialog.dismiss();
    }
}
