/*
 * Sets up a WebView with JavaScript and DOM storage on and loads the service page. The back key
 * first steps back through the pages opened inside the WebView and closes the screen only when
 * there is no page left to return to.
 */
package com.privitor.sign.servertool;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.app.MyApplication;

/**
 * The in-app customer-service page: base_url + "h5/service.html" in a WebView.
 */
public class ServerH5Activity extends BaseActivity {
    WebView mWebView;

    @Override
    protected int initView() {
        return R.layout.activity_server_h5;
    }

    @Override
    protected void initData() {
        setStatusBar(this, findViewById(R.id.view_top), true, true);
        ((TextView) findViewById(R.id.tv_title)).setText("在线客服");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mWebView = findViewById(R.id.wv_service);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the page opens inside this WebView instead of passing
        // them to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(MyApplication.getContext().getString(R.string.base_url) + "h5/service.html");
    }

    @Override
    public void onBackPressed() {
        // Only when the WebView has no history left does the default back handling finish the
        // activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
