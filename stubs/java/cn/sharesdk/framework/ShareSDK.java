// Stand-in: plain stand-in for ShareSDK's entry point (sign-in and sharing services are not rebuilt).
package cn.sharesdk.framework;

public class ShareSDK {
    /** A platform by name (Wechat.NAME, WechatMoments.NAME, QQ.NAME). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
