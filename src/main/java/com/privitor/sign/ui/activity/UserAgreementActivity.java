/*
 * Shows a titled web page whose address depends on the "title" extra, with a progress bar that
 * hides once loading reaches 100. The back key steps back through the page history before it
 * closes the screen.
 */
package com.privitor.sign.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.util.URLConfig;

/**
 * Shows the user agreement or the privacy page, chosen by the "title" extra. Its views are bound
 * by UserAgreementActivity_ViewBinding.
 */
public class UserAgreementActivity extends BaseActivity {
    View viewTop;
    ImageView ivBack;
    TextView tvTitle;
    ProgressBar progressBar;
    WebView mWebView;

    @Override
    protected int initView() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initData() {
        setStatusBar(this, viewTop, true, true);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        ivBack.setOnClickListener(v -> finish());
        // Sets a plain WebViewClient so links open inside this WebView instead of being handed to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is visible only while progress is below 100.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        // "用户协议" opens the user agreement; "隐私政策" (login) and "隐私协议" (my page) the privacy page.
        mWebView.loadUrl(TextUtils.equals(title, "用户协议") ? URLConfig.userAgreementUrl : URLConfig.privacyUrl);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first. Only when there is no page left to go back to does
        // it close the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
