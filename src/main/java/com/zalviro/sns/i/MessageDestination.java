/*
 * Callback receiving a message as an int code plus a Bundle.
 */
package com.zalviro.sns.i;

import android.os.Bundle;

public interface MessageDestination {
	void onMessageReceived(int what, Bundle data);
}
