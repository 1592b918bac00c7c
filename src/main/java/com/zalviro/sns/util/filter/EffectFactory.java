/*
 * Supplies Effect objects, either from the built-in presets by type or from raw resource files
 * holding up to 20 whitespace-separated numbers. getFilter and getEffect both go through
 * fromResource; getEffect first maps a view id to the raw resource that has the same entry name.
 */
package com.zalviro.sns.util.filter;

import android.content.Context;
import android.content.res.Resources;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 滤镜效果的来源：内置的(byType)，以及 res/raw 里的颜色矩阵文件(20 个数)
 */
public class EffectFactory {

	private final Context context;

	public EffectFactory(Context context) {
		this.context = context;
	}

	public static Effect byType(int type) {
		return com.zalviro.sns.util.effect.EffectFactory.createEffect(type);
	}

	/**
	 * 从 raw 资源读取颜色矩阵
	 */
	public Effect fromResource(int rawId) {
		// Entries the file does not supply stay 0, so a file with fewer than 16 numbers leaves the
		// alpha row all zero and every pixel comes out fully transparent.
		float[] m = new float[20];
		InputStream in = context.getResources().openRawResource(rawId);
		Scanner scanner = new Scanner(in, "UTF-8");
		try {
			for (int i = 0; i < m.length && scanner.hasNext(); i++) {
				// A token that is not a number throws NumberFormatException; the finally block
				// still closes the scanner and the underlying stream.
				m[i] = Float.parseFloat(scanner.next());
			}
		} finally {
			scanner.close();
		}
		return new Effect(m);
	}

	public Effect getFilter(int rawId) {
		return fromResource(rawId);
	}

	/**
	 * 预览格的 id(effectN) 对应同名的 raw 资源
	 */
	public Effect getEffect(int id) {
		Resources res = context.getResources();
		// getIdentifier returns 0 when no raw resource has that name, and openRawResource then
		// throws Resources.NotFoundException.
		return fromResource(res.getIdentifier(res.getResourceEntryName(id), "raw",
				context.getPackageName()));
	}
}
