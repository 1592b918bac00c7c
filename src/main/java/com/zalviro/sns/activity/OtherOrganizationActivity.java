/*
 * Lists a vendor's goods. onCreate needs non-empty "organization_id" and "vendor_id" extras, sets
 * up a GoodsAdapter and asks ShopRequest for the shop detail, and onSuccess hands the returned
 * list to the adapter. Errors and cancellations are ignored.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.OtherOrganizationBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ShopRequest;
import com.zalviro.sns.adapter2.GoodsAdapter;
import com.zalviro.sns.view.ActionBar;

/**
 * 
 *商家信息界面
 * 
 */
public class OtherOrganizationActivity extends BaseActivity implements
		ResultCallback {
	private ShopRequest presenter;
	private String  organizationId;
	private String  vendorId;
	@ViewInject(R.id.listView)
	private ListView listView;
	GoodsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		organizationId = getIntent().getStringExtra("organization_id");
		vendorId = getIntent().getStringExtra("vendor_id");
		// Returning here skips setContentView, so the screen stays blank and the adapter and
		// presenter stay null.
		if(TextUtils.isEmpty(organizationId) || TextUtils.isEmpty(vendorId)){
			return;
		}
		
		setContentView(R.layout.activity_shop);
		ViewUtils.inject(this);

		ActionBar actionBar = getCustomActionBar();
		actionBar.setLeftText(getResources().getString(R.string.shop_title));
		
		adapter = new GoodsAdapter(this);
		listView.setAdapter(adapter);
		presenter = new ShopRequest(this, this);
		presenter.requestShopDetail(organizationId, vendorId);
		
		listView.setOnItemClickListener(new OrganizationItemClickListener(this));
		
	}

	@Override
	public void onSuccess(int requestId, Object data) {

		
		// Every reply is treated as an OtherOrganizationBean, whatever its requestId.
		OtherOrganizationBean listBean = (OtherOrganizationBean) data;

		// A null or empty result, or an adapter that was never created, leaves the list unchanged.
		if (adapter != null && listBean != null  && listBean.getResult()!= null && listBean.getResult().size() != 0) {
			adapter.setItems(listBean.getResult());
		}

	}

	@Override
	public void onError(int requestId, Exception error) {

	}

	@Override
	public void onCancelled(int requestId) {
	
	}


}
