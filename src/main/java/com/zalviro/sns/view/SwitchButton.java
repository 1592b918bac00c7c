/*
 * A two-button toggle inflated into this LinearLayout. The left and right buttons are tagged 0 and
 * 1, and one of them holds the selected state at a time. The left button starts selected, and each
 * click moves the selection to the button clicked.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalviro.sns.R;

public class SwitchButton extends LinearLayout implements View.OnClickListener{
    private Button leftButton;
    private Button rightButton;
    private Button selectedButton;
    private Button clickedButton;
    private Selectable listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        
    }
    
    /**
     * Inflating with this as root attaches the views to this layout directly, so findViewById on
     * the returned root finds both buttons. The tags 0 and 1 record which side was chosen.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_version_answer, this);
        leftButton = (Button) view.findViewById(R.id.left_button);
        leftButton.setTag(0);
        leftButton.setOnClickListener(this);
        
        rightButton = (Button) view.findViewById(R.id.right_button);
        rightButton.setTag(1);
        rightButton.setOnClickListener(this);
        
        selectedButton = leftButton;
        selectedButton.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Clicking the already selected button deselects and reselects it, so its state ends
        // unchanged.
        clickedButton = (Button) v;
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }
        clickedButton.setSelected(true);
        selectedButton = clickedButton;
        
        if (listener != null) {
            // The tag was stored as an Integer, so unboxing gives 0 for left and 1 for right.
            int answer = (int) clickedButton.getTag();
        }
    }

}
