package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalviro.sns.util.filter.Effect;

/**
 * 滤镜预览：a(Bitmap) 设图，a(Effect) 设滤镜，b() 重新渲染并显示，c() 取渲染结果
 */
public class GPUImageView extends ImageView {

	private Bitmap source;
	private Effect effect;
	private Bitmap rendered;

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(Bitmap bitmap) {
		source = bitmap;
		rendered = null;
		setImageBitmap(bitmap);
	}

	public void a(Effect effect) {
		this.effect = effect;
		rendered = null;
	}

	public GPUImageView a() {
		return this;
	}

	public void b() {
		ImageProcessor processor = new ImageProcessor(getContext());
		processor.setSource(source);
		processor.setEffect(effect);
		processor.apply();
		rendered = processor.getBitmap();
		setImageBitmap(rendered);
	}

	public Bitmap c() {
		if (rendered == null) {
			b();
		}
		return rendered;
	}
}
