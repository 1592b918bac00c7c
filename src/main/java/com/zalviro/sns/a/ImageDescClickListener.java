/*
 * Opens a dialog with an edit box prefilled with the tapped image's description; confirming saves
 * the text to the bean, updates it through releaseDao and reloads the adapter from releaseList.
 */
package com.zalviro.sns.a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zalviro.sns.a.bean.ReleaseBean;

/**
 * 点发布页的一张图片：编辑这张图片的描述，存回草稿
 */
final class ImageDescClickListener implements AdapterView.OnItemClickListener {
	private final ReleaseBeautifulDiaryActivity activity;

	ImageDescClickListener(ReleaseBeautifulDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ReleaseBean bean = activity.imageAdapter.getItem(position);
		// An empty adapter slot opens no dialog.
		if (bean == null) {
			return;
		}
		final EditText input = new EditText(activity);
		input.setText(bean.getDesc());
		new AlertDialog.Builder(activity).setTitle("图片描述").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is trimmed, so input of only spaces saves an empty description;
						// Cancel closes without changing anything.
						bean.setDesc(input.getText().toString().trim());
						activity.releaseDao.update(bean);
						activity.imageAdapter.setData(activity.releaseList);
					}
				}).setNegativeButton("取消", null).show();
	}
}
