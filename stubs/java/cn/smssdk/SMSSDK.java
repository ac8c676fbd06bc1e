// Stand-in: plain stand-in for SMSSDK (the SMS service is not rebuilt): no SMS is sent; codes are kept in memory.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    private static final int EVENT_SENT = 2;
    private static final int EVENT_CHECKED = 3;
    private static final int RESULT_DONE = -1;
    private static final int RESULT_ERROR = 0;
    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /** "Sends" a new random 4-6 digit code for the phone (kept, not sent), then reports event 2. */
    public static void getVerificationCode(String templateCode, String country, String phone) {
        int digits = 4 + RANDOM.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        synchronized (SMSSDK.class) {
            CODES.put(phone, code.toString());
        }
        post(EVENT_SENT, RESULT_DONE, Boolean.FALSE);
    }

    /** Reports event 3: done when the code is the one kept for the phone (used once), else an error. */
    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (SMSSDK.class) {
            ok = code != null && code.equals(CODES.get(phone));
            if (ok) {
                CODES.remove(phone);
            }
        }
        if (ok) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            post(EVENT_CHECKED, RESULT_DONE, data);
        } else {
            post(EVENT_CHECKED, RESULT_ERROR, new Throwable(
                    "{\"detail\":\"验证码错误\",\"description\":\"验证码错误，请重新获取验证码\"}"));
        }
    }

    /** For tests: the code last "sent" to the phone, or null. */
    public static synchronized String lastCodeFor(String phone) {
        return CODES.get(phone);
    }

    private static void post(int event, int result, Object data) {
        final List<EventHandler> handlers;
        synchronized (SMSSDK.class) {
            handlers = new ArrayList<>(HANDLERS);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler h : handlers) {
                h.afterEvent(event, result, data);
            }
        });
    }
}
