/*
 * Adds onLoadMore to the base refresh listener, so one object handles both pulling to refresh and
 * loading more.
 */
package com.zalviro.sns.v;

/**
 * 下拉刷新和上拉加载更多
 */
public interface OnRefreshListener extends com.zalviro.sns.listener.OnRefreshListener {

	void onLoadMore();
}
