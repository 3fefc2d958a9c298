/* Stand-in for the JMessage IM SDK's optional register info (an IM sign-in service, not rebuilt). */
package cn.jpush.im.android.api.options;

public class RegisterOptionalUserInfo {

    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
