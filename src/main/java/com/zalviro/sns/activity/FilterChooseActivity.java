/*
 * Shows a cropped photo and lets the user try filters or a watermark on it, then saves the result.
 * The photo comes from the static PictureCropActivity.croppedBitmap. Taps in onClick put an effect
 * on gpuPreview or switch tabs, and post handler messages. handleMessage then does the heavier or
 * deferred work: drawing banners, building thumbnails once and capturing the image on confirm.
 * Banner data arrives through the ResultCallback methods, goes back to the handler as message 3200
 * and is drawn by showBanners. The flags hasPreview, dirty, firstLoad and backAllowed are shared
 * by clicks and messages, and they decide which bitmap is saved.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.BannersBean.Banner;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.BannerTask;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.ImageUtils;
import com.zalviro.sns.util.TextTruncator;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.util.filter.EffectFactory;
import com.zalviro.sns.util.filter.Effect;
import com.zalviro.sns.view.GPUImageView;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.HSuperImageView;
import com.zalviro.sns.view.ImageProcessor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 裁剪后的图像用于显示滤镜效果
 * 
 */
public class FilterChooseActivity  extends  BaseActivity  implements View.OnClickListener,ResultCallback{

	/**
	 * When false, the discard action replaces a non-empty app.releaseQueue with an empty list
	 * before leaving.
	 */
	public static boolean keepHistory = true;
	private ActionBar customActionBar;
	private ArrayList<Banner> bannerItems;
	private Bitmap originalBitmap;
	private Context context;
	/**
	 * Time of the last confirm press, read by the confirm debounce in onItemClick2.
	 */
	private long lastClickTime;
	
	
	@ViewInject(R.id.watermarkContainer) 
	FrameLayout watermarkContainer;
	
	@ViewInject(R.id.imageView1) GPUImageView gpuPreview;
	
	@ViewInject(R.id.previewImage) private ImageView previewImage;
	@ViewInject(R.id.watermarkScroll) 
	private HorizontalScrollView watermarkScroll;

	@ViewInject(R.id.filterScroll)
	private HorizontalScrollView filterScroll;

	@ViewInject(R.id.bannerContainer) 
	private LinearLayout bannerContainer;

	@ViewInject(R.id.filterTabBtn)
	private Button filterTabButton;

	@ViewInject(R.id.watermarkTabBtn)
	private Button watermarkTabButton;

	/**
	 * Starts as the same object as originalBitmap. Message 5003 puts it into every thumbnail view
	 * as a placeholder.
	 */
	Bitmap previewBitmap;
	HSuperImageView watermarkView;
	/**
	 * Set by onActivityResult before showWatermark, which reads its fix value without a null
	 * check.
	 */
	Banner selectedBanner;
	ImageView markPreview;
	private BannersBean banners;
	private BannerTask bannerLoader;
	int selectedIndex;
	private ImageProcessor imageProcessor;
	boolean pendingRefresh;

	private LinearLayout filterTab1;

	private LinearLayout filterTab2;

	private LinearLayout filterTab3;

	private LinearLayout filterTab4;

	private LinearLayout filterTab5;

	private LinearLayout filterTab6;

	private LinearLayout filterTab7;

	private LinearLayout filterTab8;

	private LinearLayout filterTab9;

	private LinearLayout filterTab10;

	private LinearLayout filterTab11;

	private LinearLayout filterTab12;

	private LinearLayout filterTab13;

	private LinearLayout filterTab14;

	private LinearLayout filterTab15;

	private LinearLayout filterTab16;

	private LinearLayout filterTab17;
	@ViewInject(R.id.filterThumb1) ImageView thumb1;
	@ViewInject(R.id.filterThumb2) ImageView thumb2;
	@ViewInject(R.id.filterThumb3) ImageView thumb3;
	@ViewInject(R.id.filterThumb4) ImageView thumb4;
	@ViewInject(R.id.filterThumb5) ImageView thumb5;
	@ViewInject(R.id.filterThumb6) ImageView thumb6;
	@ViewInject(R.id.filterThumb7) ImageView thumb7;
	@ViewInject(R.id.filterThumb8) ImageView thumb8;
	@ViewInject(R.id.filterThumb9) ImageView thumb9;
	@ViewInject(R.id.filterThumb10) ImageView thumb10;
	@ViewInject(R.id.filterThumb11) ImageView thumb11;
	@ViewInject(R.id.filterThumb12) ImageView thumb12;
	@ViewInject(R.id.filterThumb13) ImageView thumb13;
	@ViewInject(R.id.filterThumb14) ImageView thumb14;
	@ViewInject(R.id.filterThumb15) ImageView thumb15;
	@ViewInject(R.id.filterThumb16) ImageView thumb16;
	@ViewInject(R.id.filterThumb17) ImageView thumb17;
	EffectFactory  effectLoader;
	private Effect currentEffect;
	/**
	 * This array is built while every tab field is still null, so all 17 slots start null.
	 * onCreate and selectTab fill each slot from tabIds at the same index.
	 */
	private LinearLayout[] filterTabs = new LinearLayout[]{filterTab1,filterTab2,filterTab3,filterTab4,filterTab5,filterTab6,filterTab7,filterTab8,filterTab9,filterTab10,filterTab11,filterTab12,filterTab13,filterTab14,filterTab15,filterTab16,filterTab17};

	/**
	 * The order here sets the slot order in filterTabs. It must stay in step with labelIds, which
	 * selectTab reads at the same index; both hold 17 ids.
	 */
	private int[] tabIds = new int[]{R.id.filterTab1,R.id.filterTab2,R.id.filterTab3,R.id.filterTab4,R.id.filterTab5,R.id.filterTab6,R.id.filterTab10,R.id.filterTab16,R.id.filterTab7,R.id.filterTab11,R.id.filterTab17,R.id.filterTab8,R.id.filterTab9,R.id.filterTab12,R.id.filterTab15,R.id.filterTab13,R.id.filterTab14};
	/**
	 * Every id here gets previewBitmap as a placeholder the first time the watermark tab is
	 * opened.
	 */
	private int[] thumbIds = new int[]{R.id.filterThumb1,R.id.filterThumb2,R.id.filterThumb2,R.id.filterThumb3,R.id.filterThumb4,R.id.filterThumb5,R.id.filterThumb6,R.id.filterThumb10,R.id.filterThumb16,R.id.filterThumb7,R.id.filterThumb11,R.id.filterThumb17,R.id.filterThumb8,R.id.filterThumb9,R.id.filterThumb12,R.id.filterThumb15,R.id.filterThumb13,R.id.filterThumb14};
	private int[] labelIds = new int[]{R.id.label1,R.id.label2,R.id.label3,R.id.label4,R.id.label5,R.id.label6,R.id.label10,R.id.label16,R.id.label7,R.id.label11,R.id.label17,R.id.label8,R.id.label9,R.id.label12,R.id.label15,R.id.label13,R.id.label14};
	/**
	 * Cleared by the watermark tab button. While it is false, message 8002 copies the filtered GPU
	 * bitmap into previewImage, and the save path may save the GPU output directly.
	 */
	boolean hasPreview = false;
	List<FrameLayout> watermarkViews = new ArrayList<FrameLayout> ();
	/**
	 * Message 5003 only builds thumbnails while this is true, and message 5004 clears it, so
	 * thumbnails are built once.
	 */
	private boolean firstLoad = true;
	/**
	 * Set to false while thumbnail tasks run after message 5005; recycleImages sets it back to
	 * true. onKeyDown only leaves on back while it is true.
	 */
	boolean backAllowed = true;
	/**
	 * Read from the "selfie" intent extra, or -1 when the extra is absent.
	 */
	int selfie=0;
	/**
	 * The watermark tab button also sets this. The save path only reads the filtered GPU bitmap
	 * when it is true.
	 */
	private boolean dirty=false;  //选择滤镜后启用

	/**
	 * 显示水印详情对话框
	 */
	void applySceneOption(Banner banner) {
		// The layout is inflated with no parent, and ViewDialog shows it with the banner_dialog
		// style.
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_banner_info, null);
		ViewDialog dialog = new ViewDialog(this, R.style.banner_dialog, dialogView);
		ImageView bannerImage = (ImageView) dialogView.findViewById(R.id.bannerImage);
		TextView titleView = (TextView) dialogView.findViewById(R.id.bannerTitle);
		TextView descView = (TextView) dialogView.findViewById(R.id.bannerDesc);
		Button useButton = (Button) dialogView.findViewById(R.id.bannerUseBtn);
		ImageButton closeButton = (ImageButton) dialogView.findViewById(R.id.bannerCloseBtn);
		// The banner image is only requested when a URL is present; otherwise the layout's own
		// image stays.
		if (!TextUtils.isEmpty(banner.getTagbannerurl())) {
			ImageLoaderHelper.displayImage(banner.getTagbannerurl(), bannerImage);
		}
		titleView.setText("#" + banner.getTagtitle());
		descView.setText(banner.getTagdesc());
		dialog.show();
		// Both listeners are attached after show() and are given the dialog and this activity.
		closeButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
		useButton.setOnClickListener(new BannerSelectClickListener(this, banner, dialog));
	}

	/**
	 * 确认删除水印
	 */
	private void showDeleteWatermarkDialog() {
		// Confirming runs RemoveImageCallback with this activity.
		new com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder(this).setContent("是否删除该水印?")
				.setPositiveText(R.string.ok).addCancelButton().setCallback(new RemoveImageCallback(this)).showDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cropped bitmap is handed over through a static field, not the intent. If the intent
		// or the bitmap is absent, the activity finishes before any layout is set.
		if (getIntent() != null) {
			if (PictureCropActivity.croppedBitmap != null) {
				context = this;
				selfie = getIntent().getIntExtra("selfie", -1);
				
				originalBitmap = PictureCropActivity.croppedBitmap;     //原始图片
				// Preview and original share one bitmap object until a filter output replaces the
				// preview.
				previewBitmap = originalBitmap;
				imageProcessor=new ImageProcessor(context);
				effectLoader = new EffectFactory(this); 
				bannerLoader = new BannerTask(this, context);
			} else {
				finish();
				return;
			}
		} else {
			finish();
			return;
		}
		setContentView(R.layout.j_one);
		// This must come after setContentView, so that the @ViewInject fields and @OnClick
		// handlers bind to the inflated views; every field used below depends on it.
		ViewUtils.inject(this);
		// 设置滤镜标题
		customActionBar = getCustomActionBar();
		customActionBar
				.showResource(R.id.action_btn1,
						R.string.bar_confirm, 1);
		customActionBar.resetBackground();
		customActionBar.setTitleStyle(this.getResources().getString(
				R.string.app_free_editor), this.getResources().getColor(
				R.color.c15), UiUtils.dpToPx(context, 10));
		// Only the confirm button stays in the action bar.
		customActionBar.findViewById(R.id.action_btn2).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.filterTab1)).setSelected(true);
		filterTabButton.setSelected(true);
		watermarkTabButton.setSelected(false);
		// The screen starts on the filter tab. The unfiltered image shows in the static
		// previewImage, and the GPU view, which already holds the same bitmap, is hidden.
		hasPreview = true;
		gpuPreview.setImage(originalBitmap);
		filterScroll.setVisibility(View.VISIBLE);
		watermarkScroll.setVisibility(View.GONE);
		previewImage.setImageBitmap(originalBitmap);
		previewImage.setVisibility(View.VISIBLE);
		gpuPreview.setVisibility(View.GONE);
		// This fetches banners if none are cached, or redraws the cached ones.
		loadBanners();
		// The slots of filterTabs start null, so this loop fills them and gives tabs 2 to 17 their
		// click listener; tab 1 is also bound through @OnClick.
		for (int i = 0; i < tabIds.length; i++) {
			filterTabs[i] = ((LinearLayout)findViewById(tabIds[i]));
			filterTabs[i].setOnClickListener(this);
		}
	}

	protected void onResume() {
		super.onResume();
		// Swipe-back from the base class is turned off on every resume, when the base class has
		// created it.
		if (swipeBack != null)
			swipeBack.setSwipeEnabled(false);
	}

	@OnClick(value = { R.id.filterTab1, R.id.filterTabBtn, R.id.watermarkTabBtn })
	@Override
	public void onClick(View v) {
		Effect effect;
		// Each filter case sets selectedIndex and dirty, clears currentEffect, highlights its tab,
		// installs its effect and asks the GPU view to render again.
		switch (v.getId()) {
			case R.id.filterTab1:
				selectedIndex = 0;
				dirty=true;
				// Clearing currentEffect first lets setEffect install the new effect even when it
				// has the same class as the one shown.
				currentEffect = null;
				selectTab(R.id.filterTab1);
				// Tabs 1 and 7 to 15 load their effect from a raw resource through the instance
				// factory; the other tabs use EffectFactory.byType.
				effect = effectLoader
				.fromResource(R.raw.filter1);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab2:
				dirty=true;
				selectedIndex = 1;
				currentEffect = null;
				selectTab(R.id.filterTab2);
				effect = EffectFactory.byType(3);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab3:
				dirty=true;
				selectedIndex = 2;
				currentEffect = null;
				selectTab(R.id.filterTab3);
				effect = EffectFactory.byType(4);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab4:
				selectedIndex = 3;
				dirty=true;
				currentEffect = null;
				selectTab(R.id.filterTab4);
				effect = EffectFactory.byType(5);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab5:
				selectedIndex = 4;
				dirty=true;
				currentEffect = null;
				selectTab(R.id.filterTab5);
				effect = EffectFactory.byType(6);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab6:
				selectedIndex = 5;
				dirty=true;
				currentEffect = null;
				selectTab(R.id.filterTab6);
				effect = EffectFactory.byType(7);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab7:
				
				selectedIndex = 7;
				dirty=true;
				currentEffect = null;
				selectTab(R.id.filterTab7);
				effect = effectLoader
				.fromResource(R.raw.filter7);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab8:
				selectedIndex = 6;
				
				dirty=true;
				currentEffect = null;
				selectTab(R.id.filterTab8);
				effect = effectLoader
				.fromResource(R.raw.filter8);
				setEffect(effect);
				gpuPreview.requestRender();		
				break;
			case R.id.filterTab9:
				selectedIndex = 8;
				dirty=true;
				selectTab(R.id.filterTab9);
				currentEffect = null;
				effect = effectLoader
				.fromResource(R.raw.filter9);
				setEffect(effect);
				gpuPreview.requestRender();		
				
				break;
			case R.id.filterTab10:
				selectedIndex = 9;
				dirty=true;
				selectTab(R.id.filterTab10);
				currentEffect = null;
				effect = effectLoader
				.fromResource(R.raw.filter10);
				setEffect(effect);
				gpuPreview.requestRender();		
				
				
				break;
			case R.id.filterTab11:
				
				selectedIndex = 10;
				dirty=true;
				selectTab(R.id.filterTab11);
				currentEffect = null;
				effect = effectLoader
				.fromResource(R.raw.filter11);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab12:
				
				selectedIndex = 11;
				
				dirty=true;
				selectTab(R.id.filterTab12);
				currentEffect = null;
				effect = effectLoader
				.fromResource(R.raw.filter12);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab13:
				
				selectedIndex = 12;
				dirty=true;
				selectTab(R.id.filterTab13);
				currentEffect = null;
				effect = effectLoader
				.fromResource(R.raw.filter13);
				setEffect(effect);
				gpuPreview.requestRender();
				
				break;
			case R.id.filterTab14:
				
				selectedIndex = 13;
				dirty=true;
				selectTab(R.id.filterTab14);
				currentEffect = null;
				effect = effectLoader
				.fromResource(R.raw.filter14);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab15:
				
				selectedIndex = 14;
				
				dirty=true;
				selectTab(R.id.filterTab15);
				currentEffect = null;
				effect = effectLoader
				.fromResource(R.raw.filter15);
				setEffect(effect);
				gpuPreview.requestRender();
				break;
			case R.id.filterTab16:
				selectedIndex = 15;
				dirty=true;
				currentEffect = null;
				selectTab(R.id.filterTab16);
				effect = EffectFactory.byType(1);
				setEffect(effect);
				gpuPreview.requestRender();
				
				break;
			case R.id.filterTab17:
				selectedIndex = 16;
				currentEffect = null;
				dirty=true;
				selectTab(R.id.filterTab17);
				effect = EffectFactory.byType(2);
				setEffect(effect);
				gpuPreview.requestRender();	
				
				break;
			case R.id.filterTabBtn:  //点击滤镜标签时
				// Message 8002 copies the filtered bitmap into previewImage when hasPreview is
				// false, and reloads the banners.
				mHandler.sendEmptyMessage(8002);
				watermarkTabButton.setSelected(false);
				filterTabButton.setSelected(true);
				filterScroll.setVisibility(View.VISIBLE);
				watermarkScroll.setVisibility(View.GONE);
				gpuPreview.setVisibility(View.GONE);
				break;
			case R.id.watermarkTabBtn:
				// The tab highlight goes back to tab 1, but the effect already on the GPU view
				// stays. The view is shown live, and 5003 builds the thumbnails on the first
				// visit.
				selectTab(R.id.filterTab1);
				filterTabButton.setSelected(false);
				watermarkTabButton.setSelected(true);
				hasPreview = false;
				dirty=true;
				filterScroll.setVisibility(View.VISIBLE);
				watermarkScroll.setVisibility(View.VISIBLE);
				previewImage.setVisibility(View.GONE);
				gpuPreview.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessage(5003);
				break;
			case R.id.frameLayout11:
				v.setSelected(true);
				break;
		}
	}

	/**
	 * Walks all 17 slots and looks up each tab and label view again. Only the slot whose id equals
	 * id is selected and colored c16; all others are deselected and colored c15. An id not in
	 * tabIds leaves every tab deselected.
	 */
	private void selectTab(int id) {
		for (int i = 0; i < this.filterTabs.length; i++) {
		
			this.filterTabs[i] = ((LinearLayout)findViewById(tabIds[i]));
			TextView tView = (TextView)    findViewById(labelIds[i]) ;
			if(tabIds[i]==id){
				this.filterTabs[i].setSelected(true);
				tView.setSelected(true);
				tView.setTextColor(getResources().getColor(
						R.color.c16));
			}else{
				this.filterTabs[i].setSelected(false);
				tView.setTextColor(getResources().getColor(
						R.color.c15));
				tView.setSelected(false);
			}
		}
	}

	/**
	 * The effect is installed unless currentEffect is non-null and of the same class. With
	 * currentEffect null, any effect is installed, even null. For example, tapping tab 9 twice
	 * still calls setFilter twice, because onClick clears currentEffect before each call.
	 */
	private void setEffect(Effect effect) {
		if (currentEffect == null
				|| (effect != null && !currentEffect.getClass().equals(
						effect.getClass()))) {
			currentEffect = effect;
			
			gpuPreview.setFilter(currentEffect);
		}
	}

	@Override
	public final void onItemClick2(ActionBar actionBar, View view, int item) {
		switch (item) {
		case R.id.action_btn2:
			// The discard action only empties the history queue when keepHistory is false.
			if (!app.releaseQueue.isEmpty() && !keepHistory) { 
				app.releaseQueue = new LinkedList<>();
			}
			this.exitActivity();
			break;
		case R.id.action_btn1:
			// UiUtils.isWithinTimeout compares this press with lastClickTime, and message
			// action_btn1 is only posted when it returns false. lastClickTime is updated on every
			// press, even one that is ignored.
			if(!UiUtils.isWithinTimeout(lastClickTime, 2000)){
				mHandler.sendEmptyMessage(R.id.action_btn1);
			}
			lastClickTime = System.currentTimeMillis();
			break;
		}
	}

	private void loadBanners() {
		// With nothing cached, a progress dialog opens and loadStickers runs with 3 and the
		// session token. The result comes back through the ResultCallback methods.
		if (banners == null) {
			ProgressDialog.showProgress(this, null);
			bannerLoader.loadStickers(3, token);
		} else {
			showBanners(banners);
		}
	}

	private void showBanners(BannersBean bean) {
		// The bean is cached first, so a later loadBanners redraws it without fetching.
		banners = bean;
		// 拉取banners为空,重新拉取数据
		if (bean.getItems() == null || bean.getItems().isEmpty()) {
			// The progress dialog closes and the empty result is not kept, so the next loadBanners
			// fetches again.
			banners = null;
			ProgressDialog.dismissProgress();
		} else {
			// Old buttons and their frame list are cleared before rebuilding, so repeated calls,
			// such as each 8002, add no duplicates.
			bannerContainer.removeAllViews();
			watermarkViews.clear();
			// The progress dialog is only closed here while the activity is not finishing.
			if (!this.isFinishing()) {
				ProgressDialog.dismissProgress();
			}
			bannerItems = (ArrayList<Banner>) bean.getItems();
			int	bannerSize = 0;
			for (Banner item : bean.getItems()) {
				// Only banners with fix 0 get a button. Each frame is tagged with its Banner and
				// added to watermarkViews.
				if (0 == item.getFix()) {
					final String url = item.getTagurl();
					LinearLayout watermarkBtnLayout = (LinearLayout) getLayoutInflater()
							.inflate(R.layout.f_watermark_btn, null);
					FrameLayout FLayout1= (FrameLayout) watermarkBtnLayout.findViewById(R.id.frameLayout11);
					watermarkViews.add(FLayout1);
					FLayout1.setTag(item);
					
					ImageView wBgImage = (ImageView) watermarkBtnLayout.findViewById(R.id.watermarkBgImageView1);
					ImageView markCheckImage = (ImageView) watermarkBtnLayout.findViewById(R.id.markCheckIcon1);
					TextView waterTextView = (TextView) watermarkBtnLayout.findViewById(R.id.textView11);
					waterTextView.setText("更多水印");
					wBgImage.setOnClickListener(new FilterTagClickListener(this));
					// 设置标记未读
					SharedPreferences df = app.getSharedPreferences("zalviro",
							Context.MODE_PRIVATE);
					// A title never stored in the "zalviro" preferences reads as 0, meaning
					// unread. The check icon is only shown and clickable for unread banners whose
					// latest is 1.
					long imgL = df.getLong(item.getTagtitle(), 0);
					boolean status = (0 == imgL);
					if (status && 1 == item.getLatest()) {
						markCheckImage
								.setOnClickListener(new FilterTagClickListener(this));
					} else {
						markCheckImage.setOnClickListener(null);
						markCheckImage.setVisibility(View.INVISIBLE);
					}
					
					LayoutParams lLayoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					
					if (bannerSize == bean.getItems().size()) {
						lLayoutParams.setMargins(UiUtils.dpToPx(app, 7), 0,
								UiUtils.dpToPx(app, 7), 0);
					} else {
						// Each banner button gets a 7 dp left margin.
						lLayoutParams.setMargins(UiUtils.dpToPx(app, 7), 0, 0, 0);
					}
					
					markCheckImage.setTag(item);
					wBgImage.setTag(item);
					watermarkBtnLayout.setLayoutParams(lLayoutParams);
					// The background image loads only for a non-empty tag URL. The label then
					// shows the title as shortened by TextTruncator.
					if (!TextUtils.isEmpty(url))
						ImageLoaderHelper
								.displayImage(
										url,
										wBgImage);
					waterTextView.setText(TextTruncator.truncate(item
							.getTagtitle()));
					bannerContainer.addView(watermarkBtnLayout);
					bannerContainer.invalidate();
					bannerSize++;
				}
			}
			// A final "more" button is always added after the banner buttons. Its Banner has the
			// image URL "more", it has a 7 dp margin on both sides and a fixed background, and its
			// check icon is hidden.
			Banner moreItem = new Banner();
			moreItem.setImgUrl("more");
			LinearLayout watermarkBtnLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.f_watermark_btn, null);
			FrameLayout FLayout1= (FrameLayout) watermarkBtnLayout.findViewById(R.id.frameLayout11);
			watermarkViews.add(FLayout1);
			FLayout1.setTag(moreItem);
			ImageView wBgImage = (ImageView) watermarkBtnLayout.findViewById(R.id.watermarkBgImageView1);
			ImageView markCheckImage = (ImageView) watermarkBtnLayout.findViewById(R.id.markCheckIcon1);
			TextView waterTextView = (TextView) watermarkBtnLayout.findViewById(R.id.textView11);
			waterTextView.setText("更多水印");
			markCheckImage.setTag(moreItem);
			wBgImage.setTag(moreItem);
			wBgImage.setOnClickListener(new FilterTagClickListener(this));
			markCheckImage.setOnClickListener(null);
			markCheckImage.setVisibility(View.INVISIBLE);
			wBgImage.setBackgroundResource(R.drawable.moretag_bg378);
			LayoutParams lLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lLayoutParams.setMargins(UiUtils.dpToPx(app, 7), 0,
					UiUtils.dpToPx(app, 7), 0);
			watermarkBtnLayout.setLayoutParams(lLayoutParams);
			bannerContainer.addView(watermarkBtnLayout);
			bannerContainer.invalidate();
		}
	}

	/**
	 * 显示水印
	 * 
	 * @param path
	 */
	private void showWatermark(String path) {
		// A watermark is only drawn for a banner with fix 0. Any earlier watermark view is removed
		// first, so the container holds at most one.
		if (0 == selectedBanner.getFix()) {
			hasPreview = true;
			watermarkContainer.removeView(watermarkView);
			watermarkView = null;   
			watermarkView = new HSuperImageView(this,
					new TagClickListener(this));
			

			watermarkView.init();
			watermarkView.setOnClickListener(new TagClickListener(this));
			// The image loads into the new view through ImageLoadListener. The view is added to
			// the container before the load reports back.
			ImageLoaderHelper.displayImageWithListener(path, watermarkView,
					ImageLoaderHelper.getImageConfig(),
					new ImageLoadListener(this));
			watermarkView.invalidate();
			watermarkContainer.addView(watermarkView);
			watermarkContainer.invalidate();
		}
	}

	/**
	 * Static entry points that take the activity and reach its private members.
	 */
	static void applyWatermark(FilterChooseActivity activity, String path) {
		activity.showWatermark(path);
	}

	static void removeWatermark(FilterChooseActivity activity) {
		activity.showDeleteWatermarkDialog();
	}

	/**
	 * 水印已移除，保存时不再截取水印
	 */
	static void resetWatermarkState(FilterChooseActivity activity) {
		activity.watermarkView = null;
		activity.markPreview = null;
	}

	static void clearWatermarkSelection(FilterChooseActivity activity) {
		// Deselects every watermark frame, including the "more" button.
		for (FrameLayout frameLayout : activity.watermarkViews) {
			frameLayout.setSelected(false);
		}
	}

	/**
	 * 缩略图生成后回收缓存，恢复返回键
	 */
	static void recycleImages(FilterChooseActivity activity) {
		ImageLoaderHelper.clearMemoryCache();
		System.gc();
		activity.backAllowed = true;
	}

	@Override
	public final void onCancelled(int task) {
		switch (task) {
		// Only task 3200 closes the progress dialog on cancel; other tasks are ignored.
		case 3200:
			ProgressDialog.dismissProgress();
			break;
		default:
			break;
		}

	}

	@Override
	public final void onSuccess(int task, Object result) {
		switch (task) {
		case 3200:
			// The result goes to the handler as message 3200, so showBanners runs from
			// handleMessage and not inside this callback.
			Message msg = Message.obtain();
			msg.obj = result;
			msg.what = 3200;
			mHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onError(int task, Exception error) {

		// "500:" in the message posts 500 for any task. "300:" is only checked for task 3200 and
		// leads to the no-data toast.
		if (error.getMessage().contains("500:")) {
			mHandler.sendEmptyMessage(500);
		} 
		switch (task) {
		case 3200:
			ProgressDialog.dismissProgress();
			if (error.getMessage().contains("300:")) {
				mHandler.sendEmptyMessage(300);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Message 123 hides the static preview and closes the progress dialog.
		case 123:
			previewImage.setVisibility(View.GONE);
			ProgressDialog.dismissProgress();
			break;
		case 3200:
			showBanners((BannersBean) msg.obj);
			break;
		case 300:
			UiUtils.showToast(context, "没有数据了");
			break;
		case 8002:
			// When hasPreview is false, the filtered GPU bitmap replaces previewImage. A failure
			// here is logged, and the banners are still reloaded.
			if (!hasPreview){
				try{
				previewImage.setImageBitmap(gpuPreview.getBitmapWithFilterApplied());
				previewImage.setVisibility(View.VISIBLE);
				}catch(Exception e){
					LogUtils.e("获得滤镜处理图错误");
				}
				
			}
			loadBanners();
			hasPreview = true;
			break;
		case R.id.action_btn1:
			Bitmap snapshot=null;
			// With no watermark, hasPreview cleared by the watermark tab and a filter chosen, the
			// GPU output itself is saved. If the first read throws,
			// gpuPreview.getGPUImage().getBitmapWithFilterApplied() is tried instead.
			if (watermarkView == null && !hasPreview && dirty) {
				// When the GPU view exists, its filtered bitmap is saved, and the screenshot path
				// below is skipped.
				if (gpuPreview != null){
					try{
						snapshot = gpuPreview.getBitmapWithFilterApplied();
					}catch(Exception e){
						snapshot = gpuPreview.getGPUImage().getBitmapWithFilterApplied();
					}
				}
				new SaveImageTask(this).execute(snapshot);
				break;
			}
			// Before capture, the static preview is shown, and the watermark's editing mode is
			// turned off and its view redrawn.
			if(watermarkView != null){
				previewImage.setVisibility(View.VISIBLE);
				gpuPreview.setVisibility(View.GONE);
				watermarkView.setEditing(false);
				watermarkView.invalidate();
			}
			if(dirty){    //已选择滤镜时显示滤镜处理后的图片
				try{
					previewImage.setImageBitmap(gpuPreview.getBitmapWithFilterApplied());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			// The capture is the screen width by the height of the watermark container.
			int editorWidth = UiUtils.getDisplayMetrics2(app).widthPixels;
			int editorHeight = watermarkContainer.getHeight();
			if(!this.isFinishing()){  //当activity未被销毁时
				View v = this.getWindow().getDecorView();
				v.setDrawingCacheEnabled(true);
				v.buildDrawingCache();
				Rect frame = new Rect();  
				this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// The crop starts below the status bar and the custom action bar. For example, a
				// 60 px status bar and a 144 px action bar on a 1080 px wide screen with a 1200 px
				// container give a 1080×1200 crop starting at y = 204.
				int statusBarHeight = frame.top;
				int titleBarHeight = this.getCustomActionBar().getHeight();
				snapshot = Bitmap.createBitmap(v.getDrawingCache(), 0, statusBarHeight+titleBarHeight,
						editorWidth, editorHeight);
				v.destroyDrawingCache();
			}
			//截图完成则处理水印
			if(snapshot!=null){
				if(watermarkView != null){
					watermarkView.setEditing(true);
					watermarkView.invalidate();
					previewImage.setVisibility(View.GONE);
					gpuPreview.setVisibility(View.VISIBLE);
				}
				new SaveImageTask(this).execute(snapshot);
			}
			break;
		case R.id.watermarkTabBtn:
			// Sets the GPU view back to the unfiltered original, and shows the watermark strip
			// instead of the filter strip.
			filterTabButton.setSelected(false);
			watermarkTabButton.setSelected(true);
			gpuPreview.setImage(originalBitmap);
			hasPreview = false;
			watermarkScroll.setVisibility(View.VISIBLE);
			filterScroll.setVisibility(View.GONE);
			gpuPreview.setVisibility(View.VISIBLE);
			previewImage.setVisibility(View.VISIBLE);
			break;
		case 5003: //点击水印
			// firstLoad is cleared in 5004, which this case queues, so the thumbnail pass runs
			// only once.
			if (firstLoad) {
				for(int j=0;j<thumbIds.length;j++){
					((ImageView) this.findViewById(thumbIds[j])).setImageBitmap(previewBitmap);
				}
				ProgressDialog.showProgress(this, "");
				// 5004 and 5005 are queued behind this message, so the placeholders and the
				// progress dialog are set before the preview tasks start.
				mHandler.sendEmptyMessage(5004);
				mHandler.sendEmptyMessage(5005);
			}
			break;
		case 5004:
			previewImage.setVisibility(View.GONE);
			firstLoad = false;
			break;
		case 5005:{
			//由于要进行设置多个缩略图，所以在这边开始进行这样的操作
			new ClassicFilterPreviewTask(this).execute();
			new SoftFilterPreviewTask(this).execute();
			new CrimsonFilterPreviewTask(this).execute();
			new DewyFilterPreviewTask(this).execute();
			new FreshFilterPreviewTask(this).execute();
			new LomoFilterPreviewTask(this).execute();
			new CoolBlueResourcePreviewTask(this).execute();
			new FilmResourcePreviewTask(this).execute();
			new CoolBlueResourcePreviewTask(this).execute();
			new FilterBitmapTask(this).execute();
			new FreshResourcePreviewTask(this).execute();
			new RetroResourcePreviewTask(this).execute();
			new ForestResourcePreviewTask(this).execute();
			new BlackWhiteResourcePreviewTask(this).execute();
			new BlackWhiteResourcePreviewTask(this).execute();
			new YouthResourcePreviewTask(this).execute();
			new AfternoonResourcePreviewTask(this).execute();
			new BlackWhiteFilterPreviewTask(this).execute();
			// Back is blocked while the preview tasks run. DelayedRecycleRunnable is posted to run
			// 2000 ms later.
			backAllowed = false;
			mHandler.postDelayed(new DelayedRecycleRunnable(this), 2000);
			}
			break;
		}
		// Every case also passes the message on to the base handler.
		return super.handleMessage(msg);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, and other keys go to the base class. Back only leaves
		// when backAllowed is true, and then always clears the history list.
		if (keyCode == KeyEvent.KEYCODE_BACK && backAllowed) {
			app.releaseQueue.clear();
			this.exitActivity();
			return true;
		} else { return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A chosen banner comes back as the Serializable extra "data", and its tagmarkurl is drawn
		// as the watermark.
		if (data != null && data.getSerializableExtra("data") != null) {
			selectedBanner = (Banner) data.getSerializableExtra("data");
			showWatermark(selectedBanner.getTagmarkurl());
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages and the delayed recycle runnable are removed first, so none of them
		// runs after destroy.
		mHandler.removeCallbacksAndMessages(null);
		ImageLoaderHelper.clearMemoryCache();
		ImageUtils.recycle(previewBitmap);
		ImageUtils.recycle(originalBitmap);
		// The static croppedBitmap is also passed to ImageUtils.recycle, as are both bitmap
		// fields.
		ImageUtils.recycle(PictureCropActivity.croppedBitmap);
	}

}
