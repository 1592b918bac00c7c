/*
 * Scrolling region picker built on ScrollView. init builds a vertical LinearLayout of fixed-height
 * rows: itemOffset blank rows, one row per CityListBean, then itemOffset blank rows. The view's
 * height is forced to show exactly 2*itemOffset+1 rows. scrollPosition indexes that full row list,
 * blank rows included, and drives which row is coloured as selected. After a finger lift a posted
 * ScrollSettleRunnable works with scrollBase and notifyScrollChanged. notifyScrollChanged redraws
 * the highlight and reports the selected item as index + 3. fillRows and highlight do nothing
 * until init has created the container, so init must run before rows appear.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalviro.sns.activity.bean.CityListBean;

import java.util.ArrayList;

/**
 * 地区选择轮：竖直滚动，中间一行(两条分隔线之间)为选中项，上下各空出 itemOffset 行；
 * 松手停稳后对齐到最近的一项，并把选中项回调给 CitySelectListener
 */
public class WheelView extends ScrollView {

	/**
	 * Created by init; null before that, which makes fillRows and highlight return early.
	 */
	private LinearLayout container;
	private final ArrayList<CityListBean> items = new ArrayList<CityListBean>();
	private CitySelectListener listener;
	/** 选中行上下各空出的行数 */
	int itemOffset = 1;
	/**
	 * 40dp converted to pixels in init; 0 before init, so onMeasure would give zero height.
	 */
	int itemHeight;
	/** 当前选中行在全部行(含空行)中的位置 */
	int scrollPosition = 1;
	/** 停稳时的滚动位置 */
	int scrollBase;
	int width;
	/**
	 * Line paint created in init, 1dp wide.
	 */
	Paint paint;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void init() {
		setVerticalScrollBarEnabled(false);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		paint = new Paint();
		paint.setColor(Color.parseColor("#FF83CDE6"));
		paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics()));
		// Clears any earlier content so init can be called again without stacking containers.
		removeAllViews();
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		setBackgroundDrawable(new DividerDrawable(this));
		// Builds rows from items already set, so setItems may be called before init.
		fillRows();
	}

	public final void setOnSelectListener(CitySelectListener listener) {
		this.listener = listener;
	}

	public final void setItems(ArrayList<CityListBean> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		// Resets the selection to the first real item, which sits just after the leading blank
		// rows.
		scrollPosition = itemOffset;
		fillRows();
		scrollTo(0, 0);
		highlight();
	}

	/**
	 * 选中第 index 项(等布局后再滚动)
	 */
	public final void setCurrentIndex(int index) {
		// Example: index 2 with itemOffset 1 gives row position 3 (one blank row, then items 0, 1,
		// 2).
		scrollPosition = index + itemOffset;
		highlight();
		// Posted so the scroll runs after the rows have been laid out and have real positions.
		post(new WheelSnapRunnable(this, index));
	}

	private void fillRows() {
		if (container == null) {
			return;
		}
		container.removeAllViews();
		for (int i = 0; i < itemOffset; i++) {
			// Blank padding rows let the first and last items reach the middle selection row.
			container.addView(createRow(""));
		}
		for (CityListBean item : items) {
			container.addView(createRow(item.getRegion_name()));
		}
		for (int i = 0; i < itemOffset; i++) {
			container.addView(createRow(""));
		}
	}

	private TextView createRow(String text) {
		TextView view = new TextView(getContext());
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setSingleLine(true);
		view.setText(text);
		return view;
	}

	private void highlight() {
		if (container == null) {
			return;
		}
		// Child positions include the blank rows, which is why scrollPosition counts them too.
		for (int i = 0; i < container.getChildCount(); i++) {
			((TextView) container.getChildAt(i)).setTextColor(i == scrollPosition ? Color.parseColor("#FF0288CE")
					: Color.parseColor("#FFBBBBBB"));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 40dp rows with itemOffset 1 give 120dp, overriding whatever height the parent
		// offered.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * (itemOffset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Posted so the check runs after this ACTION_UP has been handled and any fling has
			// started.
			post(new ScrollSettleRunnable(this));
		}
		return super.onTouchEvent(ev);
	}

	/** 两条分隔线的 y 坐标：选中行的上下边 */
	static int[] getDividerYs(WheelView wheel) {
		// Example: itemHeight 120px with itemOffset 1 gives 120 and 240, the edges of the middle
		// row.
		return new int[] { wheel.itemHeight * wheel.itemOffset, wheel.itemHeight * (wheel.itemOffset + 1) };
	}

	/** 滚动停稳：刷新选中行并通知监听者；回调的序号比列表下标多 3，与各选择框的算法一致（0 表示没动过） */
	static void notifyScrollChanged(WheelView wheel) {
		wheel.highlight();
		// Converts the row position back to a list index; blank rows give values outside the list,
		// and those are not reported.
		int index = wheel.scrollPosition - wheel.itemOffset;
		if (wheel.listener != null && index >= 0 && index < wheel.items.size()) {
			// Example: scrollPosition 3 with itemOffset 1 gives list index 2, which is reported as
			// 5.
			wheel.listener.onCitySelected(index + 3, wheel.items.get(index));
		}
	}
}
