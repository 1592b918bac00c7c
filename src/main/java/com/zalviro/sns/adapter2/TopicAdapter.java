package com.zalviro.sns.adapter2;

import android.content.Context;

/**
 * Topic list rows: the same rows and taps as the tag list of MoreAdapter.
 */
public final class TopicAdapter extends MoreAdapter {

    public TopicAdapter(Context context, int userId) {
        super(context, userId);
    }

}
