/*
 * Loads the picture from the intent's uri and lets the user drag it under a centred square frame.
 * On confirm, CropSaveTask starts with 1 when camare is 2 and with 0 otherwise. Drag offsets
 * accumulate in matrix. A layout listener reports the image's top offset through setCropOffset,
 * which then positions the image. CropView draws the dimmed border and exposes the square's
 * bounds.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.util.ImageUtils;

/**
 * 图片裁剪：把照片移到正方形裁剪框里，确定后裁出框内部分
 * (camare 为 1 时接着去滤镜页或加入待发图片，为 2 时把裁剪后的文件路径返回给调用者)
 */
public class PictureCropActivity extends BaseActivity implements View.OnTouchListener {

	/** 最近一次裁剪出的图片，滤镜页从这里取 */
	public static Bitmap croppedBitmap;
	public static Bitmap resultBitmap;

	View cropArea;
	CropView cropView;
	ImageView imageView;
	int topOffset;
	int selfieMode;
	Matrix matrix = new Matrix();
	float scale = 1f;
	float ratio = 1f;
	Bitmap bitmap;
	private int camare;
	private float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getParcelableExtra("uri");
		camare = getIntent().getIntExtra("camare", 1);
		selfieMode = getIntent().getIntExtra("selfie", -1);
		bitmap = uri == null ? null : ImageUtils.loadScaledBitmap(uri, this);
		// A missing uri or a failed load closes the screen before any layout is set.
		if (bitmap == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_picture_crop);
		findViewById(R.id.crop_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropArea.setDrawingCacheEnabled(true);
				new CropSaveTask(PictureCropActivity.this).execute(camare == 2 ? 1 : 0);
			}
		});
		cropArea = findViewById(R.id.crop_area);
		cropView = (CropView) findViewById(R.id.crop_view);
		imageView = (ImageView) findViewById(R.id.crop_image);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(new CropLayoutListener(this));
	}

	/**
	 * 布局完成后记下图片的上边距，再把图片按裁剪框摆好
	 */
	static void setCropOffset(PictureCropActivity activity, int top) {
		activity.topOffset = top;
		new CropImageCallback(activity).onDismiss();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 拖动图片
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			imageView.setImageMatrix(matrix);
		}
		// The position is stored on every event, including ACTION_DOWN, so the first move is
		// measured from the touch point and not from the previous gesture.
		lastX = event.getX();
		lastY = event.getY();
		// Returning true keeps the following move events coming to this view.
		return true;
	}

	/**
	 * 裁剪框：居中的正方形，框外变暗
	 */
	public static class CropView extends View {

		private final Paint paint = new Paint();
		private int left, top, size;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		void updateCropRect() {
			// Example: a 1080x1500 view gives size 1080, left 0 and top 210.
			size = Math.min(getWidth(), getHeight());
			left = (getWidth() - size) / 2;
			top = (getHeight() - size) / 2;
		}

		int getCropLeft() {
			return left;
		}

		int getCropTop() {
			return top;
		}

		int getCropWidth() {
			return size;
		}

		int getCropHeight() {
			return size;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The bounds are recomputed on each draw, so the getters return real values only after
			// the first draw.
			updateCropRect();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x99000000);
			// Four rectangles: full-width bands above and below the square, then strips on each
			// side of it, so no area is darkened twice.
			canvas.drawRect(0, 0, getWidth(), top, paint);
			canvas.drawRect(0, top + size, getWidth(), getHeight(), paint);
			canvas.drawRect(0, top, left, top + size, paint);
			canvas.drawRect(left + size, top, getWidth(), top + size, paint);
		}
	}
}
