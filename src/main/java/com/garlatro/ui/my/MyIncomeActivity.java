/*
 * Shows the logged-in user's income, with pull-to-refresh. initView builds one presenter, hands it
 * the refresh layout and asks it for the profile both at start and on every swipe. The answer
 * comes back through returnMyInfo, which picks a response shape by the role_id stored in shared
 * preferences and writes the amount with a ¥ prefix. returnCareAndFansNum belongs to the view
 * interface and does nothing here.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.CareAndFansNum;
import com.garlatro.bean.RoleFourInfo;
import com.garlatro.bean.RoleThreeInfo;
import com.garlatro.bean.RoleTwoInfo;
import com.garlatro.ui.my.presenter.impl.MyInfoPresenterImpl;
import com.garlatro.ui.my.view.MyInfoView;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/*
 * 我的收益界面: the user's income as api/user/getMySelf reports it for the role (a matchmaker's
 * income, a merchant's or station master's money); a member has none.
 */
public class MyIncomeActivity extends BaseActivity implements MyInfoView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.sp)
    SwipeRefreshLayout sp;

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
        // The presenter is final so the anonymous refresh listener can capture it, and the same
        // instance serves the first load and every later swipe.
        final MyInfoPresenterImpl myInfoPresenter = new MyInfoPresenterImpl(this, this);
        myInfoPresenter.setFlag(sp);
        sp.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myInfoPresenter.requestMyInfoAndCareAndFansNum();
            }
        });
        myInfoPresenter.requestMyInfoAndCareAndFansNum();
    }

    @Override
    public void returnMyInfo(Response<ResponseBody> response) {
        // The spinner is stopped before any parsing, so it also stops when parsing fails or the
        // role has no income.
        sp.setRefreshing(false);
        // The same JSON is read through a different bean per role: 2 reads matchmaker.income, 3
        // reads merchanter.money, 4 reads stationer.money. Any other role, such as 1 or the 0
        // written at log out, leaves income null.
        int role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
        String income = null;
        try {
            String json = response.body().string();
            if (role_id == 2) {
                RoleTwoInfo info = new Gson().fromJson(json, RoleTwoInfo.class);
                // A code other than 1 leaves income null.
                income = info.getCode() == 1 ? info.getData().getMatchmaker().getIncome() : null;
            } else if (role_id == 3) {
                RoleThreeInfo info = new Gson().fromJson(json, RoleThreeInfo.class);
                income = info.getCode() == 1 ? info.getData().getMerchanter().getMoney() : null;
            } else if (role_id == 4) {
                RoleFourInfo info = new Gson().fromJson(json, RoleFourInfo.class);
                income = info.getCode() == 1 ? info.getData().getStationer().getMoney() : null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For example, an income of "120.50" shows as ¥120.50. A null income never touches the
        // text, so a failed refresh keeps the last amount shown.
        if (income != null) {
            tvIncome.setText("¥" + income);
        }
    }

    @Override
    public void returnCareAndFansNum(CareAndFansNum careAndFansNum) {
    }

    /**
     * No extras are passed, because the role is read from preferences rather than from the intent.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyIncomeActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        AppManager.getAppManager().finishActivity(this);
    }
}
