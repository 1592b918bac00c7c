/*
 * WebViewClient for a MyWebView that logs each loaded resource and can answer requests itself.
 * When rewriteUrl changes a URL and the result counts as a local file, the request is answered
 * with the bundled logonew1.png asset.
 */
package com.zalviro.sns.view;

import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

final class ResourceInterceptClient extends WebViewClient{
    @Override
    public void onLoadResource(WebView view, String url) {
        Log.i(toString(), "onLoadResource:---->" + url);
        super.onLoadResource(view, url);
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;
        // WebResourceResponse exists from API 11 (HONEYCOMB), so older platforms always get null
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                String u = webView.rewriteUrl(url);
                // An unchanged URL, or a changed one that isn't a local file, returns null so the
                // WebView loads it normally.
                if (!u.equals(url)) {
                    if (MyWebView.isLocalFile(u)) {
                        response = new WebResourceResponse("",
                                        "UTF-8",
                                        webView.getContext().getAssets().open("logonew1.png"));// 替换为assets中的logonew1.png
                    }
                }
            } catch (IOException e) {
                // If the asset can't be opened, the stack trace is printed and null is returned.
                e.printStackTrace();
            }
        }

        return response;
    }

    ResourceInterceptClient(MyWebView myWebView) {

        webView = myWebView;
    }

    final MyWebView webView;

}
