/*
 * A LinearLayout row that, in every constructor, inflates the item_favor layout, fills its four
 * annotated view fields by xUtils injection and adds that view as a full-width child; callers then
 * fill the row through bind.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.util.ImageLoaderHelper;

public class ItemFavorView extends LinearLayout {

	@ViewInject(R.id.icon)private ImageView icon;
	@ViewInject(R.id.title)private TextView title;
	@ViewInject(R.id.subtitle)private TextView subtitle;
	@ViewInject(R.id.price)private TextView price;
	
	public ItemFavorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, 0);
		init(context);
	}

	public ItemFavorView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init(context);
	}
	
	public ItemFavorView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context ctx){
		LayoutInflater li = LayoutInflater.from(ctx);
		// With a null root, the layout's own root layout params are not applied, so the params at
		// the add step set the width and height.
		View view = li.inflate(R.layout.item_favor, null);
		
		// This fills the annotated fields from the inflated view.
		ViewUtils.inject(this, view);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(view, llp);
	}
	
	public final void bind(String imgUrl, String subtitleText, String titleText, float priceText){
		title.setText(titleText);
		subtitle.setText(subtitleText);
		// The float is joined as text, so 12.5f shows as "12.5元".
		price.setText(priceText+"元");
		
		ImageLoaderHelper.displayImage(imgUrl, icon);
	}
}
