/*
 * Receives the filter list that FilterLoader.load builds, called synchronously.
 */
package com.zalviro.sns.image.filter;

import java.util.ArrayList;

/**
 * 滤镜列表加载完成
 */
public interface FilterCallback {

	void onFiltersLoaded(ArrayList<Filter> filters);
}
