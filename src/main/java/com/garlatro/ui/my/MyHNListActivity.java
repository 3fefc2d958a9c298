/*
 * initView binds MyHnListAdapter to dataBeans, wires the footer and the load-more listener, then
 * requests page 1 when online. returnHNList merges each answer into dataBeans and switches between
 * the list and the llNone panel by how many rows it holds. onLoadMore moves startPage forward and
 * asks for that page. startPage and dataBeans are the state both paths share.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.garlatro.R;
import com.garlatro.adapter.MyHnListAdapter;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.HNListBean;
import com.garlatro.bean.MyHnInfo;
import com.garlatro.ui.my.presenter.impl.GetHNListPresenterImpl;
import com.garlatro.ui.my.view.GetHNListView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 红娘管理: the matchmakers of a station master's area (role 4), paged with load-more.
 */
public class MyHNListActivity extends BaseActivity implements GetHNListView, OnLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_hn)
    IRecyclerView rvHn;
    @BindView(R.id.ll_none)
    LinearLayout llNone;
    private GetHNListPresenterImpl presenter;
    /**
     * The adapter was given this list, so it is only cleared and appended to, followed by
     * notifyDataSetChanged.
     */
    private List<MyHnInfo.DataBean> dataBeans = new ArrayList<>();
    private MyHnListAdapter adapter;
    private LoadMoreFooterView mFooterView;
    /**
     * Page 1 replaces the list, later pages append.
     */
    private int startPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_hn_list;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText("红娘管理");
        presenter = new GetHNListPresenterImpl(this);
    }

    @Override
    public void initView() {
        adapter = new MyHnListAdapter(this, dataBeans);
        rvHn.setLayoutManager(new LinearLayoutManager(this));
        rvHn.setIAdapter(adapter);
        mFooterView = (LoadMoreFooterView) rvHn.getLoadMoreFooterView();
        rvHn.setOnLoadMoreListener(this);
        // When offline at start, the empty panel replaces the list and no page is requested.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            rvHn.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        } else {
            LoadingDialog.showDialogForLoading(this);
            presenter.requestHNList(startPage);
        }
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyHNListActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void returnHNList(HNListBean hnListBean) {
        LoadingDialog.cancelDialogForLoading();
        if (hnListBean != null) {
            if (hnListBean.getCode() == 1) {
                List<MyHnInfo.DataBean> data = hnListBean.getData();
                // Clearing happens before the null check, so a page 1 with no data still empties
                // the list and shows llNone.
                if (startPage == 1) {
                    dataBeans.clear();
                }
                if (data != null) {
                    dataBeans.addAll(data);
                }
                adapter.notifyDataSetChanged();
                // A page with rows leaves the footer GONE; an empty or null page, such as page 3
                // after two full ones, sets THE_END.
                mFooterView.setStatus(data != null && data.size() > 0 ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
            } else {
                // On a code other than 1, only the message is shown and the rows already loaded
                // stay.
                ToastUitl.showShort(hnListBean.getMsg());
            }
            // Visibility follows the total row count, not the last page, so a failed later page
            // keeps the list on screen.
            rvHn.setVisibility(dataBeans.size() > 0 ? View.VISIBLE : View.GONE);
            llNone.setVisibility(dataBeans.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        // When offline here, only the footer is hidden and startPage is left as is, so the next
        // try asks for the same page.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            // Example: from page 1, the first scroll to the end asks for page 2 and the next asks
            // for page 3.
            startPage++;
            mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.requestHNList(startPage);
            presenter.setFlag(mFooterView, 1);
        }
    }
}
