/*
 * Callback reporting a clicked view and its position.
 */
package com.zalviro.sns.listener;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View view, int position);
}
