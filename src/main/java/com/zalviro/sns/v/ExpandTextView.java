/*
 * Stacks text over an arrow in a vertical, centered layout, with the text color, text size, arrow
 * and collapsed line count read from attributes. setText adds a TextView whose height fits
 * collapsedLines lines, then the arrow, and posts an InitExpandRunnable with this view. A click on
 * the arrow or on the layout flips expanded and, over 500 ms, animates the text height toward the
 * target line count while turning the arrow to 180 or back to 0 degrees.
 */
package com.zalviro.sns.v;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;

public class ExpandTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Line count shown while collapsed, 3 unless the attribute sets it.
     */
    int collapsedLines;
    TextView textView;
    ImageView arrowView;

    private int textColor;
    private float textSize;
    private Drawable arrowDrawable;

    /**
     * Line count used as the expanded height and max lines; it is 0 until something sets it.
     */
    int expandedLines = 0;
    boolean expanded = false;

    public ExpandTextView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ExpandTextView, defStyle, 0);

        // Index 0 is the text color, black when not set.
        textColor = a.getColor(0, Color.BLACK);
        // Index 1 is the text size in pixels; the 12dp default comes out as 24 px at density 2.0
        // and 32 px at 2.625.
        textSize = a.getDimensionPixelOffset(1, dpToPx(12));
        // Index 3 is the collapsed line count and index 2 the arrow drawable.
        collapsedLines = a.getInt(3, 3);

        arrowDrawable = a.getDrawable(2);


        // Without a drawable attribute the overview_expand image is used.
        if (arrowDrawable == null) {
            arrowDrawable = getContext().getResources().getDrawable(R.mipmap.overview_expand);
        }

        a.recycle();
    }

    public final void setText(String text) {
        // Each call adds a new text and arrow pair without removing the earlier ones, and the
        // fields then point to the newest pair.
        textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The height is fixed at collapsedLines line heights, so a 40 px line and 3 lines give 120
        // px, and longer text is cut off.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, textView.getLineHeight() * collapsedLines);
        addView(textView, params);

        arrowView = new ImageView(getContext());
        arrowView.setImageDrawable(arrowDrawable);
        // The 16dp padding above and below makes the arrow's touch area taller than its image.
        arrowView.setPadding(0, dpToPx(16), 0, dpToPx(16));
        addView(arrowView);

        arrowView.setOnClickListener(this);
        this.setOnClickListener(this);
        // post() runs the runnable on the UI thread after the current message, so the views just
        // added are already attached.
        post(new InitExpandRunnable(this));
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 16dp at density 1.5 is 24.5,
        // which becomes 24.
        return (int) (dp * displayMetrics.density + 0.5);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored, so expanded does not change for them.
        if (v != arrowView && v != this) {
            return;
        }

        expanded = !expanded;

        int height;
        float degree;
        // The arrow turns from 180 - degree to degree: 0 to 180 when expanding and 180 to 0 when
        // collapsing.
        if (expanded) {
            degree = 180;
            height = textView.getLineHeight() * expandedLines;
            // Max lines is set only when expanding; collapsing relies on the height alone.
            textView.setMaxLines(expandedLines);
        } else {
            degree = 0;
            height = textView.getLineHeight() * collapsedLines;
         }

        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        // Starts from the current height, so a click during an animation reverses from where the
        // text is; 7 expanded lines of 40 px give a target of 280 px.
        ValueAnimator animator = ValueAnimator.ofInt(textView.getHeight(), height);
        //设置动画更新监听器
        animator.addUpdateListener(new HeightUpdateListener(this, params));

        ObjectAnimator rotation = ObjectAnimator.ofFloat(arrowView, "rotation", 180 - degree, degree);

        //定义组合动画的集合
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        // Both animations run together over the 500 ms set above.
        set.play(rotation).with(animator);
        set.start();
        set.addListener(new AnimationEndListener(this));
    }

}
