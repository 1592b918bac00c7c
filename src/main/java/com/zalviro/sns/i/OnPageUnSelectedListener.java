/*
 * Callback told the page position that lost selection, with its activity.
 */
package com.zalviro.sns.i;

import com.zalviro.sns.a.ActionBarActivity;

public interface OnPageUnSelectedListener {
	public void onPageUnSelected(ActionBarActivity activity, int postion);
}
