package com.garlatro.ui.home;

import com.garlatro.R;
import com.garlatro.base.BaseActivity;

/**
 * 主页 (placeholder until the main screen's issue brings the tabs)
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
    }
}
