/*
 * Popup offering to take a photo, pick one from the album or cancel, then handing the chosen image
 * to PictureCropActivity. The static takePhoto starts the camera under request code 20 and
 * selectFromAlbum starts a picker under 10; onActivityResult branches on that code. The camera
 * path depends on currentImagePath, a static field that createImageUri sets before the camera
 * starts and onActivityResult reads when it returns.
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
 * 
 * 相机弹出层Activity
 *
 */
public class CameraAcitiity extends Activity {

	/** 保存当前箭盘拍摄的路径 */
	public static String currentImagePath = null;

	/** 图片来源：是否是自拍：1表示拍照 */
	private int selfieFlag = -1;

	/** 点击拍照照片的点击监听器 */
	public View.OnClickListener cameraClickListener = new CameraActionListener(this);
	
	/**
	 * The three listeners are built with this activity and attached to the popup buttons in
	 * onCreate.
	 */
	public View.OnClickListener albumClickListener = new CameraToggleListener(this);
	
	public View.OnClickListener cancelClickListener = new CameraCloseListener(this);
	
	/**
	 * 打开相机拍照
	 * 
	 * @param activity
	 */
	static void takePhoto(CameraAcitiity activity) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera app writes the full picture to the file behind this extra.
		intent.putExtra("output", createImageUri());
		activity.startActivityForResult(intent, 20);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		// Touching outside the popup closes it.
		this.setFinishOnTouchOutside(true);

		findViewById(R.id.select_album).setOnClickListener(albumClickListener);

		findViewById(R.id.cancle).setOnClickListener(cancelClickListener);

		findViewById(R.id.select_camera).setOnClickListener(cameraClickListener);
	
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
			// A null reply is ignored and the popup stays open; otherwise its content URI goes to
			// the cropper.
			if (result != null) {
				openCropper(result.getData());
			}
		}

		// 从相机拍照返回的
		if (20 == requestCode) {

			if (currentImagePath != null) {

				System.out.println("图片地址" + "imagePath:" + currentImagePath);

				try {

					File file = new File(currentImagePath);

					if (!TextUtils.isEmpty(file.getAbsolutePath())) {
						ContentResolver resolver = getContentResolver();
						// Copies the captured file into the media store. A null URL leaves the
						// popup open without cropping; a missing file throws
						// FileNotFoundException, which is only logged.
						String url = MediaStore.Images.Media.insertImage(resolver, file.getAbsolutePath(), null, null);
						if (url == null) {
							return;
						}
						Uri uri = Uri.parse(url);

						// Marks the image as taken with the camera; album picks keep -1.
						selfieFlag = 1;

						openCropper(uri);
					}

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
	 * 拍照设置图片保存路径
	 * 
	 * @return
	 */
	public static Uri createImageUri() {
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
		// The name is yeuniapp_ plus a timestamp to the second, so two shots within one second get
		// the same name.
		String imagePath = "yeuniapp_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		currentImagePath = imageDir + imagePath;
		return Uri.fromFile(new File(currentImagePath));
	}

	/**
	 * 从相册选择图片
	 * 
	 * @param activity
	 */
	static void selectFromAlbum(CameraAcitiity activity) {
		// When no picker is available only a toast is shown. OPEN_DOCUMENT is used from KitKat on
		// and GET_CONTENT before; the reply returns under request code 10.
		if (AppInstallChecker.canPickPicture()) {
			Intent intent;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				intent = new Intent("android.intent.action.OPEN_DOCUMENT", null);
			} else {
				intent = new Intent("android.intent.action.GET_CONTENT", null);
			}
			intent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(intent, "选择照片"), 10);
		} else {
			Toaster.show(activity, R.string.select_picture_unavailable);
		}
	}

}
