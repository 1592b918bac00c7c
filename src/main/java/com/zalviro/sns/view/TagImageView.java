/*
 * A FrameLayout that overlays tag labels on an image, placing each TagsBean at coordinates given
 * as percentages of the screen width. setTags replaces the tags and views from any earlier call.
 * For each tag it picks a left- or right-facing TagView, and anchors it to the top or bottom
 * depending on which half its vertical position falls in.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zalviro.sns.activity.bean.TagsBean;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 控件->图片标签通用视图
 * 
 */
public class TagImageView extends FrameLayout {

    private List<TagsBean> tags = new ArrayList<TagsBean>();
    
    /**
     * Read once in setup. Both the X and Y percentages are scaled by this one width.
     */
    private int screenWidth = 0;
	
	Context context;
    
	public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

	public TagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

	public TagImageView(Context context, String contentDescription) {
        super(context);
        setup(context);
    }
	
	private void setup(Context context) {
	    this.context = context;
	    screenWidth = UiUtils.getDisplayMetrics2(context).widthPixels;
    }
	
	/**
	 * 绑定标签数据
	 * @param tags
	 */
	public final void setTags(List<TagsBean> tags) {
        // Copies the entries into this view's own list, so later additions or removals on the
        // caller's list do not change the stored tags.
        this.tags.clear();
	    this.tags.addAll(tags);
	    
	    // Removes only views this class added, leaving any other children in place.
	    for(TagView v : tagViews) {
	        TagImageView.this.removeView(v);
	    }
	    tagViews.clear();
	    
	    for (TagsBean tag : this.tags) {
            
            final int tagType = tag.getTagsType();
            
            if (tag != null) {
                
                // Example: on a 1080 px screen, x=50 gives 540 px and y=25 gives 270 px.
                int tagX = tag.getX() * screenWidth / 100;
                int tagY = tag.getY() * screenWidth / 100;
                
                final FrameLayout.LayoutParams params = 
                        new FrameLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                
                TagView tagView = null;
                // A left-placed tag is positioned from the left edge. A right-placed tag gets a
                // margin measured from the right edge, so both are set relative to tagX with the
                // same 17 dp offset.
                if (tag.isPlaceLeft()) {
                    tagView = new TagViewLeft(context, tagType);
                    //偏移一个标签的一半长度
                    params.leftMargin = tagX - UiUtils.dpToPx(context, 17);
                } else {
                    tagView = new TagViewRight(context, tagType);
                    
                    //偏移一个标签的一半长度
                    params.rightMargin = screenWidth - tagX - UiUtils.dpToPx(context, 17);
                }
                tagView.bind(tag, new TagClickHandler(TagImageView.this));
                
                //大于屏幕一半往下放
                if (Math.abs(screenWidth - tagY) > tagY) {
                    params.gravity = Gravity.TOP;
                    params.topMargin = tagY - UiUtils.dpToPx(context, 12);
                } else {
                    params.gravity = Gravity.BOTTOM;
                    params.bottomMargin = screenWidth - tagY - 26;
                }
                
                TagImageView.this.addView(tagView, params);
                tagViews.add(tagView);
            }
        }
	}

    /**
     * The views added by the last setTags, kept so the next call can remove exactly those.
     */
    private List<TagView> tagViews = new ArrayList<TagView>();
    int displayMode = 0;
    
    public final void setDisplayMode(int mode) {
        displayMode = mode;
    }
}
