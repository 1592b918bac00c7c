/*
 * Makes the clicked photo the only selected one, stores its image string and URL on the activity,
 * loads it into the large preview and refreshes the grid.
 */
package com.zalviro.sns.a;

import android.view.View;
import android.widget.AdapterView;

import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.DiaryPhotoResult.DiaryPhotoBean;

/**
 * 点一张日记图片：选它为封面（只选一张），上方显示大图
 */
final class DiaryPhotoItemClickListener implements AdapterView.OnItemClickListener {
	private final EditDiaryPhotoActivity activity;

	DiaryPhotoItemClickListener(EditDiaryPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every flag is cleared first, so exactly one photo ends up selected.
		for (DiaryPhotoBean bean : activity.photos) {
			bean.setSelected(0);
		}
		// position indexes activity.photos directly, so the adapter must list the photos in the
		// same order with no extra rows.
		DiaryPhotoBean bean = activity.photos.get(position);
		bean.setSelected(1);
		activity.selectedImgStr = bean.getImgstr();
		activity.selectedImgUrl = bean.getImgurl();
		// The default drawable is shown while loading and on failure; fit() scales the image to
		// the preview's size.
		Picasso.with(activity).load(bean.getImgurl()).placeholder(R.drawable.img_default).error(R.drawable.img_default)
				.fit().into(activity.selectedImageView);
		activity.adapter.notifyDataSetChanged();
	}
}
