/*
 * Lets the user take a photo or pick one from the gallery and returns the saved image to the
 * caller. onCreate fixes photoUri, a time-stamped file in the external cache or, if there is none,
 * the internal cache, and onSaveInstanceState keeps it across recreation. onActivityResult either
 * hands a decoded bitmap to CallSysCamSaveBitmapThread or, when the camera already wrote the file,
 * finishes at once. onSaveFinished, which may be called from a worker thread, posts the result to
 * the UI thread and closes the page.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.util.ImageUtils;

import java.io.File;

/**
 * 拍照或从相册选取头像；结果 "picFile" 为保存的图片路径，"picFile_test" 为它的 Uri
 */
public class CallSysCamOrPicActivity extends Activity implements View.OnClickListener {
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	Uri photoUri;

	public static Intent createIntent(Context context) {
		return new Intent(context, CallSysCamOrPicActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_sys_cam_or_pic);
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		// Reusing the saved Uri matters: the camera writes to the Uri passed in EXTRA_OUTPUT, so a
		// fresh name after recreation would not find the captured file.
		photoUri = savedInstanceState != null && savedInstanceState.getParcelable("photoUri") != null
				? (Uri) savedInstanceState.getParcelable("photoUri")
				: Uri.fromFile(new File(dir, "face_" + System.currentTimeMillis() + ".png"));
		findViewById(R.id.take_photo).setOnClickListener(this);
		findViewById(R.id.pick_photo).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(camera, TAKE_PHOTO);
			break;
		case R.id.pick_photo:
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_PHOTO);
			break;
		// Any other click, including cancel, closes the page with no result set.
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker changes nothing; the page stays open for another choice.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap = null;
		// A picked image is decoded, scaled, from its content Uri; a camera reply yields a bitmap
		// only when it put a thumbnail in the "data" extra.
		if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
			bitmap = ImageUtils.loadScaledBitmap(data.getData(), this);
		} else if (requestCode == TAKE_PHOTO && data != null && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			// 相机没有写入文件时只返回缩略图
			bitmap = (Bitmap) data.getExtras().get("data");
		}
		// With a bitmap the write goes to a background thread; otherwise the result is returned
		// only if the photo file already exists, and if neither holds the page stays open with no
		// result.
		if (bitmap != null) {
			new CallSysCamSaveBitmapThread(this, bitmap).start();
		} else if (new File(photoUri.getPath()).exists()) {
			onSaveFinished();
		}
	}

	/**
	 * 图片已写到 photoUri，在工作线程中调用
	 */
	final void onSaveFinished() {
		// Setting the result and finishing run on the UI thread, whichever thread calls this.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent result = new Intent();
				result.putExtra("picFile", photoUri.getPath());
				// picFile carries the path string, and picFile_test carries the same location as a
				// Uri.
				result.putExtra("picFile_test", photoUri);
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}
}
