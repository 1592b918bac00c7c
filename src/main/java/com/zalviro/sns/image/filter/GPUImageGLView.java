/*
 * GLSurfaceView subclass whose requestRender runs FilterHelper.drawFrame synchronously instead of
 * scheduling a GL frame, and whose measured size is forced to the owner's captureSize while one is
 * set.
 */
package com.zalviro.sns.image.filter;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GPUImageView 里的画面。截图时 (captureSize 不为空) 按截图尺寸量大小；requestRender 让 FilterHelper 画一帧。
 */
public class GPUImageGLView extends GLSurfaceView {

	private final GPUImageView owner;
	private FilterHelper helper;

	public GPUImageGLView(GPUImageView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	final void setFilterHelper(FilterHelper helper) {
		this.helper = helper;
	}

	final FilterHelper getFilterHelper() {
		return helper;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both dimensions become EXACTLY the capture size, ignoring the parent's constraints.
		if (owner.captureSize != null) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(owner.captureSize.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(owner.captureSize.height, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void requestRender() {
		// Without a registered helper a render request does nothing.
		if (helper != null) {
			helper.drawFrame();
		}
	}

	/**
	 * These empty overrides keep GLSurfaceView's own pause and resume logic from running.
	 */
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
