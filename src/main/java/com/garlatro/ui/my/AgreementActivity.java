/*
 * Shows one of two static texts, the user service agreement or the privacy terms. The choice comes
 * from the int extra "type" that startAction puts on the launching intent. initView reads that
 * extra once and fills the title and body from string resources.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.R;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.utils.StatusBarUtil;

/**
 * 用户服务协议/隐私条款
 */
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private int type = -1; // 1-用户服务协议 2-隐私条款

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initPresenter() {
        // No presenter is created here; this hook only makes the status bar transparent.
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", -1);
        // Any other value, including the -1 default when the extra is missing, leaves both
        // TextViews unchanged.
        if (type == 1) {
            tvTitle.setText(MyApp.getAppResource().getString(R.string.tv_serveritems));
            tvContent.setText(MyApp.getAppResource().getString(R.string.serveritems));
        } else if (type == 2) {
            tvTitle.setText(MyApp.getAppResource().getString(R.string.tv_privacy));
            tvContent.setText(MyApp.getAppResource().getString(R.string.privacy));
        }
    }

    public static void startAction(Activity activity, int type) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
