package com.garlatro.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garlatro.app.AppManager;

import butterknife.ButterKnife;

/**
 * Base of the MVP screens: the layout is set and bound before initPresenter, so presenters may use
 * bound views, and initView runs last. Every screen is kept on the AppManager stack until it is
 * destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();
}
