/*
 * An icon with a text badge, inflated from text_image_view into this layout. showBadge makes the
 * badge visible, and setBadgeText caps its text at 99+.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;

public class TextImageView extends RelativeLayout{
    
    private ImageView iconView;
    
    private TextView badgeText;

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    public TextImageView(Context context) {
        super(context);
        initViews(context);
    }
    
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.text_image_view, this);
        iconView = (ImageView) view.findViewById(R.id.badge_image);
        badgeText = (TextView) view.findViewById(R.id.badge_text);
    }
    
    /**
     * Only makes the badge visible; nothing here hides it again.
     */
    public final void showBadge() {
        badgeText.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    /**
     * Null or empty input keeps the previous text. Values above 99 show as 99+, so 150 displays
     * 99+ and 7 displays 7. Text that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public final void setBadgeText(String num) {
        if (!TextUtils.isEmpty(num)) {
            if(Integer.valueOf(Integer.parseInt(num)).intValue() > 99) {
                badgeText.setText("99+");
            } else {
                badgeText.setText(num);
            }
        }
    }

}
