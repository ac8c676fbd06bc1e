package com.privitor.sign.app;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.privitor.sign.bean.UserModel;
import com.privitor.sign.config.PreferenceConfig;
import com.privitor.sign.ui.activity.LoginActivity;

import org.litepal.LitePal;

/**
 * The application: holds the logged-in user (kept across launches in preferences) and the one
 * progress dialog the screens show while they wait.
 */
public class MyApplication extends Application {

    /** Preference key of the logged-in user's JSON. */
    private static final String KEY_USER = "user_model";
    /** Preference key of the logged-in user's id (read by the advert request). */
    private static final String KEY_USER_ID = "use_of_login";

    public static MyApplication appContext;

    public UserModel mUser;

    private ProgressDialog mProgressDialog;

    public static MyApplication getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        LitePal.initialize(this);
        restoreLogin();
    }

    private void restoreLogin() {
        String json = PreferenceConfig.getKeyValue(KEY_USER, String.class);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            mUser = new Gson().fromJson(json, UserModel.class);
        } catch (RuntimeException e) {
            // A broken record counts as logged out.
            mUser = null;
            PreferenceConfig.setKeyValue(KEY_USER, null);
        }
    }

    public boolean isLogin() {
        return mUser != null;
    }

    /** Keeps the user for this and later launches, and stores its id under "use_of_login". */
    public void saveLogin(UserModel user) {
        mUser = user;
        if (user == null) {
            PreferenceConfig.setKeyValue(KEY_USER, null);
            PreferenceConfig.setKeyValue(KEY_USER_ID, null);
            return;
        }
        PreferenceConfig.setKeyValue(KEY_USER, new Gson().toJson(user));
        PreferenceConfig.setKeyValue(KEY_USER_ID, user.getUser_id());
    }

    /**
     * Forgets the user and opens the login screen. isNeedOpenMainActivity tells the login screen
     * to open MainActivity when it is done.
     */
    public void setUserLogout(Activity activity, boolean isNeedOpenMainActivity) {
        saveLogin(null);
        Context context = activity != null ? activity : this;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isNeedOpenMainActivity", isNeedOpenMainActivity);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows a progress dialog over the activity, replacing one already shown. */
    public void showProgress(Activity activity, String message, boolean cancelable) {
        hideProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (RuntimeException e) {
                // The activity's window is already gone.
            }
            mProgressDialog = null;
        }
    }
}
