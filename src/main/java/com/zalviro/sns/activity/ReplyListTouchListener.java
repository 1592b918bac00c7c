/*
 * Turns touches on the video area into taps and swipes. A tap toggles the controls, a swipe mostly
 * along x seeks, and a swipe mostly along y changes brightness on the left half of the screen or
 * volume on the right. Small moves are added up until they pass dp18Px.
 */
package com.zalviro.sns.activity;

import android.view.MotionEvent;
import android.view.View;

final class ReplyListTouchListener implements View.OnTouchListener {
    final ReplyListActivity activity;

    ReplyListTouchListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean horizontal = false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release close to the press point counts as a tap
                if (Math.abs(x - this.activity.swipeStartVolume) > this.activity.dp18Px || Math.abs(y - this.activity.swipeStartPosition) > this.activity.dp18Px) {
                    this.activity.firstSwipe = false;
                }
                this.activity.swipeStartX = 0.0f;
                this.activity.swipeStartY = 0.0f;
                this.activity.swipeStartVolume = 0;
                if (this.activity.firstSwipe) {
                    this.activity.toggleControls();
                }
                // firstSwipe is set back to true so the next gesture starts out as a possible tap.
                this.activity.firstSwipe = true;
                break;
            case MotionEvent.ACTION_DOWN:
                this.activity.swipeStartX = x;
                this.activity.swipeStartY = y;
                // swipeStartVolume and swipeStartPosition keep the press point for the tap test on
                // release, while swipeStartX and swipeStartY follow the finger.
                this.activity.swipeStartVolume = (int) x;
                this.activity.swipeStartPosition = (int) y;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - this.activity.swipeStartX;
                float deltaY = y - this.activity.swipeStartY;
                float absX = Math.abs(deltaX);
                float absY = Math.abs(deltaY);
                // With dp18Px at 36, a move of 10 by 50 changes brightness or volume by 50, and 50
                // by 10 seeks by 50. A move of 20 by 20 breaks out without moving the start point,
                // so it keeps adding up.
                if (absX <= this.activity.dp18Px || absY <= this.activity.dp18Px) {
                    if (absX < this.activity.dp18Px && absY > this.activity.dp18Px) {
                        horizontal = true;
                    } else if (absX <= this.activity.dp18Px || absY >= this.activity.dp18Px) {
                        break;
                    }
                } else if (absX < absY) {
                    horizontal = true;
                }
                if (horizontal) {
                    if (x < this.activity.screenWidth / 2.0f) {
                        // Screen y grows downward, so dragging down raises brightness or volume
                        // and dragging up lowers it.
                        if (deltaY > 0.0f) {
                            this.activity.increaseBrightness(absY);
                        } else if (deltaY < 0.0f) {
                            this.activity.decreaseBrightness(absY);
                        }
                    } else if (deltaY > 0.0f) {
                        this.activity.increaseVolume(absY);
                    } else if (deltaY < 0.0f) {
                        this.activity.decreaseVolume(absY);
                    }
                } else if (deltaX > 0.0f) {
                    this.activity.seekForward(absX);
                } else if (deltaX < 0.0f) {
                    this.activity.seekBackward(absX);
                }
                // After each step that is applied, the start point moves to the finger, so every
                // call gets only the distance since the last one.
                this.activity.swipeStartX = x;
                this.activity.swipeStartY = y;
                break;
        }
        // Returning true consumes every event, which keeps ACTION_MOVE and ACTION_UP arriving
        // after ACTION_DOWN.
        return true;
    }
}
