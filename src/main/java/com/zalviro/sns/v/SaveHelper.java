/*
 * Keeps the crop results of a simulated publish. Each commitChanges saves the current bitmap as a
 * JPEG in the app cache directory and appends an Item; setUploadResult fills in the URL of the
 * newest Item; clearCache deletes the files and empties the list. The upload bean is only stored
 * for callers.
 */
package com.zalviro.sns.v;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zalviro.sns.a.bean.UpPicSucBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 模拟发布时保存裁好的图片：commitChanges 把当前图存成文件记入列表，上传结果记在最后一张上，
 * clearCache 删掉这些文件
 */
public class SaveHelper {

	/** 一张存好的图和它上传后的地址 */
	public static class Item {
		public String path;
		/**
		 * Null until setUploadResult is called while this is the last item.
		 */
		public String url;
	}

	private final Activity activity;
	private final List<Item> items = new ArrayList<Item>();
	private Bitmap bitmap;
	private YoupaiyunBean uploadBean;

	public SaveHelper(Activity activity) {
		this.activity = activity;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setUploadBean(YoupaiyunBean bean) {
		uploadBean = bean;
	}

	public YoupaiyunBean getUploadBean() {
		return uploadBean;
	}

	public void commitChanges() {
		// The file name uses the current milliseconds; when saveImage returns null, nothing is
		// added.
		String path = BitmapUtils.saveImage(activity, activity.getCacheDir().getAbsolutePath(),
				"save_" + System.currentTimeMillis() + ".jpg", bitmap);
		if (path != null) {
			Item item = new Item();
			item.path = path;
			items.add(item);
		}
	}

	public void setUploadResult(UpPicSucBean result) {
		if (!items.isEmpty() && result != null) {
			// The result always goes to the last item, so it must be set after that image's commit
			// and before the next one.
			items.get(items.size() - 1).url = result.getUrl();
		}
	}

	public List<Item> getItems() {
		// Returns the live list, so callers see later changes.
		return items;
	}

	public void clearCache() {
		for (Item item : items) {
			// The delete result is ignored; the list is cleared even if a file remains.
			new File(item.path).delete();
		}
		items.clear();
	}
}
