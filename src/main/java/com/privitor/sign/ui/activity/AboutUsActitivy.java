/*
 * Reads everything shown from the app's own package: the label from its application info, and the
 * version name from PackageManager formatted through the scr_version_name string.
 */
package com.privitor.sign.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;

/**
 * About screen: the app's name and its version name.
 */
public class AboutUsActitivy extends BaseActivity {

    @Override
    protected int initView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        setStatusBar(this, findViewById(R.id.view_top), true, true);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // Starts empty so that, if the lookup throws, the format string still gets a value and not
        // null.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always known
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.scr_version_name, version));
    }
}
