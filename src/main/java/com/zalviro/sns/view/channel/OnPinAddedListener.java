/*
 * Callback handed a pin built from a tapped channel.
 */
package com.zalviro.sns.view.channel;

import com.zalviro.sns.activity.bean.PinBean;

public interface OnPinAddedListener {
	public abstract void onPinAdded(PinBean pin);
}
