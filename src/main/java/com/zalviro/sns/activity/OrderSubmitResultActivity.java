/*
 * Shows the result after an order. The order from the "order_obj" extra fills the product row, and
 * a coupon list built in onCreate fills a count row and one inflated row per coupon. The action
 * bar is hidden, and the confirm button only closes the screen.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.CouponBean;
import com.zalviro.sns.activity.bean.OrderBean;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.O2OMenuItemRow;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitResultActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onClick binds and checks the same id, R.id.btn_order_sure.
	 */
	@ViewInject(R.id.order_name)
	private O2OMenuItemRow productRow;
	
	@ViewInject(R.id.order_ticket)
	private O2OMenuItemRow countRow;
	
	@ViewInject(R.id.couponContainerLayout)
	private LinearLayout couponContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_result);
		
		ViewUtils.inject(this);
		
		getCustomActionBar().setActionBarVisible(false);
		
		Intent intent = getIntent();
		// Without the extra, the rows and the coupon container stay as the layout defines them.
		OrderBean.Order order = (OrderBean.Order)intent.getSerializableExtra("order_obj");
		if(order != null){
			productRow.setDescription(order.getWareName());
			List<CouponBean> coupons = new ArrayList<CouponBean>();
			// The list holds one fixed coupon, so count is 1 and the count row reads "共1张".
			coupons.add(new CouponBean("8888 8888 8888", "", 1));
			
			int count = coupons.size();
			countRow.setDescription("共" + count + "张");
			// Cleared first so that only the rows built below appear.
			couponContainer.removeAllViews();
			for(int i = 0 ; i < count ; i++){
				CouponBean coupon = coupons.get(i);
				if(coupon != null){
					View couponView = View.inflate(OrderSubmitResultActivity.this, R.layout.view_coupon_list_item, null);
					// Each row spans the full width and is 45dp tall, converted to pixels for the
					// current screen density.
					couponView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(OrderSubmitResultActivity.this, 45)));
					// The arrow and the description are hidden and the status text is shown; the
					// voucher label and the coupon's ticket number fill the two text views.
					couponView.findViewById(R.id.imgNext).setVisibility(View.GONE);
					couponView.findViewById(R.id.txtStatus).setVisibility(View.VISIBLE);
					((TextView)couponView.findViewById(R.id.txtVoucherTertial)).setText("券码:");
					((TextView)couponView.findViewById(R.id.txtVoucher)).setText(coupon.getTicketNumber());
					couponView.findViewById(R.id.txtVoucherDesc).setVisibility(View.GONE);
					couponContainer.addView(couponView);
				}
			}
			
		}
	}
	

	@Override
	@OnClick(R.id.btn_order_sure)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_order_sure:
			finish();
			break;
		}
	}
}
