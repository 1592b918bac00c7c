/*
 * Immutable width and height pair read by GPUImageGLView.onMeasure.
 */
package com.zalviro.sns.image.filter;

/**
 * 截图时画面要用的尺寸
 */
public class OutputSize {

	final int width;
	final int height;

	public OutputSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
