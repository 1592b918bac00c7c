/*
 * Decides when touches on a DragSortListView begin a vertical reorder drag, a horizontal swipe
 * drag or a tap removal, and passes them on to the list. onTouch feeds each event to a
 * GestureDetector whose callbacks here locate the touched item through getTouchPosition and call
 * startDrag. While a swipe drag is under way in mode 1 the events also reach a second detector
 * driving DragSortFlingListener. A swipe sets isDragging, onDragFloatView tracks the float view's
 * x in floatX, and release or fling ends it through stopDragWithVelocity once it has moved far
 * enough. Fields written in onDown are read by the later callbacks of the same gesture.
 */
package com.zalviro.sns.view;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

/**
 * 继承SimpleFloatViewManager，且是GestureDetector.OnGestureListener与View.OnTouchListener的实现类
 */
public final class DragSortController extends SimpleFloatViewManager implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	public static boolean removeEnabledDefault = true;
	public static boolean dragEnabledDefault = true;
	public static int defaultMode = 1;
	public static int slideDefault = 0;
	public static boolean debugMode = false;
	private boolean allowDrag;//是否能拖动View
	boolean canFloat;//是否可浮动
	boolean isDragging;//左右拖动中
	DragSortListView sortListView;//持有DragSortListView的一个引用
	private GestureDetector gestureDetector;//手势检测
	private GestureDetector longPressDetector;//快速滑动手势检测
	private GestureDetector.OnGestureListener flingListener;//快速滑动手势监听器
	int floatX;//用于记录float的座标
	private int adapterPosition = -1;//按下时拖动handle所在item的position
	private int scrollDist = -1;//按下时左右滑动handle所在item的position
	private int handlePosition = -1;//点击删除的item的position
	private int itemLeft;//被点击的item的左边距
	private int itemTop;//被点击的item的上边距
	private int[] location = new int[2];//handle位置数组
	private int removeMode;//开始拖动的方式：0按下，1滑动，2长按
	private int touchSlop;
	int mode;//模式
	private int dragHandleId;//用于拖动的View的id
	private int flingHandleId;//用于点击删除的View的id
	private int removeHandleId;//用于左右滑动的View的id
	private int downX;//记录触点的X坐标
	private int downY;//记录触点的Y坐标
	private boolean handled;//是否已开始拖动
	private boolean canScroll;//是否可以滑动
	float maxVelocity = 500.0F;//触发快速滑动的速度阈值

	public DragSortController(DragSortListView listView, int dragHandleId, int removeMode, int mode, int flingHandleId,
			int removeHandleId) {
		super(listView);
		adapterPosition = -1;
		handlePosition = -1;
		allowDrag = true;
		canFloat = false;
		isDragging = false;
		location = new int[2];
		handled = false;
		maxVelocity = 500.0F;
		flingListener = new DragSortFlingListener(this);
		sortListView = listView;
		gestureDetector = new GestureDetector(listView.getContext(), this);
		longPressDetector = new GestureDetector(listView.getContext(), flingListener);
		// Long press is turned off on the second detector, so it only reports gestures such as
		// flings to the fling listener.
		longPressDetector.setIsLongpressEnabled(false);
		// Movement since the press must exceed this slop before onScroll treats the gesture as a
		// drag.
		touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
		this.dragHandleId = dragHandleId;
		this.flingHandleId = flingHandleId;
		this.removeHandleId = removeHandleId;
		this.mode = mode;
		this.removeMode = removeMode;
	}

	public final void setAllowDrag(boolean n) {
		allowDrag = n;
	}

	public final void setCanFloat(boolean n) {
		canFloat = n;
	}

	/**
	 * Builds the drag flags from the gesture: a reorder may move up and down, and a swipe, marked
	 * by isDragging, may move left and right; if neither applies the flags are 0. Headers are
	 * subtracted to turn the list position into the position startDrag expects. The result is kept
	 * in handled, which stops onScroll from starting a second drag.
	 */
	private boolean startDrag(int position, int dragX, int dragY) {
		int flags = 0;
		if (allowDrag && !isDragging) {
			flags |= DragSortListView.DRAG_POS_Y;
			flags |= DragSortListView.DRAG_NEG_Y;
		}
		if (canFloat && isDragging) {
			flags |= DragSortListView.DRAG_POS_X;
			flags |= DragSortListView.DRAG_NEG_X;
		}
		handled = sortListView.startDrag(position - sortListView.getHeaderViewsCount(), flags, dragX, dragY);
		return handled;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent ev) {
		boolean b = false;
		// Returns false without touching any state when drag is disabled on the list or
		// listViewIntercepted reports true.
		if (!sortListView.isDragEnabled() || sortListView.listViewIntercepted()) {
			return b;
		}
		// onDown and onScroll fire inside this call; onLongPress fires later and reads the downX
		// and downY stored below.
		gestureDetector.onTouchEvent(ev);
		if (canFloat && handled && mode == 1)
			longPressDetector.onTouchEvent(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			b = false;
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// On release, a swipe moved more than half the list width either way is ended; for a
			// 1080-pixel list that needs floatX beyond 540 or below -540.
			if (!(!canFloat || !isDragging || Math.abs(floatX) <= sortListView.getWidth() / 2)) {
				sortListView.stopDragWithVelocity(true, 0.0F);
			}
			// Release and cancel both clear the drag flags so the next gesture starts fresh.
			isDragging = false;
			handled = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			handled = false;
			break;
		default:
			b = false;
			break;
		}
		// Always false, so the event is reported as not consumed here.
		return b;
	}

	@Override
	public final void onDragFloatView(View floatView, Point point, Point touch) {
		// floatX follows the float view only during a swipe; release and the fling listener read
		// it.
		if (canFloat && isDragging) {
			floatX = point.x;
		}
	}

	@Override
	public final boolean onDown(MotionEvent ev) {
		// In mode 0 the touched remove-tap handle is recorded for onSingleTapUp.
		if (canFloat && mode == 0) {
			handlePosition = getTouchPosition(ev, flingHandleId);
		}
		adapterPosition = getTouchPosition(ev, dragHandleId);
		// removeMode 0 starts the drag on the press itself; subtracting itemLeft and itemTop, set
		// by the lookup just above, makes the drag point relative to the item.
		if (adapterPosition != -1 && removeMode == 0) {
			startDrag(adapterPosition, (int) ev.getX() - itemLeft, (int) ev.getY() - itemTop);
		}
		isDragging = false;
		canScroll = true;
		floatX = 0;
		// Only mode 1 looks for a swipe handle; otherwise scrollDist is -1.
		scrollDist = mode == 1 ? getTouchPosition(ev, removeHandleId) : -1;
		return true;
	}

	/**
	 * Returns the list position under the touch only when the touch also lies inside the given
	 * handle view of that item, else -1. A handleId of 0 uses the whole row. Header and footer
	 * rows never match: with 2 headers, 1 footer and a count of 10, only positions 2 to 8 qualify.
	 * On a hit it stores the row's left and top for the drag offsets.
	 */
	private int getTouchPosition(MotionEvent ev, int handleId) {
		int touchX = (int) ev.getX();
		int touchY = (int) ev.getY();
		int adapterPosition = sortListView.pointToPosition(touchX, touchY);
		int headerViewsCount = sortListView.getHeaderViewsCount();
		int footerViewsCount = sortListView.getFooterViewsCount();
		int count = sortListView.getCount();
		if (adapterPosition != -1 && adapterPosition >= headerViewsCount && adapterPosition < count - footerViewsCount) {
			// getChildAt counts visible rows only, so the position is made relative to the first
			// visible one.
			count = adapterPosition - sortListView.getFirstVisiblePosition();
			View itemView = sortListView.getChildAt(count);
			int x = (int) ev.getRawX();
			int y = (int) ev.getRawY();
			final View touchHandle = handleId == 0 ? itemView : itemView.findViewById(handleId);
			if (touchHandle != null) {
				touchHandle.getLocationOnScreen(location);
				// The bounds are exclusive, so a touch exactly on the handle's edge misses.
				if (x > location[0] && y > location[1] && x < location[0] + touchHandle.getWidth()
						&& y < location[1] + touchHandle.getHeight()) {
					itemLeft = itemView.getLeft();
					itemTop = itemView.getTop();
					return adapterPosition;
				}
			}
		}
		return -1;
	}

	/**
	 * Picks the drag from the total movement since the press, not distanceX or distanceY. A
	 * drag-handle press starts a reorder after vertical slop in removeMode 1, or a swipe after
	 * horizontal slop when floating is allowed and removeMode is not 0. A press on the swipe
	 * handle alone starts a swipe after horizontal slop, while vertical slop first clears
	 * canScroll so no drag starts for the rest of that gesture.
	 */
	@Override
	public final boolean onScroll(MotionEvent ev, MotionEvent e, float distanceX, float distanceY) {
		int x1 = (int) ev.getX();
		int y1 = (int) ev.getY();
		int x2 = (int) e.getX();
		int y2 = (int) e.getY();
		int dragX = x2 - itemLeft;
		int dragY = y2 - itemTop;
		// Stops once a drag has started, once vertical movement has ruled out a swipe, or when the
		// press hit neither handle.
		if (!canScroll || handled || adapterPosition == -1 && scrollDist == -1) {
			return false;
		}
		if (adapterPosition != -1) {
			if (removeMode == 1 && Math.abs(y2 - y1) > touchSlop && allowDrag) {
				startDrag(adapterPosition, dragX, dragY);
			} else if (removeMode != 0 && Math.abs(x2 - x1) > touchSlop && canFloat) {
				isDragging = true;
				startDrag(scrollDist, dragX, dragY);
			}
		} else if (scrollDist != -1) {
			if (Math.abs(x2 - x1) > touchSlop && canFloat) {
				isDragging = true;
				startDrag(scrollDist, dragX, dragY);
			} else if (Math.abs(y2 - y1) > touchSlop) {
				canScroll = false;
			}
		}
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent ev) {
		// The drag starts from the press point
		// recorded in onTouch.
		if (adapterPosition != -1 && removeMode == 2) {
			// Only removeMode 2 starts a drag here, with haptic feedback marking it.
			sortListView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			startDrag(adapterPosition, downX - itemLeft, downY - itemTop);
		}
	}

	@Override
	public final boolean onFling(MotionEvent ev, MotionEvent e, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		// A tap in mode 0 removes the item whose remove handle was pressed, with headers
		// subtracted from its position.
		if (canFloat && mode == 0 && handlePosition != -1) {
			sortListView.removeItem(handlePosition - sortListView.getHeaderViewsCount());
		}
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}
}
