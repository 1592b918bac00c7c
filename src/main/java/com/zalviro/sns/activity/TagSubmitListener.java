/*
 * Checks the activity's tagTitle when a tag is clicked. If the title is null or empty, it sets tag
 * mode 0. Otherwise it shows the noradd string as a toast and leaves the mode unchanged.
 */
package com.zalviro.sns.activity;

import android.text.TextUtils;

import com.zalviro.sns.R;
import com.zalviro.sns.view.ToastUtil;
import com.zalviro.sns.view.tag.TagClickListener;
import com.zalviro.sns.view.tag.TagItem;

final class TagSubmitListener implements TagClickListener {

    final ReleaseActivity activity;
    
    TagSubmitListener(ReleaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTagClick(TagItem tag) {
        if (TextUtils.isEmpty(activity.tagTitle)) {
            activity.setTagMode(0);
        } else {
            ToastUtil.showToastResource(activity, R.string.noradd);
        }
    }
}
