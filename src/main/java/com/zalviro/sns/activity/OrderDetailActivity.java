/*
 * Shows one order's details. onCreate reads an OrderBean.Order from the "orderBean" extra, shows a
 * loading dialog and calls ShopRequest.submitOrder with that order's id. onSuccess fills the views
 * from the reply with id 1339, and for the reply with id 1583 it shows the server message, returns
 * RESULT_OK and closes the screen. The right action-bar item asks for confirmation and hands the
 * answer to CancelOrderCallback. onError hides the loading dialog and either opens login or shows
 * a toast, and the static helpers build chooser dialogs for listeners in this package.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.OrderBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ShopRequest;
import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.O2OMenuItemRow;
import com.zalviro.sns.view.OnMenuItemActionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订单详情界面
 *
 */
public class OrderDetailActivity extends BaseActivity implements ResultCallback, OnMenuItemActionListener {

	@ViewInject(R.id.txtWareName)
	private TextView wareNameText;

	@ViewInject(R.id.txtPrice)
	private TextView priceText;

	@ViewInject(R.id.imgPicture)
	private ImageView productImage;

	@ViewInject(R.id.vendorName)
	private TextView vendorNameText;

	// Week
	@ViewInject(R.id.week)
	private TextView hiddenText;

	// Time
	@ViewInject(R.id.time)
	private TextView hiddenText2;

	@ViewInject(R.id.imgEffective)
	private ImageView statusImage;

	@ViewInject(R.id.rowOrderNumber)
	private O2OMenuItemRow orderIdRow;

	@ViewInject(R.id.rowPhoneNo)
	private O2OMenuItemRow mobileRow;

	// Order date
	@ViewInject(R.id.order_date)
	private O2OMenuItemRow dateRow;

	@ViewInject(R.id.rowQuantity)
	private O2OMenuItemRow quantityRow;

	@ViewInject(R.id.rowTotalMoney)
	private O2OMenuItemRow totalPriceRow;

	@ViewInject(R.id.btnCancel)
	private Button cancelButton;

	@ViewInject(R.id.rootView)
	private View contentView;

	/**
	 * Created in onCreate with this activity, which as a ResultCallback receives its replies in
	 * onSuccess and onError.
	 */
	ShopRequest orderPresenter;

	/**
	 * Set only from a non-null result in onSuccess; onCreate reads the intent into a local of the
	 * same name, so this stays null until that reply arrives.
	 */
	OrderBean.Order order = null;

	/**
	 * 弹出商家列表,选择要预约的商家
	 */
	static void showShopChooserDialog(OrderDetailActivity activity, List list) {
		// A null list shows nothing. Each element must be a PostBean, the names keep list order,
		// and the same list is handed to the listener.
		if (list != null) {
			int size = list.size();
			String[] shopNames = new String[size];
			for (int i = 0; i < size; i++) {
				shopNames[i] = ((PostBean) list.get(i)).getShopName();
			}
			new QuickDialogBuilder(activity)
					.setTitle("请选择要预约的商家").setItems(shopNames).setItemListener(new PhoneSelectListener(activity, list))
					.setPositiveText(R.string.cancel).showDialog();
		}
	}

	/**
	 * 弹出选项列表
	 */
	static void showItemsDialog(OrderDetailActivity activity, String[] items) {
		new QuickDialogBuilder(activity).setItems(items).setItemListener(new PhoneDialListener(activity, items)).setPositiveText(R.string.cancel).showDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_2);

		// Must follow setContentView: xUtils looks up each @ViewInject id in the content view, and
		// the fields stay null without it.
		ViewUtils.inject(this);

		ActionBar bar = getCustomActionBar();
		bar.setLeftText("订单详情");
		bar.setTextColor(getResources().getColor(R.color.action_bar_text_color));
		bar.setRightText((CharSequence) "取消订单");

		orderPresenter = new ShopRequest(this, this);

		// The week and time views are hidden on this screen and the status image is shown.
		hiddenText.setVisibility(View.GONE);
		hiddenText2.setVisibility(View.GONE);
		statusImage.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		OrderBean.Order order = (OrderBean.Order) intent
				.getSerializableExtra("orderBean");
		if (order != null) {
			// Hidden again in onSuccess for ids 1339 and 1583, and in onError for any id.
			LoadingDialog.getInstance(this).showLoading("数据正在加载...");
			orderPresenter.submitOrder(token, 5, order.getOrderId(), "", 0,
					0.0f);
			// The cancel button is wired only when an order came in the intent.
			cancelButton.setOnClickListener(new ShopInfoClickListener(this));
		}

		contentView.setOnClickListener(new NearestBusinessClickListener(this));

	}

	@Override
	public void onSuccess(int requestId, Object data) {
		switch (requestId) {
			case 1339:
				LoadingDialog.hideLoading();
				final OrderBean orderBean = (OrderBean) data;
				OrderBean.Order result = orderBean.getResult();
				// A null result leaves every view as laid out and the order field null.
				if (result != null) {
					order = result;
					priceText.setText(result.getUnitPrice() + "元");
					ImageLoaderHelper.displayPlaceholderImage(
							result.getImage(), productImage, 20,
							R.drawable.placeholder_business);
					wareNameText.setText(result.getWareName());
					vendorNameText.setText(result.getVendorName());
					orderIdRow.setDescription(result.getOrderId());

					// The phone row shows the "mobile" value saved in the "zalviro" preferences; a
					// missing or empty value hides the row.
					SharedPreferences pref = app.getSharedPreferences("zalviro",
							Context.MODE_PRIVATE);
					String mobile = "mobile";
					mobile = pref.getString(mobile, "");
					if (!TextUtils.isEmpty(mobile)) {
						mobileRow.setDescription(mobile);
					} else {
						mobileRow.setVisibility(View.GONE);
					}

					// The date string holds seconds and is scaled to milliseconds, so "60" becomes
					// 60000 ms, then formatted in the device time zone; a string that is not a
					// whole number makes parseLong throw.
					long dateL = Long.parseLong(result.getDate()) * 1000;
					dateRow.setDescription(new SimpleDateFormat(
							"yyyy-MM-dd HH:mm").format(new Date(dateL)));

					quantityRow.setDescription(result.getQuantity() + "");
					totalPriceRow
							.setDescription(result.getTotalPrice() + "元");
				}

				break;
			case 1583:
				LoadingDialog.hideLoading();
				// This local shadows the order field, which is not changed here.
				final OrderBean order = (OrderBean) data;
				if (order != null) {
					UiUtils.showToast(this, order.getMessage().getMsg());
					Intent intent = new Intent();
					// RESULT_OK with an empty intent goes back to the caller before finish closes
					// this screen.
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;

		}
	}

	@Override
	public void onError(int requestId, Exception error) {
		LoadingDialog.hideLoading();
		String msg = error.getMessage();
		// getMessage may be null; String.valueOf then uses the exception's toString.
		if (msg == null) {
			msg = String.valueOf(error);
		}
		// A "401:" reply opens the login screen. Other errors show the text after the first colon,
		// e.g. "400:x" shows "x"; with no colon the whole message is shown.
		String text = msg.substring(msg.indexOf(":") + 1, msg.length());
		// The check finds "401:" anywhere in the message, not only at its start.
		if (msg.contains("401:")) {
			startActivity(LoginRegisterActivity.createIntent(this));
		} else {
			UiUtils.showToast(this, text);
		}
	}

	@Override
	public void onCancelled(int requestId) {

	}

	@Override
	public void onItemClick2(ActionBar actionBar, View itemView, int itemId) {
		// Only the right item, labelled 取消订单 in onCreate, opens the confirm dialog; super is still
		// called for every item.
		if (itemId == R.id.actionbar_item_right) {
			new QuickDialogBuilder(this)
					.setContent("确定取消订单吗?")
					.setPositiveText(R.string.ok)
					.addCancelButton()
					.setCallback(new CancelOrderCallback(this))
					.showDialog();
		}
		super.onItemClick2(actionBar, itemView, itemId);
	}
}
