/*
 * ImageView placed over a picture that draws a white outline while editing is true, which is the
 * starting state. Clicks go to the listener given at construction.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 图片上的水印：居中显示，编辑状态下带虚框，点一下交给 listener(删除水印)
 */
public class HSuperImageView extends ImageView {

	private final Paint paint = new Paint();
	private boolean editing = true;

	public HSuperImageView(Context context, OnClickListener listener) {
		super(context);
		setOnClickListener(listener);
	}

	/**
	 * Must run before the first draw: it centres the view in a FrameLayout parent and sets up the
	 * stroke paint that onDraw uses.
	 */
	public void init() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		setLayoutParams(lp);
		setScaleType(ScaleType.CENTER_INSIDE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (editing) {
			// The rectangle is inset by 1 px so the 2 px stroke, centred on its edge, stays inside
			// the view; setEditing requests no redraw, so a change shows at the next draw.
			canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
		}
	}
}
