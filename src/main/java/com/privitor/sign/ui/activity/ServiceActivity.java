package com.privitor.sign.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.util.DeviceUtil;

/**
 * Customer-service screen. Its views and clicks are bound by ServiceActivity_ViewBinding.
 */
public class ServiceActivity extends BaseActivity {
    View viewTop;
    ImageView ivBack;
    TextView tvTitle;

    @Override
    protected int initView() {
        return R.layout.activity_service;
    }

    @Override
    protected void initData() {
        setStatusBar(this, viewTop, true, true);
        tvTitle.setText("联系客服");
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_service) {
            // Opens a QQ chat with the stored service number, or a toast when QQ is missing.
            DeviceUtil.goToQQ();
        }
    }
}
