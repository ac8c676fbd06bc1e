// Stand-in: plain stand-in for a ShareSDK platform (third-party sign-in is not rebuilt; sharing hands off to the client app).
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.privitor.sign.app.MyApplication;

import org.json.JSONObject;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /** The client's package: WeChat for Wechat/WechatMoments, QQ otherwise. */
    private String clientPackage() {
        return name != null && name.startsWith("Wechat") ? "com.tencent.mm" : "com.tencent.mobileqq";
    }

    private static Context context() {
        return MyApplication.getContext();
    }

    /** True only when the client app is installed. */
    public boolean isClientValid() {
        try {
            context().getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored in this stub, while in ShareSDK it chooses between sign-in through the
     * client app and web sign-in.
     */
    public void SSOSetting(boolean disable) {
    }

    /** Sign-in is not rebuilt: never completes. onError without the client, onCancel with it. */
    public void authorize() {
        final boolean client = isClientValid();
        post(() -> {
            if (listener == null) {
                return;
            }
            if (client) {
                listener.onCancel(this, ACTION_AUTHORIZING);
            } else {
                listener.onError(this, ACTION_AUTHORIZING, new Throwable(
                        name + " client (" + clientPackage() + ") is not installed; third-party sign-in is not available"));
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * removeCookie is ignored here and only the in-memory account map is emptied, whereas ShareSDK
     * also drops the stored authorization and, when asked, cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.data.clear();
    }

    /**
     * Hands the share to the client app through ACTION_SEND (text: title, text and url). onComplete once
     * handed off, onError when the client is missing.
     */
    public void share(ShareParams params) {
        Throwable error = null;
        if (!isClientValid()) {
            error = new Throwable(name + " client (" + clientPackage() + ") is not installed");
        } else {
            StringBuilder text = new StringBuilder();
            // Only title, text and url are sent; imageUrl and shareType are ignored here, while
            // ShareSDK shares an image for SHARE_IMAGE.
            for (String part : new String[]{params.title, params.text, params.url}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(text.length() > 0 ? "\n" : "").append(part);
                }
            }
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .setPackage(clientPackage())
                    .putExtra(Intent.EXTRA_SUBJECT, params.title)
                    .putExtra(Intent.EXTRA_TEXT, text.toString())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        final Throwable result = error;
        post(() -> {
            if (listener == null) {
                return;
            }
            if (result == null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            } else {
                listener.onError(this, ACTION_SHARE, result);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** What a share carries. */
    public static class ShareParams {
        String title;
        String text;
        String imageUrl;
        String url;
        int shareType = SHARE_WEBPAGE;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    /** The account data of a sign-in; stays empty, as sign-in never completes. */
    public static class PlatformDb {
        final HashMap<String, String> data = new HashMap<>();

        public String exportData() {
            return new JSONObject(data).toString();
        }
    }
}
