/*
 * Holds a named 4x5 colour matrix and applies it to a whole bitmap on the CPU, producing a new
 * ARGB_8888 bitmap; a null matrix means the source passes through.
 */
package com.zalviro.sns.image.filter;

import android.graphics.Bitmap;

/**
 * 一个滤镜：名字和一个 4x5 颜色矩阵（同 ColorMatrix 的排法），矩阵为 null 时是原图
 */
public class Filter {

	private final String name;
	private final float[] matrix;

	public Filter(String name, float[] matrix) {
		this.name = name;
		this.matrix = matrix;
	}

	public String getName() {
		return name;
	}

	/** 按矩阵逐个像素换算颜色，返回新图；原图滤镜返回原图本身 */
	public Bitmap apply(Bitmap src) {
		if (src == null || matrix == null) {
			return src;
		}
		int w = src.getWidth(), h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		float[] m = matrix;
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			// Each output channel is one matrix row times (r, g, b, a, 1); e.g. the grayscale row
			// 0.299, 0.587, 0.114 on opaque pure red gives 0.299*255 = 76.2, stored as 76.
			int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
			int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
			int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
			int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
			pixels[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/**
	 * Clamps to 0..255 and truncates toward zero, so 254.9 becomes 254.
	 */
	private static int clamp(float v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) v;
	}
}
