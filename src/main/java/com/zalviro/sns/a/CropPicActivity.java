/*
 * Decodes the local picture passed in the launch intent, scales it down toward screen size,
 * applies its EXIF rotation and caps its longest side near 4096 px, then shows it under a clip
 * frame where the user can pan and pinch it through displayMatrix. Tapping the crop control copies
 * a screen-wide square out of the window into cropBitmap. Depending on the image's isCome value,
 * that square is then saved at once, sent through UploadTask, or shown in the GPU view with filter
 * tabs, a watermark banner list and label menus. Labels live both in markView and in the shared
 * appContext mark-point list, and the watermark label is kept in pendingPoint with tags type 5.
 * onFiltersLoaded must fill filterList before tab clicks or tab swipes call applyFilter.
 */
package com.zalviro.sns.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.adapter.BannerAdapter;
import com.zalviro.sns.adapter.BannerListener;
import com.zalviro.sns.d.LocationHolder;
import com.zalviro.sns.dialog.PopupDialog;
import com.zalviro.sns.activity.LabelAcivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.a.bean.FilterBean;
import com.zalviro.sns.a.bean.LocalImageBean;
import com.zalviro.sns.a.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.a.bean.UpPicSucBean;
import com.zalviro.sns.ui.common.ImageDescJson;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.ui.markview.CImageMarkView;
import com.zalviro.sns.ui.markview.ImagePoint;
import com.zalviro.sns.ui.markview.MarkViewListener;
import com.zalviro.sns.ui.presenter.BannerListPresenter;
import com.zalviro.sns.ui.presenter.UploadPresenter;
import com.zalviro.sns.util.BitmapUtils;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.util.ExifUtils;
import com.zalviro.sns.util.PreferenceUtil;
import com.zalviro.sns.util.TabScrollListener;
import com.zalviro.sns.util.UploadTask;
import com.zalviro.sns.image.filter.Filter;
import com.zalviro.sns.image.filter.FilterCallback;
import com.zalviro.sns.image.filter.FilterHelper;
import com.zalviro.sns.image.filter.FilterLoader;
import com.zalviro.sns.image.filter.GPUImageView;
import com.zalviro.sns.v.ClipView;
import com.zalviro.sns.v.SaveHelper;
import com.zalviro.sns.view.ToastUtil;
import com.zalviro.sns.widget.watermark.MyImageViewDrawableOverlay;
import com.zalviro.sns.widget.watermark.WatermarkDrawable;
import com.zalviro.sns.widget.watermark.WatermarkOverlay;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and touch listener and receives callbacks from the mark view, the banner
 * adapter, tab swipes and the filter loader. Presenter responses arrive in onResult and onError,
 * where they are told apart by request code.
 */
public class CropPicActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, MarkViewListener, BannerListener, TabScrollListener,
		FilterCallback {

	/**
	 * Loaded from R.array.sub_tab_titles. Its length sets the number of tabs, the number of views
	 * in tabViews and the highest allowed selectedIndex.
	 */
	private String[] tabTitles;

	@ViewInject(value = R.id.src_pic)
	private GPUImageView gpuImageView;

	/**
	 * Receives cropBitmap together with gpuImageView in the crop-image branch of onClick.
	 */
	private FilterHelper filterHelper;
	/**
	 * Starts empty and is refilled by onFiltersLoaded. It is indexed by selectedIndex.
	 */
	private List<Filter> filterList;
	private Filter currentFilter;
	@ViewInject(value = R.id.crop_treelayout)
	CImageMarkView markView;
	private FrameLayout.LayoutParams fullLayoutParams;
	@ViewInject(value = R.id.layout_label_menu)
	private View labelMenuView;
	private Animation animIn, animOut;
	Animation animSlideUp, animSlideDown;
	private Animation bounceAnim;

	@ViewInject(value = R.id.crop_result_layout)
	RelativeLayout resultLayout;

	@ViewInject(value = R.id.crop_edit_layout)
	RelativeLayout editLayout;

	@ViewInject(value = R.id.crop_bottom_panel)
	LinearLayout bottomPanel;
	@ViewInject(value = R.id.preview_pic)
	ImageView clipImage;

	/**
	 * Created by addClipView. Its clip height bounds vertical dragging in onTouch, and its clip
	 * rectangle sets the scale used by fitToClip.
	 */
	ClipView clipView;

	/**
	 * Written only by fitToClip. settleMatrix snaps the image back to the clip when a pinch goes
	 * to or below this scale.
	 */
	float minScale;

	@ViewInject(value = R.id.treelayout)
	RelativeLayout canvasLayout;

	@ViewInject(value = R.id.upload_layout)
	LinearLayout uploadLayout;

	@ViewInject(value = R.id.ll_upload)
	private LinearLayout uploadContainer;

	@ViewInject(value = R.id.upload_preview)
	ImageView uploadPreview;

	private UploadPresenter uploadPresenter;
	/**
	 * Holds the token response from REQUEST_TOKEN and is handed on to each UploadTask and to
	 * saveHelper.
	 */
	YoupaiyunBean uploadBean;

	UploadTask uploadTask;
	private UpPicSucBean uploadResult;

	private SaveHelper saveHelper;

	@ViewInject(value = R.id.dragView)
	private ImageView previewImage;

	@ViewInject(value = R.id.thumb)
	ImageView uploadThumb;

	@ViewInject(value = R.id.place_mask_layout)
	private RelativeLayout touchLayout;

	@ViewInject(value = R.id.back)
	private ImageView backImage;

	@ViewInject(value = R.id.actionText)
	TextView actionText;

	/**
	 * Time of the last accepted or rejected click, used by the 800 ms guard in onClick.
	 */
	private long lastClickTime;

	/**
	 * Holds the decoded and possibly rotated or shrunk picture. onTouch replaces it with whatever
	 * bitmap is stored as clipImage's tag.
	 */
	Bitmap sourceBitmap;

	private Uri imageUri;

	@ViewInject(value = R.id.confirm)
	ImageView confirmImage;

	@ViewInject(value = R.id.cropImage)
	LinearLayout imageContainer;

	@ViewInject(value = R.id.close)
	ImageView closeImage;

	@ViewInject(value = R.id.crop_bottom_bar)
	RelativeLayout bottomBar;

	@ViewInject(value = R.id.crop_layout)
	RelativeLayout cropPanel;

	@ViewInject(value = R.id.top)
	RelativeLayout topBar;

	@ViewInject(value = R.id.clip_container)
	private RelativeLayout clipContainer;

	/**
	 * Square watermark layer, one screen width on each side, added to clipContainer in onCreate.
	 * Its size is also the size of the bitmap that renderResult produces.
	 */
	MyImageViewDrawableOverlay drawableOverlay;
	/**
	 * The single watermark overlay currently on drawableOverlay. applyWatermark removes the old
	 * one before adding a new one.
	 */
	WatermarkOverlay watermarkOverlay;
	/**
	 * Mark point for the chosen watermark banner, with tags type 5. It is rebuilt on message 1111
	 * and re-added to the shared list when the action text is tapped.
	 */
	ImagePoint pendingPoint;
	/**
	 * Banner returned by FilterLoadMoreActivity. It supplies the tag id and title for pendingPoint
	 * and the watermark id in submitRelease.
	 */
	BannersBean.Banner selectedBanner;

	LocalImageBean localImage;

	private TextView selectedTab;
	/**
	 * Screen-wide square cut from the window by captureCrop. It is later saved, uploaded or
	 * filtered.
	 */
	Bitmap cropBitmap;
	/**
	 * Grows by 90 on each rotateImage call. Only rotation % 360 is read, in the crop event report.
	 */
	float rotation;
	/**
	 * Only read when reporting the crop event.
	 */
	boolean fullImageMode;

	com.zalviro.sns.storage.db.ReleaseDao releaseStore;
	com.zalviro.sns.storage.db.DraftDao filterStore;

	@ViewInject(value = R.id.living_mini)
	private ImageView maskImage;

	@ViewInject(value = R.id.release_status)
	private TextView statusText;

	LoadingDialog loadingDialog;
	private String imagePath;

	@ViewInject(value = R.id.ll_tabs)
	private LinearLayout tabContainer;

	@ViewInject(value = R.id.tab_scrollView)
	private HorizontalScrollView tabScroll;

	@ViewInject(R.id.dragFrame)
	FrameLayout imageFrame;

	@ViewInject(R.id.watermark_filter_panel)
	private LinearLayout panelContainer;

	@ViewInject(R.id.filter_listview)
	private HListView filterListView;

	/**
	 * Four tabs fit across the screen after 30 dp of padding. For example, on a 1080 px wide
	 * screen at density 3, each tab is (1080 - 90) / 4 = 247 px wide.
	 */
	private int tabWidth, tabHeight;

	private View watermarkPanel;

	@ViewInject(R.id.tab1)
	private TextView watermarkTab;

	@ViewInject(R.id.tab2)
	private TextView filterTab;

	private BannerListPresenter bannerPresenter;
	private BannersBean bannersData;
	BannerAdapter bannerAdapter;
	/**
	 * Index into the tab strip and into filterList. Both onClick and onTabScroll change it.
	 */
	int selectedIndex = 0;
	private List<View> tabViews = new ArrayList<View>();
	/**
	 * Matrix applied to clipImage after every touch event. Each gesture step rebuilds it from
	 * savedMatrix.
	 */
	Matrix displayMatrix = new Matrix();
	/**
	 * Snapshot of displayMatrix taken when a finger goes down, so that drag and zoom are measured
	 * from the gesture's start rather than added up step by step.
	 */
	private Matrix savedMatrix = new Matrix();
	float zoomFactor = .8f;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Touch state: 0 means no gesture, 1 means a one-finger drag, 2 means a two-finger pinch.
	 */
	private int touchMode = 0;
	/**
	 * Finger spacing, in px, when the second finger went down. Each pinch scale is the current
	 * spacing divided by this value.
	 */
	private float oldDist = 1f;
	/**
	 * Set to false once the scale passes 3. After that, only pinch steps that shrink the image
	 * (scale below 1) are applied.
	 */
	private boolean canZoom = true;
	/**
	 * Set on the first pinch move and reported in the crop event.
	 */
	private boolean zoomed = false;
	/**
	 * Filter id derived from selectedIndex by updateFilterId. It is sent with the filter event and
	 * stored as filterIdTwo.
	 */
	int filterId = 0;
	/**
	 * Shared by the three label menu entries. A tap within 2000 ms of the previous one does not
	 * open the label screen, and the time is updated anyway.
	 */
	private long lastLabelTime = 0;
	LinearLayout bannerLayout;

	/**
	 * Static entry point for helper classes. The counter is raised before the asynchronous
	 * RotateTask starts, and the loading dialog is shown while that task runs.
	 */
	static void rotateImage(CropPicActivity activity) {
		activity.rotation += 90.0F;
		activity.loadingDialog.showLoading("正在加载中");
		new RotateTask(activity).execute(new Float[]{Float.valueOf(90.0F)});
	}

	/**
	 * Does nothing until a picture has been decoded. The clip overlay spans the full width of
	 * canvasLayout and is shifted down by the given offset.
	 */
	static void addClipView(CropPicActivity activity, int offset) {
		if (activity.sourceBitmap != null) {
			activity.clipView = new ClipView(activity);
			activity.clipView.setTopOffset(offset);
			activity.clipView.setListener(new ClipViewListener(activity));
			activity.canvasLayout.addView(activity.clipView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Picasso's get() loads synchronously and must not run on the main thread, so this method is
	 * started from a worker thread (see onActivityResult). A failed load leaves no watermark, but
	 * message 1111 has already been queued, so the banner label is still placed.
	 */
	static void applyWatermark(CropPicActivity activity, String url) {
		if (activity.watermarkOverlay != null) {
			activity.drawableOverlay.removeOverlay(activity.watermarkOverlay);
		}
		activity.handler.sendEmptyMessage(1111);
		Bitmap bitmap;
		try {
			// An IOException here only logs and leaves bitmap null, which skips the rest of the
			// method.
			bitmap = com.squareup.picasso.Picasso.with(activity).load(url).get();
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		if (bitmap != null) {
			WatermarkDrawable drawable = new WatermarkDrawable(
					activity.getResources(), bitmap);
			drawable.setAntiAlias(true);
			drawable.prepare();
			activity.watermarkOverlay = new WatermarkOverlay(activity,
					activity.drawableOverlay, drawable);
			activity.watermarkOverlay.initialize();
			activity.watermarkOverlay.setListener(new WatermarkListener(activity));
			Matrix imageMatrix = activity.drawableOverlay.getDisplayMatrix();
			int width = activity.drawableOverlay.getWidth();
			int height = activity.drawableOverlay.getHeight();
			int drawableWidth = (int) (float) drawable.getIntrinsicWidth();
			int drawableHeight = (int) (float) drawable.getIntrinsicHeight();
			int maxSide = Math.max(drawableWidth, drawableHeight);
			int minSide = Math.min(activity.drawableOverlay.getWidth(),
					activity.drawableOverlay.getHeight());
			RectF fitRect = null;
			// a watermark larger than the view is shrunk to half the fitting size and centred
			if (maxSide > minSide) {
				// Example: a 2000x1000 watermark on a 1080x1080 layer gives scale = min(1080/2000,
				// 1080/1000) = 0.54. Halving that gives 0.27, so the watermark becomes 540x270,
				// centred at (270, 405, 810, 675). The inset below then changes nothing, because
				// the rectangle already has exactly those sizes.
				float scale = (float) activity.drawableOverlay.getWidth()
						/ drawableWidth;
				float scaleY = (float) activity.drawableOverlay.getHeight()
						/ drawableHeight;
				if (!(scale < scaleY)) {
					scale = scaleY;
				}
				drawableWidth = (int) (drawableWidth * (scale / 2.0F));
				drawableHeight = (int) (scale / 2.0F * drawableHeight);
				int viewWidth = activity.drawableOverlay.getWidth();
				int viewHeight = activity.drawableOverlay.getHeight();
				fitRect = new RectF(viewWidth / 2 - drawableWidth / 2,
						viewHeight / 2 - drawableHeight / 2, viewWidth / 2
								+ drawableWidth / 2, viewHeight / 2
								+ drawableHeight / 2);
				fitRect.inset((fitRect.width() - drawableWidth) / 2.0F,
						(fitRect.height() - drawableHeight) / 2.0F);
			}
			int left;
			int top;
			// A watermark that fits keeps its intrinsic size and is centred. For example, 200x100
			// on a 1080 px layer gives left = 440 and top = 490.
			if (fitRect != null) {
				left = (int) fitRect.left;
				top = (int) fitRect.top;
			} else {
				left = (width - drawableWidth) / 2;
				top = (height - drawableHeight) / 2;
			}
			// map the view rectangle back into image coordinates
			Matrix inverse = new Matrix(imageMatrix);
			// Matrix.invert writes the inverse into the same object. If the display matrix cannot
			// be inverted, the copy is left unchanged.
			inverse.invert(inverse);
			float[] points = {left, top, left + drawableWidth,
					top + drawableHeight};
			float[] values = new float[9];
			inverse.getValues(values);
			// Only the scale and translation entries of the inverse are used, as x' = x * sx + tx
			// and y' = y * sy + ty. Rotation or skew in the display matrix would therefore not
			// carry over to the image rectangle.
			points[0] = points[0] * values[0] + values[2];
			points[1] = points[1] * values[4] + values[5];
			points[2] = points[2] * values[0] + values[2];
			points[3] = values[5] + points[3] * values[4];
			RectF imageRect = new RectF(points[0], points[1], points[2],
					points[3]);
			new Rect(0, 0, width, height);
			// The overlay gets the layer's display matrix together with the rectangle in image
			// coordinates, and only then is it added to the layer.
			activity.watermarkOverlay.setup(imageMatrix, imageRect);
			activity.drawableOverlay.addOverlay(activity.watermarkOverlay);
		}
	}

	static void showDeleteWatermarkDialog(CropPicActivity activity) {
		new com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder(activity).setContent("是否删除该水印?")
				.setPositiveText(R.string.confirm_cancel).setNegativeText(R.string.confirm_ok)
				.setCallback(new DeleteWatermarkCallback(activity)).showDialog();
	}

	/**
	 * This and the three following setters are static entry points for helper classes. Each
	 * returns the value it stores, so a caller can use the call inside an expression.
	 */
	static ImagePoint clearPendingPoint(CropPicActivity activity) {
		activity.pendingPoint = null;
		return null;
	}

	static WatermarkOverlay clearWatermarkOverlay(CropPicActivity activity) {
		activity.watermarkOverlay = null;
		return null;
	}

	static int resetSelectedIndex(CropPicActivity activity) {
		activity.selectedIndex = 0;
		return 0;
	}

	static int resetFilterId(CropPicActivity activity) {
		activity.filterId = 0;
		return 0;
	}

	/**
	 * The only launch path shown. onCreate finishes the activity when the "cropimg" extra is
	 * absent.
	 */
	public static Intent newIntent(Context context, LocalImageBean item) {
		Intent intent = new Intent(context, CropPicActivity.class);
		intent.putExtra("cropimg", item);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null
				&& getIntent().getSerializableExtra("cropimg") != null) {
			localImage = (LocalImageBean) getIntent().getSerializableExtra(
					"cropimg");
			imagePath = localImage.getStrImg();
			if (!TextUtils.isEmpty(imagePath)) {

				imageUri = imagePath.startsWith("file:") ? Uri.parse(imagePath)
						: Uri.parse("file://" + imagePath);

				int reqWidth = UiUtils.getDisplayMetrics(this).widthPixels;
				int reqHeight = UiUtils.getDisplayMetrics(this).heightPixels;
				BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
				// returns no pixels.
				decodeOptions.inJustDecodeBounds = true;
				decodeOptions.inInputShareable = true;
				decodeOptions.inPurgeable = true;
				BitmapFactory.decodeFile(imagePath, decodeOptions);
				// For 90 and 270 degrees, the photo's stored width matches the screen height, so
				// the two requested sizes are swapped before the ratio is taken.
				int degree = ExifUtils.getRotationDegree(imagePath);
				// a rotated photo is measured against the swapped screen size
				if (degree == 90 || degree == 270) {
					int temp = reqWidth;
					reqWidth = reqHeight;
					reqHeight = temp;
				}
				// The truncated ratio is what BitmapFactory treats as a sample size, and
				// BitmapFactory rounds it down to a power of two. For example, an 8000x6000 file
				// on a 1080x1920 screen gives min(7.4, 3.1) = 3, which decodes at half size. A
				// 4000x3000 file gives 1, so it decodes at full size.
				decodeOptions.inSampleSize = (int) Math.min(
						(float) decodeOptions.outWidth / reqWidth,
						(float) decodeOptions.outHeight / reqHeight);
				decodeOptions.inJustDecodeBounds = false;
				Bitmap decoded = BitmapFactory.decodeFile(imagePath,
						decodeOptions);
				// A null or already recycled result counts as a failed decode.
				if (decoded != null && !decoded.isRecycled()) {
					if (degree != 0) {
						Matrix matrix = new Matrix();
						matrix.postRotate(degree);
						Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0,
								decoded.getWidth(), decoded.getHeight(), matrix,
								true);
						// createBitmap may return the same object when no change is needed, so the
						// source is recycled only when a new bitmap came back.
						if (rotated != decoded) {
							decoded.recycle();
						}
						decoded = rotated;
					}
				} else {
					decoded = null;
				}
				sourceBitmap = decoded;

				// A failed decode shows a toast and ends the activity.
				if (sourceBitmap == null || sourceBitmap.getByteCount() <= 0) {
					ToastUtil.show(CropPicActivity.this,
							R.string.failed_to_decode_the_selected_picture);
					finish();
				} else {// 裁减图片
					// Pictures whose longest side is over 4096 px are scaled uniformly so that the
					// longest side becomes 4090 px.
					if ((sourceBitmap.getHeight() > 4096 || sourceBitmap.getWidth() > 4096)
							&& sourceBitmap != null) {
						Bitmap bitmap = sourceBitmap;
						{
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							options.inPurgeable = true;
							options.inInputShareable = true;

							int height = bitmap.getHeight();
							int width = bitmap.getWidth();

							// Example: 5000x3000 gives scale = 4090/5000 = 0.818, so the result is
							// 4090x2454.
							float scale = 4090;
							if (height > width) {
								scale = scale / height;
							} else {
								scale = scale / width;
							}

							if (scale != 0) {
								Matrix matrix = new Matrix();
								matrix.postScale(scale, scale);

								sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0,
										width, height, matrix, true);
							}
						}
					}

				}
			}
		} else {
			finish();
		}

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.crop_layout);
		// ViewUtils.inject fills the @ViewInject fields and binds the @OnClick ids. It must run
		// after setContentView and before any injected field is used.
		ViewUtils.inject(this, this);

		getTitleBar().setVisibility(View.GONE);
		animIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		animSlideUp = AnimationUtils.loadAnimation(this, R.anim.move_up);
		animSlideDown = AnimationUtils.loadAnimation(this, R.anim.move_down);

		confirmImage.setOnClickListener(new ViewClickListener(this, (byte) 0));
		closeImage.setOnClickListener(new ViewClickListener(this, (byte) 0));
		backImage.setOnClickListener(new ViewClickListener(this, (byte) 0));

		uploadPresenter = new UploadPresenter(this, this);
		releaseStore = com.zalviro.sns.storage.db.ReleaseDao.getInstance(this);
		filterStore = com.zalviro.sns.storage.db.DraftDao.getInstance(this);
		loadingDialog = LoadingDialog.getInstance(this);

		markView.setLabelMenu(labelMenuView);
		markView.setActivity(this);

		// Labels in the shared mark-point list carry over only when isCome is 1. For any other
		// value, the list starts empty.
		if (localImage != null && 1 != localImage.getIsCome()) {
			appContext.getMarkPoints().clear();
		}

		resultLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
		topBar.setVisibility(View.VISIBLE);
		imageFrame.setVisibility(View.GONE);
		cropPanel.setVisibility(View.GONE);

		// A label title and id stored in preferences become one label near the lower-left corner,
		// at x 0.05 and y 0.95. Both keys are then removed, so the label is added only once. A
		// stored id of -1 becomes 0.
		if (!TextUtils.isEmpty(PreferenceUtil.getString(CropPicActivity.this,
				"tagtile")) && markView != null) {

			ImagePoint point = new ImagePoint();
			point.setX(.05f);
			point.setY(.95f);
			point.setMarkStr(PreferenceUtil.getString(CropPicActivity.this, "tagtile"));

			if (-1 != PreferenceUtil.getInt(CropPicActivity.this, "tagid")) {
				point.setMarkTempId(PreferenceUtil.getInt(CropPicActivity.this, "tagid"));
			} else {
				point.setMarkTempId(0);
			}

			point.setTag(true);
			markView.addMarkPoint(point);
			appContext.getMarkPoints().add(point);
			PreferenceUtil.remove2(CropPicActivity.this, "tagtile");
			PreferenceUtil.remove2(CropPicActivity.this, "tagid");
		}

		if (localImage != null && 4 == localImage.getIsCome()) {
			closeImage.setVisibility(View.GONE);
		}

		// The watermark layer and the image frame below are both squares one screen width wide,
		// the same size captureCrop cuts.
		View watermarkView = LayoutInflater.from(this).inflate(
				R.layout.watermark_view, null);
		drawableOverlay = (MyImageViewDrawableOverlay) watermarkView
				.findViewById(R.id.watermark_layer);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UiUtils
				.getDisplayMetrics(this).widthPixels, UiUtils
				.getDisplayMetrics(this).widthPixels);
		drawableOverlay.setLayoutParams(params);
		drawableOverlay.setMarkViewListener(this);
		watermarkView.setLayoutParams(params);
		clipContainer.addView(watermarkView);
		fullLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Drops from 150 dp above the start to 150 dp below it over 1100 ms, with a bounce at the
		// end, and stays at its final position.
		bounceAnim = new TranslateAnimation(0f, 0,
				-UiUtils.dpToPx(this, 150.0F), UiUtils.dpToPx(this, 150.0F));
		bounceAnim.setInterpolator(new BounceInterpolator());
		bounceAnim.setDuration(1100);
		bounceAnim.setFillAfter(true);
		filterHelper = new FilterHelper(this);
		tabTitles = getResources().getStringArray(R.array.sub_tab_titles);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(UiUtils
				.getDisplayMetrics(this).widthPixels, UiUtils
				.getDisplayMetrics(this).widthPixels);
		imageFrame.setLayoutParams(params2);
		watermarkPanel = LayoutInflater.from(this).inflate(
				R.layout.watermark_panel, null);
		panelContainer.addView(watermarkPanel);
		watermarkPanel.setVisibility(View.GONE);
		watermarkTab.setSelected(true);
		bannerPresenter = new BannerListPresenter(this, this);
		bannerAdapter = new BannerAdapter(this);
		bannerAdapter.setListener(this);
		filterListView.setAdapter(bannerAdapter);
		initTabViews();
		initTabs();
		filterList = new ArrayList<Filter>();
		new FilterLoader(this).load(this);
		clipImage.setOnTouchListener(this);
		clipImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeListener(this));
		// Makes the bottom panel as tall as the screen is wide.
		bottomPanel.getLayoutParams().height = UiUtils
				.getDisplayMetrics(this).widthPixels;

		confirmImage.setImageBitmap(sourceBitmap);
		confirmImage.setTag(sourceBitmap);

		// When isCome is 5, a stored "simulation_yuantu" value is cleared, a SaveHelper is
		// created, and an upload token is requested with the stored "toKen" value. The response
		// comes back through onResult.
		if (5 == localImage.getIsCome()) {

			appContext.getPrefsEditor()
					.remove("simulation_yuantu")
					.commit();

			saveHelper = new SaveHelper(CropPicActivity.this);
			uploadPresenter.requestToken(appContext.getSharedPreferences(
					"zalviro", MODE_PRIVATE).getString(
					"toKen", ""));
			// For a taken photo, the screen jumps straight to the upload result view, and the file
			// is shown twice as a screen-wide center-cropped square. The upload itself starts once
			// the token arrives (see onResult).
			if (1 == localImage.isTakePic()) {

				statusText.setText(getString(R.string.move_to_upload));
				uploadLayout.setVisibility(View.VISIBLE);
				imageFrame.setVisibility(View.GONE);
				cropPanel.setVisibility(View.GONE);
				resultLayout.setVisibility(View.VISIBLE);
				editLayout.setVisibility(View.GONE);
				topBar.setVisibility(View.GONE);

				com.squareup.picasso.Picasso.with(CropPicActivity.this)
						.load(new File(localImage.getStrImg()))
						.placeholder(R.drawable.img_default)
						.error(R.drawable.img_default)
						.resize(UiUtils.getDisplayMetrics(this).widthPixels,
								UiUtils.getDisplayMetrics(this).widthPixels)
						.centerCrop().into(uploadPreview);
				com.squareup.picasso.Picasso.with(CropPicActivity.this)
						.load(new File(localImage.getStrImg()))
						.placeholder(R.drawable.img_default)
						.error(R.drawable.img_default)
						.resize(UiUtils.getDisplayMetrics(this).widthPixels,
								UiUtils.getDisplayMetrics(this).widthPixels)
						.centerCrop().into(uploadThumb);
			} else {
				// Otherwise a mask image, one screen width wide and 36 dp shorter than that, is
				// placed 36 dp from the top.
				maskImage.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						UiUtils.getDisplayMetrics(this).widthPixels,
						UiUtils.getDisplayMetrics(this).widthPixels
								- UiUtils.dpToPx(this, 36.0F));
				params1.setMargins(0, UiUtils.dpToPx(this, 36.0F), 0, 0);
				maskImage.setLayoutParams(params1);
				maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			touchLayout.setOnTouchListener(new PressTouchListener(this));
		} else {
			// The banner list is requested only when none is held yet. The response arrives in
			// onResult under request code 3200.
			if (bannersData == null) {
				bannerPresenter.loadData(3, token);
			}

			maskImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Closes any loading dialog left open from an earlier step, such as rotation.
		LoadingDialog.hideLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();

		tabScroll.setVisibility(View.VISIBLE);
		previewImage.setVisibility(View.VISIBLE);

		// && binds tighter than ||, so the label views are cleared when the shared list is null,
		// or when it is empty and markView exists.
		if (appContext.getMarkPoints() == null
				|| appContext.getMarkPoints().size() == 0 && markView != null)
			markView.removeAllViews();
	}

	/**
	 * Each title becomes a TextView centred in its own RelativeLayout. The layout's tag is the
	 * TextView, and the TextView's tag is its index. The default branch of onClick reads both
	 * back.
	 */
	private void initTabs() {

		tabWidth = (UiUtils.getDisplayMetrics(this).widthPixels - UiUtils
				.dpToPx(this, 30.0F)) / 4;
		tabHeight = UiUtils.dpToPx(this, 34.0F);

		for (int i = 0; i < tabTitles.length; i++) {

			TextView tab = new TextView(this);
			tab.setTextColor(getResources().getColorStateList(
					R.drawable.selector_tab_text));
			tab.setTextSize(UiUtils.dpToPx(this, 7.0F));
			tab.setText(tabTitles[i]);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout tabLayout = new RelativeLayout(this);
			tabLayout.addView(tab, params);
			tabContainer.addView(tabLayout, tabWidth, tabHeight);
			tabLayout.setOnClickListener(this);
			tab.setTag(i);
			tabLayout.setTag(tab);

			if (selectedIndex == i) {
				selectedTab = tab;
				selectedTab.setSelected(true);
			}
		}
	}

	private Bitmap renderResult() {
		Bitmap result = Bitmap.createBitmap(drawableOverlay.getWidth(),
				drawableOverlay.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		RectF dstRect = new RectF(0, 0, drawableOverlay.getWidth(),
				drawableOverlay.getHeight());

		try {
			// Draws the GPU view's filtered frame scaled to the layer's size. If reading the frame
			// is interrupted, the unfiltered sourceBitmap is drawn instead. The watermark, if any,
			// is drawn on top in both cases.
			canvas.drawBitmap(gpuImageView.readBitmap(), null, dstRect, null);
		} catch (InterruptedException e) {
			e.printStackTrace();
			canvas.drawBitmap(sourceBitmap, null, dstRect, null);
		}
		if (watermarkOverlay != null) {
			BitmapUtils.drawWatermark(canvas, drawableOverlay, watermarkOverlay);
		}

		return result;
	}

	/**
	 * Besides the listed ids, the tab layouts from initTabs also send their clicks here, and they
	 * fall into the default branch.
	 */
	@OnClick(value = { R.id.actionText, R.id.tab1, R.id.tab2,
			R.id.crop_treelayout, R.id.crop_image, R.id.main_save_layout,
			R.id.close_layout, R.id.menu_tag, R.id.menu_cps, R.id.menu_topicLabel })
	@Override
	public void onClick(View v) {

		// When the helper reports the last click as within 800 ms, this click is dropped. The time
		// is still updated, so fast repeated taps keep being dropped until there is a pause.
		if (UiUtils.isWithinTimeout(lastClickTime, 800)) {
			lastClickTime = System.currentTimeMillis();
			return;
		}

		lastClickTime = System.currentTimeMillis();

		switch (v.getId()) {
			case R.id.crop_treelayout :
				break;

			// Shows labels, hides the watermark overlay and switches the panel from the banner
			// list to watermarkPanel. The selection flags are changed only when the tab is not
			// already selected.
			case R.id.tab2 :
				markView.setLabelsVisible(true);
				markView.setMarkViewListener(this);

				if (watermarkOverlay != null && drawableOverlay != null) {
					watermarkOverlay.setVisible(false);
					drawableOverlay.postInvalidate();
				}

				if (!filterTab.isSelected()) {
					filterListView.setVisibility(View.GONE);
					watermarkPanel.setVisibility(View.VISIBLE);
					filterTab.setSelected(true);
					watermarkTab.setSelected(false);
				}

				break;

			// Does the reverse of tab2: labels and the label menu are hidden, and the banner list
			// is shown again.
			case R.id.tab1 :
				markView.setLabelsVisible(false);
				if (labelMenuView.isShown())
					labelMenuView.setVisibility(View.GONE);

				if (!watermarkTab.isSelected()) {
					filterListView.setVisibility(View.VISIBLE);
					watermarkPanel.setVisibility(View.GONE);
					watermarkTab.setSelected(true);
					filterTab.setSelected(false);
				}

				break;

			// Reports the crop choices, then cuts the visible square from the window into
			// cropBitmap. What follows depends on isCome and whether a label was added.
			case R.id.crop_image : {
				postSender.cropEvent(rotation % 360 != 0 ? "旋转" : "未旋转", zoomed
						? "缩放"
						: "未缩放", fullImageMode ? "全图" : "标准", localImage != null
						&& localImage.isTakePic() == 1 ? "照片" : "相册");

				if (maskImage.isShown())
					maskImage.setVisibility(View.GONE);

				captureCrop();

				// When isCome is 1 without a label, or isCome is 4, the square is saved through
				// SaveTask mode 0 and the result screen is never shown.
				if (localImage != null
						&& ((1 == localImage.getIsCome() && !localImage
								.isAddLabel()) || 4 == localImage.getIsCome())
						&& cropBitmap != null) {
					new SaveTask(this, 0).execute(cropBitmap);

					return;
				}

				editLayout.startAnimation(animOut);
				bottomPanel.startAnimation(animOut);

				// When isCome is 5, the square is handed to saveHelper and to a new UploadTask.
				// The token is attached and the changes are committed only if the token response
				// has already arrived.
				if (5 == localImage.getIsCome()) {
					actionText.setText(getString(R.string.release_next));
					uploadTask = new UploadTask(this);
					uploadTask.setCallback(this);

					saveHelper.setBitmap(cropBitmap);

					if (uploadBean != null)
						uploadTask.setBean(uploadBean);
					if (uploadBean != null)
						saveHelper.commitChanges();

					statusText.setText(getString(R.string.move_to_upload));
					uploadLayout.setVisibility(View.VISIBLE);
					imageFrame.setVisibility(View.GONE);
					cropPanel.setVisibility(View.GONE);
					uploadContainer.startAnimation(animIn);

					if (cropBitmap != null) {
						uploadPreview.setImageBitmap(cropBitmap);
						uploadThumb.setImageBitmap(cropBitmap);
						uploadTask.execute(cropBitmap);
					}
				} else {
					// For every other isCome value, the square goes into the GPU view and
					// filterHelper for filtering.
					cropPanel.setVisibility(View.VISIBLE);
					cropPanel.startAnimation(animIn);
					imageFrame.setVisibility(View.VISIBLE);
					uploadLayout.setVisibility(View.GONE);

					if (cropBitmap != null) {
						gpuImageView.setImage(cropBitmap);
						filterHelper.setBitmap(cropBitmap);
						gpuImageView.requestRender();
					}
				}

				resultLayout.setVisibility(View.VISIBLE);
				resultLayout.startAnimation(animIn);
				editLayout.setVisibility(View.GONE);
				bottomPanel.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				topBar.setVisibility(View.GONE);

				break;
			}

			case R.id.main_save_layout :
				if (saveHelper != null)
					saveHelper.clearCache();

				showExitDialog();

				break;

			// When isCome is 5 and saveHelper holds no items, a dialog is shown and nothing is
			// saved.
			case R.id.actionText : {
				if (5 == localImage.getIsCome() && saveHelper != null
						&& saveHelper.getItems().size() == 0) {

					new com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder(this)
							.setContent(R.string.to_watermark_list)
							.setPositiveText(R.string.title_about_fk)
							.setCallback(new EmptyWatermarkCallback(this)).showDialog();
					break;
				}

				// Drops entries with tags type 5 from the shared list, then adds pendingPoint
				// once. The banner label is therefore taken from pendingPoint rather than from
				// earlier copies.
				for (int i = 0; i < appContext.getMarkPoints().size(); i++) {
					if (appContext.getMarkPoints().get(i).getTagsType() == 5) {
						appContext.getMarkPoints().remove(i);
					}
				}

				if (pendingPoint != null
						&& !appContext.getMarkPoints()
								.contains(pendingPoint))
					appContext.getMarkPoints().add(pendingPoint);

				if (tabScroll.isShown())
					tabScroll.setVisibility(View.GONE);

				postSender.addFilterEvent(filterId, appContext
						.getMarkPoints() == null ? 0 : appContext
						.getMarkPoints().size());

				Bitmap bitmap;
				// When isCome is 5, a release record is stored with either the photo path or the
				// stored "simulation_yuantu" value. The window is then cut again and written as a
				// timestamp-named JPEG into LocationHolder.saveDir. In all other cases the
				// filtered, watermarked render is used.
				if (5 == localImage.getIsCome()) {
					if (1 == localImage.isTakePic()) {
						submitRelease(localImage.getStrImg());
					} else if (!TextUtils.isEmpty(appContext
							.getSharedPreferences("zalviro",
									MODE_PRIVATE).getString(
									"simulation_yuantu",
									""))) {
						submitRelease(appContext.getSharedPreferences(
								"zalviro", MODE_PRIVATE)
								.getString(
										"simulation_yuantu",
										""));
					}

					previewImage.setVisibility(View.GONE);
					captureCrop();
					bitmap = cropBitmap;

					BitmapUtils.saveImage(CropPicActivity.this,
							LocationHolder.saveDir,
							System.currentTimeMillis() + ".jpg",
							cropBitmap);
				} else {
					bitmap = renderResult();
				}

				// SaveTask mode 1 is the final save after editing. Mode 0 is used only by the
				// direct-save path in the crop branch.
				new SaveTask(this, 1).execute(bitmap);
			}

				break;

			case R.id.close_layout :
				finish();
				break;

			case R.id.menu_tag :
				postSender.addTagEvent();
				// Opens the label screen with the current mark points and label type 1. Type 2 is
				// used for menu_cps and type 3 for menu_topicLabel. The chosen label returns in
				// onActivityResult under the extra "labelip".
				if (!UiUtils.isWithinTimeout(lastLabelTime, 2000)) {
					findViewById(R.id.layout_label_menu).setVisibility(
							View.GONE);
					Intent tagIntent = new Intent(CropPicActivity.this,
							LabelAcivity.class);
					tagIntent.putExtra("ip", markView.getMarkPoints());
					tagIntent.putExtra("labelType", 1);
					startActivityForResult(tagIntent, 30);
					this.overridePendingTransition(R.anim.topanim1,
							R.anim.topanim2);
				}
				lastLabelTime = System.currentTimeMillis();
				break;
			case R.id.menu_cps :
				postSender.addCpsEvent();
				if (!UiUtils.isWithinTimeout(lastLabelTime, 2000)) {

					findViewById(R.id.layout_label_menu).setVisibility(
							View.GONE);
					Intent tagIntent = new Intent(CropPicActivity.this,
							LabelAcivity.class);
					tagIntent.putExtra("ip", markView.getMarkPoints());
					tagIntent.putExtra("labelType", 2);
					startActivityForResult(tagIntent, 30);
					this.overridePendingTransition(R.anim.topanim1,
							R.anim.topanim2);
				}
				lastLabelTime = System.currentTimeMillis();
				break;
			case R.id.menu_topicLabel :
				postSender.addFriendEvent();
				if (!UiUtils.isWithinTimeout(lastLabelTime, 2000)) {
					findViewById(R.id.layout_label_menu).setVisibility(
							View.GONE);
					Intent tagIntent = new Intent(CropPicActivity.this,
							LabelAcivity.class);
					tagIntent.putExtra("ip", markView.getMarkPoints());
					tagIntent.putExtra("labelType", 3);
					startActivityForResult(tagIntent, 30);
					this.overridePendingTransition(R.anim.topanim1,
							R.anim.topanim2);
				}
				lastLabelTime = System.currentTimeMillis();
				break;
			// v is one of the tab layouts from initTabs. Its tag is the TextView, and the
			// TextView's tag is the tab index.
			default :
				if (selectedTab != null)
					selectedTab.setSelected(false);

				selectedTab = (TextView) v.getTag();
				selectedTab.setSelected(true);
				selectedIndex = (Integer) selectedTab.getTag();

				updateFilterId();
				applyFilter();

				break;
		}
	}

	/**
	 * Builds one release record. It is selfie when the picture was taken as a photo, and it
	 * carries the selected banner's tag id as the watermark. Integer.parseInt throws
	 * NumberFormatException for a non-numeric tag id.
	 */
	final void submitRelease(String url) {
		ReleaseBean entity = new ReleaseBean();
		entity.setSelfie(localImage.isTakePic() == 1 ? true : false);
		entity.setUrl(url);

		if (selectedBanner != null)
			entity.setWmark(Integer.parseInt(selectedBanner.getTagid()));

		FilterBean filterItem = new FilterBean();
		if (localImage != null) {
			filterItem.setFilterIdOne(localImage.getFilterId());
		}

		// filterIdOne comes from the image bean. filterIdTwo is the filter chosen here and is left
		// unset when isCome is 1. The filter record is saved before the release record that refers
		// to it.
		if (1 != localImage.getIsCome()) {
			filterItem.setFilterIdTwo(filterId);

		}

		filterStore.save(filterItem);
		entity.setFilter(filterItem);

		if (5 == localImage.getIsCome()) {
			entity.setSimulation(1);
		}

		releaseStore.save(entity);
	}

	/**
	 * Copies a square, one screen width on each side, out of the window's drawing cache. Nothing
	 * is changed when the activity is finishing.
	 */
	private void captureCrop() {
		if (isFinishing())
			return;

		View v = CropPicActivity.this.getWindow().getDecorView();
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int barHeight = getTitleBar().getHeight();

		// Example: a 72 px status bar, a title bar of height 0 and 56.5 dp at density 3 (about 170
		// px) start the cut at y of about 242, giving a 1080x1080 square. Bitmap.createBitmap
		// throws IllegalArgumentException if the square runs past the bottom of the cache.
		cropBitmap = Bitmap
				.createBitmap(
						v.getDrawingCache(),
						0,
						statusBarHeight
								+ barHeight
								+ UiUtils
										.dpToPx(this, 56.5F),
						UiUtils.getDisplayMetrics(this).widthPixels,
						UiUtils.getDisplayMetrics(this).widthPixels);
		// The cache is disabled and destroyed straight after the copy, so the next capture draws
		// the window again.
		v.setDrawingCacheEnabled(false);
		v.destroyDrawingCache();
	}

	@Override
	public final void onResult(int requestCode, Object result, Object... params) {
		switch (requestCode) {

			case 3200 : {

				bannersData = (BannersBean) result;

				// An extra banner titled "更多水印" is appended to the same list the response holds.
				// As a result, the adapter's last position is that entry, and positions in
				// onItemClick still match bannersData.getItems().
				if (bannersData != null && bannersData.getItems() != null) {
					BannersBean.Banner banner = new BannersBean.Banner();
					banner.setTagtitle("更多水印");
					List<BannersBean.Banner> data = bannersData.getItems();
					data.add(banner);
					bannerAdapter.setData(data);
				}

				break;
			}

			// When isCome is 5 and the picture is a photo taken on the spot, the full sourceBitmap
			// is uploaded as soon as the token arrives. In every case the token is also handed to
			// saveHelper, if one exists.
			case UploadPresenter.REQUEST_TOKEN : {
				uploadBean = (YoupaiyunBean) result;
				if (5 == localImage.getIsCome() && 1 == localImage.isTakePic()) {
					uploadTask = new UploadTask(this);
					uploadTask.setCallback(this);

					uploadTask.setBean(uploadBean);
					uploadTask.execute(sourceBitmap);
				}

				if (saveHelper != null)
					saveHelper.setUploadBean(uploadBean);
			}

				break;

			default :
				break;
		}
	}

	/**
	 * Ignored while a load is in progress. The last position opens the full watermark list with
	 * request code 111. Any other position shows a popup with the banner's image, title and
	 * description, and its tag button is handled by BannerLabelListener.
	 */
	@Override
	public final void onItemClick(View view, int position) {
		if (isLoading())
			return;

		if (position == bannerAdapter.getCount() - 1) {
			Intent intent = FilterLoadMoreActivity.newIntent(
					CropPicActivity.this, selectedBanner);
			startActivityForResult(intent, 111);
			overridePendingTransition(R.anim.anim_maininfo_top_in,
					R.anim.anim_maininfo_top_out1);
		} else {// 水印弹窗
			View waterView = LayoutInflater.from(this).inflate(
					R.layout.watermark_popup_view, null);

			PopupDialog popupView = new PopupDialog(this,
					R.style.popup_dialog, waterView);
			ImageView watermark = (ImageView) waterView
					.findViewById(R.id.popup_watermark);

			TextView title = (TextView) waterView
					.findViewById(R.id.watermark_title);
			TextView subTitle = (TextView) waterView
					.findViewById(R.id.watermark_subtitle);
			Button tag = (Button) waterView.findViewById(R.id.watermark_tag);
			ImageButton close = (ImageButton) waterView
					.findViewById(R.id.button_close);
			BannersBean.Banner item = bannersData.getItems().get(position);
			if (!TextUtils.isEmpty(item.getTagbannerurl()))
				com.squareup.picasso.Picasso.with(CropPicActivity.this).load(item.getTagbannerurl())
						.error(R.drawable.img_default).placeholder(R.drawable.img_default)
						.fit().into(watermark);
			title.setText("#" + item.getTagtitle());
			subTitle.setText(item.getTagdesc());
			popupView.show();

			close.setOnClickListener(new PopupCloseListener(this, popupView));

			tag.setOnClickListener(new BannerLabelListener(this, position, item,
					popupView, view));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The resultCode is not checked, so only the request code and the presence of data choose
		// the branch.
		if (data != null && data.getSerializableExtra("data") != null
				&& requestCode == 111) {
			// A banner picked from the full list clears the adapter's selection, is kept as
			// selectedBanner, and has its watermark loaded on a worker thread.
			bannerAdapter.setSelectedIndex(-1);

			if (bannerLayout != null) {
				bannerLayout = null;
			}

			selectedBanner = (BannersBean.Banner) data
					.getSerializableExtra("data");
			new Thread(new WatermarkLoader(this)).start();
			bannerAdapter.notifyDataSetChanged();

		} else if (data == null && requestCode == 111) {
			// Returning from the full list without a choice rebuilds the label for the previous
			// banner, but only if there was one.
			if (pendingPoint != null)
				handler.sendEmptyMessage(1111);
		} else if (data != null) {
			// Any other result that carries data is read as a new label, for example from the
			// label screen (request code 30).
			ImagePoint ip = (ImagePoint) data.getSerializableExtra("labelip");
			if (ip != null) {
				appContext.getMarkPoints().add(ip);
				if (markView != null)
					markView.addMarkPoint(ip);
			}
		}
	}

	/**
	 * Message 1111 replaces the current banner label with a new one in the centre of the image, at
	 * x 0.5 and y 0.5. Integer.valueOf reads selectedBanner's tag id, so selectedBanner must be
	 * set before this message is sent. Returning false lets other handlers see the message too.
	 */
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 1111 : {
			if (pendingPoint != null && pendingPoint.getView() != null) {
				markView.removeMarkView(pendingPoint.getView());
			}

			pendingPoint = new ImagePoint();
			pendingPoint.setMarkTempId(Integer.valueOf(selectedBanner
					.getTagid()));
			pendingPoint.setX(.5f);
			pendingPoint.setY(.5f);
			pendingPoint.setMarkStr(selectedBanner != null ? selectedBanner
					.getTagtitle() : "");
			pendingPoint.setTag(true);
			pendingPoint.setTagsType(5);

			if (markView != null)
				markView.addMarkPoint(pendingPoint);
		}

			break;

		default :
			break;
		}

		return false;
	}

	/**
	 * Back on the result screen asks for confirmation. Back on the edit screen closes the
	 * activity. All other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = true;

		if (keyCode == KeyEvent.KEYCODE_BACK && resultLayout.isShown()) {
			showExitDialog();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && editLayout.isShown()) {
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * The warning text depends on whether isCome is 5. ExitDialogCallback handles the answer.
	 */
	private void showExitDialog() {
		new com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder(this)
				.setContent(5 == localImage.getIsCome()
						? getString(R.string.current_state_will_lost)
						: "返回将重新设置水印和标签").setPositiveText(R.string.confirm_cancel)
				.setNegativeText(R.string.confirm_ok)
				.setCallback(new ExitDialogCallback(this)).showDialog();
	}

	private void applyFilter() {

		currentFilter = null;
		if (currentFilter == null) {
			// filterList must already hold an entry at selectedIndex. It is empty until
			// onFiltersLoaded has filled it.
			currentFilter = filterList.get(selectedIndex);
			// requestRender redraws the GPU view with the newly chosen filter.
			gpuImageView.setFilter(currentFilter);
			gpuImageView.requestRender();
		}
	}

	/**
	 * Inflates one filter item view per tab title into tabViews. They are not added to any layout
	 * here.
	 */
	private void initTabViews() {
		for (int i = 0; i < tabTitles.length; i++) {
			View filterView = LayoutInflater.from(this).inflate(
					R.layout.filter_list_item, null);

			tabViews.add(filterView);
		}
	}

	/**
	 * Moves and zooms clipImage through displayMatrix. Every event ends by applying the matrix,
	 * and returning true consumes the whole gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ImageView imageView = (ImageView) v;

		// Handle touch events here...
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN : // 手指压下屏幕
				// The drag is measured against this snapshot and the start point, so each move
				// applies the total offset rather than adding increments.
				savedMatrix.set(displayMatrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = 1;
				break;

			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_POINTER_UP :
				if (touchMode == 2) {
					settleMatrix();
				}

				touchMode = 0;
				break;

			case MotionEvent.ACTION_MOVE : // 手指在屏幕上移动，改事件会被不断触发

				// Drag: the matrix is rebuilt as the snapshot plus the finger offset, and the
				// translation is then clamped so the image always covers the clip area.
				if (touchMode == 1) {
					sourceBitmap = (Bitmap) clipImage.getTag();
					int viewWidth = UiUtils
							.getDisplayMetrics(appContext).widthPixels;
					int clipHeight = clipView.getClipHeight();
					int imageHeight = clipImage.getHeight();

					// 显示窗口的高度和剪切的高度
					Log.d(logContext, "imageHeight:" + imageHeight);
					Log.d(logContext, "clipHeight:" + clipHeight);

					/* ------------------------位移---------------------------------- */
					float newDistX = (int) (event.getX() - startPoint.x);
					// Decides which axis is clamped first. Both branches apply the same limits, so
					// the result does not depend on it.
					float newDistY = (int) (event.getY() - startPoint.y);
					boolean isHorzTranslate = Math.abs(newDistX) > Math
							.abs(newDistY ) ? true : false;
					float[] matrixValue = new float[9];
					displayMatrix.getValues(matrixValue);
					displayMatrix.set(savedMatrix);
					displayMatrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);

					displayMatrix.getValues(matrixValue);

					// 缩放因子
					float scaleValue = matrixValue[Matrix.MSCALE_X];

					// Matrix x轴变换
					float verticalTransX = matrixValue[Matrix.MTRANS_X];

					// Matrix y轴变换 [5]
					float verticalTransY = matrixValue[Matrix.MTRANS_Y];

					float scaledWidth = 0, scaledHeight = 0;
					if (sourceBitmap != null) {
						scaledWidth = sourceBitmap.getWidth() * scaleValue;
						scaledHeight = sourceBitmap.getHeight() * scaleValue;
					}

					// Translations are kept between these limits and 0. Example: a 1080x1440
					// bitmap at scale 1 with a 1080 px clip height allows y from -360 to 0, and x
					// only 0.
					int upperLimitTransY = (int) (0 - scaledHeight + clipHeight);
					int upperLimitTransX = (int) (viewWidth - scaledWidth);

					if (!isHorzTranslate) {
						if (verticalTransY >= 0)
							verticalTransY = 0;
						if (verticalTransY <= upperLimitTransY)
							verticalTransY = upperLimitTransY;

						if (verticalTransX >= 0)
							verticalTransX = 0;
						if (verticalTransX <= upperLimitTransX)
							verticalTransX = upperLimitTransX;

					} else {

						if (verticalTransX >= 0)
							verticalTransX = 0;
						if (verticalTransX <= upperLimitTransX)
							verticalTransX = upperLimitTransX;

						if (verticalTransY >= 0)
							verticalTransY = 0;
						if (verticalTransY <= upperLimitTransY)
							verticalTransY = upperLimitTransY;

					}

					// setTranslate followed by postScale about the same point gives a matrix that
					// scales by scaleValue and then translates by the clamped offset, so earlier
					// skew or rotation is dropped.
					displayMatrix.set(savedMatrix);

					displayMatrix.setTranslate(verticalTransX, verticalTransY);
					displayMatrix.postScale(scaleValue, scaleValue,
							verticalTransX, verticalTransY);

				} else if (touchMode == 2) {// 缩放，两个手指的
					zoomed = true;

					// Pinch: the scale is the ratio of the current finger spacing to the spacing
					// when the second finger went down. Example: 200 px growing to 300 px gives
					// 1.5, applied to the snapshot around the midpoint.
					float newDist = fingerSpacing(event);
					if (newDist > 10f) {
						float scale = newDist / oldDist;

						if (canZoom || scale < 1) {
							displayMatrix.set(savedMatrix);
							displayMatrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						float[] values = new float[9];
						displayMatrix.getValues(values);

						// Above 3, only shrinking steps are allowed until the scale falls back to
						// 3 or below.
						if (values[0] > 3) {
							canZoom = false;
						} else {
							canZoom = true;
						}
					}
				}

				settleMatrix();
				break;

			case MotionEvent.ACTION_POINTER_DOWN :
				// Pinch mode starts only when the two fingers are more than 10 px apart. Closer
				// fingers keep the current mode.
				oldDist = fingerSpacing(event);
				if (oldDist > 10f) {
					savedMatrix.set(displayMatrix);
					midPoint.set((event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
					touchMode = 2;
				}
				break;

			default :
				break;
		}

		imageView.setImageMatrix(displayMatrix);
		return true;
	}

	/**
	 * Straight-line distance between pointers 0 and 1. For example, (0,0) and (30,40) give 50.
	 */
	private static float fingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Runs only during a pinch. A scale at or below minScale snaps back to the clip fit, and a
	 * scale of 3 or more is scaled back to 3 around the pinch midpoint. For example, 3.6 is
	 * multiplied by 3/3.6, about 0.83.
	 */
	private void settleMatrix() {
		float[] values = new float[9];
		displayMatrix.getValues(values);
		if (touchMode == 2) {
			if (values[Matrix.MSCALE_X] <= minScale) {
				fitToClip();
			} else if (values[Matrix.MSCALE_X] >= 3) {
				float back = 3 / values[Matrix.MSCALE_X];
				values[Matrix.MSCALE_X] = (float) 3;
				displayMatrix.postScale(back, back, midPoint.x, midPoint.y);
			}
		}
	}

	/**
	 * The scale fits the clip width, or the clip height for landscape pictures. The final matrix
	 * places the image's top-left corner at (0, clip top) at that scale.
	 */
	final void fitToClip() {
		int clipWidth = clipView.getClipWidth();
		int clipHeight = clipView.getClipHeight();
		int canvasMidX = clipView.getClipX() + clipWidth / 2;

		int imageHeight = sourceBitmap.getHeight();
		int imageWidth = sourceBitmap.getWidth();

		// Example: a 1080x1080 clip and a 1440x1080 landscape image give 1080/1440 = 0.75 first,
		// then 1080/1080 = 1.0 from the height.
		minScale = clipWidth * 1.0F / imageWidth;

		if (imageWidth > imageHeight) {
			minScale = clipHeight * 1.0F / imageHeight;
		}

		float scaledWidth = imageWidth * minScale / 2;

		displayMatrix.set(savedMatrix);
		displayMatrix.setScale(minScale, minScale);
		displayMatrix.postTranslate(canvasMidX - scaledWidth,
				clipView.getClipY());

		float[] nv1 = new float[9];
		displayMatrix.getValues(nv1);
		float scaleValue1 = nv1[Matrix.MSCALE_X];
		displayMatrix.set(savedMatrix);
		displayMatrix.setTranslate(0, clipView.getClipY());
		displayMatrix.postScale(scaleValue1, scaleValue1, 0, clipView.getClipY());
	}

	/**
	 * A positive distance moves to the previous tab and any other value moves to the next. At
	 * either end the index is clamped and nothing else changes. For example, tab 0 with a positive
	 * distance stays on 0 and keeps its filter.
	 */
	@Override
	public final void onTabScroll(float distance) {
		if (distance > 0) {
			selectedIndex--;
		} else {
			selectedIndex++;
		}

		if (selectedIndex < 0) {
			selectedIndex = 0;
		} else if (selectedIndex > tabTitles.length - 1) {
			selectedIndex = tabTitles.length - 1;
		} else {
			updateFilterId();

			selectedTab.setSelected(false);
			selectedTab = (TextView) ((RelativeLayout) tabContainer
					.getChildAt(selectedIndex)).getChildAt(0);
			selectedTab.setSelected(true);

			// Keeps the chosen tab second from the left. For example, index 3 with 247 px tabs
			// scrolls to x = 494.
			tabScroll.smoothScrollTo((selectedIndex - 1) * tabWidth, 0);

			applyFilter();
		}
	}

	/**
	 * Copies the loaded filters into filterList and applies the one at selectedIndex straight
	 * away. A null or empty result only logs a message, which leaves filterList empty.
	 */
	@Override
	public final void onFiltersLoaded(ArrayList<Filter> filters) {

		if (filters != null && filters.size() != 0) {
			if (filterList != null) {
				filterList.clear();
				filterList.addAll(filters);
			}

			currentFilter = null;
			currentFilter = filters.get(selectedIndex);
			gpuImageView.setFilter(currentFilter);
			gpuImageView.requestRender();
		} else {
			Log.i("info", "加载滤镜失败");
		}
	}

	/**
	 * Tab indexes 1 and 2 map to each other's ids (1 gives 2, 2 gives 1). Every other index is
	 * used as the id unchanged.
	 */
	private void updateFilterId() {
		switch (selectedIndex) {
			case 1 :
				filterId = 2;
				break;
			case 2 :
				filterId = 1;
				break;

			default :
				filterId = selectedIndex;
				break;
		}
	}

	/**
	 * An empty result is ignored. Valid JSON with status 200 becomes an UpPicSucBean for
	 * saveHelper. Any other status opens the retry dialog. Text that is not JSON shows a message
	 * through runOnUiThread. A JSONException is only logged.
	 */
	@Override
	public final void onUploadResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				if (ImageDescJson.isValidJson(result)) {
					JSONObject object = new JSONObject(result);
					int status = object.optInt("status");

					if (200 == status) {
						uploadResult = (UpPicSucBean) ImageDescJson.fromJson(
								result, UpPicSucBean.class);

						if (saveHelper != null)
							saveHelper.setUploadResult(uploadResult);

					} else {
						showRetryDialog();
					}
				} else {
					runOnUiThread(new ToastRunnable(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	final void showRetryDialog() {
		new com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder(CropPicActivity.this)
				.setTitle(getString(R.string.send_failed))
				.setContent(getString(R.string.resend_dialog_content))
				.setContent(getString(R.string.dialog_setting_advice_Text))
				.setPositiveText(getString(R.string.confirm_ok))
				.setCallback(new LayoutListener(this)).showDialog();
	}

	/**
	 * Only banner-list failures (request code 3200) are handled. A message containing "401" opens
	 * the login screen. Otherwise the text after the first colon is shown, so
	 * "java.io.IOException: timeout" shows " timeout". A message without a colon is shown whole,
	 * because indexOf returns -1 and -1 + 1 is 0.
	 */
	@Override
	public final void onError(int requestCode, Exception e, Object... params) {
		if (requestCode == 3200) {
			if(e.getMessage() != null && e.getMessage().contains("401")){
				startActivity(LoginRegisterActivity.createIntent(CropPicActivity.this));
			}else{
				String errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
				errorMsg = errorMsg.substring(errorMsg.indexOf(":")+1, errorMsg.length());
				UiUtils.showToast(CropPicActivity.this,errorMsg);
			}
		}
	}

}
