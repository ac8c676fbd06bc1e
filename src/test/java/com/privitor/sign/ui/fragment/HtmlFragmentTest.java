package com.privitor.sign.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class HtmlFragmentTest extends AppTestBase {

    @Test
    public void webTabShowsTheConfiguredPageAndHandsOnWeixinPay() {
        MainActivity main = start(MainActivity.class);
        // The click needs the tab to be visible, so the test waits for that first.
        waitFor("web tab", () -> main.findViewById(R.id.ll_tab_web).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ll_tab_web).performClick();
        ShadowLooper.idleMainLooper();
        HtmlFragment h = (HtmlFragment) main.getSupportFragmentManager().findFragmentByTag("go_web");
        assertEquals("签名课堂", h.tvTitle.getText().toString());
        assertTrue(shadowOf(h.mWebView).getLastLoadedUrl().endsWith("h5/user_manifest.html"));

        WebViewClient client = shadowOf(h.mWebView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(h.mWebView, "http://127.0.0.1/h5/service.html"));
        // A false result means the WebView loads the link itself, so no activity may have been
        // started.
        assertNull(nextStarted(main));
        String pay = "weixin://wap/pay?prepayid=1";
        assertTrue(client.shouldOverrideUrlLoading(h.mWebView, pay));
        Intent i = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(pay, i.getDataString());
    }
}
