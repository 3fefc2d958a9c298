/* Stand-in for the JMessage IM SDK's result callback (an IM sign-in service, not rebuilt). */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
