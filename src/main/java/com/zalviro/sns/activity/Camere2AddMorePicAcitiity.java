/*
 * Popup for adding photos to an existing post: camera, album or cancel, with the chosen image sent
 * to PictureCropActivity. takePhoto builds the output path itself and starts the camera under
 * request code 20, selectFromAlbum starts a picker under 10, and onActivityResult branches on
 * those codes. The static currentImagePath carries the photo path from takePhoto to the camera
 * result.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.util.AppInstallChecker;
import com.zalviro.sns.view.Toaster;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 给已经发布的贴子添加图片，相机弹出层Activity
 *
 */
public class Camere2AddMorePicAcitiity extends Activity {

	/** 保存当前箭盘拍摄的路径 */
	public static String currentImagePath = null;

	/** 图片来源：是否是自拍：1表示拍照 */
	private int selfieFlag = -1;

	/** 点击拍照照片的点击监听器 */
	public View.OnClickListener cameraClickListener = new AddMorePicActionListener(this);
	
	public View.OnClickListener albumClickListener = new AddMorePicToggleListener(this);
	
	public View.OnClickListener cancelClickListener = new AddMorePicCloseListener(this);
	
	/**
	 * 设置图片保存路径并打开相机拍照
	 * 
	 * @param activity
	 */
	static void takePhoto(Camere2AddMorePicAcitiity activity) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		String status = Environment.getExternalStorageState();
		String imageDir = AppInstallChecker.IMAGE_DIR;
		// 判断是否有SD卡。
		if (!TextUtils.isEmpty(status) && status.equals(Environment.MEDIA_MOUNTED)) {
			File imageFile = new File(AppInstallChecker.IMAGE_DIR);
			if (!imageFile.exists()) {
				imageFile.mkdirs();
			}
		} else {
			imageDir = Environment.getDataDirectory().getAbsolutePath() + "/data/";
			File imageFile = new File(imageDir);
			if (!imageFile.exists()) {
				imageFile.mkdirs();
			}
		}
		// yeuniapp_ plus a timestamp to the second; shots within one second share a name.
		String imagePath = "yeuniapp_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		currentImagePath = imageDir + imagePath;
		// The camera app writes the full picture to this file.
		intent.putExtra("output", Uri.fromFile(new File(currentImagePath)));
		activity.startActivityForResult(intent, 20);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_tie2);

		// Touching outside the popup closes it.
		this.setFinishOnTouchOutside(true);

		findViewById(R.id.tie2_select_album).setOnClickListener(albumClickListener);

		findViewById(R.id.tie2_cancle).setOnClickListener(cancelClickListener);

		findViewById(R.id.tie2_select_camera).setOnClickListener(cameraClickListener);
	
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void finish() {
		super.finish();
		// Zero animation ids turn off the closing transition.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);

		// 从图库选择返回的
		if (10 == requestCode) {
			// A null reply is ignored and the popup stays open.
			if (result != null) {
				openCropper(result.getData());
			}
		}

		// 从相机拍照返回的
		if (20 == requestCode) {

			if (currentImagePath != null) {

				try {
					File file = new File(currentImagePath);
					ContentResolver resolver = getContentResolver();
					// Copies the photo into the media store; a null URL leaves the popup open, and
					// a missing file throws FileNotFoundException, which is only logged.
					String url = MediaStore.Images.Media.insertImage(resolver, file.getAbsolutePath(), null, null);
					if (url == null) {
						return;
					}
					Uri uri = Uri.parse(url);
					// Marks the image as taken with the camera; album picks keep -1.
					selfieFlag = 1;
					openCropper(uri);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * 打开裁剪页面
	 * 
	 * @param uri
	 */
	private void openCropper(Uri uri) {

		Intent intent = new Intent(this, PictureCropActivity.class);
		intent.putExtra("uri", uri);
		intent.putExtra("camare", 1);
		intent.putExtra("selfie", selfieFlag);
		startActivity(intent);
		// The popup closes once the crop screen is started.
		finish();

	}

	/**
	 * 从相册选择图片
	 * 
	 * @param activity
	 */
	static void selectFromAlbum(Camere2AddMorePicAcitiity activity) {
		// When no picker is available only a toast is shown.
		if (AppInstallChecker.canPickPicture()) {
			Intent intent;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				intent = new Intent("android.intent.action.OPEN_DOCUMENT", null);
			} else {
				intent = new Intent("android.intent.action.GET_CONTENT", null);
			}
			// Limits the picker to content that can be opened as a stream.
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(intent, "选择照片"), 10);
		} else {
			Toaster.show(activity, R.string.select_picture_unavailable);
		}
	}
	
}
