package com.privitor.sign.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.privitor.sign.R;
import com.privitor.sign.util.flyn.Eyes;

public class HtmlFragment extends BaseFragment {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_show)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    //进度显示
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    public String url;

    @Override
    protected int initView() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Eyes.setViewHeight(getContext(), viewTop);

        ivBack.setVisibility(View.GONE);
        // Needs arguments, so the fragment must come from getInstance; without them getArguments
        // returns null and this line throws.
        tvTitle.setText(getArguments().getString("title"));
        url = getArguments().getString("url");

        // Exposes this fragment object to page scripts under the name "js_appInvoke".
        mWebView.addJavascriptInterface(this, "js_appInvoke");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setNeedInitialFocus(false);
        // Every load goes to the network rather than the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //进度显示
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only urls with this exact prefix leave the WebView; the intent throws if no
                // installed app handles the scheme.
                if(url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // All other urls keep the default behaviour, loading inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the page load instead of continuing past the certificate error.
                handler.cancel();
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The back icon is hidden in initData, so this fragment is shown without a back button.
     */
    public static HtmlFragment getInstance(String title, String url) {
        HtmlFragment fragment = new HtmlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        fragment.setArguments(bundle);

        return fragment;
    }
}
