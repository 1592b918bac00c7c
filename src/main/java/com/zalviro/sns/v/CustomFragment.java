/*
 * Passes every touch event to a GestureDetector that uses this view as its listener. Only a fling
 * does anything: it logs the direction when the horizontal travel is 30 px or more. Every callback
 * returns false.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CustomFragment extends FrameLayout implements GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;
    private TextView label;
    public CustomFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector(context);
    }

    public CustomFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps this view as the target for the rest of the gesture, so the
        // detector sees the events a fling needs.
        return  true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts from children only when the detector reports the event as handled.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Start minus end: 300 to 250 gives 50, a leftward swipe; 200 to 215 gives -15, which is
        // neither direction.
        int dx = (int)(e1.getX() - e2.getX());
        // The limits differ by one: dx = 30 counts as left, but dx = -30 is not right.
        if (dx >= 30) {
            Log.e("info", "----->>>向左滑动");
            if(null != label){
            }
        } else if (dx < -30) {
            Log.e("info", "----->>>向右滑动");
        }
        return false;
    }
}
