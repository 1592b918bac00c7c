/*
 * Fills this layout with one inflated row per tag of a bound post. bindPost clears the old rows,
 * then for each tag sets the description, icon, title arrow, new-count badge and click handler.
 * Each row's click listener receives this view and the row index, while the tag bean itself is
 * stored on the row's tag item for the listener to read. Calling bindPost again replaces the rows
 * rather than appending to them, because all children are removed first.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;

public class CustomRecommendView extends LinearLayout {

	PostBean post;
	ArrayList<TagListBean.TagBean> tags;
	Context context;

	public CustomRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CustomRecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CustomRecommendView(Context context) {
		super(context);
		this.context = context;
	}

	public final void bindPost(PostBean post) {
		this.post = post;
		// The post's tag list must be an ArrayList or this cast throws; a null or empty list
		// leaves the view with no rows.
		this.tags = (ArrayList<TagListBean.TagBean>) post.getTag();
		removeAllViews();
		if (tags != null && !tags.isEmpty()) {
			int size = tags.size();
			for (int i = 0; i < size; i++) {
				final TagListBean.TagBean bean = tags.get(i);
				View view = LayoutInflater.from(context).inflate(
						R.layout.row_recommend_body, null);
				// The getTag(id) lookups below depend on setViewTags having stored each child view
				// on the row under its own id.
				UiUtils.setViewTags(view, R.id.tagitem, R.id.iconImg,
						R.id.titleView, R.id.bg, R.id.blankBtn, R.id.pointImg);
				LinearLayout tagItem = (LinearLayout) view
						.getTag(R.id.tagitem);
				ImageView imgView = (ImageView) view
						.getTag(R.id.iconImg);
				TextView titleView = (TextView) view.getTag(R.id.titleView);
				TextView bg = (TextView) view.getTag(R.id.bg);
				View btn = (View) view.getTag(R.id.blankBtn);

				// With a description, the description view is shown and the title sits flush.
				// Without one, the description view is removed from layout and the title gets 8 dp
				// of top padding instead.
				if (bean.getTagdesc() != null
						&& !TextUtils.isEmpty(bean.getTagdesc())) {
					bg.setVisibility(View.VISIBLE);
					bg.setText(bean.getTagdesc());
					titleView.setPadding(0, 0, 0, 0);
				} else {
					bg.setVisibility(View.GONE);
					titleView.setPadding(0, UiUtils.dpToPx(context, 8), 0, 0);
				}

				ImageLoaderHelper.displayImage(bean.getTagurl(), imgView);
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.icon_recommend_enter);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				// Only tags of type 3 get the enter arrow on the right of the title; every other
				// type clears any compound drawables left on a reused title.
				if (bean.getTagtype() == 3) {
					titleView
							.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				} else {
					titleView.setCompoundDrawablesWithIntrinsicBounds(
							null, null, null, null);
				}
				titleView.setText(bean.getTagtitle());
				TextView newView = (TextView) view.getTag(R.id.pointImg);
				int number = bean.getTagnew();
				newView.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
				// The badge background is chosen even when the badge is hidden: counts below 10
				// use the small badge and larger ones the wide one. For example, 5 shows "5" on
				// the small badge, and 1500 shows "999+" on the wide one.
				newView.setBackgroundResource(number < 10 ? R.drawable.icon_label_num
						: R.drawable.icon_label_num_more);
				if (number > 0) {
					String newCount = bean.getTagnew() > 999 ? "999+" : String
							.valueOf((bean.getTagnew()));
					newView.setText(newCount);
				}
				// The blankBtn view is hidden on the last row only; with 3 tags, rows 0 and 1 show
				// it and row 2 does not.
				btn.setVisibility(i == size - 1 ? View.GONE : View.VISIBLE);
				// The bean is stored on the clickable item so the click listener can tell which
				// tag was tapped.
				tagItem.setTag(bean);
				tagItem.setOnClickListener(new RecommendTagClickListener(
						CustomRecommendView.this, i));
				addView(view);
			}

		}

	}

}
