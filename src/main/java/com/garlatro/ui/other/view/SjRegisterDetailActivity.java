/*
 * Displays a registration detail screen titled with the tv_bjzl3 string and keeps the phone, pw
 * and smsCode extras passed in through startAction. The only click it handles, tv_back, closes the
 * screen through AppManager.
 */
package com.garlatro.ui.other.view;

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
import com.garlatro.utils.StatusBarUtil;

public class SjRegisterDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String phone;
    private String pw;
    private String smsCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sj_register_detail;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.tv_bjzl3));
    }

    /**
     * The keys written here are the ones initView reads, so changing a key means editing both
     * methods.
     */
    public static void startAction(Activity activity, String pNum, String pw, String smsCode) {
        Intent intent = new Intent(activity, SjRegisterDetailActivity.class);
        intent.putExtra("phone", pNum);
        intent.putExtra("pw", pw);
        intent.putExtra("smsCode",smsCode);
        activity.startActivity(intent);
    }


    @Override
    public void initView() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        pw = intent.getStringExtra("pw");
        // Missing extras come back as null here.
        smsCode = intent.getStringExtra("smsCode");
    }

    @OnClick({R.id.tv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Closing goes through AppManager's finishActivity with this instance rather than
                // through finish().
                AppManager.getAppManager().finishActivity(SjRegisterDetailActivity.this);
                break;
        }
    }


}
