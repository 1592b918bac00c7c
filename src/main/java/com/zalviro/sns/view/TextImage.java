/*
 * A RelativeLayout that inflates text_image into itself and keeps references to its ImageText
 * child and its TextView.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;

public class TextImage extends RelativeLayout {
	
	private	Context context;
	private	ImageText imageText;
	private TextView textView;
	
	public TextImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// With this as root, the inflated views attach here and the returned view is this layout,
		// so findViewById searches its new children.
		View view = LayoutInflater.from(this.context).inflate(R.layout.text_image, TextImage.this);
		imageText = (ImageText) view.findViewById(R.id.imgtxt_left);
		textView = (TextView) view.findViewById(R.id.text_left);
	}

}
