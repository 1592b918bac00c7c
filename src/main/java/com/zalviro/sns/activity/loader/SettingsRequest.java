/*
 * Sends feedback and push-setting changes as ParamMap requests through
 * ApiClient.requestWithParams, with one builder method per action code. handleInBackground casts
 * params[0] to ParamMap and switches on the code. The callbacks hide the LoadingDialog if it is
 * showing and forward to the ResultCallback.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.PushBean;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.ApiClient;

import org.json.JSONObject;

public final class SettingsRequest extends BaseApiRequest {

	final static int FEEDBACK = 2000;//意见反馈
	final static int PUSHSETTING = 2001;//推送开关
	public ResultCallback resultCallback;
	private Context context;
	
	public SettingsRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.resultCallback = callback;
		this.context = context;
	}

	/**
	 * act is fixed at 1, and content is put without a null or empty check.
	 */
	public void sendFeedback(final String content, final String nickname) {
		ParamMap ap = new ParamMap();
		ap.put("act", "1");
		ap.put("feedback",content);
		if (!TextUtils.isEmpty(nickname)) {
			ap.put("tokenkey", nickname);
		}
		execute(FEEDBACK, ap);
	}
	
	/**
	 * The action string itself is the parameter key, so action "k" with state 0 puts k=0. The pair
	 * is skipped when action is null or empty or state is -1, leaving only act and the token.
	 */
	public void updatePushSetting(int act,final String action,int state,final String nickname){
		ParamMap ap = new ParamMap();
		ap.put("act", String.valueOf(act));
		if (!TextUtils.isEmpty(nickname)) {
			ap.put("tokenkey", nickname);
		}
		if(action != null && !action.equals("") && state != -1){
			ap.put(action, String.valueOf(state));
		}
		execute(PUSHSETTING, ap);
		
	}
	
	@Override
	public Object handleInBackground(int action, Object... params)
			throws Exception {
		ParamMap ap = (ParamMap) params[0];
		Object result = null;
		// Codes other than these two leave result null.
		switch (action) {
		// The raw response string is returned whether or not isSuccess passes.
		case FEEDBACK:
			ApiClient client = new ApiClient(context);
			String jSonData ;
			jSonData = client.requestWithParams(context, HttpConfig.apiUrl+"/v2/suggest", ap.getParams());
			result = jSonData;
			Log.i("e", "意见反馈 jSonData:"+jSonData);
			isSuccess(jSonData);
			break;
		case PUSHSETTING:
			ApiClient request = new ApiClient(context);
			PushBean pushBean = new PushBean();
			// A failed check returns an empty PushBean; success parses the result child.
			this.result = request.requestWithParams(context, HttpConfig.apiUrl+"/v1/settingPush", ap.getParams());
			Log.i("e", "推送开关 jSonData:"+this.result);
			if (isSuccess(this.result)) {
				JSONObject j_j = new JSONObject(this.result);
				String j_result = j_j.optString("result");
				result = JsonUtil.fromJson(j_result, PushBean.class);
			}else{
				return pushBean;
			}
			break;
		}

		return result;
	}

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
