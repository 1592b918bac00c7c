/*
 * Defers loading until the page is both visible and started. setUserVisibleHint and onStart both
 * check the two flags, so lazyLoad runs on whichever of them completes the pair. Each later true
 * hint loads again. onDestroyView clears prepared so a rebuilt view repeats the first load.
 */
package com.zalviro.sns.f;

import com.zalviro.sns.f.lf.BaseListFragment;

/**
 * ViewPager 中的列表页：页面对用户可见时才加载数据（lazyLoad）。
 */
public abstract class MyFragment extends BaseListFragment {

	/** 当前页面是否对用户可见 */
	protected boolean isVisible;

	/** 列表与适配器已建好（onStart 之后） */
	private boolean prepared;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = getUserVisibleHint();
		// The hint can arrive before the view exists; prepared keeps lazyLoad from running then.
		if (isVisible && prepared) {
			lazyLoad();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 子类在 onActivityCreated 里建好适配器后，首次显示时加载
		if (!prepared) {
			prepared = true;
			isVisible = getUserVisibleHint();
			if (isVisible) {
				lazyLoad();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so the next onStart after the view is rebuilt counts as a first start again.
		prepared = false;
	}

	/** 页面可见时加载数据 */
	protected abstract void lazyLoad();
}
