/*
 * Callback that BannerAdapter calls with the clicked row view and its position.
 */
package com.zalviro.sns.adapter;

import android.view.View;

/**
 * 点了水印列表的一项
 */
public interface BannerListener {

	void onItemClick(View view, int position);
}
