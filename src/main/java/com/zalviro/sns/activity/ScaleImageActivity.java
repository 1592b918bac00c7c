/*
 * Opens a zoomable view of one image whose path comes in the "minface" extra. The image is loaded
 * through ImageLoaderHelper, and a button closes the view.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalviro.sns.R;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.view.photoview.PhotoView;

public class ScaleImageActivity extends Activity{
	private PhotoView photoView;
	private String imagePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("minface");
		// With no extra, no content view is set. With an empty string, the layout shows but no
		// image is loaded and the close button is not wired.
		if(imagePath!=null){
			setContentView(R.layout.scale_image_activity);
			photoView = (PhotoView)findViewById(R.id.jhl_scale_image);
			if (!TextUtils.isEmpty(imagePath)){
				ImageLoaderHelper.displayImage(imagePath,photoView);
				findViewById(R.id.btnClose).setOnClickListener(new ScaleImageCloseListener(this));
			}
		}
	}
}
