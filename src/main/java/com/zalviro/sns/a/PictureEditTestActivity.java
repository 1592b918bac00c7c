/*
 * Test screen that lets the user pick a picture through CallSysCamOrPicActivity, with isNormalPic
 * set to false, and shows it in one ImageView. The left action item starts the picker,
 * onActivityResult loads the returned file into iv, and runnable redisplays that same file and
 * then deletes it with FileUtil.deleteFold.
 */
package com.zalviro.sns.a;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.CallSysCamOrPicActivity;
import com.zalviro.sns.u.FileUtil;
import com.zalviro.sns.u.ImageUtil;
import com.zalviro.sns.view.ActionBar;

import java.io.File;

public class PictureEditTestActivity extends BaseActivity{
	private ImageView iv;
	
	/**
	 * Set by onActivityResult and read by runnable, so runnable needs an earlier OK result to have
	 * a file.
	 */
	File file;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		iv=(ImageView) findViewById(R.id.iv);
	}
	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView,
			int itemId) {
		switch (itemId) {
		case R.id.frame_actionbar_left_container:
			Intent intent=new Intent(this, CallSysCamOrPicActivity.class);
			intent.putExtra("isNormalPic", false);
			startActivityForResult(intent, 110);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// The request code is not checked.
		if (arg1==RESULT_OK) {
			 // The picFile extra must be present, because a null path makes the File constructor
			 // throw.
			 file=new File(arg2.getStringExtra("picFile"));
				Bitmap bm=ImageUtil.getBitMap(file, 2);
				iv.setImageBitmap(bm);
		}
		
	}
	Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			Bitmap bm=ImageUtil.getBitMap(file, 2);
			iv.setImageBitmap(bm);
			FileUtil.deleteFold(file);
		}
	};

}
