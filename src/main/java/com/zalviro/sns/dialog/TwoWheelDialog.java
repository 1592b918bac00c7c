/*
 * A dialog with two vertical spinner wheels, a title, a message and cancel and confirm buttons.
 * Setters store their values and also push them to live wheels, so they work before or after
 * showing. createContent requires both item lists. It builds each wheel with a WheelAdapter and
 * applies the stored index, cyclic flag and visible count.
 */
package com.zalviro.sns.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter2.WheelAdapter;

import java.util.List;

public class TwoWheelDialog<A, B> extends ContentDialog {

	private List<A> firstItems;
	private List<B> secondItems;
	private TextView titleView;
	private TextView messageView;
	private CharSequence title = "";
	private CharSequence message = "";
	/**
	 * Package-visible for TwoWheelConfirmListener, which calls it with both wheel positions.
	 */
	WheelConfirmListener listener;
	private int firstVisibleItems = 3;
	private int secondVisibleItems = 3;
	private int firstIndex = 0;
	private int secondIndex = 0;
	private boolean firstCyclic = false;
	private boolean secondCyclic = false;
	/**
	 * Null until createContent runs. The setters check this to decide whether to update a live
	 * wheel.
	 */
	WheelVerticalView firstWheel;
	WheelVerticalView secondWheel;
	
	private int firstDefaultIndex = 0;
	private int secondDefaultIndex = 0;
	
	public TwoWheelDialog(Context context) {
		super(context);
	}
	
	public final TwoWheelDialog<A, B> setFirstData(List<A> items) {
		firstItems = items;
		if(firstWheel != null) {
			firstWheel.setViewAdapter(new WheelAdapter(getContext(), firstItems, 0).setTextSizeRes(firstDefaultIndex));
		}
		return this;
	}
	public final TwoWheelDialog<A, B> setSecondData(List<B> items) {
		secondItems = items;
		if(secondWheel != null) {
			secondWheel.setViewAdapter(new WheelAdapter(getContext(), secondItems, 1).setTextSizeRes(secondDefaultIndex));
		}
		return this;
	}
	public final TwoWheelDialog<A, B> setListener(WheelConfirmListener listener) {
		this.listener = listener;
		return this;
	}
	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public final TwoWheelDialog<A, B> setTitleText(CharSequence title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
		return this;
	}

	/**
	 * Switches the first wheel from the default three visible rows to seven.
	 */
	public final TwoWheelDialog<A, B> setFirstVisibleSeven() {
		this.firstVisibleItems = 7;
		if(firstWheel != null) {
			firstWheel.setVisibleItems(7);
		}
		return this;
	}
	public final TwoWheelDialog<A, B> setSecondVisibleSeven() {
		this.secondVisibleItems = 7;
		if(secondWheel != null) {
			secondWheel.setVisibleItems(7);
		}
		return this;
	}
	/**
	 * Moves a live wheel immediately. Before createContent, the stored position is applied when
	 * the wheel is built.
	 */
	public final TwoWheelDialog<A, B> setFirstIndex(int firstIndex) {
		this.firstIndex = firstIndex;
		if(firstWheel != null) {
			firstWheel.setCurrentItem(firstIndex);
		}
		return this;
	}
	public final TwoWheelDialog<A, B> setSecondIndex(int secondIndex) {
		this.secondIndex = secondIndex;
		if(secondWheel != null) {
			secondWheel.setCurrentItem(secondIndex);
		}
		return this;
	}
	
	/**
	 * Null before createContent. RegionPickerDialog uses it to attach its scroll listener.
	 */
	public final WheelVerticalView getFirstWheel() {
		return this.firstWheel;
	}
	
	@Override
	protected View createContent() {
		// Both lists must be set before the dialog is first shown, or this throws.
		if(firstItems == null || secondItems == null) {
			throw new RuntimeException("Call setData1() and setData2() first!");
		}
		View view = getLayoutInflater().inflate(R.layout.two_wheel_dialog, null);
		titleView = (TextView) view.findViewById(R.id.dialog_title_2);
		titleView.setText(title);
		messageView = (TextView) view.findViewById(R.id.dialog_message_2);
		messageView.setText(message);
		view.findViewById(R.id.left_button).setOnClickListener(new TwoWheelCancelListener(this));
		view.findViewById(R.id.right_button).setOnClickListener(new TwoWheelConfirmListener(this));
		
		firstWheel = (WheelVerticalView) view.findViewById(R.id.wheel1);
		secondWheel = (WheelVerticalView) view.findViewById(R.id.wheel2);
		
		firstWheel.setViewAdapter(new WheelAdapter(getContext(), firstItems, 0).setTextSizeRes(firstDefaultIndex));
		secondWheel.setViewAdapter(new WheelAdapter(getContext(), secondItems, 1).setTextSizeRes(secondDefaultIndex));
		// Positions are applied after the adapters, so each wheel already has items to position
		// over.
		firstWheel.setCurrentItem(firstIndex);
		secondWheel.setCurrentItem(secondIndex);
		firstWheel.setCyclic(firstCyclic);
		secondWheel.setCyclic(secondCyclic);
		firstWheel.setVisibleItems(firstVisibleItems);
		secondWheel.setVisibleItems(secondVisibleItems);
		
		return view;
	}	
}
