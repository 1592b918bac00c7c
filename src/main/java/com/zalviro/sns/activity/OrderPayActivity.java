/*
 * Shows a payment summary with fixed product, price, total and discount texts and a preselected
 * payment row; the OK button opens OrderSubmitResultActivity and closes this screen.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.O2OMenuItemRow;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.rowProduct)
	private O2OMenuItemRow productRow;

	@ViewInject(R.id.rowTotalMoney)
	private O2OMenuItemRow totalRow;

	@ViewInject(R.id.rowPrice)
	private O2OMenuItemRow priceRow;

	@ViewInject(R.id.rowPayment)
	private O2OMenuItemRow paymentRow;

	@ViewInject(R.id.rowDiscount)
	private O2OMenuItemRow discountRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);

		ViewUtils.inject(this);

		ActionBar actionBar = getCustomActionBar();
		actionBar.setLeftText("支付订单");

		paymentRow.setIndicatorSelected();

		// These values are literal strings, not read from the intent or any request.
		productRow.setTitle("面膜滋润补水护理霜");
		priceRow.setDescription("100元");
		totalRow.setDescription("100元");
		discountRow.setDescription("-50元");

	}

	@Override
	@OnClick(R.id.ok)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			
			// No extras are added, so OrderSubmitResultActivity finds no "order_obj" and leaves
			// its rows unfilled.
			Intent intent = new Intent(this, OrderSubmitResultActivity.class);
			startActivity(intent);
			// finish removes this screen, so Back from the result screen does not return here.
			finish();
			break;
		}
	}
}
