/*
 * Holds one final reference to a MyWebView, set once when constructed.
 */
package com.zalviro.sns.view;

final class WebViewRef {

    WebViewRef(MyWebView myWebView) {

        webView = myWebView;
    }

    final MyWebView webView;

}
