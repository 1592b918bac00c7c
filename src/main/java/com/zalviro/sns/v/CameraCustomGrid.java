/*
 * Draws a rule-of-thirds grid, two vertical and two horizontal lines in translucent white, across
 * the view's full size whenever showGrid is set.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraCustomGrid extends View {

    private Paint paint;
    private boolean showGrid = true;

    public CameraCustomGrid(Context context) {
        super(context);
        initPaint();
    }

    public CameraCustomGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CameraCustomGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public CameraCustomGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // Alpha 120 of 255 leaves the lines a little under half opaque.
        paint.setAlpha(120);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if(showGrid){
            // Integer division: a 1000 px wide view gets lines at x = 333 and x = 666.
            canvas.drawLine(w / 3, 0, w / 3, h, paint);
            canvas.drawLine(w * 2 / 3, 0, w * 2 / 3, h, paint);
            canvas.drawLine(0, h / 3, w, h / 3, paint);
            canvas.drawLine(0, h * 2 / 3, w, h * 2 / 3, paint);
        }
    }
}
