/*
 * Shop and order loader: each public method fills a ParamMap of string parameters and executes it
 * under an operation code. handleInBackground builds a URL from HttpConfig.apiUrl, a path and "?",
 * sends the parameters through ApiClient and parses the body into a bean. Listing codes 1032 and
 * 1034 go through fetchList, order codes 1339 and 1583 through postOrder, and 1070 and 1508 are
 * handled inline; all but 1070 keep the raw body in the inherited result field. The callbacks hide
 * the loading dialog if shown, then forward to the caller's ResultCallback.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.activity.bean.GoodsBean;
import com.zalviro.sns.activity.bean.OrderBean;
import com.zalviro.sns.activity.bean.OtherOrganizationBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;

public final class ShopRequest extends BaseApiRequest {
	/**
	 * Field initializers run after super(...), so this holds the callback given to the
	 * constructor.
	 */
	private ResultCallback callback = super.callback;
	private Context context;

	public ShopRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
	}

	/**
	 * Sent with act 1 under code 1070, whose body is parsed as a list of GoodsBean.Items.
	 */
	public final void requestShopDetail(String shopId, String vendorId) {
		ParamMap request = new ParamMap();
		request.put("act", "1");
		request.put("shopId", shopId);
		request.put("vendorId", vendorId);
		execute(1070, request);
	}


	/**
	 * The ware id travels under the "shopId" key, and code 1034 uses the single-item path.
	 */
	public final void requestSubShop(String wareId) {
		ParamMap request = new ParamMap();
		request.put("act", "1");
		request.put("shopId", wareId);
		execute(1034, request);
	}

	
	/**
	 * Numbers become strings through String.valueOf, e.g. lat 31.2 becomes "31.2" and page 2
	 * becomes "2"; tokenkey is added only when non-empty.
	 */
	public final void requestItemList(String tokenKey, int act, int category, double lat, double lng, int sort,
			int page, int pageSize) {
		ParamMap request = new ParamMap();
		if (!TextUtils.isEmpty(tokenKey)) {
			request.put("tokenkey", tokenKey);
		}
		request.put("act", String.valueOf(act));
		request.put("category", String.valueOf(category));
		request.put("lat", String.valueOf(lat));
		request.put("lng", String.valueOf(lng));
		request.put("sort", String.valueOf(sort));
		request.put("page", String.valueOf(page));
		request.put("pageSize", String.valueOf(pageSize));
		execute(1032, request);
	}

	/**
	 * Shares code 1032, and so the item-list path, with requestItemList; the token key goes under
	 * "cmd" rather than "tokenkey".
	 */
	public final void requestCommandList(String tokenKey, int page, int pageSize) {
		ParamMap request = new ParamMap();
		request.put("cmd", tokenKey);
		request.put("page", String.valueOf(page));
		request.put("pageSize", String.valueOf(pageSize));
		execute(1032, request);
	}

	
	/**
	 * 订单提交
	 */
	public final void submitOrder(String tokenkey, int act, String postid, String wareId, int quantity, float money) {
		ParamMap request = new ParamMap();
		if (!TextUtils.isEmpty(tokenkey)) {
			request.put("tokenkey", tokenkey);
		}
		request.put("act", String.valueOf(act));
		if (!TextUtils.isEmpty(postid)) {
			request.put("orderId", postid);
		}

		if (!TextUtils.isEmpty(wareId)) {
			request.put("wareId", wareId);
		}
		// Zero or negative amounts are left out, e.g. quantity 0 with money 12.5 sends only
		// "money" = "12.5".
		if (quantity > 0) {
			request.put("quantity", String.valueOf(quantity));
		}
		if (money > 0) {
			request.put("money", String.valueOf(money));
		}
		request.put("payWay", "1");
		// Act 2 runs as 1583 and any other act as 1339; both reach postOrder, so only the code
		// handed to the callback differs.
		if (2 == act) {
			execute(1583, request);
		} else {
			execute(1339, request);
		}
	}

	
	/**
	 * 查询订单
	 */
	public final void requestOrderList(String tokenkey) {
		// Act 4 asks for the order list on the same orderOperation path that postOrder uses.
		ParamMap request = new ParamMap();
		request.put("tokenkey", tokenkey);
		if (!TextUtils.isEmpty(tokenkey)) {
		}
		request.put("act", "4");
		execute(1508, request);
	}

	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		ParamMap request = (ParamMap) values[0];
		Object response = null;
		// Every case calls HttpConfig.apiUrl plus a path and "?". Cases 1032 and 1034 parse into a
		// PostListBean, 1070 (the vendor's shops) into an OtherOrganizationBean.
		switch (operation) {
		case 1032:
			response = this.fetchList(request, "/v1/itemList");
			break;
		case 1034:
			response = this.fetchList(request, "/v1/getSingleItem");
			break;
		case 1070: {
			OtherOrganizationBean bean = new OtherOrganizationBean();
			String shops = new ApiClient(context).requestWithParams(context, HttpConfig.apiUrl + "/v1/getSubShop" + "?",
					request.getParams());
			// The whole body, not a "result" field, is handed to JsonUtil.parseList.
			if (isSuccess(shops)) {
				bean.setResult(JsonUtil.parseList(shops, GoodsBean.Items.class));
			}
			// A recognized error status throws before this, while an unrecognized one leaves the
			// bean without a result list.
			response = bean;
		}
			break;
		case 1339:
			response = this.postOrder(request);
			break;
		case 1583:
			response = this.postOrder(request);
			break;
		case 1508: {
			ApiClient client = new ApiClient(context);
			result = client.requestWithParams(context, HttpConfig.apiUrl + "/v1/orderOperation" + "?",
					request.getParams());
			Log.i("info", "查询订单列表" + result);
			if (isSuccess(result)) {
				OrderBean.OrderListBean bean = JsonUtil.fromJson(result, OrderBean.OrderListBean.class);
				response = bean;
			} else {
				response = null;
			}
		}
		}
		return response;
	}

	/**
	 * Returns a PostListBean even when isSuccess returns false, with its items left unset.
	 */
	private PostListBean fetchList(ParamMap request, String path) throws Exception {
		ApiClient client = new ApiClient(context);
		PostListBean bean = new PostListBean();
		result = client.requestWithParams(context, HttpConfig.apiUrl + path + "?", request.getParams());
		Log.i("info", "商家详情" + result);
		if (isSuccess(result)) {
			bean.setItems(JsonUtil.parseList(result, PostBean.class));
		}
		return bean;
	}

	/**
	 * Returns null when isSuccess returns false; recognized error statuses throw instead.
	 */
	private OrderBean postOrder(ParamMap request) throws Exception {
		ApiClient client = new ApiClient(context);
		result = client.requestWithParams(context, HttpConfig.apiUrl + "/v1/orderOperation" + "?", request.getParams());
		Log.i("info", "提交订单" + result);
		if (!isSuccess(result)) {
			return null;
		}
		// The whole body, not its "result" field, is parsed as an OrderBean.
		OrderBean order = JsonUtil.fromJson(result, OrderBean.class);
		return order;

	}

	@Override
	public final void onCancelled(int operation) {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		callback.onCancelled(operation);
	}

	@Override
	public final void onSuccess(int operation, Object result) throws Exception {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		callback.onSuccess(operation, result);

	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		callback.onError(operation, exception);
	}
}
