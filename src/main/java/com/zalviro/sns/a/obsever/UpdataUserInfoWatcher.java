/*
 * Callback that UpdataUserInfoObserver.notifiAll invokes, with no arguments, when its flag is
 * true.
 */
package com.zalviro.sns.a.obsever;

/** 
* 通过当前类进行修改和通知
 */
public interface UpdataUserInfoWatcher {
	void upData();
}
