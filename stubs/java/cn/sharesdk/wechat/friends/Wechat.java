// Plain stand-in for ShareSDK/MobSDK WeChat sharing (a service not rebuilt here): it shares nothing and says so.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
