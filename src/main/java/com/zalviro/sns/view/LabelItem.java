/*
 * Lists tags as removable rows in a vertical layout, showing only the first two until expand() is
 * called. bindTags stores the list and rebuilds the rows; expand() sets the flag and rebinds the
 * stored list. Each row's remove button gets a TagRemoveListener with the tag and its row index,
 * and the row itself gets a TagClickListener.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.util.TagHistory;

import java.util.ArrayList;

public class LabelItem extends LinearLayout {
	private Context context;
	private boolean expanded =  false;
	private TagHistory displayHelper;
	private int visibleCount = 0;
	LinearLayout container;
	TextView titleView;
	ArrayList<GetTagBean> tags;
	
	OnTagSelectedListener listener;

	public LabelItem(Context context) {
		this(context, null);
	}

	public LabelItem(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public LabelItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.expanded = false;
		this.displayHelper = TagHistory
				.getInstance(context);
		
		
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public final void setListener(OnTagSelectedListener listener){
		this.listener = listener;
	}

	public final void setTitleView(TextView titleView){
		this.titleView = titleView;
	}
	public final void setContainer(LinearLayout container){
		this.container = container;
	}
	
	public final void expand(){
		this.expanded = true;
		if(this.tags!=null){
			// Rebinds with the context saved at construction; if bindTags has not been called yet,
			// there is nothing to show.
			bindTags(this.context, tags);
		}
	}

	public final void bindTags(Context context, ArrayList<GetTagBean> tags) {
		this.removeAllViews();
		this.tags = tags;
		if (tags == null || tags.size() == 0)
			return;
		// Collapsed with 2 or more tags, exactly 2 rows are shown; otherwise all tags are shown.
		// For example, 5 tags collapsed give 2 rows and 5 after expand(), while a single tag gives
		// 1 row either way.
		if (this.expanded == false && tags.size() >= 2) {
			this.visibleCount = 2;
			
		} else {
			this.visibleCount = tags.size();

		}

		for (int i = 0; i < this.visibleCount; i++) {
			final GetTagBean tag = tags.get(i);

			View view = LayoutInflater.from(context).inflate(
					R.layout.row_label_item, null);
			TextView title = (TextView) view.findViewById(R.id.labelTitle);
			ImageView rb = (ImageView) view.findViewById(R.id.labelRemove);
			title.setText(tag.getTagtitle());
			// Index i is both the row position and the position in tags, since rows are built from
			// index 0 in order.
			rb.setOnClickListener(new TagRemoveListener(LabelItem.this, tag,
					i, context));
			view.setOnClickListener(new TagClickListener(LabelItem.this, tag));
			this.addView(view);
		}
	}
}
