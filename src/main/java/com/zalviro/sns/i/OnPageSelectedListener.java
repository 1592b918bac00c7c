/*
 * Callback told the newly selected page position and its activity.
 */
package com.zalviro.sns.i;

import com.zalviro.sns.a.ActionBarActivity;

public interface OnPageSelectedListener {

	public void onPageSelected(ActionBarActivity activity, int position);
	
}
