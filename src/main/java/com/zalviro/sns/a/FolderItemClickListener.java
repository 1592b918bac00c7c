/*
 * Shows the clicked folder's name, loads its images into the grid adapter and dismisses the folder
 * popup.
 */
package com.zalviro.sns.a;

import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.a.bean.FolderInfo;

/**
 * 选中一个文件夹：网格换成它的图片，关闭弹窗
 */
final class FolderItemClickListener implements AdapterView.OnItemClickListener {

	private final CustomPictureActivity activity;

	FolderItemClickListener(CustomPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.folders, which FolderLoaderCallbacks fills with the same list
		// it gives the folder adapter.
		FolderInfo folder = activity.folders.get(position);
		activity.folderNameText.setText(folder.name);
		activity.imageAdapter.setData(folder.imageInfos);
		activity.folderPopup.dismiss();
	}
}
