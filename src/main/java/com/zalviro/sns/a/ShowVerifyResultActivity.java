/*
 * Shows the result of a product authenticity check by loading, in a JavaScript-enabled WebView,
 * the return URL taken from the QRCodeBean in the data extra. Without that extra the page stays
 * unloaded. Both the back key and the btn_delete action item finish with RESULT_OK, so the caller
 * sees the same result either way.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.QRCodeBean;
import com.zalviro.sns.view.ActionBar;

import java.io.Serializable;

/**
 * 查询产品真伪结果
 */
public class ShowVerifyResultActivity extends BaseActivity {
	@ViewInject(R.id.web_view)
	private WebView webView;
	@ViewInject(R.id.iv_loading)
	private View loadingView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actibity_show_verify_result);
		ViewUtils.inject(this);
		ActionBar titleBar= getTitleBar();
		titleBar.setTitle("查询晨露产品真伪");
		Intent intent = this.getIntent();
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is given this activity so that it can reach the screen while pages load.
		webView.setWebViewClient(new VerifyWebViewClient(this));
		// The extra is cast to QRCodeBean, so callers must put that type under data.
		Serializable data= intent.getSerializableExtra("data");
		if(data!=null){
			QRCodeBean bean=(QRCodeBean) data;
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(bean.getResult().getReturnUrl());
		}
	}
	
	
	public final void setLoadingVisible(boolean visible) {
		loadingView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
	
	
    @Override
    public final void onActionBarItemClick(ActionBar actionBar, View view, int id) {
        if (id == R.id.btn_delete) {
        	setResult(Activity.RESULT_OK);
        	finish();
        }
    }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // The back key is consumed here instead of going to the default handling, so the result
         // is set before finishing.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
        	 setResult(Activity.RESULT_OK);
        	 finish();
             return true;
         } else {
             return super.onKeyDown(keyCode, event);
         }
     }
	
}
