/*
 * A compound view that inflates image_text into itself and exposes setters for its text and its
 * icon.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;

public class ImageText extends LinearLayout {
	private Context context;
	
	private TextView titleView;
	private ImageView iconView;
	
	public ImageText(Context context) {
		// The two-argument constructor has already inflated the views, so only the context is
		// reassigned here.
		this(context, null);
		this.context = context;
	}

	public ImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context  = context;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context 
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated layout directly to this view.
		View view = inflater.inflate(R.layout.image_text, this);
		
		titleView = (TextView) view.findViewById(R.id.textView);
		iconView = (ImageView) view.findViewById(R.id.icon_bar);
	}

	public final void setText (String str) {

		// A null or empty string leaves the current text unchanged.
		if (null != titleView && !TextUtils.isEmpty(str))
			titleView.setText(str);
		
	}
	
	public final void setIcon (int resid) {
		// The icon is set as the view's background, not its image source.
		if (null != iconView) 
			iconView.setBackgroundResource(resid);
		
	}
	
	
	
}
