/*
 * Focus listener that swaps the watched view's background between the selected and normal input
 * drawables as focus changes.
 */
package com.zalviro.sns.u;

import android.view.View;

import com.zalviro.sns.R;

public class MyFocu implements View.OnFocusChangeListener {

	private View et;

	public MyFocu(View editText) {
		et = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			et.setBackgroundResource(R.drawable.camera_input_sel);
		} else {
			et.setBackgroundResource(R.drawable.camera_input);
		}
	}

}
