// Stand-in for Tencent X5's WebView (the X5 engine is not served by any registry here): hands on to
// Android's own WebView, which it holds as its only child.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {

    private final android.webkit.WebView view;
    private final WebSettings settings;
    private WebViewClient client;

    public WebView(Context context) {
        super(context);
        view = new android.webkit.WebView(context);
        settings = new WebSettings(view.getSettings());
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return settings;
    }

    public WebViewClient getWebViewClient() {
        return client;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        client = webViewClient;
        // Only these four callbacks are passed on. X5 calls every WebViewClient callback, but here
        // the others, such as errors, keep Android's default handling and never reach the client.
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, android.webkit.WebResourceRequest request) {
                return webViewClient.shouldOverrideUrlLoading(WebView.this, request::getUrl);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v,
                    android.webkit.WebResourceRequest request) {
                WebResourceResponse response = webViewClient.shouldInterceptRequest(WebView.this, request::getUrl);
                return response == null ? null
                        : new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
            }

            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                webViewClient.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                webViewClient.onPageFinished(WebView.this, url);
            }
        });
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    /** The Android WebView it hands on to. */
    public android.webkit.WebView getView() {
        return view;
    }
}
