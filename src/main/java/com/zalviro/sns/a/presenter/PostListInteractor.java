package com.zalviro.sns.a.presenter;

/**
 * Single-method contract for reloading a list; nothing is returned to the caller.
 */
public interface PostListInteractor {
	/**
	 * 请求网络刷新列表数据
	 */
	void refresh();
	
}
