/*
 * Opens the diary detail page for a clicked row and passes the author uid and a diary id.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.a.bean.topic.DiaryBaseBean;

/**
 * 点日记列表的一行，打开这本日记（作者 uid，日记 tid）
 */
public final class DiaryItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;

	public DiaryItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Null items and items of any other type are ignored.
		if (!(item instanceof DiaryBaseBean)) {
			return;
		}
		DiaryBaseBean bean = (DiaryBaseBean) item;
		Intent intent = new Intent(activity, DiaryDetailActivivty.class);
		intent.putExtra("uid", bean.getUid());
		// A positive fid wins over tid: fid 12 with tid 7 sends 12, while fid 0 sends 7.
		intent.putExtra("tid", bean.getFid() > 0 ? bean.getFid() : bean.getTid());
		activity.startActivity(intent);
	}
}
