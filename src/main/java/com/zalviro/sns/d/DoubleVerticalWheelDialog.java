/*
 * Thin layer over TwoWheelDialog: the numbered setters forward to its first and second data and
 * index setters, and setActionListener maps its confirm and cancel events onto one ActionListener.
 * Visible-item counts wait in fields until the content view exists and are applied there, so they
 * may be set before or after the dialog is built.
 */
package com.zalviro.sns.d;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;

import com.zalviro.sns.R;
import com.zalviro.sns.dialog.TwoWheelDialog;
import com.zalviro.sns.dialog.WheelConfirmListener;

import java.util.List;

/**
 * 两个竖直滚轮的对话框（旧版的叫法），界面和确定按钮由 TwoWheelDialog 完成
 */
public class DoubleVerticalWheelDialog<A, B> extends TwoWheelDialog<A, B> {

	public interface ActionListener {
		void onCancel();
		void onSubmit(int idx1, int idx2);
	}

	private int visibleItems1 = 3;
	private int visibleItems2 = 3;
	private AbstractWheel wheel1;
	private AbstractWheel wheel2;

	public DoubleVerticalWheelDialog(Context context) {
		super(context);
	}

	public void setData1(List<A> list) {
		setFirstData(list);
	}

	public void setData2(List<B> list) {
		setSecondData(list);
	}

	public void setCurrentItem1(int index) {
		setFirstIndex(index);
	}

	public void setCurrentItem2(int index) {
		setSecondIndex(index);
	}

	public void setVisibleItems1(int count) {
		visibleItems1 = count;
		// Before the content exists wheel1 is null and the count only waits in visibleItems1.
		if (wheel1 != null)
			wheel1.setVisibleItems(count);
	}

	public void setVisibleItems2(int count) {
		visibleItems2 = count;
		if (wheel2 != null)
			wheel2.setVisibleItems(count);
	}

	/**
	 * Null until the content view has been created.
	 */
	public AbstractWheel getWheelView1() {
		return wheel1;
	}

	/** 确定给出两个滚轮的位置；返回键或点外面取消时回调 onCancel */
	public void setActionListener(final ActionListener l) {
		setListener(new WheelConfirmListener() {
			@Override
			public void onConfirmed(int index1, int index2) {
				l.onSubmit(index1, index2);
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				l.onCancel();
			}
		});
	}

	@Override
	protected final View createContent() {
		return contentView();
	}

	protected View contentView() {
		View v = super.createContent();
		wheel1 = getFirstWheel();
		wheel2 = (AbstractWheel) v.findViewById(R.id.wheel2);
		wheel1.setVisibleItems(visibleItems1);
		wheel2.setVisibleItems(visibleItems2);
		return v;
	}
}
