/*
 * Shows one shop from the "shopid" extra: onCreate injects the views, sets up an empty ware list
 * and, when an id is present, sends two requests through ShopRequest. Replies come back to
 * onSuccess by request id: 1070 carries an OtherOrganizationBean whose entry with this shop id
 * fills the header, and 1034 carries a PostListBean for the list. The phone and other-shops
 * buttons do nothing until a 1070 reply has set shop.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GoodsBean;
import com.zalviro.sns.activity.bean.OtherOrganizationBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ShopRequest;
import com.zalviro.sns.adapter2.PostAdapter;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogBuilder;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.UiUtils;

/**
 * 门店详情：门店信息、在售单品，以及同一商家的其他门店
 */
public class BusinessDetailActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
	@ViewInject(R.id.business_detail_name)
	private TextView nameText;
	@ViewInject(R.id.business_detail_address)
	private TextView addressText;
	@ViewInject(R.id.business_detail_tel)
	private TextView telText;
	@ViewInject(R.id.business_detail_grade)
	private RatingBar gradeBar;
	@ViewInject(R.id.business_detail_other)
	private TextView otherText;
	@ViewInject(R.id.listView)
	private ListView listView;

	private ShopRequest presenter;
	private String shopId;
	private GoodsBean.Items shop;
	PostAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_detail);
		ViewUtils.inject(this);
		getCustomActionBar().setLeftText("商家详情");
		shopId = getIntent().getStringExtra("shopid");
		adapter = new PostAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BusinessWareClickListener(this));
		// Without a shop id no request is sent, so the page stays empty and shop stays null, which
		// leaves both buttons inert.
		if (TextUtils.isEmpty(shopId)) {
			return;
		}
		presenter = new ShopRequest(this, this);
		// 商家的门店列表里有本店信息，单品另行请求
		presenter.requestShopDetail(shopId, "");
		presenter.requestSubShop(shopId);
	}

	@Override
	@OnClick({ R.id.business_detail_tel, R.id.business_detail_other })
	public void onClick(View v) {
		// shop is set only by a matching 1070 reply, so taps before it arrives, or when no entry
		// matched, are ignored.
		if (shop == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.business_detail_tel:
			// 多个号码以";"分隔，先选择要拨打的号码
			String[] phones = shop.getTel().split(";");
			if (phones.length > 1) {
				new MaterialDialogBuilder(this).items(phones, new BusinessDetailDialItemListener(this, phones)).show();
			} else {
				startActivity(ActivityIntents.createDialIntent(this, shop.getTel()));
			}
			break;
		case R.id.business_detail_other:
			Intent intent = new Intent(this, OtherOrganizationActivity.class);
			intent.putExtra("organization_id", shopId);
			// The vendor id goes into the intent as a String, not as a number.
			intent.putExtra("vendor_id", String.valueOf(shop.getVendorId()));
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onSuccess(int requestId, Object data) {
		switch (requestId) {
		case 1070:
			OtherOrganizationBean shops = (OtherOrganizationBean) data;
			if (shops == null || shops.getResult() == null) {
				break;
			}
			// Every entry is checked and a later match overwrites an earlier one, so with
			// duplicate ids the last wins; shopId is non-empty here because requests are only sent
			// when it was.
			for (GoodsBean.Items item : shops.getResult()) {
				if (shopId.equals(item.getShopId())) {
					shop = item;
				}
			}
			if (shop != null) {
				nameText.setText(shop.getShopName());
				addressText.setText(shop.getAddress());
				telText.setText(shop.getTel());
				gradeBar.setRating((float) shop.getGrade());
				// The count leaves out this shop: a list of 4 shows 其他门店(3).
				otherText.setText("其他门店(" + (shops.getResult().size() - 1) + ")");
			}
			break;
		case 1034:
			PostListBean wares = (PostListBean) data;
			if (wares != null && wares.getItems() != null) {
				// Items are replaced only when the reply has a list; a null reply leaves the
				// previous list in place.
				adapter.setItems(wares.getItems());
			}
			break;
		}
	}

	@Override
	public void onError(int requestId, Exception error) {
		String message = error.getMessage();
		// The toast shows the text after the first colon: "code:Network down" becomes "Network
		// down"; with no colon, indexOf gives -1 and the whole message is kept.
		UiUtils.showToast(this, message.substring(message.indexOf(":") + 1));
	}

	/**
	 * Cancellation is ignored; the page keeps whatever it already shows.
	 */
	@Override
	public void onCancelled(int requestId) {
	}
}
