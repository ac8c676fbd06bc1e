/*
 * Sends the trimmed feedback through RetrofitHelper's advice call on the io scheduler and handles
 * the answer on the main thread. On success it thanks the user and closes the screen. Any failure,
 * whether a server code or a network error, leaves the screen open and shows the error text in a
 * toast.
 */
package com.privitor.sign.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.privitor.sign.R;
import com.privitor.sign.app.BaseActivity;
import com.privitor.sign.bean.base.BaseModel;
import com.privitor.sign.http.BaseObserver;
import com.privitor.sign.http.RetrofitHelper;
import com.privitor.sign.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Feedback screen: the text is sent to the server; an empty text is refused.
 */
public class AdviceActivity extends BaseActivity {
    EditText etAdvice;

    @Override
    protected int initView() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initData() {
        setStatusBar(this, findViewById(R.id.view_top), true, true);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        etAdvice = findViewById(R.id.et_advice);
        findViewById(R.id.bt_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming makes whitespace-only input count as empty, so it is refused before any request
        // is made.
        String text = etAdvice.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastShort("请输入反馈内容");
            return;
        }
        RetrofitHelper.getInstance().advice(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void success(BaseModel<Object> model) {
                        ToastUtil.showToastShort("感谢您的反馈！");
                        // The screen closes only here, so after a failed send the typed text stays
                        // and can be sent again.
                        finish();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        // The text is the server's msg, or a fallback that carries the code when
                        // msg is empty, or the network exception's own message.
                        ToastUtil.showToastShort(throwable.getMessage());
                    }
                });
    }
}
