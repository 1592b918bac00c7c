/*
 * A title-bar FrameLayout that inflates R.layout.actionbar in onFinishInflate and then fills slot
 * FrameLayouts, found by id, with generated TextViews, ImageViews or caller views. Most slot
 * writes go through addViewToLayout, which clears the slot, tags it with a type code (0x01 text,
 * 0x02 image, 0x03 custom view) and sets the slot's background and click listener. Right-side
 * buttons are appended to the actionbar_right_items LinearLayout instead. Clicks go to
 * clickListener, or, for views wired by setItemSelectClick, to itemSelectListener when one is set.
 * Every slot method needs onFinishInflate to have run, because the slots exist only after that
 * addView.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.util.UiUtils;

public class ActionBar extends FrameLayout{

	/**
	 * Set by setOnActionListener; it is package-visible, so helpers in this package built with
	 * this bar can reach it.
	 */
	OnMenuItemActionListener listener;
	Handler handler = new ActionBarHandler(this);
	
	/**
	 * Assigned in onFinishInflate from the inflated group; it is null before inflation finishes.
	 */
	public FrameLayout titleLayout;
	private Context context;
	
	private Resources resources;
	private int textColor;
	private int iconSize;
	private int backgroundResId;
	private int horizontalPadding;

	private int iconResId;
	
	/**
	 * Reads the styled attributes. textColor falls back to blackMain, and iconSize,
	 * backgroundResId and iconResId fall back to 0. Both slide animations are forced to 500 ms
	 * whatever their XML says.
	 */
	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		
		resources = context.getResources();
		
		// Padding on each side of every right-side item, 15dp converted to pixels once.
		horizontalPadding = UiUtils.dpToPx(context, 15);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
		textColor = typedArray.getColor(27,
				resources.getColor(R.color.blackMain));
		iconSize = typedArray.getDimensionPixelSize(28, 0);
		backgroundResId = typedArray.getResourceId(29, 0);
		iconResId = typedArray.getResourceId(30, 0);
		// All values are read before recycle, because the TypedArray must not be used after it is
		// recycled.
		typedArray.recycle();
		
		slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
		slideOutAnimation.setDuration(500);
		slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
		slideInAnimation.setDuration(500);
		
	}

	/**
	 * The layout is inflated without a parent, so it gets no layout params of its own and receives
	 * explicit MATCH_PARENT ones here. findViewById below finds the inner views only after this
	 * addView.
	 */
	@Override
	protected void onFinishInflate() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.actionbar, null);
		titleLayout = (FrameLayout) viewGroup.findViewById(R.id.titleLayout);
		addView(viewGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		titleView = (TextView) findViewById(R.id.title);
		// With no icon attribute, iconResId is 0 and the progress bar is left without a
		// background.
		progressBar.setBackgroundResource(iconResId = iconResId);
		
	}

	/**
	 * Puts text in the slot with the bar background and the shared click listener.
	 */
	public final void showText(int viewId, CharSequence text) {
		// 0x01 表示 View 中的是 TextView
		showTextView(viewId, text, true);
	}

	/**
	 * titleTextSize is a field, so after the first setTitle every later showTextView call also
	 * uses 14dp, not only the title.
	 */
	public final void setTitle(CharSequence text) {
		titleTextSize = UiUtils.dpToPx(context, 14);
		// 0x01 表示 View 中的是 TextView
		showTextView(R.id.titleLayout, text, true);
	}

	/**
	 * Applies the ActionBarTitle style first and then textColor, so the bar colour overrides the
	 * style's colour. The text size changes only once setTitle has made titleTextSize non-zero; it
	 * is set in pixels because dpToPx already converted it.
	 */
	private void showTextView(int viewId, CharSequence text, boolean enabled) {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		textView.setTextAppearance(getContext(), R.style.ActionBarTitle);
		textView.setTextColor(textColor);
		if(titleTextSize != 0)
		{
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) titleTextSize);
		}
		addViewToLayout(viewId, textView, 0x01, enabled);
	}

	/**
	 * 右侧按钮位放一个自定义 View，点击按 R.id.btn_action 交给 OnMenuItemActionListener
	 */
	public final void setRightView(View view) {
		// The type code 0x03 marks a caller-supplied view. The slot is clickable and uses the bar
		// background.
		addViewToLayout(R.id.btn_action, view, 0x03, true);
	}

	public final void showDrawable(int viewId, Drawable drawable) {
		// 0x02 表示 View 中的是 ImageView
		ImageView imageView = new ImageView(getContext());
		imageView.setImageDrawable(drawable);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		addViewToLayout(viewId, imageView, 0x02, true);
	}

	/**
	 * The type picks how resId is read: 0x01 as a string, 0x02 as a drawable, 3 as a layout to
	 * inflate. Any other value changes nothing.
	 */
	public final void showResource(int viewId, int resId, int type) {
		if (type == 0x01) {
			showTextView(viewId, resources.getString(resId), true);
		} else if (type == 0x02) {
			showDrawable(viewId, resources.getDrawable(resId));
		} else if (type == 3) {
			addViewToLayout(viewId,
					LayoutInflater.from(getContext()).inflate(resId, null),
					0x03, true);
		}
	}

	public final void hideView(int viewId) {
		// viewId must name a FrameLayout that exists in the inflated bar, or the cast fails.
		FrameLayout layout = (FrameLayout) findViewById(viewId);
		layout.setVisibility(View.GONE);
	}

	/**
	 * 将 View 添加到布局中
	 * 
	 * @param viewId 为标题栏中放置 View 的布局 id
	 * @param view Drawable 被转换为 ImageView， Text 被转换为 TextView
	 * @param type 表示 View 的类型
	 * @param enabled 为 true 表示 View 有背景并可以点击
	 */
	private void addViewToLayout(int viewId, View view, int type,
			boolean enabled) {
		// The background and click listener go on the slot, not on the child, so a tap anywhere in
		// the slot counts.
		FrameLayout layout = (FrameLayout) findViewById(viewId);
		layout.setVisibility(View.VISIBLE);

		// Stores the type code under R.id.item_type so later code can tell what the slot now
		// holds.
		layout.setTag(R.id.item_type, type);
		// Clearing first makes each call replace the slot's content instead of stacking views.
		layout.removeAllViews();
		// When enabled is false, resource 0 removes the background and the listener below is set
		// to null, so the slot is inert.
		layout.setBackgroundResource(enabled ? backgroundResId : 0);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		layout.setOnClickListener(enabled ? clickListener : null);
		layout.addView(view, params);
	}

	/**
	 * A field initializer runs before the constructor body, so this listener exists before any
	 * slot is filled. One instance is shared by all slots and right items.
	 */
	private OnClickListener clickListener = new ActionBarClickListener(this);

	public final void setCenterView(View view) {
		// Same as addViewToLayout, but it always enables clicks and keeps the caller's layout
		// params. The view must already carry FrameLayout.LayoutParams; a view without params, or
		// with another params type, fails at the cast or the gravity line.
		FrameLayout layout = (FrameLayout) findViewById(R.id.titleLayout);
		layout.setVisibility(View.VISIBLE);
		int type = 0x02;
		layout.setTag(R.id.item_type, type);
		layout.removeAllViews();
		layout.setBackgroundResource(backgroundResId);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.MATCH_PARENT);
		params = (FrameLayout.LayoutParams)view.getLayoutParams();
		params.gravity = Gravity.CENTER;
		layout.setOnClickListener(clickListener);
		layout.addView(view, params);
	}

	public final void setLeftText(CharSequence text) {
		// A null text leaves leftText untouched. An empty string hides it. Other text goes in
		// without a background or click. In all cases the left icon is hidden.
		if(text != null){
			if(text.equals(""))
			{
				findViewById(R.id.leftText).setVisibility(View.GONE);
			}
			else
			{
				showTextView(R.id.leftText, text, false);
			}
		}
		findViewById(R.id.leftIcon).setVisibility(View.GONE);
	}
	
	public final void setLeftTextResource(int resId) {
		setLeftText(resources.getString(resId));
	}
	
	public final void setVisible(boolean flag){
		setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	/**
	 * Fills the left container with the back arrow as an image slot, so tapping it reaches
	 * clickListener.
	 */
	public final void showDefaultIcon() {
		showResource(R.id.frame_actionbar_left_container, R.drawable.ic_actionbar_back,
				0x02);
	}
	
	public final void setOnActionListener(OnMenuItemActionListener listener){
		this.listener = listener;
	}

	private Animation slideOutAnimation;
	private Animation slideInAnimation;
	private ProgressBar progressBar;
	private TextView titleView;
	
	public final void setTitleText(String title)
	{
		// Writes to R.id.title, which is a different view from the titleLayout slot that setTitle
		// fills.
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}
	
	public final void setTitleStyle(String title, int textColor ,int leftMargin)
	{
		// Replaces the title's layout params with LinearLayout ones, so the title's parent must be
		// a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(leftMargin, 0, 0, 0);
		titleView.setVisibility(View.VISIBLE);
		titleView.setLayoutParams(params);
		titleView.setText(title);
		titleView.setTextColor(textColor);
		
	}
	
	/**
	 * Stays 0 until setTitle runs; while it is 0 the style's text size is kept.
	 */
	private int titleTextSize;
	public final void setTextColor(int color){
		// Affects only text views created after this call; existing ones keep their colour.
		textColor = color;
	}
	
	/**
	 * 标题栏居中的标题，颜色为 color；居中时不用左边距
	 */
	public final void setCenterTitle(String title, int color, int leftMargin) {
		// Swaps the colour in for one showTextView call and then restores it, so later text keeps
		// the bar colour. The title slot gets no background and no click.
		int barTextColor = textColor;
		textColor = color;
		showTextView(R.id.titleLayout, title, false);
		textColor = barTextColor;
	}

	public final void setBarColor(int color) {
		setBackgroundColor(color);
	}

	/**
	 * 在右侧加一个文字按钮；点击交给 OnMenuItemActionListener，itemId 即 id
	 */
	public final void addRightText(int id, CharSequence text) {
		// Each call appends another item. The view id is set to id so the click handler can tell
		// items apart.
		TextView item = new TextView(getContext());
		item.setId(id);
		item.setGravity(Gravity.CENTER);
		item.setText(text);
		item.setTextColor(textColor);
		item.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		item.setOnClickListener(clickListener);
		LinearLayout layout = (LinearLayout) findViewById(R.id.actionbar_right_items);
		layout.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 右侧按钮：type 0x01 为文字(resId 为字符串)，其他为图标(resId 为图片)
	 */
	public final void addItem(int id, int resId, int type) {
		if (type == 0x01) {
			addRightText(id, resources.getString(resId));
		} else {
			// Every type other than 0x01 takes this path and treats resId as an image.
			ImageView item = new ImageView(getContext());
			item.setId(id);
			item.setImageResource(resId);
			item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			item.setPadding(horizontalPadding, 0, horizontalPadding, 0);
			item.setOnClickListener(clickListener);
			LinearLayout layout = (LinearLayout) findViewById(R.id.actionbar_right_items);
			layout.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 在 viewId 的位置显示资源，同 showResource
	 */
	public final void configure(int viewId, int resId, int type) {
		showResource(viewId, resId, type);
	}

	public final void setTitleRes(int resId) {
		setTitle(resources.getString(resId));
	}

	public final void setActionBarVisible(boolean flag) {
		setVisible(flag);
	}

	/**
	 * 右侧文字按钮，点击时 itemId 为 R.id.actionbar_item_right
	 */
	public final void setRightText(CharSequence text) {
		// Clicks on this slot report the slot id R.id.actionbar_item_right as the item id.
		showTextView(R.id.actionbar_item_right, text, true);
	}

	/**
	 * Restores the fixed title background, replacing whatever addViewToLayout or setCenterView
	 * set.
	 */
	public final void resetBackground()
	{
		((FrameLayout) findViewById(R.id.titleLayout)).setBackgroundResource(R.drawable.actionbar_title_bg);
	}

	// ==============旧版本代码（v.ActionBar）使用的成员==================

	private com.zalviro.sns.v.OnActionItemSelectListener itemSelectListener;

	/**
	 * 旧版页面放进 frame_actionbar_* 位置的 item，点击时按位置 id 交给这个监听
	 */
	public final void setOnActionItemClickListener(com.zalviro.sns.v.OnActionItemSelectListener listener) {
		// The listener is read at click time, so setting it after items exist still routes their
		// clicks here.
		itemSelectListener = listener;
	}

	public final void setTitle(int resId) {
		setTitle(resources.getString(resId));
	}

	public final void hide() {
		setVisible(false);
	}

	/**
	 * Removes only the children. The slot stays visible and keeps its background and click
	 * listener.
	 */
	public final void removeActionItem(int viewId) {
		((FrameLayout) findViewById(viewId)).removeAllViews();
	}

	public final void setActionItem(int viewId, String text) {
		// setItemSelectClick runs after showTextView so that it replaces the listener
		// addViewToLayout just set.
		showTextView(viewId, text, true);
		setItemSelectClick(viewId);
	}

	public final void setActionItem(int viewId, int resId, int type) {
		showResource(viewId, resId, type);
		setItemSelectClick(viewId);
	}

	public final void setActionItemInternal1(int viewId, View view, int type, boolean enabled) {
		// Fills the slot the same way as the other slot methods, then reroutes its clicks through
		// setItemSelectClick.
		addViewToLayout(viewId, view, type, enabled);
		setItemSelectClick(viewId);
	}

	public final void setActionItemInternal3(int viewId, View view, int type, boolean enabled) {
		setActionItemInternal1(viewId, view, type, enabled);
	}

	/**
	 * 左侧文字，size 以 sp 计
	 */
	public final void setTextViewLeft(boolean show, String text, int color, int size) {
		// getChildAt(0) is the TextView just added, because addViewToLayout cleared the slot
		// first. Visibility is applied last because addViewToLayout always makes the slot visible.
		showTextView(R.id.frame_actionbar_left_container, text, true);
		FrameLayout layout = (FrameLayout) findViewById(R.id.frame_actionbar_left_container);
		TextView textView = (TextView) layout.getChildAt(0);
		textView.setTextColor(color);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		layout.setVisibility(show ? View.VISIBLE : View.GONE);
		setItemSelectClick(R.id.frame_actionbar_left_container);
	}

	/**
	 * Replaces any earlier listener on the view. The view must already exist, or findViewById
	 * returns null and this fails.
	 */
	private void setItemSelectClick(final int viewId) {
		findViewById(viewId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemSelectListener != null) {
					itemSelectListener.onActionItemSelected(ActionBar.this, v, viewId);
				} else {
					clickListener.onClick(v);
				}
			}
		});
	}

	// ==============旧版日记页面使用的成员==================

	/** 右侧文字按钮，点击按 id 交给 OnActionItemSelectListener */
	public final void addTextAction(int id, String text) {
		// addRightText attaches clickListener first; setItemSelectClick then replaces it.
		addRightText(id, text);
		setItemSelectClick(id);
	}

	public final void addIconAction(int id, Drawable drawable) {
		ImageView item = new ImageView(getContext());
		item.setId(id);
		item.setImageDrawable(drawable);
		item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		item.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		LinearLayout layout = (LinearLayout) findViewById(R.id.actionbar_right_items);
		layout.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		setItemSelectClick(id);
	}

	public final void setOnActionClickListener(com.zalviro.sns.v.OnActionItemSelectListener listener) {
		setOnActionItemClickListener(listener);
	}

	/** 右侧自定义按钮（如“完成”），点击的 itemId 为 R.id.action_right */
	public final void addRightView(View view) {
		// Every view passed here gets the same id. If several are added, setItemSelectClick
		// reaches only the one findViewById returns.
		view.setId(R.id.action_right);
		LinearLayout layout = (LinearLayout) findViewById(R.id.actionbar_right_items);
		layout.addView(view);
		setItemSelectClick(R.id.action_right);
	}

	/** 右侧文字按钮，visible 为 false 时先隐藏 */
	public final void addItem(int id, String text, boolean visible) {
		// The item is added and wired before it is hidden, so it can be shown later with
		// setItemVisible.
		addTextAction(id, text);
		findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** 左侧位置显示文字，clickable 为 true 时点击同返回 */
	public final void addTextItem(int id, String text, boolean clickable) {
		// The id argument is not used; clickable decides whether the left slot gets a background
		// and clickListener.
		showTextView(R.id.frame_actionbar_left_container, text, clickable);
	}

	/** id 的图标按钮换图，还没有时加在右侧 */
	public final void setItemIcon(int id, Drawable drawable) {
		// Anything other than an ImageView with this id, including no view at all, leads to adding
		// a new icon on the right.
		View item = findViewById(id);
		if (item instanceof ImageView) {
			((ImageView) item).setImageDrawable(drawable);
		} else {
			addIconAction(id, drawable);
		}
	}

	/** id 的文字按钮换字，没有这个 id 时作标题 */
	public final void setItemText(int id, CharSequence text) {
		// If the id is missing or is not a TextView, the text goes to the title slot instead.
		View item = findViewById(id);
		if (item instanceof TextView) {
			((TextView) item).setText(text);
		} else {
			setTitle(text);
		}
	}

	public final void setItemVisible(boolean visible, int id) {
		// A missing id is ignored instead of failing.
		View item = findViewById(id);
		if (item != null) {
			item.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** 右侧放一个自带点击的 View（如发布按钮） */
	public final void setCustomView(View view) {
		// No click listener is attached; the view must handle its own clicks.
		LinearLayout layout = (LinearLayout) findViewById(R.id.actionbar_right_items);
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}
}
