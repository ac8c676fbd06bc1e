package com.privitor.sign.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privitor.sign.util.flyn.Eyes;

/**
 * Base of the screens: sets the layout from initView(), binds the views, then calls initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;

    /** The layout of this screen. */
    protected abstract int initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    /**
     * Makes the status bar transparent (content drawn beneath it) and, with darkFont, its icons
     * dark. topView, when given, takes the status bar's height.
     */
    public void setStatusBar(Activity activity, View topView, boolean transparent, boolean darkFont) {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (transparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (topView != null) {
            Eyes.setViewHeight(activity, topView);
        }
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
