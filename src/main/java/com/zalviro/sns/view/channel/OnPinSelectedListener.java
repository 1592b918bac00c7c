/*
 * Callback told which pin was tapped in select mode.
 */
package com.zalviro.sns.view.channel;

import com.zalviro.sns.activity.bean.PinBean;

public interface OnPinSelectedListener {
	
	public abstract void onPinSelected(PinBean pin);
}
