/*
 * Starts an activity with a PostBean stored under "release_bitmap". When the flag is true,
 * FLAG_ACTIVITY_CLEAR_TOP is added.
 */
package com.zalviro.sns.u;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalviro.sns.activity.bean.PostBean;

public class ActivityUtil {
	/**
	 * 捕捉图片上传
	 */
	public static void startActivity(Context from, Class<?> clz, PostBean strPath, boolean catchGRER) {
		Intent ait = new Intent(from, clz);
		Bundle extras = new Bundle();
		extras.putSerializable("release_bitmap", strPath);
		ait.putExtras(extras);
		// With CLEAR_TOP, if the target is already in the task, the activities above it are
		// closed.
		if(catchGRER)ait.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(ait);
	}

}
