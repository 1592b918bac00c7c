/*
 * Shows the user's current photo from the "uri" extra and lets them replace it with a picture from
 * the gallery (request 10) or the camera (request 20). Either source goes to PictureCropActivity
 * (request 566), which returns a cropped file path. After that a request goes out through
 * imageUploader with a progress dialog shown. Replies come back through the ResultCallback
 * methods. Code 1004 hands a bean to a background HandlerThread task. Code 2500 evicts cached
 * images, shows the cropped file, saves "minface" to preferences and broadcasts the new face.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.LoginBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.FaceService;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.util.AppInstallChecker;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowphotoActivity extends BaseActivity implements
		OnClickListener, ResultCallback {
	ImageView photoView;
	Bitmap bitmap = null;
	String sourceUri = null;
	private Uri imageUri;
	/**
	 * Camera output file path, saved and restored through the instance state so it is still known
	 * if the activity is recreated while the camera is open.
	 */
	public String outputPath = null;
	private UserAccountRequest imageUploader;
	FaceService avatarPresenter;
	HandlerThread workerThread;
	Handler workerHandler;
	/**
	 * Path of the cropped image, kept so onSuccess can show that file once the upload reply
	 * arrives.
	 */
	String croppedPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			outputPath = savedInstanceState.getString("outputPath");
		}
		setContentView(R.layout.showphoto_layout);

		sourceUri = getIntent().getStringExtra("uri");
		imageUploader = new UserAccountRequest(this, this);
		avatarPresenter = new FaceService(this, this);

		workerThread = new HandlerThread(tag);
		workerThread.start();
		// Background looper that runs ShowPhotoUploadTask off the UI thread; it is quit in
		// onDestroy.
		workerHandler = new Handler(workerThread.getLooper());
		
		getTitleBar().setVisible(false);
		getBodyLayout().setVisibility(View.GONE);
		photoView = (ImageView)this.findViewById(R.id.photo);
		ImageLoaderHelper.displayImage(sourceUri, photoView);
		findViewById(R.id.photograph).setOnClickListener(this);
		findViewById(R.id.imagesource).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photograph:
			selectImageSource(20);
			break;
		case R.id.imagesource:
			selectImageSource(10);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}
	
	// 10: pick from gallery, 20: take a photo with the camera
	private void selectImageSource(int type) {
		switch (type) {
		case 10:
			if (AppInstallChecker.isStorageAvailable()) {
				// On KitKat and later the document picker is tried first.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
					intent.setType("image/*");
					ResolveInfo resolveInfo = getPackageManager()
							.resolveActivity(intent, 0);

					// If the resolved handler is the "android" package itself, the intent is
					// swapped for ACTION_PICK on the external image store.
					if (!TextUtils.isEmpty(resolveInfo.activityInfo.packageName)
							&& resolveInfo.activityInfo.packageName
									.equals("android")) {
						intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					}
					startActivityForResult(intent,
							10);

				} else {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
					intent.setType("image/*");
					startActivityForResult(intent,
							10);
				}
			} else {
				ToastUtil.showToastResource(this, R.string.storage_invalid);
			}
			break;
		case 20:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String sdStatus = Environment.getExternalStorageState();
			// Only makes sure the target directory exists; outputPath below is built under
			// AppInstallChecker.photoDirectory in both branches.
			if (TextUtils.isEmpty(sdStatus) || !sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				File destDir = new File(Environment.getDataDirectory()
						.getAbsolutePath()  + "/data/");
				if (!destDir.exists())
					destDir.mkdirs();
			} else {
				File destDir = new File(AppInstallChecker.photoDirectory);
				if (!destDir.exists())
					destDir.mkdirs();
			}
			// The 14-digit second-resolution timestamp gives names like yeuniapp_ followed by
			// those digits and ".png".
			SimpleDateFormat timestampFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String timestamp = timestampFormat.format(new Date());
			String filename = "yeuniapp_" + timestamp + ".png";
			outputPath = AppInstallChecker.photoDirectory +  filename;
			File out = new File(outputPath);

			// With EXTRA_OUTPUT the camera writes to this file and may return no data Uri, which
			// onActivityResult handles by reading outputPath.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
			startActivityForResult(intent, 20);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the activity stays as it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10:
				if (data != null && data.getData() != null) {
					imageUri = data.getData();
				}
				if (imageUri == null) {
					UiUtils.showToast(ShowphotoActivity.this, "目前只支持JPG及JPEG格式的图片");
					finish();
				} else {
					cropImage();
				}
				break;
			case 20:
				if (data != null && data.getData() != null) {
					imageUri = data.getData();
					if (imageUri != null) {
						cropImage();
					}
				} else {
					// The photo is added to the MediaStore to get a content Uri; if that throws,
					// imageUri keeps its earlier value and cropImage does nothing when it is null.
					File out = new File(outputPath);
					try {
						String url = MediaStore.Images.Media.insertImage(
								getContentResolver(), out.getAbsolutePath(),
								null, null);
						imageUri = Uri.parse(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
					cropImage();
				}

				break;
			case 566:
				
				// An empty path from the crop screen stops here with no dialog and no request.
				this.croppedPath = data.getStringExtra("cut_path");
				
				if (TextUtils.isEmpty(croppedPath)) {
					return;
				}
				
				if (!isFinishing()) {
					ProgressDialog.showProgress(ShowphotoActivity.this, null);
				}
				
				// The reply arrives in onSuccess or onError, which dismiss the progress dialog
				// shown above.
				imageUploader.requestSmsCode(token);
				
				break;
			default:
				break;
			}
		}
	}
	
	private void cropImage() {
		if (imageUri != null) {
			// The Uri and the extra "camare" = 2 are sent to the crop screen; its result returns
			// here as request 566.
			Intent intent = new Intent(ShowphotoActivity.this, PictureCropActivity.class);
			intent.putExtra("uri", imageUri);
			intent.putExtra("camare", 2);
			startActivityForResult(intent, 566);
		}
	}

	@Override
	public final void onCancelled(int requestCode) {

	}

	@Override
	public final void onSuccess(int reqeustCode, Object data) {
		switch (reqeustCode) {
			case 1004:
				YoupaiyunBean yBean = (YoupaiyunBean) data;
				
				// The bean is processed on the worker thread, not on the UI thread.
				workerHandler.post(
						new ShowPhotoUploadTask(this, yBean));
				break;
			case 2500:
				ProgressDialog.dismissProgress();
				
				LoginBean lBean = (LoginBean) data;
				 
				//删除缓存
				ImageLoaderHelper.removeCachedImagesWithPrefix(lBean.getFace());
				ImageLoaderHelper.removeCachedImagesWithPrefix(lBean.getMinface());
				
				photoView.setImageBitmap(BitmapFactory.decodeFile(croppedPath));
				
				SharedPreferences sharedPref = context.getSharedPreferences(
						"zalviro", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("minface", lBean.getMinface());
				editor.commit();
				
				// Receivers of this action get the new face under "picFile".
				Intent intent = new Intent("COM.MYPROFILE.UPDATE.PHOTO.ACTION");
				intent.putExtra("picFile", lBean.getFace());
				sendBroadcast(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public final void onError(int requestCode, Exception exception) {
		// Any failed request ends the progress dialog and shows a retry message.
		ProgressDialog.dismissProgress();
		UiUtils.showToast(ShowphotoActivity.this, "上传失败，请重试");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("outputPath", outputPath);
	}

	@Override
	protected void onDestroy() {
		// Stops the worker looper, so tasks still queued on it do not run.
		workerThread.quit();
		super.onDestroy();
	}

}
