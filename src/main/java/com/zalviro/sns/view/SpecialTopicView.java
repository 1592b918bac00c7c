/*
 * Renders a post's topic list as clickable images in one of two layouts, chosen by the label type
 * passed to bindPost. Value 7 stacks one large image per topic; value 8 fills rows of two, a big
 * slot and a small one. Each bind clears the old views first. Any other label type, or an empty or
 * null list, leaves the view empty. Each click is routed to a TopicClickListener built from this
 * view and its topic.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.TopicBean;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;

/**
 * 大类主题视图
 *
 */
public class SpecialTopicView extends LinearLayout {

    /** 大类集合. */
    private ArrayList<TopicBean> topics;

    /** 帖子对象. */
    private PostBean post;

    /** The column count. */
    private int columnCount = 2;

    /** The context. */
    Context context;

    /**
     * 类的构造函数,需要提供一个类的实例对象
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public SpecialTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * 类的构造函数,需要提供一个类的实例对象
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     * @param defStyle
     *            the def style
     */
    public SpecialTopicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 类的构造函数,需要提供一个类的实例对象
     * 
     * @param context
     *            the context
     */
    public SpecialTopicView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 将帖子对象绑定视图
     *
     * @param post the post
     * @param labelType the label type
     */
    public final void bindPost(PostBean post, int labelType) {
        this.post = post;
        // The cast requires getTopicList to return an ArrayList or null.
        this.topics = (ArrayList<TopicBean>) post.getTopicList();

        // Runs before initial, so rebinding with an empty list still clears the old images.
        removeAllViews();

        initial(labelType);
    }

    /**
     * 初始化大类布局视图
     *
     * @param labelType the label type
     */
    private void initial(int labelType) {
        if (topics == null || topics.isEmpty()) {
            return;
        }

        if (labelType == 7) {

            int size = topics.size();

            for (int i = 0; i < size; i++) {

                TopicBean topic = topics.get(i);

                View topicView = LayoutInflater.from(context).inflate(
                        R.layout.special_topic_big_item, null);
                // The image views are read back by id through getTag after UiUtils.setViewTags
                // stores them there.
                UiUtils.setViewTags(topicView, R.id.topic_img_big);

                ImageView topicImage = (ImageView) topicView
                        .getTag(R.id.topic_img_big);

                // Negative top padding of 7 dp on the first image and negative bottom padding on
                // the last pull them past their edges; middle images keep zero padding. With a
                // single topic only the first-item branch applies.
                if (i == 0) {
                    topicImage.setPadding(
                            0,
                            UiUtils.dpToPx(context, -7),
                            0,
                            0
                            );
                } else if (i == size - 1) {
                    topicImage.setPadding(
                            0,
                            0,
                            0,
                            UiUtils.dpToPx(context, -7)
                            );
                }
                ImageLoaderHelper.displayImage(topic.getImgUrl(), topicImage);

                topicView.setOnClickListener(new TopicClickListener(this, topic));

                addView(topicView);
            }
        } else if (labelType == 8) {

            int size = topics.size();
            // linearSize counts full rows, and the outer loop runs one extra pass for a partial
            // row. With 5 topics, rows 0 and 1 cover indexes 0 to 3 and are added, but row 2
            // reaches j=5 >= size and is dropped, so topic 4 is not shown. With 4 topics the third
            // pass stops at once.
            int linearSize = size / columnCount;

            for (int i = 0; i <= linearSize; i++) {

                View topicView = LayoutInflater.from(context).inflate(
                        R.layout.special_topic_normal_item, null);
                UiUtils.setViewTags(topicView, R.id.topic_img_big, R.id.topic_img_small);

                // only rows filled up to columnCount are added
                boolean isFull = true;
                for (int j = columnCount * i; j < (i + 1) * columnCount; j++) {

                    if (j >= size) {
                        isFull = false;
                        break;
                    }

                    TopicBean topic = topics.get(j);

                    ImageView topicImageBig = (ImageView) topicView.getTag(R.id.topic_img_big);
                    ImageView topicImageSmall = (ImageView) topicView.getTag(R.id.topic_img_small);

                    // The position within the row picks the slot: 0 loads into the big image and 1
                    // into the small one. The row layout has just these two slots, matching
                    // columnCount 2.
                    switch (j - columnCount * i) {

                    case 0:
                        ImageLoaderHelper.displayImage(topic.getImgUrl(), topicImageBig);
                        topicImageBig.setOnClickListener(new TopicClickListener(this, topic));
                        break;

                    case 1:

                        ImageLoaderHelper.displayImage(topic.getImgUrl(), topicImageSmall);
                        topicImageSmall.setOnClickListener(new TopicClickListener(this, topic));
                        break;
                    }
                }

                if (!isFull) {
                    // A partial row's inflated view is discarded, including any image already set
                    // into its big slot.
                    continue;
                }

                addView(topicView);
            }
        }
    }
}
