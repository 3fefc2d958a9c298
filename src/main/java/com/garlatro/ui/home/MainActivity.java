package com.garlatro.ui.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.R;
import com.garlatro.base.BaseActivity;
import com.garlatro.ui.convenience.view.convenienceFragment2View.ConvenienceFragment;
import com.garlatro.ui.my.MyFragment;

/**
 * The main screen: the home, convenience and My tabs over a bottom bar. Each tab's fragment is
 * added once, then hidden and shown. The tab left is hidden before the next one is shown, because
 * hiding clears the shared RxDisposeManager and showing reloads. Extra "ref" names the tab to
 * open (1 home, 4 my; without it, home); the screen is singleTask, so later starts arrive in
 * onNewIntent.
 */
public class MainActivity extends BaseActivity {
    private static final int HOME = 0;
    private static final int CONVENIENCE = 1;
    private static final int MY = 2;

    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_my)
    RadioButton rbMy;

    private Fragment[] tabs;
    private Fragment current;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        tabs = new Fragment[]{HomeFragment.newInstance(), ConvenienceFragment.newInstance(), MyFragment.newInstance()};
        openTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openTab(intent);
    }

    private void openTab(Intent intent) {
        if (intent.getIntExtra("ref", 1) == 4) {
            rbMy.setChecked(true);
            showTab(MY);
        } else {
            rbHome.setChecked(true);
            showTab(HOME);
        }
    }

    @OnClick({R.id.rb_home, R.id.rb_convenience, R.id.rb_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_home:
                showTab(HOME);
                break;
            case R.id.rb_convenience:
                showTab(CONVENIENCE);
                break;
            case R.id.rb_my:
                showTab(MY);
                break;
        }
    }

    private void showTab(int index) {
        Fragment next = tabs[index];
        // One transaction runs its operations in order: the hide before the show. A tab opened
        // again is hidden and shown as well, so it reloads.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(R.id.fl_content, next);
        }
        transaction.commitNowAllowingStateLoss();
        current = next;
    }
}
