// Plain stand-in for ShareSDK/MobSDK WeChat sharing (a service not rebuilt here): it shares nothing and says so.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
