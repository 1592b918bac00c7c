/*
 * Shows a small dialog-styled chooser that gets an image from the gallery or the camera and hands
 * it to PictureCropActivity. The gallery button starts a document or content picker with request
 * code 10. The camera button calls getCameraUri, which builds a timestamped file URI and stores
 * its path in the static imagePath, then starts capture with request code 20. onActivityResult
 * either forwards the picked URI, or inserts the captured file into the media store and forwards
 * the returned URI; setIntent then starts the crop screen and finishes this one. getCameraUri must
 * run before the capture result arrives.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.PictureCropActivity;
import com.zalviro.sns.u.FileUtil;
import com.zalviro.sns.u.ViewUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CamereAcitiity extends Activity{
	
	/**
	 * Path of the most recent capture target set by getCameraUri; the request-20 branch of
	 * onActivityResult reads it back.
	 */
	public static String imagePath = null;
	
	/**
	 * Builds the launch intent, storing isAddLable under the "callWhat" extra.
	 */
	public static Intent getIntent(Context context,Boolean isAddLable){
		Intent intent = new Intent(context, CamereAcitiity.class);
		intent.putExtra("callWhat",isAddLable);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_camera);
		// A touch outside the dialog window finishes the activity.
		setFinishOnTouchOutside(true);
		initData();
	}

	private void initData() {
		findViewById(R.id.iv_image_content).setOnClickListener(imageClic);
		findViewById(R.id.iv_camera_content).setOnClickListener(cameraClic);
		findViewById(R.id.iv_cancel).setOnClickListener(cancelClic);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports every touch event as unhandled.
		return false;
	}

	public View.OnClickListener cancelClic = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	public View.OnClickListener imageClic = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			imageIntent();
		}
	};
	
	public View.OnClickListener cameraClic = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			cameraIntent();
		}
	};
	private void imageIntent(){
		if(FileUtil.isExistSDCard()){
			Intent intent;
			// API 19 and above use ACTION_OPEN_DOCUMENT; older versions fall back to
			// ACTION_GET_CONTENT.
			if (ViewUtil.getSDKVerSion()>=19) {
				intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
			}else {
				intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			}
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");  
			// Request code 10 routes the picker result to the gallery branch of onActivityResult.
			startActivityForResult(Intent.createChooser(intent, "选择照片"), 10); 
		}else{
			ViewUtil.toast(this, R.string.do_not_support);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Passing 0 and 0 removes the exit transition animation.
		overridePendingTransition(0, 0);
	}
	
	private void cameraIntent(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,  
                getCameraUri());  
		// Request code 20 routes the result to the camera branch, which reads the file at
		// imagePath.
		startActivityForResult(intent , 20); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery branch needs only a non-null data intent and forwards its URI unchanged.
		if(10 == requestCode && data!=null){
			Uri  uri = data.getData();  
			 setIntent(uri);
		} else if(20 == requestCode && resultCode == RESULT_OK && imagePath != null){
			try {
				File file = new File(imagePath);
				 // insertImage copies the file into the media store and returns a content URI
				 // string; it throws FileNotFoundException if the file is absent.
				 String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(),null, null);
				 Uri imageUri = Uri.parse(path);
				 setIntent(imageUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}  
		}
	}
	
	private void setIntent(Uri imageUri){
		Intent intent = new Intent(this, PictureCropActivity.class);
		intent.putExtra("uri", imageUri);
		// The crop screen receives the image under "uri" and the int 1 under "camare".
		intent.putExtra("camare",1);
		startActivity(intent);
		finish();
	}
	
	public static Uri getCameraUri(){
		String status = Environment.getExternalStorageState();
		// Makes sure a directory exists: the data directory path when external storage is not
		// mounted, otherwise FileUtil.PATH.
		if (TextUtils.isEmpty(status) || !status.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getDataDirectory().getAbsolutePath() + "/data/");
			if (!file.exists())
			{
				file.mkdirs();
			}
		}else{
			File file = new File(FileUtil.PATH);
			if (!file.exists())
			{
				file.mkdirs();
			}
		}
		// The 14-digit timestamp has one-second resolution, so two captures in the same second
		// produce the same file name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String name = dateFormat.format(date);
		String imageName = "yeuniapp_"+name+".jpg";
		// Set before returning so that onActivityResult can locate the captured file.
		imagePath = FileUtil.PATH+imageName;
		return Uri.fromFile(new File(imagePath));
	}
}
