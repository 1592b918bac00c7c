/*
 * Loads typefaces from the assets "fonts" folder and caches them by file name for reuse.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

public final class TypefaceCache {
	private static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<String, Typeface>();

	public static Typeface loadTypeface(Context context, String fileName) {
		// Locking on the map makes the check and the insert one step, so concurrent calls for one
		// name create at most one typeface.
		synchronized (typefaceCache) {
			Typeface typeface = null;
			if (!typefaceCache.containsKey(fileName)) {
				try {
					typeface = Typeface.createFromAsset(context.getAssets(),
							String.format("fonts/%s", new Object[] { fileName }));
					typefaceCache.put(fileName, typeface);
				} catch (RuntimeException e) {
					typeface = null;
				}
			} else {
				typeface = typefaceCache.get(fileName);
			}
			return typeface;
		}
	}
}
