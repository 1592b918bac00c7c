/*
 * A WebView set up for in-app browsing that redirects page URLs matching a regular expression to
 * local files under the app's base path, when such a file exists. The pattern starts from a
 * built-in default and is replaced at construction by a value stored in shared preferences. Every
 * load through loadUrl passes through rewriteUrl and isLocalFile before reaching WebView.
 * Construction also installs a resource-intercepting client and exposes a JavaScript bridge named
 * webview.
 */
package com.zalviro.sns.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.AppInstallChecker;
import com.zalviro.sns.util.RegexMatcher;
import com.zalviro.sns.util.RegexResult;

import java.io.File;

/**
 * 魔法webview
 * 用于我们的一般浏览
 * 
 */
@SuppressLint("JavascriptInterface")
public class MyWebView extends WebView {
    
    /**
     * Default match rule: groups 1 and 2 capture path parts and group 3 captures the query text.
     * initWebView may overwrite it.
     */
    private String urlPattern = "^http://app\\.mall\\.example/m/model/(\\w+)/([^?]*)[\\?]*(.*)";
    
    public MyWebView(Context context) {
        super(context, null);
        initWebView();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        initWebView();
    }
    
    private void initWebView() {

        // A stored app_setting_regular value, if present, replaces the default, so the matching
        // rule can change without code changes.
        urlPattern = YnApplication.getInstance()
                .getSharedPreferences("zalviro", Context.MODE_PRIVATE)
                .getString("app_setting_regular", urlPattern);
        
        setWebViewClient(new ResourceInterceptClient(this));
        
        WebSettings settings = getSettings();
        
        settings.setLoadWithOverviewMode(true);
        
        settings.setUseWideViewPort(true);
        
        settings.setJavaScriptEnabled(true);
        
        settings.setSupportZoom(false);
        
        settings.setBuiltInZoomControls(false);
        
        settings.setDatabaseEnabled(true);
        
        settings.setDomStorageEnabled(true);

        settings.setAllowFileAccess(true);

        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        

        // Exposes a WebViewRef bound to this view to page scripts under the name webview.
        addJavascriptInterface(new WebViewRef(this), "webview");
    }
    
    
    /* (non-Javadoc)
     * 规则拦截到自己的目录
     * @see android.webkit.WebView#loadUrl(java.lang.String)
     */
    @Override
    public void loadUrl(String url) {
            // 规则URL
        String url2 = rewriteUrl(url);
        Log.i(toString(), "url1:" + url + "\nurl2:" + url2);
        // The rewritten address is used only when it differs from the input and names an existing
        // regular file. Otherwise the original URL loads, so a missing local copy falls back to
        // the network.
        url = (!url2.equals(url) && isLocalFile(url2)) ? url2 : url;
        super.loadUrl(url);
    }
    

    static boolean isLocalFile(String filepath) {
        File file = new File(filepath);
        return file.isFile() && file.exists();
    }
    
    /**
     * Joins the base path, a slash, and the groups from index 1 up to but not including the last
     * index, separated by '/'. When the match fails, or there are no more than one group, the URL
     * comes back unchanged. If index 0 holds the whole match, the default pattern's last group is
     * the query text, so a match with groups a, b/c.html and x=1 becomes basePath/a/b/c.html.
     */
    final String rewriteUrl(String url) {
        RegexResult result = RegexMatcher.match(urlPattern, url);
        if (result.isSuccess() && result.getGroups() != null 
                    && result.getGroups().length > 1) {
            StringBuilder builder = new StringBuilder(
                    AppInstallChecker.getBasePath() + "/");
            for (int x = 1; x < result.getGroups().length - 1; x++) {
                builder.append((x > 1 ? "/" : "") + result.getGroups()[x]);
            }
            url = builder.toString();
        }
        return url;
    }
}
