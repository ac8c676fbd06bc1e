/*
 * Runs a login screen where the user signs in with a phone number plus SMS code, or through WeChat
 * or QQ authorization. Each path ends in userRegister, which saves the returned user and closes
 * the screen. SMS SDK events and third-party authorization callbacks are packed into Messages and
 * posted to MyHandler, which dispatches on arg2 and then arg1. Sending a code starts a countdown
 * that locks the send button. The agreement checkbox must be ticked before any login button acts.
 * The SMS event handler registered in initData is unregistered in onDestroy, which also stops the
 * countdown.
 */
package com.privitor.sign.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.app.MyApplication;
import com.privitor.sign.config.PreferenceConfig;
import com.privitor.sign.bean.UserModel;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.custom.TimeCount;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.util.MatcherUtil;
import com.privitor.sign.util.PackageUtil;
import com.privitor.sign.util.SnackUtil;
import com.privitor.sign.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登陆页
 */

public class LoginActivity extends BaseActivity {
    /*短信验证码回调*/
    private EventHandler eventHandler;

    EditText et_input_account;
    EditText et_input_code;
    CheckBox mChecked;
    Button bt_get_verity;
    /**
     * Set by both the send-code and confirm clicks and read by handleMessage once a code is
     * verified, so the number used is whichever was typed before the last of those clicks.
     */
    private String phone;
    /**
     * Read from the launching intent; when true, a successful login or a skip opens MainActivity
     * before finishing.
     */
    private boolean mIsNeedOpenMainActivity;
    /**
     * Current countdown, replaced on each startTick; null until the first code is sent.
     */
    private TimeCount mTimeCount;
    /**
     * Created during field initialization, so it binds to the looper of the thread constructing
     * the activity; the SMS and authorization callbacks post here to reach the UI.
     */
    MyHandler handler = new MyHandler(this);

    /**
     * Static, so queued messages hold only the weak reference below and not the activity itself.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LoginActivity> reference;

        public MyHandler(LoginActivity activity) {
            this.reference = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = reference.get();
            if (activity == null){//弱引用防止内存泄漏
                return;
            }
            // arg2 holds either the SMS result from the EventHandler or the 4369/4370 codes set in
            // thirdLogin; arg1 then holds the SMS event or the login type, 1 for WeChat and 2 for
            // QQ.
            if (msg.arg2 == 4369) {
                // 第三方登陆
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    // Strips both kinds of quote mark, so a nickname written as 'Tom' becomes Tom.
                    String nickname = jsonObject.getString("nickname").replaceAll("'","").replaceAll("\"","");
                    String icon = jsonObject.getString("icon");
                    // Any other type falls out of the switch to hideProgress without sending a
                    // request.
                    switch (msg.arg1) {
                        case 1:
                            activity.userRegister("wx", jsonObject.getString("userID"), icon, nickname, "", "1");
                            return;
                        case 2:
                            activity.userRegister("qq", jsonObject.getString("userID"), icon, nickname, "", "1");
                            return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToastShort("获取授权失败");
                }
            } else if (msg.arg2 == 4370) {
                // 第三方登录失败或取消
                ToastUtil.showToastShort(msg.obj.toString());
            } else if (msg.arg2 == -1) {
                // This branch returns, so it skips the hideProgress call at the end of the method.
                if (msg.arg1 == 3) {
                    // 验证码校验成功
                    activity.userRegister("mobile", null, null, null, activity.phone, "1");
                    return;
                } else if (msg.arg1 == 2) {
                    // 验证码已发送
                    MyApplication.getContext().hideProgress();
                    // The button lock starts only after the SDK reports the code as sent, not when
                    // the button is clicked.
                    activity.startTick(60);
                    ToastUtil.showToastShort("验证码已发送");
                } else {
                    // 验证码发送失败
                    ToastUtil.showToastShort(msg.obj.toString());
                }
            } else if (msg.arg2 == 0) {
                // Only a Throwable payload is reported; any other object with result 0 just
                // reaches hideProgress.
                if (msg.obj instanceof Throwable) {
                    if(msg.obj != null) {
                        Throwable throwable = (Throwable) msg.obj;
                        String message = TextUtils.isEmpty(throwable.getMessage())?throwable.getLocalizedMessage():throwable.getMessage();
                        try {
                            // The error text is parsed as a JSON body, showing detail unless it is
                            // empty and description otherwise; text that isn't JSON or lacks a key
                            // lands in the catch and shows the generic message.
                            JSONObject jsonObject = new JSONObject(message);
                            ToastUtil.showToastShort(TextUtils.isEmpty(jsonObject.getString("detail"))?jsonObject.getString("description"):jsonObject.getString("detail"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToastShort("用户注册失败，请重试");
                        }
                    }
                }
            } else {
                ToastUtil.showToastShort("用户注册失败，请重试");
            }
            // Every branch that does not return ends here, which also closes the progress dialog
            // opened by the send-code click.
            MyApplication.getContext().hideProgress();
        }
    }

    @Override
    protected int initView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        setStatusBar(this, null, true,true);
        mIsNeedOpenMainActivity = getIntent().getBooleanExtra("isNeedOpenMainActivity",false);

        et_input_account = findViewById(R.id.et_input_account);
        et_input_code = findViewById(R.id.et_input_code);
        bt_get_verity = findViewById(R.id.bt_get_verity);
        mChecked = findViewById(R.id.checkbox_agree);
        // The checkbox state is stored on every change; the three login buttons read the box
        // directly, while sending a code does not check it.
        mChecked.setOnCheckedChangeListener((box, checked) -> PreferenceConfig.setKeyValue("user_agreement", checked));
        bt_get_verity.setOnClickListener(v -> {
            phone = et_input_account.getText().toString().trim();
            if (!MatcherUtil.matcherPhone(phone)) {
                SnackUtil.shortShow(et_input_account, "请填写正确手机号");
                return;
            }
            MyApplication.getContext().showProgress(LoginActivity.this,"正在发送短信验证码",true);
            SMSSDK.getVerificationCode("6977601", "86", phone);
        });
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            if (!mChecked.isChecked()) {
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            phone = et_input_account.getText().toString().trim();
            String code = et_input_code.getText().toString();
            // The phone must pass MatcherUtil and the code must be non-empty; unlike the phone,
            // the code is not trimmed.
            if (!MatcherUtil.matcherPhone(phone) || TextUtils.isEmpty(code)) {
                SnackUtil.shortShow(et_input_account, "请填写完整信息");
                return;
            } else {
                // 测试账号使用固定验证码直接登录，仅限可调试的构建
                if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        && TextUtils.equals(phone, "13000000000") && TextUtils.equals(code, "123456")) {
                    userRegister("mobile", null, null, null, phone, "1");
                } else {
                    // The result comes back through the EventHandler as event 3, which then calls
                    // userRegister with the stored phone.
                    SMSSDK.submitVerificationCode("86", phone, code);
                }
            }
        });
        findViewById(R.id.iv_wx_login).setOnClickListener(v -> {
            if (!mChecked.isChecked()) {
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            thirdLogin(Wechat.NAME, "手机微信", 1);
        });
        findViewById(R.id.iv_qq_login).setOnClickListener(v -> {
            if (!mChecked.isChecked()) {
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            thirdLogin(QQ.NAME, "手机QQ", 2);
        });
        findViewById(R.id.tv_agreement_user).setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, UserAgreementActivity.class);
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });
        findViewById(R.id.tv_agreement_private).setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, UserAgreementActivity.class);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        });
        // Skip closes the screen without logging in, opening MainActivity first only when the
        // launcher asked for it.
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            if (mIsNeedOpenMainActivity) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        });
        // Kept in a field so onDestroy can unregister this same instance; afterEvent copies event,
        // result and data into arg1, arg2 and obj for handleMessage.
        SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * type is copied into arg1 on success and picks the wx or qq branch in handleMessage; hint
     * fills the not-installed message.
     */
    private void thirdLogin(String name, String hint, int type) {
        final Platform plat = ShareSDK.getPlatform(name);
        // Stops before any authorization when the platform's client app is not valid.
        if (!plat.isClientValid()) {
            ToastUtil.showToastShort(getString(R.string.not_install_app, hint));
            return;
        }
        //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.arg2 = 4369;
                msg.arg1 = type;
                // The exported data is a JSON string from which handleMessage reads nickname, icon
                // and userID; a missing key shows the authorization-failure toast.
                msg.obj = platform.getDb().exportData();
                handler.sendMessage(msg);
                // Removes the platform account only after its data has been copied into the posted
                // message.
                plat.removeAccount(true);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                msg.arg2 = 4370;
                msg.obj = "第三方登录失败，请稍后重试！错误码==" + throwable.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.arg2 = 4370;
                msg.obj = "您已取消第三方授权";
                handler.sendMessage(msg);
            }
        });
        plat.SSOSetting(false);
        plat.authorize();
    }

    /**
     * Shared end point of all three login paths: SMS passes mobile with the phone, while WeChat
     * and QQ pass their user id, avatar and nickname with an empty phone; every shown caller
     * passes region "1", and the device id is added here. The request runs on the IO scheduler and
     * is observed on the main thread, because success starts an activity and finishes this one.
     */
    public void userRegister(String target_platform, String platform_user_id, String avatar, String nick_name, String mobile_phone, String region) {
        /*登录/注册并保存用户信息*/
        RetrofitHelper.getInstance().userRegister(target_platform, platform_user_id, avatar, nick_name, mobile_phone, region, PackageUtil.getInstance().getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<UserModel>>() {
                    @Override
                    public void success(BaseModel<UserModel> baseModel) {
                        // A response without data counts as a failed login and leaves the screen
                        // open.
                        if (baseModel.getData() != null) {
                            MyApplication.getContext().saveLogin(baseModel.getData());
                            ToastUtil.showToastShort("登录成功");
                            if (mIsNeedOpenMainActivity) {
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }
                            finish();
                        } else {
                            ToastUtil.showToastShort("登录异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToastShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels any running countdown first so two timers never drive the button; with time 60 the
     * timer runs 60000 ms in 1000 ms steps.
     */
    private void startTick(int time) {
        this.stopTick();
        bt_get_verity.setEnabled(false);
        mTimeCount = new TimeCount(time * 1000, 1000, new TimeCount.TimeOutCallback() {
            @Override
            public void onFinish() {
                bt_get_verity.setText("获取验证码");
                bt_get_verity.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms remaining shows as 59S.
                long millis = millisUntilFinished / 1000;
                bt_get_verity.setText(String.valueOf(millis) + "S");
            }
        });
        mTimeCount.start();
    }

    /**
     * Does nothing before the first countdown; otherwise it re-enables the button, cancels the
     * timer and then calls the timer's onFinish directly.
     */
    private void stopTick() {
        if (mTimeCount != null) {
            bt_get_verity.setEnabled(true);
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    /**
     * Stops the countdown and unregisters the handler registered in initData, so SMS events are no
     * longer posted for this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopTick();
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
