/*
 * Recolors ARGB pixels in place with a 4x5 color matrix. Each pixel is split into a, r, g, b; each
 * matrix row of five values gives one output channel as a weighted sum plus an offset; the result
 * is clamped to 0..255 and packed back.
 */
package com.zalviro.sns.util.filter;

/**
 * 滤镜效果：一个 4x5 颜色矩阵(与 ColorMatrix 同样排列)，逐像素作用于 ARGB 颜色
 */
public class Effect {

	private final float[] matrix;

	public Effect(float[] matrix) {
		this.matrix = matrix;
	}

	/**
	 * 处理一组像素，结果写回原数组
	 */
	public void apply(int[] pixels) {
		float[] m = matrix;
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			// The unsigned shift keeps alpha in 0..255 with no sign extension.
			int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
			int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
			int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
			int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
			pixels[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
		}
	}

	private static int clamp(float v) {
		// Values are clamped to 0..255, and the int cast drops the fraction, so 254.9 becomes 254.
		return v < 0 ? 0 : (v > 255 ? 255 : (int) v);
	}
}
