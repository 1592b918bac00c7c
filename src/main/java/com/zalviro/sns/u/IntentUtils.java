/*
 * Starts an intent from an activity context. A nonzero request code goes through
 * startActivityForResult, and any other call uses startActivity with a slide transition from right
 * to left.
 */
package com.zalviro.sns.u;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalviro.sns.R;
import com.zalviro.sns.a.ActionBarActivity;

public class IntentUtils {

	public static String KEY_PREVIEW_IMAGE_VIEW = "preview_image_view";
	public static String KEY_PREVIEW_SCREEN = "preview_screen";
	public static String KEY_PREVIEW_IMAGE = "preview_image";
	
	public static void startPreActivity(Context context, Intent intent,boolean isFinish) {
		startPreActivity(context, intent, 0, 0,isFinish);
	}

	public static void startPreActivity(Context cotext, Intent intent,
			int requestCode,boolean isFinish) {
		startPreActivity(cotext, intent, 0, requestCode,isFinish);
	}

	public static void startPreActivity(Context context, Intent intent,
			long delay, int requestCode,boolean isFinish) {

		// A nonzero request code requires an ActionBarActivity context. Zero requires an Activity
		// context, or the cast throws a ClassCastException.
		if (requestCode != 0x00) {
			((ActionBarActivity) context).startActivityForResult(intent,
					requestCode);
		} else {
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.push_in_right_to_left, R.anim.push_out_right_to_left);
		}
	}

}
