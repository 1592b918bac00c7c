/*
 * Clears the disk cache described by a default CacheConfigBuilder and every image-loader cache,
 * then closes the popup menu. The size label is set to 0.0M directly, without measuring the cache
 * again.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.io.cache.CacheConfigBuilder;
import com.zalviro.sns.util.io.cache.CacheSizeUtil;

final class SettingsClearCacheListener implements View.OnClickListener {
	final SettingsActivity activity;

	SettingsClearCacheListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.getApplicationContext();
		CacheSizeUtil.clear(new CacheConfigBuilder().build());
		ImageLoaderHelper.clearAllCaches();
		activity.popupMenu.dismiss();
		activity.cacheSizeText.setText("0.0M");

	}
}
