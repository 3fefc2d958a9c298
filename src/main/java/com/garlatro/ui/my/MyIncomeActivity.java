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
import com.garlatro.utils.StatusBarUtil;

/*
 * 我的收益界面: no income source exists yet, so it shows its title, an empty note and back.
 */
public class MyIncomeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_income;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.my_income));
    }

    @Override
    public void initView() {
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyIncomeActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        AppManager.getAppManager().finishActivity(this);
    }
}
