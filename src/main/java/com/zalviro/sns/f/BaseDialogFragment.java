/*
 * Builds a dialog fragment whose dialog is a ViewDialog wrapping the inflated gz_dialog layout.
 * The window width is fixed at 400. setBaseDialogFragment only stores the confirm listener in a
 * public field, and the listener's signature carries a price, a PostBean and a delivery flag.
 */
package com.zalviro.sns.f;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.dialog.ViewDialog;

/**
 * ViewDialog is built with the my_dialog_style theme around the gz_dialog layout. Callers set the
 * confirm callback through setBaseDialogFragment.
 */
public class BaseDialogFragment extends DialogFragment {
	// 点击确定的回调接口
	public DialogConfirBtnOnClickListener dialogConfirBtnOnClickListener;

	// 回调接口
	interface DialogConfirBtnOnClickListener {
		//点击确定
		void OnClick(int totalPrice, PostBean pbdBean, Boolean isDelivery);
	}

	/***
	 * 设置确定点击的监听事件
	 * 
	 * @param dcb
	 */
	public void setBaseDialogFragment(DialogConfirBtnOnClickListener dcb) {
		// Plain field, not saved in the arguments, so a fragment re-created by the system starts
		// with it null.
		dialogConfirBtnOnClickListener = dcb;
	}

	// 创建 BaseDialogFragment 实例
	public static BaseDialogFragment newInstance() {
		// No arguments are attached; the listener has to be set after creation.
		BaseDialogFragment frag = new BaseDialogFragment();
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder alertDiaog = new AlertDialog.Builder(getActivity());
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		// Inflated with a null parent; the view is handed to ViewDialog as its content.
		final View dialog_view = mInflater.inflate(R.layout.gz_dialog, null);
		ViewDialog alertDialog = new ViewDialog(getActivity(),
				R.style.my_dialog_style, dialog_view);

		WindowManager m = getActivity().getWindowManager();
		android.view.WindowManager.LayoutParams p = alertDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// WindowManager.LayoutParams.width is in pixels, and the change takes effect only when the
		// edited attributes are written back on the next line.
		p.width = 400;
		alertDialog.getWindow().setAttributes(p); // 设置生效
	 
		final Button button = (Button) dialog_view
				.findViewById(R.id.dialog_confirm_btn);
		Button button1 = (Button) dialog_view
				.findViewById(R.id.dialog_cancel_btn);

		return alertDialog;
	}
}
