/*
 * Adapts CountDownTimer to a callback interface, so callers need no subclass: onTick passes on the
 * remaining milliseconds at each interval, and onFinish fires once the time runs out.
 */
package com.privitor.sign.custom;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that forwards its ticks and its end to a callback.
 */
public class TimeCount extends CountDownTimer {

    public interface TimeOutCallback {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    private final TimeOutCallback callback;

    public TimeCount(long millisInFuture, long countDownInterval, TimeOutCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A null callback is allowed; the timer then runs without effect.
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
