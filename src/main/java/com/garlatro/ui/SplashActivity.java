/*
 * Shows one splash image through SplashView for Constants.SPLASH_DELAYTIME and acts when
 * SplashView reports it dismissed, whether by timeout or by the user. The next screen is chosen
 * from the stored "token" and "sexId" values. This activity is then finished through AppManager,
 * so it leaves the back stack.
 */
package com.garlatro.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.Constants;
import com.garlatro.base.BaseActivity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.other.view.LoginActivity;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.view.SplashView;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：闪屏结束后，已登录或已选择游客性别的进入主页，否则进入登陆页
 */
public class SplashActivity extends BaseActivity implements SplashView.OnSplashViewActionListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void initView() {
        List<Integer> imgs = new ArrayList<>();
        imgs.add(R.drawable.splash_img);
        SplashView.showSplashView(this, Constants.SPLASH_DELAYTIME, imgs, null, this);
    }

    @Override
    public void onSplashViewDismiss(boolean initiativeDismiss) {
        // The activity may already be closing when the callback arrives; in that case no next
        // screen is started.
        if (isFinishing()) {
            return;
        }
        String token = SPUtils.getSharedStringData(this, "token");
        int sexId = SPUtils.getSharedIntData(this, "sexId");
        if (!TextUtils.isEmpty(token) || sexId != 0) {
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity opens its home tab for any "ref" other than 4.
            intent.putExtra("ref", 1);
            startActivity(intent);
        } else {
            LoginActivity.startAction(this, "splash");
        }
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onSplashImageClick(String actUrl) {
    }
}
