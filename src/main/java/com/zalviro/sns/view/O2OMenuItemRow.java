/*
 * A list row inflated from menu_item_row with an optional icon, a title, a description shown as
 * the row's value, a trailing indicator, and thin top and bottom dividers. The two-argument
 * constructor reads styled attributes that decide which parts show, their text, colors, sizes and
 * divider indents. The one-argument constructor leaves all of those at zero or false. After
 * construction, callers change the title, description and indicator state through the setters or
 * the public TextViews.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.util.UiUtils;

/**
 * 控件->O2OMenuItemRow(列表通用视图)
 * 
 */
public class O2OMenuItemRow extends RelativeLayout {
    
    /**
     * For each int attribute field, zero means unset, and initViews skips the matching step.
     */
    private int iconResId;
    private int indicatorResId;
    private int titleTextResId;
    private int descriptionTextResId;
    /**
     * These hold color resource ids, not color values; initViews resolves them through
     * getResources.
     */
    private int titleColor;
    private int descriptionColor;
    private int  titleTextSize;
    private int  descriptionTextSize;
    private boolean showTopDivider;
    private boolean showBottomDivider;
    /**
     * Left indents in dp, read as plain ints and converted with UiUtils.dpToPx when applied.
     */
    private int topDividerMargin;
    private int bottomDividerMargin;
    private boolean rightAlignDesc = false;
    private Context context;
    private ImageView iconView;
    private ImageView indicatorView;
    public TextView titleView;
    public TextView descriptionView;
    public View topDivider;
    public View bottomDivider;
    
    /**
    * Instantiates a new menu item.
    *
    * @param context the context
    */
    public O2OMenuItemRow(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
    * Instantiates a new menu item.
    *
    * @param context the context
    * @param attrs the attrs
    */
    public O2OMenuItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //获取一下属性信息
        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.MenuItemRow);
        
        // Values are read by index into the MenuItemRow styleable, so each number must match that
        // attribute's position there. The order is not the field order: the title is 1, the
        // description 2 and the indicator 3.
        iconResId  = array.getResourceId(0, 0);
        indicatorResId   = array.getResourceId(3, 0);
        titleTextResId       = array.getResourceId(1, 0);
        descriptionTextResId = array.getResourceId(2, 0);
        titleColor       = array.getResourceId(4, 0);
        descriptionColor = array.getResourceId(5, 0);
        // getDimensionPixelSize already returns pixels, which is why initViews applies these sizes
        // with COMPLEX_UNIT_PX rather than scaling them again.
        titleTextSize = array.getDimensionPixelSize(6, 0);
        descriptionTextSize = array.getDimensionPixelSize(7, 0);
        showTopDivider  = array.getBoolean(8, false);
        topDividerMargin = array.getInt(9, 0);
        showBottomDivider  = array.getBoolean(10, false);
        bottomDividerMargin = array.getInt(11, 0);
        rightAlignDesc = array.getBoolean(12, false);
        // Recycled before initViews, since every value has already been copied into a field.
        array.recycle();
        initViews();
    }
    
    private void initViews() {
        // Inflated without a parent, so the root's XML layout params are not applied; the view is
        // attached at the end with MATCH_PARENT params.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.menu_item_row, null);
        iconView = (ImageView) view.findViewById(R.id.img_icon);
        indicatorView = (ImageView) view.findViewById(R.id.img_indicator);
        titleView = (TextView) view.findViewById(R.id.item_title);
        descriptionView = (TextView) view.findViewById(R.id.item_subtitle);
        topDivider = view.findViewById(R.id.divider_top);
        bottomDivider = view.findViewById(R.id.divider_bottom);
        
        if(iconResId != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconResId);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if(indicatorResId != 0) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setImageResource(indicatorResId);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
        if(titleTextResId != 0) {
            titleView.setText(titleTextResId);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Unlike the title, the description is never hidden here. An unset description keeps
        // whatever text the layout gives it.
        if(descriptionTextResId != 0) {
            descriptionView.setText(descriptionTextResId);
        }
        if (rightAlignDesc) {
            descriptionView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        if(titleColor != 0) {
            int color = getResources().getColor(titleColor);
            titleView.setTextColor(color);
        }
        if(descriptionColor != 0) {
            int color = getResources().getColor(descriptionColor);
            descriptionView.setTextColor(color);
        }
        if(titleTextSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        if(descriptionTextSize != 0) {
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);
        }
        
        // Full width and half a dp high. These params replace a divider's own only when that
        // divider has a nonzero margin.
        LinearLayout.LayoutParams lp = 
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        UiUtils.dpToPx(context, 0.5f));
        // Dividers are only ever made visible here. When a flag is false, the visibility from the
        // layout stands.
        if(showTopDivider) {
            topDivider.setVisibility(View.VISIBLE);
            if (topDividerMargin != 0) {
                lp.leftMargin = UiUtils.dpToPx(context, topDividerMargin);
                topDivider.setLayoutParams(lp);
            }
        } 
        
        if (showBottomDivider) {
            bottomDivider.setVisibility(View.VISIBLE);
            if (bottomDividerMargin != 0) {
                // A fresh params object is needed because lp may already be attached to the top
                // divider, and sharing it would give both dividers the same margin.
                lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        UiUtils.dpToPx(context, 0.5f));
                lp.leftMargin = UiUtils.dpToPx(context, bottomDividerMargin);
                bottomDivider.setLayoutParams(lp);
            }
        }
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 
                LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    /**
     * Only sets the selected state, so a state-list drawable on the indicator can switch. This
     * class has no call that clears it.
     */
    public final void setIndicatorSelected() {
        indicatorView.setSelected(true);
    }
    
    public final void setTitle(String title) {
        // Null or empty input hides the title instead of leaving a blank line.
        if (title == null || title.equals("")) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }
    
    public final void setDescription(String desc) {
        descriptionView.setText(desc);
    }

    /** 旧版页面的叫法：右侧的值即 description */
    public final String getValue() {
        // Reads the same TextView that setDescription and setValue write.
        return descriptionView.getText().toString();
    }

    public final void setValue(String value) {
        descriptionView.setText(value);
    }

    public final void setValueColor(int color) {
        descriptionView.setTextColor(color);
    }
}
