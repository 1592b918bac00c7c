/*
 * Sends menstruation-record requests through MenstruationApi for two action codes and parses each
 * successful reply's result object into an AnalysisBean. Each builder fills a MenstruationRequest
 * and calls execute with its code, and handleInBackground casts params[0] back to that type. The
 * callback overrides hide the shared LoadingDialog if it is showing, then forward to the
 * ResultCallback.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.AnalysisBean;
import com.zalviro.sns.activity.params.MenstruationRequest;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.MenstruationApi;

import org.json.JSONObject;

/**
 * 
 * 经期模块网络请求控制类
 * 
 */
public final class PeriodRequest extends BaseApiRequest {

	final static int GETPERIODENDTOTADAY = 5200 ;//経期末到今天的时间

	final static int CHANGEPERIOD = 5201 ;//经期

	private Context context;
	private ResultCallback resultCallback;

	/**
	 * what is sent as act, and the result string is attached only when what is 2; for other values
	 * it is ignored.
	 */
	public void queryPeriodTotal(int what, final String nickname,String result){
		MenstruationRequest menstruationRequest = new MenstruationRequest();
		menstruationRequest.setAct(what);
		if (!TextUtils.isEmpty(nickname)) {
			menstruationRequest.setTokenKey(nickname);
		}
		if (2 == what) {
			menstruationRequest.setMenstruation(result);
		}
		execute(GETPERIODENDTOTADAY, menstruationRequest);
	}
	
	/**
	 * Always sends act 1 together with the result string, under CHANGEPERIOD.
	 */
	public void updatePeriodTotal(final String nickname,String result){
		MenstruationRequest menstruationRequest = new MenstruationRequest();
		menstruationRequest.setAct(1);
		if (!TextUtils.isEmpty(nickname)) {
			menstruationRequest.setTokenKey(nickname);
		}
		menstruationRequest.setMenstruation(result);
		execute(CHANGEPERIOD, menstruationRequest);
	}
	
	public PeriodRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
		this.resultCallback = callback;
	}

	/**
	 * Writes the raw response into the inherited result field. An unmatched code or a failed
	 * isSuccess check returns null.
	 */
	@Override
	public Object handleInBackground(int action, Object... params) throws Exception {
		MenstruationRequest menstruationRequest = (MenstruationRequest) params[0];
		switch (action ) {
		case GETPERIODENDTOTADAY://経期末到今天的时间
			MenstruationApi menstruationApi = new MenstruationApi(context);
			result = menstruationApi.fetchMenstruationInfo(menstruationRequest);
			Log.i("info", "获取经期的总共的日期"+result);
			if (isSuccess(result)) {
				JSONObject j_j = new JSONObject(result);
				String j_result = j_j.optString("result");
				return JsonUtil.fromJson(j_result,AnalysisBean.class) ;
			}
			break;
			
		case CHANGEPERIOD://修改经期的总共的日期
			// The variable declared in the first case is in scope here but unassigned on this
			// path, so it has to be assigned again before use.
			menstruationApi = new MenstruationApi(context);
			result = menstruationApi.fetchDefaultMenstruation(menstruationRequest);
			Log.i("info", "修改经期的总共的日期"+result);
			if (isSuccess(result)) {
				JSONObject j_j = new JSONObject(result);
				String j_result = j_j.optString("result");
				return JsonUtil.fromJson(j_result,AnalysisBean.class) ;
			}
			
			break;
		default:
			break;
		}
		return null;
	}
	/**
	 * Each outcome, whether cancel, success or error, hides the dialog before forwarding, so every
	 * outcome clears it.
	 */
	@Override
	public void onCancelled(int arg0) {
		if(LoadingDialog.isLoading()){
			LoadingDialog.hideLoading();
		}
		resultCallback.onCancelled(arg0);
	}

	@Override
	public void onSuccess(int arg0, Object arg1) throws Exception {
		if(LoadingDialog.isLoading()){
			LoadingDialog.hideLoading();
		}
		resultCallback.onSuccess(arg0, arg1);
	}

	@Override
	public void onError(int arg0, Exception arg1, Object arg2) {
		if(LoadingDialog.isLoading()){
			LoadingDialog.hideLoading();
		}
		resultCallback.onError(arg0, arg1);
		
	}
	

}
