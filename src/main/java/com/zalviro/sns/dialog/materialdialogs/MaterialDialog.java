/*
 * Builds its whole view tree in code in the constructor from the builder's fields, adding the
 * title, content, list and button row only when their inputs are present. Button taps go to
 * builder.callback and then dismiss the dialog. Every dismissal, including back or outside-touch
 * cancel, reaches onDismiss and from there callback.onDismiss. List taps notify itemListener and
 * itemCallback, and close the dialog only when the built-in DialogListAdapter is in use.
 */
package com.zalviro.sns.dialog.materialdialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题、内容、列表和右下角确定/取消按钮组成的对话框，按钮交给 builder 的 MaterialDialogCallback
 */
public class MaterialDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
	public final MaterialDialogBuilder builder;
	/** 列表类型：1 普通列表，2 单选，3 多选（见 ListTypeSwitchMap） */
	int listType = 1;
	/** 多选时已选中的位置 */
	final List<Integer> selectedIndices = new ArrayList<Integer>();
	private TextView positiveButton;
	private TextView negativeButton;

	MaterialDialog(MaterialDialogBuilder builder) {
		super(builder.context);
		this.builder = builder;
		// Must come before setContentView: requesting a window feature after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(builder.cancelable);
		// cancelable governs both the back key and touches outside the dialog.
		setCanceledOnTouchOutside(builder.cancelable);
		setOnDismissListener(this);

		float density = getContext().getResources().getDisplayMetrics().density;
		// 20dp in pixels: at density 2.0 the padding is 40 px (20 px at the bottom) and the
		// minimum width is 560 px.
		int padding = (int) (20 * density);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding / 2);
		root.setMinimumWidth((int) (280 * density));

		if (builder.title != null) {
			TextView title = new TextView(getContext());
			title.setText(builder.title);
			title.setTextSize(18);
			title.setTextColor(0xFF333333);
			title.setPadding(0, 0, 0, padding / 2);
			root.addView(title);
		}
		if (builder.content != null) {
			TextView content = new TextView(getContext());
			content.setText(builder.content);
			content.setTextSize(15);
			content.setTextColor(0xFF666666);
			content.setPadding(0, 0, 0, padding / 2);
			root.addView(content);
		}
		if (builder.items != null || builder.adapter != null) {
			ListView list = new ListView(getContext());
			list.setAdapter(builder.adapter != null ? builder.adapter : new DialogListAdapter(this, R.layout.md_listitem));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (MaterialDialog.this.builder.itemListener != null) {
						MaterialDialog.this.builder.itemListener.onItemSelected(position);
					}
					if (MaterialDialog.this.builder.itemCallback != null) {
						MaterialDialog.this.builder.itemCallback.onItemSelected(position);
					}
					// A caller-supplied adapter keeps the dialog open after a tap.
					if (MaterialDialog.this.builder.adapter == null) {
						dismiss();
					}
				}
			});
			root.addView(list);
		}
		if (builder.positiveText != null || builder.negativeText != null) {
			LinearLayout buttons = new LinearLayout(getContext());
			buttons.setGravity(Gravity.RIGHT);
			// Negative is added first, so positive ends up rightmost in the right-aligned row.
			// addButton returns null for missing text, and a null field never matches a clicked
			// view.
			negativeButton = addButton(buttons, builder.negativeText, padding);
			positiveButton = addButton(buttons, builder.positiveText, padding);
			root.addView(buttons);
		}
		setContentView(root);
	}

	private TextView addButton(LinearLayout buttons, CharSequence text, int padding) {
		if (text == null) {
			return null;
		}
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextSize(15);
		button.setTextColor(0xFFE91E63);
		button.setPadding(padding, padding / 2, padding / 2, padding / 2);
		button.setOnClickListener(this);
		buttons.addView(button);
		return button;
	}

	public final MaterialDialogBuilder getBuilder() {
		return builder;
	}

	@Override
	public void onClick(View v) {
		MaterialDialogCallback callback = builder.callback;
		if (v == positiveButton) {
			if (callback != null) {
				callback.onPositive();
			}
		} else if (v == negativeButton) {
			if (callback != null) {
				callback.onNegative(this);
			}
		}
		// Every button click dismisses, and dismiss fires onDismiss, so the callback sees
		// onPositive or onNegative followed by onDismiss.
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (builder.callback != null) {
			builder.callback.onDismiss(this);
		}
	}

	static void applyTypeface(TextView view, Typeface typeface) {
		// A null typeface leaves the view unchanged; the OR keeps the existing paint flags while
		// adding subpixel rendering.
		if (typeface != null) {
			view.setPaintFlags(view.getPaintFlags() | android.graphics.Paint.SUBPIXEL_TEXT_FLAG);
			view.setTypeface(typeface);
		}
	}
}
