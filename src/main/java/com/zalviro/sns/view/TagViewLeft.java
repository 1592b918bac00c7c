/*
 * Image tag whose dot is on the left. It inflates its own layout into itself and fills the
 * inherited text and three icon fields from that layout. For place tags (type 4) it swaps the
 * first icon for a location marker.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.view.tag.AutofitTextView;

/**
 * 圆点在左侧的图片标签；地点标签(类型 4)的圆点换成定位图标
 */
public class TagViewLeft extends TagView {

    public TagViewLeft(Context context, int tagType) {
        super(context, null);
        // Passing this view as the root attaches the inflated layout directly to it, so the finds
        // below search inside this tag.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_view_left_layout, TagViewLeft.this);
        titleText = (AutofitTextView) view.findViewById(R.id.tag_text);
        iconViewOne = (ImageView) view.findViewById(R.id.icon_left_1);
        iconViewTwo = (ImageView) view.findViewById(R.id.icon_left_2);
        iconViewThree = (ImageView) view.findViewById(R.id.icon_left_3);
        // Only type 4 changes the icon; every other type keeps the layout's default dot.
        if (tagType == 4) {
            iconViewOne.setImageResource(R.drawable.tag_point_place);
        }
    }
}
