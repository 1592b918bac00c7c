/*
 * Handles a tap on one banner in a dialog: the banner becomes the activity's selectedBanner, its
 * tag-mark URL goes to FilterChooseActivity.applyWatermark, and the dialog closes.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.dialog.ViewDialog;

final class BannerSelectClickListener implements View.OnClickListener {

    final FilterChooseActivity activity;
    final BannersBean.Banner banner;
    final ViewDialog dialog;

    BannerSelectClickListener(FilterChooseActivity activity, BannersBean.Banner banner,
                              ViewDialog dialog) {
        this.activity = activity;
        this.banner = banner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Set before the watermark is applied so that SaveImageTask later reads this banner's tag
        // id and title.
        activity.selectedBanner = banner;
        FilterChooseActivity.applyWatermark(activity, this.banner.getTagmarkurl());
        dialog.dismiss();
    }
}
