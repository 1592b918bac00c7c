/*
 * Queries external images newest first and builds a folder list. The first entry holds every
 * image, and later entries group images by parent directory in order of first appearance. The
 * result reaches activity.folders and both adapters only on the first non-null load, after which
 * isDataLoaded blocks any later delivery.
 */
package com.zalviro.sns.a;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zalviro.sns.a.bean.FolderInfo;
import com.zalviro.sns.a.bean.ImageInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 从媒体库读出全部图片（新的在前），第一个文件夹是全部图片，其后按所在目录分组
 */
final class FolderLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Column order matters: getString(0) reads DATA and getLong(1) reads DATE_ADDED.
	 */
	private static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
	private final CustomPictureActivity activity;

	FolderLoaderCallbacks(CustomPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Once data has been loaded, later cursors are ignored, so images added afterwards won't
		// appear.
		if (cursor == null || activity.isDataLoaded) {
			return;
		}
		FolderInfo all = new FolderInfo();
		all.name = "所有图片";
		all.path = "/";
		all.imageInfos = new ArrayList<ImageInfo>();
		ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
		folders.add(all);
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			// Null paths and files no longer on disk are skipped and left out of every folder.
			if (path == null || !new File(path).exists()) {
				continue;
			}
			ImageInfo image = new ImageInfo();
			image.path = path;
			image.date = cursor.getLong(1);
			all.imageInfos.add(image);
			File dir = new File(path).getParentFile();
			FolderInfo folder = new FolderInfo();
			folder.path = dir.getAbsolutePath();
			// indexOf compares with FolderInfo.equals to find this directory's folder; on a miss,
			// the probe object itself becomes the new folder.
			int index = folders.indexOf(folder);
			if (index < 0) {
				folder.name = dir.getName();
				// Rows arrive newest first, so each folder's cover is its newest image.
				folder.cover = image;
				folder.imageInfos = new ArrayList<ImageInfo>();
				folders.add(folder);
			} else {
				folder = folders.get(index);
			}
			folder.imageInfos.add(image);
		}
		if (!all.imageInfos.isEmpty()) {
			// The all-images cover stays unset when no file survived the checks.
			all.cover = all.imageInfos.get(0);
		}
		activity.folders.clear();
		activity.folders.addAll(folders);
		CustomPictureActivity.markDataLoaded(activity);
		activity.folderNameText.setText(all.name);
		activity.imageAdapter.setData(all.imageInfos);
		activity.folderAdapter.setData(folders);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
