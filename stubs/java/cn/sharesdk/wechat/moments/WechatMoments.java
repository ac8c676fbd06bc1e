// Stand-in: plain stand-in for ShareSDK's WeChat Moments platform name (the service is not rebuilt).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
