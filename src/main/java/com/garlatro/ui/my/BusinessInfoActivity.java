/*
 * Lists business posts page by page, starting at page 1 and appending each later page when the
 * list is scrolled to its end. BusinessInfoPresenterImpl fetches a page and calls back
 * returnBusinessInfo, which merges it into dataBeans. Because dataBeans is the same list the
 * adapter was built on, notifyDataSetChanged is enough to redraw. startPage is the shared cursor:
 * onLoadMore advances it before asking, and a failed later page rolls it back. Tapping a row opens
 * BusinessDetailActivity with that row serialized to JSON.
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
import com.google.gson.Gson;
import com.garlatro.R;
import com.garlatro.adapter.BusinessInfoAdapter;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.BusinessInfo;
import com.garlatro.ui.my.presenter.impl.BusinessInfoPresenterImpl;
import com.garlatro.ui.my.view.BusinessInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商业信息列表
 */
public class BusinessInfoActivity extends BaseActivity implements BusinessInfoView, OnLoadMoreListener, BusinessInfoAdapter.ItemClickListener {
    private LoadMoreFooterView mFooterView;// 上拉加载
    private BusinessInfoPresenterImpl presenter;
    @BindView(R.id.tv_title)
    TextView tvTitle; // 标题
    @BindView(R.id.rv_MyReleaseList)
    IRecyclerView rv; // 列表
    @BindView(R.id.ll_none)
    LinearLayout ll_none; // 空布局
    private BusinessInfoAdapter adapter;
    /**
     * Handed to the adapter by reference and never reassigned; it is only cleared and appended to.
     */
    private List<BusinessInfo.DataBean> dataBeans = new ArrayList<>();
    private int startPage = 1;// 默认开始页

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_info;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(BusinessInfoActivity.this, null);
        tvTitle.setText("商业信息");
        presenter = new BusinessInfoPresenterImpl(BusinessInfoActivity.this);
    }

    @Override
    public void initView() {
        adapter = new BusinessInfoAdapter(BusinessInfoActivity.this, dataBeans);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setIAdapter(adapter);
        adapter.setOnBusinessItemClickListener(this);
        mFooterView = (LoadMoreFooterView) rv.getLoadMoreFooterView();
        rv.setOnLoadMoreListener(this);

        // When offline at start, no request is made and the empty layout replaces the list.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            ll_none.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            LoadingDialog.showDialogForLoading(BusinessInfoActivity.this);
            presenter.requestBusinessInfo(startPage);
        }
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, BusinessInfoActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(BusinessInfoActivity.this);
                break;
        }
    }

    @Override
    public void returnBusinessInfo(BusinessInfo businessInfo) {
        LoadingDialog.cancelDialogForLoading();
        if (businessInfo != null) {
            int code = businessInfo.getCode();
            if (code == 1) {
                List<BusinessInfo.DataBean> datas = businessInfo.getData();
                // Page 1 replaces the list rather than appending to it, so a reload from the start
                // does not duplicate rows.
                if (startPage == 1) {
                    dataBeans.clear();
                }
                dataBeans.addAll(datas);
                adapter.notifyDataSetChanged();

                // An empty page marks the footer THE_END. For example, page 3 returning 0 rows
                // after pages 1 and 2 held 20 each leaves 40 rows and an end marker.
                if (datas.size() > 0) {
                    mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {
                ToastUitl.showShort(businessInfo.getMsg());
                // A failed later page is asked for again at the next scroll to the end.
                if (startPage > 1) {
                    // For example, a failed page 3 resets startPage to 2, so the next onLoadMore
                    // asks for 3 again.
                    startPage--;
                }
            }
            // This is checked after both success and error, so a failed first load or an empty
            // first page shows the empty layout.
            if (dataBeans.size() < 1) {
                ll_none.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            // Incremented before the request so that it names the page being fetched; after the
            // first load, the first scroll asks for page 2.
            startPage++;
            presenter.requestBusinessInfo(startPage);
            mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.setFlag(mFooterView, 1);// 1 代表上拉加载
        }
    }

    /**
     * The row travels as a JSON string, which BusinessDetailActivity parses back into a DataBean;
     * position is used directly as an index into dataBeans.
     */
    @Override
    public void onItemClick(View view, int position) {
        // 商业信息详情
        String strJson = new Gson().toJson(dataBeans.get(position));
        BusinessDetailActivity.startAction(BusinessInfoActivity.this, strJson);
    }
}
