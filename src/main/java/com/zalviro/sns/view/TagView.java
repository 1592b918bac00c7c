/*
 * Base view for an image tag. Subclasses inflate a layout and assign the three icon views and, if
 * present, the title text. bind then supplies the tag data and click callback, and refresh shows
 * the title and starts a blinking animation on the third icon. The animations are loaded once per
 * instance in the constructor, and the blink repeats through BlinkRepeatListener.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.TagsBean;
import com.zalviro.sns.view.tag.AutofitTextView;

public class TagView extends RelativeLayout {
    
    protected AutofitTextView titleText;
    public ImageView iconViewOne;
    public ImageView iconViewTwo;
    protected ImageView iconViewThree;
    
    TagsBean tagData;
    
    TagClickCallback listener;
    
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    Handler handler = new Handler();
    
    public Animation leftAnimation;
    
    public Animation rightAnimation;
    
    public Animation blinkAnimation;
    
    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        leftAnimation = AnimationUtils.loadAnimation(context, R.anim.tag_view_left);
        rightAnimation = AnimationUtils.loadAnimation(context, R.anim.tag_view_left);
        blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.tag_view_wings);
    }

    /**
     * The same Animation object serves every blink call, and setting a new listener replaces the
     * previous one. clearAnimation stops any animation already running on v before the restart.
     */
    public final void blink(final ImageView v) {
        
        blinkAnimation.setAnimationListener(new BlinkRepeatListener(TagView.this, v));
        
        v.clearAnimation();
        v.startAnimation(blinkAnimation);
    }
    
    //刷新视图
    protected final void refresh() {
        
        if (titleText != null && tagData != null) {
            titleText.setText(tagData.getTagstitle());
            titleText.setVisibility(View.VISIBLE);
            titleText.setOnClickListener(new TagViewClickListener(TagView.this));
        }
        
        iconViewOne.clearAnimation();
        iconViewTwo.clearAnimation();
        iconViewThree.clearAnimation();
        
        blink(iconViewThree);
    }
    
    //绑定数据
    public final void bind(TagsBean tags, TagClickCallback l) {
        // The data is stored before refresh so the title shows the new tag.
        tagData = tags;
        listener = l;
        refresh();
    }
}
