/*
 * Lets the user drag an item of a 4-column grid to a new slot. Each touch down records its
 * coordinates and installs a long-click listener carrying that event. Once startDrag runs, a
 * scaled bitmap of the cell floats in a window above the app and follows the finger. Each move
 * over another cell hides the dragged cell and plays translate animations that slide the cells in
 * between one slot toward the gap, but only while the PinAdapter reports itself editable;
 * otherwise the drag listener is told to reset the edit. On release or cancel the floating window
 * goes away and the adapter redraws with its highlight ignored.
 */
package com.zalviro.sns.view.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalviro.sns.login.ChannelEditListener;
import com.zalviro.sns.util.UiUtils;

public class DragGrid extends GridView {

    int unusedCounterT;
    int unusedCounterR;
    int unusedCounterU;
    /**
     * Grid index the dragged item started from; every shift below is measured from here.
     */
    int originPosition;
    /**
     * Index under the finger on the latest move over a new cell, and again under the release point
     * on up or cancel.
     */
    int targetPosition;
    /**
     * Distance from the touch point to the floating window's top-left, subtracted from raw screen
     * coordinates so the grab point stays under the finger.
     */
    int offsetX;
    int offsetY;
    /**
     * Cell size in pixels; divisor that turns the spacing into a fraction of a cell for the
     * self-relative shift animations.
     */
    int cellWidth;
    int cellHeight;
    String infoT;
    /**
     * Position being dragged; INVALID_POSITION makes onTouchEvent fall through to plain GridView
     * handling.
     */
    public int dragPosition;
    private int shiftPosition;

    public int downX;
    public int downY;

    public int lastX;
    public int lastY;


    private WindowManager.LayoutParams windowParams = null;
    private WindowManager windowManager = null;
    ViewGroup container = null;
    private View dragView = null;
    /**
     * Starts as 15 dp and is turned into pixels in init, while verticalSpacing is not converted
     * and stays at 15.
     */
    private int horizontalSpacing = 15;
    private int verticalSpacing = 15;
    /**
     * Columns per row, used to tell whether a shifted cell lies in the dragged cell's row.
     */
    int numColumns = 4;
    int touchOffsetX;
    int touchOffsetY;
    /**
     * While set, moves start no new shift animations, so one set of slides is not laid over
     * another.
     */
    boolean animating = false;
    /**
     * The floating copy is 1.2 times the bitmap size, e.g. a 100x80 bitmap gives a 120x96 window.
     */
    private double scale = 1.2;
    private ChannelEditListener dragListener;

    // stops the adapter from ignoring the highlight again
    void resetIgnoreHighlight() {
        ((PinAdapter) getAdapter()).setIgnoreHighlight(false);
    }

    /**
     * @param dragListener               the dragListener to set
     */
    public final void setDragListener(ChannelEditListener dragListener) {
        this.dragListener = dragListener;
    }

    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        horizontalSpacing = UiUtils.dipToPx(context, horizontalSpacing);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {


        // Every press stores its start point and replaces the long-click listener with one holding
        // this press, so the long press that follows knows where the finger went down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = (int) ev.getX();
            this.downY = (int) ev.getY();
            this.lastX = (int) ev.getX();
            this.lastY = (int) ev.getY();
            this.setOnItemLongClickListener(new DragStartListener(this, ev));
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Without a floating view or a valid drag position the grid behaves as a plain GridView.
        if (dragView == null || dragPosition == INVALID_POSITION)
            return super.onTouchEvent(evt);

        int x = (int) evt.getX();
        int y = (int) evt.getY();
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) evt.getX();
                this.lastX = (int) evt.getX();

                this.downY = (int) evt.getY();
                this.lastY = (int) evt.getY();

                break;
            case MotionEvent.ACTION_MOVE:

                // Raw coordinates are screen-based, matching the floating window's TOP|LEFT
                // placement, while x and y stay grid-local for pointToPosition.
                int rawX = (int) evt.getRawX();
                int rawY = (int) evt.getRawY();

                // Move the view of dragging
                if (dragView != null) {

                    windowParams.alpha = 0.6f;
                    windowParams.x = rawX - offsetX;
                    windowParams.y = rawY - offsetY;

                    windowManager.updateViewLayout(dragView, windowParams);
                }


                if (!animating && ((PinAdapter) getAdapter()).isEditable()) {

                    int newPosition = pointToPosition(x, y);

                    // Exchange the views if new origin is found
                    if (newPosition != INVALID_POSITION && newPosition != dragPosition) {

                        targetPosition = newPosition;

                        // dealing with cyclic swap back
                        if (dragPosition != originPosition) {
                            // Cell animations use fillAfter and the adapter is not changed here,
                            // so views keep their child indexes; measuring from originPosition
                            // recomputes every shift from the real start.
                            dragPosition = originPosition;
                        }

                        // Signed count of cells to slide, e.g. origin 1 to target 6 gives dt 5 and
                        // shifts cells 2 to 6.
                        int dt = targetPosition - dragPosition;
                        if ((dragPosition == originPosition) || (dragPosition != targetPosition)) {
                            ;
                        } else {
                            dt = 0;
                        }

                        if (dt != 0) {
                            int absDt = Math.abs(dt);
                            if (newPosition != dragPosition) {
                                // The real cell is hidden so only the floating copy shows the
                                // item.
                                ViewGroup v = (ViewGroup) getChildAt(dragPosition);
                                v.setVisibility(View.INVISIBLE);

                                // One step in self-relative units is a cell plus its gap, e.g.
                                // spacing 15 px and width 150 px give 1.1.
                                float x_vlaue = (float) horizontalSpacing / cellWidth + 1;
                                float x_v_y = (float) verticalSpacing / cellHeight + 1;
                                Log.d("x_vlaue", "x_vlaue = " + x_vlaue);


                                for (int i = 0; i < absDt; ++i) {
                                    float mh = 0.0f;
                                    float mv = 0.0f;

                                    // Forward drag moves later cells back one slot. For origin 1
                                    // to target 6 with 4 columns, cells 2 and 3 share row 0 and
                                    // move left one step, cell 4 starts row 1 so it moves up a row
                                    // and right three steps into column 3, and cells 5 and 6 move
                                    // left.
                                    if (dt > 0) {
                                        shiftPosition = dragPosition + i + 1;
                                        if (dragPosition / numColumns == shiftPosition / numColumns) {
                                            mh = -x_vlaue;
                                            mv = 0.0f;
                                        } else {
                                            if (shiftPosition % 4 == 0) {
                                                mh = 3 * x_vlaue;
                                                mv = -x_v_y;
                                            } else {
                                                mh = -x_vlaue;
                                                mv = 0.0f;
                                            }

                                        }

                                    } else {
                                        // Backward drag moves earlier cells forward one slot. For
                                        // origin 6 to target 2, cells 5 and 4 move right, cell 3
                                        // ends row 0 and so goes down a row and left three steps
                                        // into column 0, and cell 2 moves right.
                                        shiftPosition = dragPosition - i - 1;
                                        if (dragPosition / numColumns == shiftPosition / numColumns) {
                                            mh = x_vlaue;
                                            mv = 0.0f;
                                        } else {
                                            if ((shiftPosition + 1) % 4 == 0) {
                                                // wraps to the end of the previous row
                                                mh = -3 * x_vlaue;
                                                mv = +x_v_y;
                                            } else {
                                                mh = x_vlaue;
                                                mv = 0.0f;
                                            }
                                        }

                                    }


                                    ViewGroup interView = (ViewGroup) getChildAt(shiftPosition);
                                    float vx = 0;
                                    // Each cell slides from its own origin to mh and mv times its
                                    // own size over 300 ms, and fillAfter holds it there until the
                                    // adapter redraws.
                                    TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, vx, Animation.RELATIVE_TO_SELF, mh, Animation.RELATIVE_TO_SELF, vx, Animation.RELATIVE_TO_SELF, mv);
                                    trans.setFillAfter(true);
                                    trans.setDuration(300);
                                    interView.startAnimation(trans);
                                    // infoT keeps the description string of the target cell's
                                    // animation.
                                    if (shiftPosition == targetPosition) {
                                        infoT = trans.toString();
                                    }
                                    // Each shifted cell gets its own DragAnimationListener bound
                                    // to this grid.
                                    trans.setAnimationListener(new DragAnimationListener(this));
                                }

                            }
                        }
                    }
                } else if (!animating && !((PinAdapter) getAdapter()).isEditable()) {
                    dragListener.onEditReset();
                }

                int pColumn = pointToPosition(x, y);
                if (pColumn != -1) {

                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release or cancel the floating window is removed first, then the adapter redraws
                // every cell from its data with the highlight ignored.
                stopDrag();
                // The release index is recorded before the adapter redraw below.
                targetPosition = pointToPosition(x, y);

                PinAdapter adp = (PinAdapter) getAdapter();
                adp.setIgnoreHighlight(true);
                adp.notifyDataSetChanged();
                // Lets ancestor views intercept touches again once the drag ends.
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        return super.onTouchEvent(evt);
    }

    public final void startDrag(Bitmap bm, int x, int y) {
        // Removing any existing floating view first keeps at most one attached to the window
        // manager.
        stopDrag();

        // init parameter of drag window
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = x - offsetX;
        windowParams.y = y - offsetY;
        windowParams.width = (int) (scale * bm.getWidth());
        windowParams.height = (int) (scale * bm.getHeight());
        // Not focusable and not touchable, so touches keep reaching this grid; LAYOUT_IN_SCREEN
        // lets x and y be screen coordinates.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;
        // Init image of drag view
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bm);
        windowManager = (WindowManager) getContext().getSystemService("window");
        windowManager.addView(imageView, windowParams);


        dragView = imageView;
    }

    /**
     * Delete the view of drag
     */
    private void stopDrag() {
        // A no-op when nothing floats, so it is fine both at the start of startDrag and on every
        // release.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets the grid measure all its rows instead of scrolling, as
        // needed inside a scrolling parent; shifting by 2 keeps the size within the bits
        // MeasureSpec holds for it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);


        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
