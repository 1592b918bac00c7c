/*
 * Draws a crop frame: a square as wide as the screen, whose top sits at topOffset, with the area
 * above and below it shaded and a white 2-pixel border around it. The getters give callers the
 * same geometry. The listener is told once, at the first layout that happens after it has been
 * set.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁剪框：离顶部 topOffset 处一个屏幕宽的正方形，框外压暗。第一次布局好后通知监听者框已就位。
 */
public class ClipView extends View {

	/** 裁剪框已就位 */
	public interface OnClipReadyListener {
		void onClipReady();
	}

	private final Paint shade = new Paint();
	private final Paint border = new Paint();
	private int topOffset;
	private OnClipReadyListener listener;
	/**
	 * Set before the listener is called, so onClipReady fires at most once per view.
	 */
	private boolean notified;

	public ClipView(Context context) {
		super(context);
		// An alpha of 0x99 (153 of 255) gives roughly 60% black.
		shade.setColor(Color.argb(0x99, 0, 0, 0));
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(2);
	}

	public void setTopOffset(int topOffset) {
		this.topOffset = topOffset;
	}

	public void setListener(OnClipReadyListener listener) {
		this.listener = listener;
	}

	public int getClipX() {
		return 0;
	}

	public int getClipY() {
		return topOffset;
	}

	public int getClipWidth() {
		// The side is the display width in pixels, not the view width.
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getClipHeight() {
		return getClipWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// For example, with topOffset 200 on a 1080-pixel-wide screen, the frame spans rows 200 to
		// 1280.
		int top = getClipY(), bottom = top + getClipHeight();
		canvas.drawRect(0, 0, w, top, shade);
		canvas.drawRect(0, bottom, w, h, shade);
		canvas.drawRect(getClipX(), top, getClipX() + getClipWidth(), bottom, border);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// If no listener is set by the first layout, notified stays false and a later layout fires
		// it instead.
		if (!notified && listener != null) {
			notified = true;
			listener.onClipReady();
		}
	}
}
