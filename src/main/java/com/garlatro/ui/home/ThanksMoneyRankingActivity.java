/*
 * Shows the ranking in an IRecyclerView whose PhAdapter reads phEntityList, reusing the
 * activity_hn_income layout with its own title. initView requests page 1. The recycler's load-more
 * calls onLoadMore, which advances startPage and asks for that page, and returnThanksMoney merges
 * the answer and sets the footer. startPage is shared by both paths and names the page whose
 * answer is awaited or was last received.
 */
package com.garlatro.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.garlatro.R;
import com.garlatro.adapter.PhAdapter;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.HnProfit;
import com.garlatro.bean.ThanksMoney;
import com.garlatro.ui.home.presenter.impl.ThanksMoneyPresenterImpl;
import com.garlatro.ui.home.view.ThanksMoneyView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 答谢金榜: the members ranked by the thanks money they gave, paged like HnIncomeActivity.
 */
public class ThanksMoneyRankingActivity extends BaseActivity implements ThanksMoneyView, OnLoadMoreListener {
    private PhAdapter phAdapter;
    /**
     * Filled in place and never replaced, because this is the list given to PhAdapter.
     */
    private List<HnProfit.DataBean> phEntityList = new ArrayList<>();
    private int startPage = 1;
    private LoadMoreFooterView mFooterView;
    @BindView(R.id.rv_ph)
    IRecyclerView rv_ph;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private ThanksMoneyPresenterImpl thanksMoneyPresenter;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, ThanksMoneyRankingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hn_income;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tv_title.setText(MyApp.getAppResource().getString(R.string.dxjb));
        thanksMoneyPresenter = new ThanksMoneyPresenterImpl(this);
    }

    @Override
    public void initView() {
        rv_ph.setLayoutManager(new LinearLayoutManager(this));
        phAdapter = new PhAdapter(this, phEntityList);
        rv_ph.setIAdapter(phAdapter);
        rv_ph.setOnLoadMoreListener(this);
        // The footer belongs to the IRecyclerView and is cast to this app's LoadMoreFooterView;
        // its status decides what onLoadMore may do.
        mFooterView = (LoadMoreFooterView) rv_ph.getLoadMoreFooterView();
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
        } else {
            LoadingDialog.showDialogForLoading(this);
            // Uses startPage, which is still 1 here.
            thanksMoneyPresenter.requestThanksMoneyList(startPage);
        }
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void returnThanksMoney(ThanksMoney thanksMoney) {
        LoadingDialog.cancelDialogForLoading();
        // A failed page 1 only closes the dialog: the list and footer stay as they were and no
        // message is shown.
        if (thanksMoney != null && thanksMoney.getCode() == 1) {
            List<HnProfit.DataBean> data = thanksMoney.getData();
            if (data != null && data.size() > 0) {
                // Page 1 replaces the list, later pages are appended.
                if (startPage == 1) {
                    phEntityList.clear();
                }
                phEntityList.addAll(data);
                phAdapter.notifyDataSetChanged();
                mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            } else {
                // An empty or null page sets THE_END, and startPage stays on that page number.
                mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else if (startPage > 1) {
            // A failed later page is asked for again at the next scroll to the end.
            startPage--;
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        if (!mFooterView.canLoadMore()) {
            return;
        }
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            // When offline, startPage is unchanged, so the next attempt asks for the same page.
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            // Example: after page 1, a scroll asks for page 2. If that answer fails, startPage
            // goes back to 1 and the next scroll asks for page 2 again.
            startPage = startPage + 1;
            mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            thanksMoneyPresenter.requestThanksMoneyList(startPage);
            thanksMoneyPresenter.setFlag(mFooterView, 1);
        }
    }
}
