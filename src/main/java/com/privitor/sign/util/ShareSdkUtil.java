/*
 * Shares the content of a ShareModel as a web page to WeChat friends, WeChat Moments or QQ.
 * shareFromCenter shows a list dialog whose tapped row index, 0 to 2, goes straight to toShare as
 * the type, so the order of TARGETS must match the TYPE constants. toShare maps the type to a
 * platform name and the client name used in the not-installed toast. It then checks that the
 * client is installed and that the model has a url, fills the share params, and reports the
 * outcome through a listener set on the platform before share is called.
 */
package com.privitor.sign.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.privitor.sign.R;
import com.privitor.sign.bean.ShareModel;

import java.util.HashMap;

/**
 * Sharing the app's share page to WeChat, WeChat Moments or QQ through ShareSDK.
 */
public class ShareSdkUtil {

    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_MOMENTS = 1;
    public static final int TYPE_QQ = 2;

    /** The chooser's items, in type order. */
    private static final String[] TARGETS = {"微信好友", "微信朋友圈", "QQ好友"};

    /** A chooser of the three targets; the pick is shared with toShare. */
    public static void shareFromCenter(final Activity activity, final ShareModel model) {
        // No chooser is shown for a missing or finishing activity; the call just returns.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(TARGETS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the tapped row: 0 WeChat friends, 1 Moments, 2 QQ, the same
                        // values as the TYPE constants.
                        toShare(activity, model, which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Shares the model's title, text, image and url; type 0 WeChat, 1 Moments, 2 QQ. */
    public static void toShare(Activity activity, ShareModel model, int type) {
        String name;
        String clientName;
        switch (type) {
            case TYPE_MOMENTS:
                name = WechatMoments.NAME;
                clientName = "手机微信";
                break;
            case TYPE_QQ:
                name = QQ.NAME;
                clientName = "手机QQ";
                break;
            // Any other type falls back to WeChat friends; for example, type 7 shares to
            // Wechat.NAME.
            case TYPE_WECHAT:
            default:
                name = Wechat.NAME;
                clientName = "手机微信";
                break;
        }
        Platform platform = ShareSDK.getPlatform(name);
        // The client is checked before the model, so with no client installed the user sees the
        // not-installed toast even when there is nothing to share.
        if (!platform.isClientValid()) {
            ToastUtil.showToastShort(activity.getString(R.string.not_install_app, clientName));
            return;
        }
        // A null model or an empty url leaves nothing to share, because the share type is a web
        // page, which needs its url.
        if (model == null || TextUtils.isEmpty(model.getUrl())) {
            ToastUtil.showToastShort("暂无分享内容");
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(model.getTitle());
        params.setText(model.getText());
        params.setImageUrl(model.getImage());
        params.setUrl(model.getUrl());
        params.setShareType(Platform.SHARE_WEBPAGE);
        // The listener is set before share so that this share's result reaches it; each outcome
        // ends in exactly one short toast.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                ToastUtil.showToastShort("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtil.showToastShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showToastShort("已取消分享");
            }
        });
        platform.share(params);
    }
}
