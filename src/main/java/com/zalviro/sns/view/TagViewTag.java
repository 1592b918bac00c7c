/*
 * A text tag that inflates its layout into this view, wires the three left-side icons into the
 * base-class fields and starts the blink through refresh.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalviro.sns.R;

/**
 * 
 * 文字标签
 *
 */
public class TagViewTag extends TagView {

    
    public TagViewTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.tag_view_tag_layout, TagViewTag.this);
        iconViewOne = (ImageView) view.findViewById(R.id.icon_left_1);
        iconViewTwo = (ImageView) view.findViewById(R.id.icon_left_2);
        iconViewThree = (ImageView) view.findViewById(R.id.icon_left_3);
        
        // This refresh runs before any bind, so tagData and titleText are null here and only the
        // icon animation starts.
        refresh();
    }
}
