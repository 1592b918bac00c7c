/*
 * Shows a single row of fan avatars. The constructor works out how many 30dp avatars fit across
 * the screen and the gap between them. setFans clears the row and inflates one avatar per fan, up
 * to that count. Each avatar is tagged with the fan's uid and gets a PictureClickListener.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPictureView extends LinearLayout {

	Context context;
	private int maxColumns = 0;
	private int marginDp = 20, itemSpacing = 8;
	private ArrayList<FansBean> fans = new ArrayList<FansBean>();
	private int visibleCount;

	public AddPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Each column takes 38dp, a 30dp avatar plus an 8dp gap, and the last gap is added back
		// because the row needs none after its last item. Example at density 3 on a 1080px screen:
		// (1080 - 60 + 24) / 114 = 9 columns.
		maxColumns = (UiUtils.getDisplayMetrics2(context).widthPixels -
				UiUtils.dpToPx(context, marginDp) + 
				UiUtils.dpToPx(context, itemSpacing)) / UiUtils.dpToPx(context, 38);
		// Spreads the space left over after the avatars across the maxColumns - 1 gaps. For the
		// same screen: (1080 - 60 - 90 * 9) / 8 = 26px.
		itemSpacing = (UiUtils.getDisplayMetrics2(this.context).widthPixels - 
				UiUtils.dpToPx(this.context, marginDp) - 
				UiUtils.dpToPx(this.context, 30) * (maxColumns)) / (maxColumns - 1);
	}

	public final void setFans(List<FansBean> fans) {
		this.removeAllViews();
		this.fans.clear();
		this.fans.addAll(fans);
		// Fans beyond maxColumns are kept in the list but not shown.
		visibleCount = this.fans.size();
		if (visibleCount > maxColumns) {
			visibleCount = maxColumns;
		}

		for (int currentIndex = 0; currentIndex < visibleCount; currentIndex++) {
			FansBean fansBean = this.fans.get(currentIndex);
			View pictureView = View.inflate(this.context,
					R.layout.row_fan_photo, null);
			pictureView.setTag(fansBean.getUid());
			ImageView photoView = (ImageView) pictureView
					.findViewById(R.id.photoView);
			LinearLayout.LayoutParams lp = new LayoutParams(
					UiUtils.dpToPx(this.context, 30),
					UiUtils.dpToPx(this.context, 30));
			lp.setMargins(0, 0, itemSpacing, 0);
			photoView.setLayoutParams(lp);
			ImageLoaderHelper.displayAvatar(fansBean.getFaceUrl(), photoView);

			// The uid is tagged on both the row and the photo, so the click listener can read it
			// from the view it receives.
			photoView.setTag(fansBean.getUid());
			photoView.setOnClickListener(new PictureClickListener(this));

			this.addView(pictureView, this.getChildCount());
		}
	}

}
