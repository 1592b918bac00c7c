/*
 * Callback taking any number of result values of any type.
 */
package com.zalviro.sns.upload.upyun;

public interface ResultCallback {
	void onResult(Object... result);
}
