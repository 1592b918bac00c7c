/*
 * Starts dragging a grid cell on long press, using a MotionEvent captured when the listener was
 * built. It records the pressed position and marks the cell's label selected and disabled. It also
 * stores the cell size and row counts in the grid. Finally it snapshots the cell into a bitmap for
 * startDrag and hides the original cell, so only the floating copy is seen.
 */
package com.zalviro.sns.view.channel;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalviro.sns.R;

final class DragStartListener implements AdapterView.OnItemLongClickListener {
	final DragGrid grid;
	/**
	 * The touch event given at construction; its coordinates, not any from the long click, locate
	 * the press.
	 */
	private final MotionEvent event;

	DragStartListener(DragGrid grid, MotionEvent event) {
		this.grid = grid;
		this.event = event;
	}

	@Override
	public final boolean onItemLongClick(android.widget.AdapterView<?> adapterview, View view, int position, long id)
    {
        int startX = (int)event.getX();
        int startY = (int)event.getY();
        grid.originPosition = position;
        grid.dragPosition = position;
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted. For example, position 7 with first visible position 4 gives child 3.
        ViewGroup viewgroup = (ViewGroup)grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());
        boolean isTrue = false;
        TextView textview = (TextView)viewgroup.findViewById(R.id.other_gridview_item_textview);
        textview .setSelected(true);
        textview .setEnabled(false);
        grid.cellHeight = viewgroup.getHeight();
        grid.cellWidth = viewgroup.getWidth();
        grid.unusedCounterR = grid.getCount();
        // The row count rounds up. For example, 10 items in 4 columns give 2 full rows with a
        // remainder of 2, so unusedCounterT becomes 3.
        int rows = grid.unusedCounterR / grid.numColumns;
        grid.unusedCounterU = grid.unusedCounterR % grid.numColumns;
        if(grid.unusedCounterU != 0) {
            grid.unusedCounterT = rows + 1;
        } else {
            grid.unusedCounterT = rows;
        }
        if(grid.dragPosition != -1)
        {
            grid.offsetX = grid.lastX - viewgroup.getLeft();
            grid.offsetY = grid.lastY - viewgroup.getTop();
            // Raw coordinates minus local coordinates give the on-screen offset of the grid's
            // origin.
            grid.touchOffsetX = (int)(event.getRawX() - startX);
            grid.touchOffsetY = (int)(event.getRawY() - startY);
            grid.container = viewgroup;
            // Destroying and then re-enabling the drawing cache makes the snapshot reflect the
            // cell's current look, including the label just set to selected.
            viewgroup.destroyDrawingCache();
            viewgroup.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(viewgroup.getDrawingCache());
            grid.startDrag(bitmap, (int)event.getRawX(), (int)event.getRawY());
            grid.resetIgnoreHighlight();
            // The cell keeps its place in the layout but is invisible while its bitmap is dragged.
            viewgroup.setVisibility(View.INVISIBLE);
            grid.animating = false;
            // Keeps parent views from intercepting the rest of the touch sequence during the drag.
            grid.requestDisallowInterceptTouchEvent(true);
            isTrue = true;
        }
        return isTrue;
    }
}
