package com.privitor.sign.http;

import android.text.TextUtils;
import android.util.Log;

import com.privitor.sign.bean.EventBusMessage;
import com.privitor.sign.bean.base.BaseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a successful answer (code 200) to success; a non-success code reaches onFailed with the
 * server's msg, and code 401 (the server does not know the logged-in user) first posts
 * EventBusMessage(5) so the user is logged out. Network errors reach onFailed too. onFailed only
 * logs the failure: the screens show the message themselves.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_UNKNOWN_USER = 401;

    public abstract void success(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseModel && ((BaseModel) t).getCode() != CODE_SUCCESS) {
            BaseModel model = (BaseModel) t;
            if (model.getCode() == CODE_UNKNOWN_USER) {
                EventBus.getDefault().post(new EventBusMessage(5));
            }
            String msg = model.getMsg();
            onFailed(new Exception(TextUtils.isEmpty(msg) ? "请求失败(" + model.getCode() + ")" : msg));
        } else {
            success(t);
        }
    }

    /**
     * After onFailed, onComplete runs too, so subclasses that hide a progress dialog there also do
     * it when the request fails.
     */
    @Override
    public void onError(Throwable e) {
        onFailed(e);
        onComplete();
    }

    @Override
    public void onComplete() {
    }

    public void onFailed(Throwable e) {
        Log.w("BaseObserver", "request failed", e);
    }
}
