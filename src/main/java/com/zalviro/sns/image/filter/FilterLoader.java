/*
 * Builds one Filter per name in the filter_tabs string array, pairing the i-th name with the i-th
 * colour matrix, and hands the list to the callback synchronously.
 */
package com.zalviro.sns.image.filter;

import android.content.Context;

import com.zalviro.sns.R;

import java.util.ArrayList;

/**
 * 按滤镜选项卡 (R.array.filter_tabs) 的顺序建出滤镜列表：原图、黑白、暖色、冷色、怀旧、明亮
 */
public class FilterLoader {

	/**
	 * Rows in order: null (untouched), grayscale weights, a red gain with offsets, a blue gain
	 * with offsets, a sepia-style mix, and a 1.2 gain plus 25 on each colour, so a value of 100
	 * becomes 145.
	 */
	private static final float[][] MATRICES = {
			null,
			{0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
			{1.1f, 0, 0, 0, 20, 0, 1.0f, 0, 0, 5, 0, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0},
			{0.85f, 0, 0, 0, 0, 0, 1.0f, 0, 0, 5, 0, 0, 1.15f, 0, 20, 0, 0, 0, 1, 0},
			{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
			{1.2f, 0, 0, 0, 25, 0, 1.2f, 0, 0, 25, 0, 0, 1.2f, 0, 25, 0, 0, 0, 1, 0}};

	private final Context context;

	public FilterLoader(Context context) {
		this.context = context;
	}

	public void load(FilterCallback callback) {
		String[] names = context.getResources().getStringArray(R.array.filter_tabs);
		ArrayList<Filter> filters = new ArrayList<Filter>();
		for (int i = 0; i < names.length; i++) {
			// The index wraps by the matrix count, so a seventh name gets the null matrix again.
			filters.add(new Filter(names[i], MATRICES[i % MATRICES.length]));
		}
		callback.onFiltersLoaded(filters);
	}
}
