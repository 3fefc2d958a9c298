/*
 * Shows a list of HnProfit entries that loads page by page, titled from a string resource, with a
 * back button that closes the screen. initPresenter creates the presenter and initView uses it to
 * ask for page 1, so initPresenter has to run first. Scrolling to the end raises startPage and
 * asks for the next page. returnHnProfit handles every answer: it closes the loading dialog, and
 * on a failure it steps back a later page. On success it replaces the list for page 1 or adds to
 * it, and it marks the end when a page comes back empty.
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
import com.garlatro.ui.home.presenter.impl.HnProfitPresenterImpl;
import com.garlatro.ui.home.view.HnProfitRankingView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class HnIncomeActivity extends BaseActivity implements HnProfitRankingView, OnLoadMoreListener {
    private PhAdapter phAdapter;
    /**
     * Given to the adapter in initView and filled in place by returnHnProfit.
     */
    private List<HnProfit.DataBean> phEntityList = new ArrayList<>();
    private int startPage = 1;
    private LoadMoreFooterView mFooterView;
    @BindView(R.id.rv_ph)
    IRecyclerView rv_ph;

    @BindView(R.id.tv_title)
    TextView tv_title;
    private HnProfitPresenterImpl hnProfitPresenter;

    /**
     * Starts the screen with no extras.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, HnIncomeActivity.class);
        activity.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hn_income;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tv_title.setText(MyApp.getAppResource().getString(R.string.hnsyb));
        hnProfitPresenter = new HnProfitPresenterImpl(this);
    }

    @Override
    public void initView() {
        rv_ph.setLayoutManager(new LinearLayoutManager(this));
        phAdapter = new PhAdapter(this, phEntityList);
        rv_ph.setIAdapter(phAdapter);
        rv_ph.setOnLoadMoreListener(this);
        mFooterView = (LoadMoreFooterView) rv_ph.getLoadMoreFooterView();

        // Without a network, no request is made and the list stays empty.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
        } else {
            // The dialog is closed in returnHnProfit when the answer arrives.
            LoadingDialog.showDialogForLoading(HnIncomeActivity.this);
            hnProfitPresenter.requestHnProfitList(startPage);
        }
    }




    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void returnHnProfit(HnProfit hnProfit) {
        // Runs for every answer, including load-more answers that never showed the dialog.
        LoadingDialog.cancelDialogForLoading();
        // A failed later page is asked for again at the next scroll to the end.
        if ((hnProfit == null || hnProfit.getCode() != 1) && startPage > 1) {
            startPage--;
            // For example, scrolling past page 2 asks for page 3; a null answer or a code other
            // than 1 sets startPage back to 2 and hides the footer.
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        if (hnProfit != null) {
            int code = hnProfit.getCode();
            // Only code 1 counts as success. Any other code leaves the list as it was.
            if (code == 1) {
                List<HnProfit.DataBean> dataBeanList = hnProfit.getData();
                // For page 1 the old rows are cleared first; later pages are added after the rows
                // already shown.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    if (startPage == 1) {
                        phEntityList.clear();
                    }
                    phEntityList.addAll(dataBeanList);
                    phAdapter.notifyDataSetChanged();
                    mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // An empty page leaves the list as it was and shows THE_END; only a later page
                    // also notifies the adapter.
                    if (startPage > 1) {
                        phAdapter.notifyDataSetChanged();
                        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    } else {
                        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!mFooterView.canLoadMore()) {
            return;
        }
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);

        } else {
            // Raised before the request and lowered again in returnHnProfit if the answer fails.
            startPage = startPage + 1;
            mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            hnProfitPresenter.requestHnProfitList(startPage);
            hnProfitPresenter.setFlag(mFooterView, 1);
        }
    }
}
