/*
 * Callback for a view click in a post list, with a type code.
 */
package com.zalviro.sns.i;

import android.view.View;

public interface OnPostListClickListener {

	public void onPostListClick(View view, int type);
}
