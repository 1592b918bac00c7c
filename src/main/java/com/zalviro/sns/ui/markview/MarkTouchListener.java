/*
 * Touch handler for one tag's drag layout, bound to its ImagePoint. Any touch disables swipe-back.
 * Move events shift the tag through layoutTag by the raw-coordinate change since the previous
 * event. On release, a tap with no movement within 190 ms flips the tag to the other side when
 * there is room. A longer stationary press opens a delete confirmation unless one is showing or
 * the point is a tag.
 */
package com.zalviro.sns.ui.markview;

import android.view.MotionEvent;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogBuilder;
import com.zalviro.sns.util.UiUtils;

final class MarkTouchListener implements View.OnTouchListener {
    final CImageMarkView owner;
    final ImagePoint point;
    int lastRawX;
    int lastRawY;
    int downRawX;
    int downRawY;

    MarkTouchListener(CImageMarkView view, ImagePoint point) {
        owner = view;
        this.point = point;
        lastRawX = 0;
        lastRawY = 0;
        downRawY = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Swipe-back is switched off on every touch and is not switched back on here.
        if (owner.swipeLayout != null)
            owner.swipeLayout.setSwipeEnabled(false);
        if (v.getId() == R.id.drag_tag_layout)
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    owner.lastDownTime = System.currentTimeMillis();
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because the view moves under the finger.
                    // Example: lastRawX 300 and a new raw x of 320 pass a delta of 20 to
                    // layoutTag.
                    int i = (int) event.getRawX();
                    int j = (int) event.getRawY();
                    int k = i - lastRawX;
                    int l = j - lastRawY;
                    owner.layoutTag(point, v, k, l, false);
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    int j1 = (int) event.getRawX() - downRawX;
                    int k1 = (int) event.getRawY() - downRawY;
                    // Movement must be exactly zero; any drift makes the release neither a flip
                    // nor a dialog.
                    if ((Math.abs(j1) == 0) && (Math.abs(k1) == 0))
                        if (System.currentTimeMillis() - owner.lastDownTime <= 190L) {
                            boolean flag1 = false;
                            if (point.isPlaceLeft()) {
                                // Example: displayWidth 1080 and x 0.5 give 540, minus 7dp (14 px
                                // at density 2) is 526; a text width of 200 fits, so the side
                                // flips and the tag is rebuilt.
                                int k2 = (int) (point.getX() * (float) owner.displayWidth) - UiUtils.dpToPx(owner.context, 7);
                                if (k2 >= point.getTxtWidth()) {
                                    point.setPlaceLeft(0);
                                    flag1 = true;
                                }
                            } else {
                                int l2 = owner.displayWidth - (int) (point.getX() * (float) owner.displayWidth);
                                if (l2 >= point.getTxtWidth()) {
                                    point.setPlaceLeft(1);
                                    flag1 = true;
                                }
                            }
                            if (flag1)
                                owner.showTag(point, v);
                        } else if ((!owner.dialogShowing) && (!point.isTag())) {
                            // The point is stored as the view's tag so MarkHandler can find the
                            // matching shared points.
                            v.setTag(point);
                            new MaterialDialogBuilder(owner.context).title(R.string.vd_create_delete_tag)
                                    .content(R.string.dlg_tag_delete_ask).withConfirmButtons()
                                    .callback(new MarkDialogCallback(owner, v)).show();
                            owner.dialogShowing = true;
                        }
                    break;
            }
        // Returning true for every event, including the down, keeps the gesture's move and up
        // events coming to this listener.
        return true;
    }
}
