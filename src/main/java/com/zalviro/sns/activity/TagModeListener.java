/*
 * Switches the release activity to tag mode 1 whenever any tag is clicked. The clicked tag itself
 * is ignored.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.view.tag.TagClickListener;
import com.zalviro.sns.view.tag.TagItem;

final class TagModeListener implements TagClickListener {

    final ReleaseActivity activity;
    
    TagModeListener(ReleaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTagClick(TagItem tag) {
        activity.setTagMode(1);
    }
}
