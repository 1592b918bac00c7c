/*
 * Builds the built-in filter effects, each a 20-value 4x5 color matrix read row by row for red,
 * green, blue and alpha, in the layout that Effect.apply expects. Types 1 to 7 pick a preset, and
 * any other type gets the identity matrix, which leaves pixels unchanged.
 */
package com.zalviro.sns.util.effect;

import com.zalviro.sns.util.filter.Effect;

/**
 * 内置滤镜：1 黑白, 2 LOMO, 3 古典, 4 柔化, 5 绯红, 6 水润, 7 清爽
 */
public class EffectFactory {

	public static Effect createEffect(int type) {
		switch (type) {
		case 1: // 黑白
			// Every color row has the same weights, so r, g and b come out equal; for example pure
			// red 255 gives 0.299*255 ≈ 76 in each channel, while the last row keeps alpha.
			return new Effect(new float[] { 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0,
					0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0 });
		case 2: // LOMO：高对比、偏黄绿
			// Each channel is scaled up and then shifted down, for example red 200 becomes
			// 1.4*200-45 = 235.
			return new Effect(new float[] { 1.4f, 0, 0, 0, -45, 0, 1.45f, 0, 0, -40, 0, 0, 1.2f, 0, -50, 0, 0,
					0, 1, 0 });
		case 3: // 古典：怀旧的棕褐色
			return new Effect(new float[] { 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
					0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0 });
		case 4: // 柔化：降低对比、提亮
			return new Effect(new float[] { 0.8f, 0, 0, 0, 40, 0, 0.8f, 0, 0, 40, 0, 0, 0.8f, 0, 40, 0, 0, 0,
					1, 0 });
		case 5: // 绯红：加红
			return new Effect(new float[] { 1.2f, 0, 0, 0, 20, 0, 0.95f, 0, 0, 0, 0, 0, 0.95f, 0, 5, 0, 0, 0,
					1, 0 });
		case 6: // 水润：提亮、增饱和
			return new Effect(new float[] { 1.25f, -0.1f, -0.05f, 0, 10, -0.05f, 1.2f, -0.05f, 0, 10, -0.05f,
					-0.1f, 1.25f, 0, 15, 0, 0, 0, 1, 0 });
		case 7: // 清爽：偏冷偏亮
			return new Effect(new float[] { 0.95f, 0, 0, 0, 5, 0, 1.05f, 0, 0, 10, 0, 0, 1.15f, 0, 25, 0, 0,
					0, 1, 0 });
		default:
			// Identity rows: each output channel equals its input channel with no offset.
			return new Effect(new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 });
		}
	}
}
