// Stand-in: plain stand-in for ShareSDK's QQ platform name (the service is not rebuilt).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
