/*
 * Wraps a subclass-created view with a header that grows as the user drags down.
 * onInterceptTouchEvent takes over a downward drag once it passes the touch slop while the view is
 * at its top. onTouchEvent then sizes the header and, on release past headerHeight, starts a
 * pull-down refresh. Subclasses call startPullUp when they reach the bottom. Both directions set
 * the shared refreshing flag, which blocks new pulls until the owner calls onRefreshComplete.
 */
package com.zalviro.sns.f.lf;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载的容器：顶部提示 + 可刷新的 view（由子类创建）。
 * 可刷新的 view 在顶部时向下拉过头部高度后松手 → onPullDownToRefresh；
 * 子类发现已滚到底部时调用 {@link #startPullUp()} → onPullUpToRefresh。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		/** 下拉刷新 */
		PULL_FROM_START,
		/** 上拉加载更多 */
		PULL_FROM_END
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 手指移动距离与头部拉开高度之比 */
	private static final float FRICTION = 2.0f;

	private final TextView headerView;
	private final T refreshableView;
	private final int touchSlop;
	private final int headerHeight;

	private OnRefreshListener2<T> refreshListener;
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean pullDownEnable = true;
	private boolean pullUpEnable = true;
	private boolean refreshing;
	private boolean dragging;
	private float initY;

	public PullToRefreshBase(Context context) {
		super(context);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The header threshold is 60 dp, so at density 3 it is 180 px.
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		// The header starts at height 0, so it is hidden until a drag gives it a height.
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 创建被包裹的 view（如 ListView） */
	protected abstract T createRefreshableView(Context context);

	/** 可刷新的 view 是否已在最顶部，可以开始下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 刷新结束时子类收起自己的提示（如底部“加载中”） */
	protected void onRefreshCompleteInternal() {
	}

	/** 开始上拉加载时子类显示自己的提示 */
	protected void onPullUpStarted() {
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public void setPullDownToRefreshEnable(boolean enable) {
		pullDownEnable = enable;
	}

	public void setPullUpToRefreshEnable(boolean enable) {
		pullUpEnable = enable;
	}

	public boolean isPullUpToRefreshEnable() {
		return pullUpEnable;
	}

	/** 最近一次刷新的方向 */
	public Mode getCurrentMode() {
		return currentMode;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** 数据加载完成后调用，收起头部/底部提示 */
	public void onRefreshComplete() {
		// Clearing refreshing here is the only way to re-enable both pull-down and pull-up, so the
		// owner must call this after every load, including failures.
		refreshing = false;
		setHeaderHeight(0);
		headerView.setText("下拉刷新");
		onRefreshCompleteInternal();
	}

	/** 已滚到底部：开始加载更多 */
	protected void startPullUp() {
		// Skips when pull-up is off, a refresh is already running, or nobody listens, so at most
		// one pull-up is in flight at a time.
		if (!pullUpEnable || refreshing || refreshListener == null) {
			return;
		}
		refreshing = true;
		// currentMode tells the listener's owner which direction finished when onRefreshComplete
		// follows.
		currentMode = Mode.PULL_FROM_END;
		onPullUpStarted();
		refreshListener.onPullUpToRefresh(this);
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.height = height;
		headerView.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh runs, touches pass straight to the child, so a second pull-down cannot
		// start.
		if (!pullDownEnable || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move larger than touchSlop counts, and only when the subclass
			// reports the child scrolled to its top.
			if (ev.getY() - initY > touchSlop && isReadyForPullStart()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		// Returning true once dragging is set routes the rest of the gesture to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		// The header grows at half the finger distance. For example, a 400 px drag gives 200,
		// which passes a 180 px threshold, while an upward move is clamped to 0.
		int height = (int) Math.max(0, (ev.getY() - initY) / FRICTION);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(height);
			headerView.setText(height >= headerHeight ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Without a listener a long pull only collapses the header, because nothing would ever
			// call onRefreshComplete.
			if (height >= headerHeight && refreshListener != null) {
				refreshing = true;
				currentMode = Mode.PULL_FROM_START;
				// The header stays open at exactly headerHeight while refreshing and collapses in
				// onRefreshComplete.
				setHeaderHeight(headerHeight);
				headerView.setText("正在刷新...");
				refreshListener.onPullDownToRefresh(this);
			} else {
				setHeaderHeight(0);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
