/*
 * Lets the user pick a quantity of one item and submit an order for it. The item id, name and unit
 * price come from the intent, and each plus or minus tap recomputes the total as quantity times
 * unit price. Submitting needs a bound mobile number, read again from shared preferences in every
 * onResume, so a number bound on another screen is seen on return. ShopRequest answers through
 * onSuccess, which opens the result screen with the order and finishes, or onError, which shows a
 * toast or the login screen.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.OrderBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ShopRequest;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.O2OMenuItemRow;

/** 提交订单 */
public class OrderCommitActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
	@ViewInject(R.id.item_row)
	private O2OMenuItemRow itemRow;// 名称、价格
	@ViewInject(R.id.quantity)
	private EditText quantityField;// 数量
	@ViewInject(R.id.submit_money)
	private O2OMenuItemRow priceRow;// 总金额
	@ViewInject(R.id.txt_phone)
	private TextView mobileView;

	@ViewInject(R.id.mobile_bind_hint)
	private TextView bindHint;

	private ShopRequest orderModel;

	private int quantity = 1;
	private float unitPrice;
	private int itemId;
	private String mobile = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		ViewUtils.inject(this);
		orderModel = new ShopRequest(this, this);
		getTitleBar().setTitleText("提交订单");
		Intent intent = getIntent();
		// Quantity starts from the field's initial text when it parses as an integer; otherwise it
		// stays 1.
		String s = quantityField.getText().toString();
		if (!TextUtils.isEmpty(s)) {
			try {
				quantity = Integer.parseInt(s);
			} catch (NumberFormatException e) {
				// 保留默认数量
			}
		}
		itemId = intent.getIntExtra("itemId", 0);
		String itemName = intent.getStringExtra("itemName");
		if (!TextUtils.isEmpty(itemName)) {
			itemRow.setTitle(itemName);
		}
		// A missing extra gives a price of 0; both rows start out showing the unit price.
		unitPrice = intent.getFloatExtra("discountPrice", 0.0f);
		itemRow.setDescription(unitPrice + "元");
		priceRow.setDescription(unitPrice + "元");
		quantityField.setOnKeyListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mobile = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("mobile", "");
		if (TextUtils.isEmpty(mobile)) {
			bindHint.setVisibility(View.VISIBLE);
		} else {
			bindHint.setVisibility(View.GONE);
			mobileView.setText(mobile);
		}
	}

	@Override
	@OnClick({ R.id.goods_item_needbuys_add, R.id.goods_item_needbuys_keduced, R.id.btn_pay_alipay, R.id.mobile_bind_hint })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_item_needbuys_add:
			// Quantity stays within 1 to 999; e.g. unitPrice 10.5 and quantity 3 show "31.5元".
			if (quantity < 999) {
				quantity++;
				float amount = quantity * unitPrice;
				priceRow.setDescription(amount + "元");
				quantityField.setText(String.valueOf(quantity));
			}
			break;
		case R.id.goods_item_needbuys_keduced:
			if (quantity > 1) {
				quantity--;
				float amount = quantity * unitPrice;
				priceRow.setDescription(amount + "元");
			}
			// The field is rewritten even when quantity is already 1 and was not lowered.
			quantityField.setText(String.valueOf(quantity));
			break;
		case R.id.btn_pay_alipay:
			// mobile is the value read in onResume.
			if (TextUtils.isEmpty(mobile)) {
				UiUtils.showToast(this, "请您先绑定手机号");
				break;
			}
			LoadingDialog.getInstance(this).showLoading("正在提交...");
			// Sends the token, the fixed values 1 and "0", the item id as text, the quantity and
			// the unit price.
			orderModel.submitOrder(token, 1, "0", String.valueOf(itemId), quantity, unitPrice);
			break;
		case R.id.mobile_bind_hint:
			startActivity(BindYetAcitivity.createIntent(OrderCommitActivity.this, mobileView.getText().toString()
					.trim()));
			break;
		}
	}

	@Override
	public final void onCancelled(int requestCode) {
	}

	@Override
	public final void onSuccess(int requestCode, Object data) {
		// The loading dialog is hidden on both the success and the error path.
		LoadingDialog.hideLoading();
		OrderBean result = (OrderBean) data;
		Intent intent = new Intent(this, OrderSubmitResultActivity.class);
		// The result screen receives the order under "order_obj".
		intent.putExtra("order_obj", result.getResult());
		startActivity(intent);
		finish();
	}

	@Override
	public final void onError(int requestCode, Exception exception) {
		LoadingDialog.hideLoading();
		String errorMessage = exception.getMessage();
		if (errorMessage == null) {
			// With a null message the exception's toString is shown instead; with no colon at all,
			// indexOf gives -1 and the whole text is shown.
			errorMessage = String.valueOf(exception);
		}
		// A "401:" reply opens the login screen. Other errors show the text after the first colon
		// as a toast, e.g. "400:x" shows "x".
		int index = errorMessage.indexOf(":");
		String message = errorMessage.substring(index + 1, errorMessage.length());
		if (errorMessage.contains("401:")) {
			startActivity(LoginRegisterActivity.createIntent(this));
			return;
		}
		UiUtils.showToast(this, message);
	}

}
