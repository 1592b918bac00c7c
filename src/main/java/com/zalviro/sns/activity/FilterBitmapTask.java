/*
 * Renders a filter preview off the UI thread. The background step runs the activity's preview
 * bitmap through ImageProcessor with the filter12 raw resource, and the result is shown in thumb12
 * on the UI thread.
 */
package com.zalviro.sns.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalviro.sns.R;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.view.ImageProcessor;

final class FilterBitmapTask extends AsyncTask {

	final FilterChooseActivity activity;
	
	FilterBitmapTask(FilterChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return createBitmap();
	}

	@Override
	protected final void onPostExecute(Object result0) {
		Bitmap result = (Bitmap) result0;
		super.onPostExecute(result);
		if (result != null) {
			activity.thumb12.setImageBitmap(result);
		}
	}

	private Bitmap createBitmap() {
		ImageProcessor proc = new ImageProcessor(activity);
		proc.setSourceImage(activity.previewBitmap);
		proc.setFilter(activity.effectLoader.getFilter(R.raw.filter12));
		proc.process();
		Bitmap bitmap = null;
		try {
			bitmap = proc.getBitmap();
		} catch (Exception e) {
			AppLog.assertion(activity.tag, "bitmap已经释放", "");
		}
		return bitmap;
	}

}
