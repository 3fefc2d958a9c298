/*
 * Settings screen with two rows and a log-out action. The rows open AgreementActivity with 1 for
 * the service agreement and 2 for privacy. Log out calls the server through RightOrNotPresenter.
 * Whatever code comes back, returnRightOrNotInfo blanks every saved login key, opens the login
 * screen and finishes all tracked activities.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.other.presenter.RightOrNotPresenter;
import com.garlatro.ui.other.presenter.impl.RightOrNotPresenterImpl;
import com.garlatro.ui.other.view.LoginActivity;
import com.garlatro.ui.other.view.view.RightOrNotView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

/*
 * 设置界面: the service agreement, the privacy terms and log out.
 */
public class SettingActivity extends BaseActivity implements RightOrNotView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private RightOrNotPresenter rightOrNotPresenter;

    /**
     * What LoginActivity saves for a logged-in user; log out clears them all.
     */
    private static final String[] LOGIN_STRINGS = {"pwssword", "phone", "token", "username", "avatar"};
    /**
     * These integer keys are reset to 0, so afterwards a read of role_id matches none of the role
     * branches on the income screen.
     */
    private static final String[] LOGIN_INTS = {"role_id", "userId", "sexId", "vip_expire_time"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.my_setting));
        rightOrNotPresenter = new RightOrNotPresenterImpl(this, this);
    }

    @Override
    public void initView() {
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.rl_agreement, R.id.rl_privacy, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.rl_agreement:
                AgreementActivity.startAction(this, 1);
                break;
            case R.id.rl_privacy:
                AgreementActivity.startAction(this, 2);
                break;
            case R.id.tv_logout:
                // Without a network nothing is sent and the saved login is kept.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    // The dialog cannot be cancelled, so the screen waits for the reply to close
                    // it.
                    LoadingDialog.showDialogForLoading(this, "退出中...", false);
                    rightOrNotPresenter.requestRightOrNotInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void returnRightOrNotInfo(RightOrNotEntity result) {
        LoadingDialog.cancelDialogForLoading();
        // A null result only closes the dialog, and the saved login stays in place.
        if (result != null) {
            // A failure means the server holds no session for this token any more, so the saved
            // login is cleared either way; only its message is shown.
            if (result.getCode() != 1) {
                ToastUitl.showShort(result.getMsg());
            }
            // Strings are blanked to "" rather than removed, so later reads of these keys get an
            // empty value.
            for (String key : LOGIN_STRINGS) {
                SPUtils.setSharedStringData(MyApp.getAppContext(), key, "");
            }
            for (String key : LOGIN_INTS) {
                SPUtils.setSharedIntData(MyApp.getAppContext(), key, 0);
            }
            // The login screen is launched before finishAllActivity, so a screen remains once the
            // others close.
            LoginActivity.startAction(this, "setting");
            AppManager.getAppManager().finishAllActivity();
        }
    }
}
