/*
 * Wraps one content view in a vertical layout with a loading header inserted above it, and turns a
 * downward drag at the content's top into a refresh. The header is hidden by a negative top
 * padding equal to its height, and pulling scrolls this view to negative Y so the header slides
 * into view. onInterceptTouchEvent decides when a gesture becomes a pull, and onTouchEvent moves
 * the view through pullBy, which sets the state the header shows. On release the view either
 * triggers a refresh or animates back through resetHeader. Callers end a refresh with
 * refreshComplete.
 */
package com.zalviro.lib.widget.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.zalviro.sns.listener.OnRefreshListener;

/**
 * Vertical layout that shows a pull-to-refresh header above its single content view
 * and takes care of the pull detection.
 */
public class PullToRefreshView extends LinearLayout {
	
	/**
	 * Y of the previous event, so that each move is measured from the last one.
	 */
	private float lastY = -1;
	
    private boolean pullEnabled = true;
    
    
    /**
     * Cleared by refreshComplete, after which onInterceptTouchEvent takes no gesture until the
     * flag is set true again.
     */
    boolean interceptEnabled = true;
    private boolean dragging = false;
    
    private boolean refreshOnAttach = false;
    
    private int state = PullState.NONE;
    private int lastState = PullState.NONE;

    OnRefreshListener listener;
    private int touchSlop;
    
    View targetView;
    /**
     * Zero means not measured yet: onMeasure repeats the header measurement until it gets a
     * non-zero height, then keeps that value.
     */
    int headerHeight;
    HeaderLoadingLayout headerLayout;
    private ScrollRunnable scrollRunnable;
    
    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    
	public PullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        
        headerLayout = new HeaderLoadingLayout(context);
    }
	
	/**
	 * The header is moved to index 0 so the inflated content becomes child 1; anything other than
	 * exactly one content child throws.
	 */
	protected void onFinishInflate() {
        Context context = getContext();
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        if (headerLayout != null) {
            if(this == headerLayout.getParent()) {
            	removeView(headerLayout);
            }
            addView(headerLayout, 0, headerParams);
        }

        if (getChildCount()!= 2) {
        	throw new IllegalArgumentException("PullToRefreshScrollView only supports include one view.");
        }
        targetView  =getChildAt(1);
        
        super.onFinishInflate();
    }
    
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshOnAttach)
        	post(new AttachRefreshTask(this));
    }
    
    public final void refresh() {
        post(new RefreshStartTask(this));
    }
    
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        if (!interceptEnabled || !canPull()) {
            return false;
        }
        
        switch (e.getAction()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        	dragging = false;
            break;
        case MotionEvent.ACTION_DOWN:
            lastY = e.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE: {
            if (dragging) {
                return true;
            }
            float dy = e.getY() - lastY;
            
            // While refreshing, the slop check is bypassed, so even a tiny move can start a new
            // drag.
            if (Math.abs(dy) > touchSlop || isRefreshing() || lastState == PullState.REFRESHING) {
                lastY = e.getY();
                if(canPull() && isAtTop()) {
                	// The gesture is taken if the view is already pulled or the finger moves down
                	// by more than half a pixel; an upward move at rest stays with the content.
                	dragging = (Math.abs(getScrollY()) > 0 || dy > 0.5F);
                	
                	if(dragging) {
	                	// forward the event to the content view as well
                		targetView.onTouchEvent(e);
                	}
                }
            }
        	break;
        }
        }
        return dragging;
    }
    
    public final boolean onTouchEvent(MotionEvent e) {
        boolean handled = false;
        
        switch (e.getAction()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (dragging) {
            	dragging = false;
                if (isAtTop()) {
                	// A refresh starts only when pullBy left the state at RELEASE_TO_REFRESH,
                	// which means the pull went past the header height.
                	if (pullEnabled && (state == PullState.RELEASE_TO_REFRESH)) {
                		triggerRefresh();
                        handled = true;
                    }
                    resetHeader();
                }
            }

            break;
        case MotionEvent.ACTION_DOWN:
        	lastY = e.getY();
        	dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = e.getY() - lastY;
            lastY = e.getY();
            if(canPull() && isAtTop()) {
            	// Damping: a 50 px finger move pulls the header by 20 px.
            	float scale = 2.5F;
                pullBy(dy / scale);
            	handled = true;
	        } else {
	        	dragging = false;
	        }
            break;
        default:
            break;
        }
        return handled;
    }
    
    public final void setOnRefreshListener(OnRefreshListener l) {
    	listener = l;
    	refreshOnAttach = false;
    }

    public final void refreshComplete() {
        if (isRefreshing()) {
            state = PullState.DONE;
            postDelayed(new RefreshCompleteTask(this), 650L);
            // The state is already DONE, so resetHeader scrolls back to 0; the completion task is
            // posted 650 ms later.
            resetHeader();
            interceptEnabled = false;
        }
    }

    private boolean canPull() {
        return pullEnabled && headerLayout != null;
    }
    
    private boolean isRefreshing() {
        return (state == PullState.REFRESHING);
    }

    /**
     * A new target replaces any animation in progress; when the view already sits at the target,
     * no runnable is posted.
     */
    private void smoothScrollTo(int newScrollValue) {
        if (scrollRunnable != null)
            scrollRunnable.stop();
        int oldScrollY = getScrollY();
        
        boolean disable = (oldScrollY == newScrollValue);
        
        if (!disable)
            scrollRunnable = new ScrollRunnable(this, oldScrollY, newScrollValue);
        if (!disable)
            if (0L > 0L)
                postDelayed(scrollRunnable, 0L);
            else
                post(scrollRunnable);
    }
    
    /**
     * While refreshing and pulled beyond the header height, the view settles at -headerHeight with
     * the header fully shown; every other case scrolls to 0.
     */
    private void resetHeader() {
    	int currentScrollY = Math.abs(getScrollY());
        boolean refreshing = isRefreshing();
        
        if (refreshing && currentScrollY <= headerHeight) {
            smoothScrollTo(0);
        } else if (refreshing) {
            smoothScrollTo(-headerHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerHeight == 0) {
        	int measuredHeight = 0;
        	if (headerLayout != null) {
        		headerLayout.measureHeader();
        	}
            if (headerLayout != null)
            	measuredHeight = headerLayout.getMeasuredHeight();
            
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            // With a 120 px header the top padding becomes -120, which places the header just
            // above the visible area until scrollY goes negative.
            headerHeight = measuredHeight;
            // hide the header above the top edge
            setPadding(paddingLeft, -measuredHeight, paddingRight, paddingBottom);
        }
    }
    
	/**
	 * Moves the view opposite to the finger delta, so a downward drag gives a negative scrollY.
	 */
	private void pullBy(float delay) {
        int oldScrollY = getScrollY();

        // Clamp on upward moves: at scrollY -10, a delta of -15 would reach +5, so the view stops
        // at 0 instead of scrolling past the top.
        if (delay < 0F && (oldScrollY - delay) >= 0.0F) {
            scrollTo(0, 0);
        } else {
		scrollBy(0, -(int) (delay));
        }
		
        if (headerLayout != null && headerHeight != 0) {
        	int currentScrollY = Math.abs(getScrollY());
        }
        
        
        int newScrollY = Math.abs(getScrollY());
        
        
        // The state is left alone during a refresh, so a drag cannot overwrite REFRESHING.
        if (canPull() && !isRefreshing()) {
            if (newScrollY > headerHeight) {
            	state = PullState.RELEASE_TO_REFRESH;
            } else {
                state = PullState.PULL_TO_REFRESH;
            }
            headerLayout.setState(state);
        }
    }
    
    /**
     * A RefreshTriggerTask is posted 650 ms later only when a listener is set; otherwise nothing
     * is scheduled and the state stays REFRESHING.
     */
    final void triggerRefresh() {
        if (!isRefreshing()) {
        	state = PullState.REFRESHING;
            if (headerLayout != null) {
            	headerLayout.setState(PullState.REFRESHING);
            }
            if(listener != null) {
            	int d = 650;
                postDelayed(new RefreshTriggerTask(this), d);
            }
        }
    }

    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    
    
    private boolean isAtTop() {
         return targetView.getScrollY() <= 0;
    }
}
