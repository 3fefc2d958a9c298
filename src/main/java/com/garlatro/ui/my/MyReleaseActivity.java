/*
 * Shows the user's own posts in a paged list and, for users whose stored role_id is 2, a second
 * tab with a paged business list, switched by a radio group. Each tab has its own adapter, backing
 * list and load-more footer, but startPage and tabSide are shared, so every tab switch resets
 * startPage to 1 and onLoadMore sends the next page request to the presenter that tabSide names.
 * The presenters call back into returnMyRelease, returnBusinessInfo and returnDeleteRelease, which
 * merge pages into the lists, set the footer status and toggle the empty view ll_none. The
 * business list is built only the first time its tab is chosen.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.google.gson.Gson;
import com.garlatro.R;
import com.garlatro.adapter.BusinessInfoAdapter;
import com.garlatro.adapter.ConvenienceAdapter;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.BusinessInfo;
import com.garlatro.bean.ConvenientEntity;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.convenience.view.convenienceFragment2View.ConvenienceDetailActivity;
import com.garlatro.ui.my.presenter.impl.BusinessInfoPresenterImpl;
import com.garlatro.ui.my.presenter.impl.DeleteReleasePresenterImpl;
import com.garlatro.ui.my.presenter.impl.MyReleasePresenterImpl;
import com.garlatro.ui.my.view.BusinessInfoView;
import com.garlatro.ui.my.view.DeleteReleaseView;
import com.garlatro.ui.my.view.MyReleaseView;
import com.garlatro.ui.release.ReleaseNewsActivity;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import static com.garlatro.widget.LoadMoreFooterView.Status.GONE;
import static com.garlatro.widget.LoadMoreFooterView.Status.LOADING;
import static com.garlatro.widget.LoadMoreFooterView.Status.THE_END;

public class MyReleaseActivity extends BaseActivity implements MyReleaseView, OnLoadMoreListener,
        ConvenienceAdapter.ItemClickListener, DeleteReleaseView, BusinessInfoView, BusinessInfoAdapter.ItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.rv_MyReleaseList)
    IRecyclerView rv_MyReleaseList;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;

    /**
     * Page to request next, shared by both tabs. It is reset to 1 on a tab switch and in
     * onRestart, and only onLoadMore increments it. A reply while it is 1 replaces the backing
     * list instead of appending to it.
     */
    private int startPage = 1;
    private List<ConvenientEntity.DataBean> entityList = new ArrayList<>();
    private MyReleasePresenterImpl myReleasePresenter;
    private ConvenienceAdapter convenienceAdapter;
    private LoadMoreFooterView mFooterView;
    private LoadMoreFooterView mFooterViewBusiness;
    private AlertDialog alertDialog;
    /**
     * Position in entityList of the post whose delete request is in flight. It is set in the
     * confirm handler and read by returnDeleteRelease, so entityList must keep the same order
     * between the request and the reply.
     */
    private int index = -1;
    private DeleteReleasePresenterImpl deleteReleasePresenter;
    @BindView(R.id.rg)
    RadioGroup rg;
    private BusinessInfoPresenterImpl businessInfoPresenter;
    /**
     * Read from shared preferences in initView; only the value 2 shows the tab radio group.
     */
    private int role_id = 0;
    /**
     * Holds either "left" (posts) or "right" (business). It decides which presenter onLoadMore
     * calls and whether onRestart reloads.
     */
    private String tabSide = "left";
    private List<BusinessInfo.DataBean> dataBeans = new ArrayList<>();
    private BusinessInfoAdapter adapter;
    private static final int TODETAIL = 100;
    /**
     * Stays true until the business tab is first selected, so the business adapter, layout manager
     * and footer are set up exactly once.
     */
    private boolean firstBusiness = true;
    @BindView(R.id.rv_business)
    IRecyclerView rvBusiness;
    /**
     * Kept so that onActivityResult can remove this same object from dataBeans when the detail
     * screen returns result code 1.
     */
    private BusinessInfo.DataBean bean;//记录点击条目

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_release;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        myReleasePresenter = new MyReleasePresenterImpl(this, this);
        deleteReleasePresenter = new DeleteReleasePresenterImpl(this, this);
        businessInfoPresenter = new BusinessInfoPresenterImpl(this);
    }

    @Override
    public void initView() {
        // A placeholder dialog, so the isShowing check in onItemClick never meets null before the
        // first delete prompt is built.
        alertDialog = new AlertDialog.Builder(this).create();
        tvTitle.setText("我的发布");
        role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
        // This check runs before initListener attaches the change listener, so marking the first
        // button here does not fire the tab handler a second time.
        if (role_id == 2) {
            rg.setVisibility(View.VISIBLE);
            RadioButton child = (RadioButton) rg.getChildAt(0);
            child.setChecked(true);
        } else {
            rg.setVisibility(View.GONE);
        }

        rv_MyReleaseList.setVisibility(View.VISIBLE);
        rvBusiness.setVisibility(View.GONE);
        // Builds the posts list and requests page 1.
        loadReleaseInfo();
        initListener();
    }

    private void initListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each branch hides the other list and the empty view, hides the other tab's
                // footer, resets paging and clears the subscriptions held by RxDisposeManager. It
                // then closes any loading dialog before opening a new one.
                switch (i) {
                    case R.id.rb_release:
                        rv_MyReleaseList.setVisibility(View.VISIBLE);
                        rvBusiness.setVisibility(View.GONE);
                        ll_none.setVisibility(View.GONE);
                        mFooterViewBusiness.setStatus(GONE);
                        startPage = 1;
                        tabSide = "left";
                        RxDisposeManager.get().clear();
                        LoadingDialog.cancelDialogForLoading();
                        LoadingDialog.showDialogForLoading(MyReleaseActivity.this);
                        myReleasePresenter.requestMyRelease(startPage);
                        break;
                    case R.id.rb_business:
                        rv_MyReleaseList.setVisibility(View.GONE);
                        rvBusiness.setVisibility(View.VISIBLE);
                        ll_none.setVisibility(View.GONE);
                        mFooterView.setStatus(GONE);
                        startPage = 1;
                        tabSide = "right";
                        RxDisposeManager.get().clear();
                        LoadingDialog.cancelDialogForLoading();
                        // On the first visit, loadBusinessInfo wires up the list and shows its own
                        // dialog after a network check. Later visits only request page 1 again
                        // into the existing adapter.
                        if (firstBusiness) {
                            loadBusinessInfo();
                            firstBusiness = false;
                        } else {
                            LoadingDialog.showDialogForLoading(MyReleaseActivity.this);
                            businessInfoPresenter.requestBusinessInfo(startPage);
                        }
                        break;
                }
            }
        });
    }

    private void loadReleaseInfo() {
        convenienceAdapter = new ConvenienceAdapter(this, entityList, 1);
        rv_MyReleaseList.setLayoutManager(new LinearLayoutManager(this));
        rv_MyReleaseList.setIAdapter(convenienceAdapter);
        convenienceAdapter.setOnItemClickListener(this);
        // The footer is read back from the list so that returnMyRelease and onLoadMore can switch
        // it between LOADING, GONE and THE_END.
        mFooterView = (LoadMoreFooterView) rv_MyReleaseList.getLoadMoreFooterView();
        rv_MyReleaseList.setOnLoadMoreListener(this);

        // When offline, no request is made and the empty view takes the list's place.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            ll_none.setVisibility(View.VISIBLE);
            rv_MyReleaseList.setVisibility(View.GONE);
        } else {
            LoadingDialog.showDialogForLoading(this, "加载中...", true);
            myReleasePresenter.requestMyRelease(startPage);
        }
    }

    private void loadBusinessInfo() {
        adapter = new BusinessInfoAdapter(this, dataBeans);
        rvBusiness.setLayoutManager(new LinearLayoutManager(this));
        rvBusiness.setIAdapter(adapter);
        adapter.setOnBusinessItemClickListener(this);
        mFooterViewBusiness = (LoadMoreFooterView) rvBusiness.getLoadMoreFooterView();
        rvBusiness.setOnLoadMoreListener(this);
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            ll_none.setVisibility(View.VISIBLE);
            rvBusiness.setVisibility(View.GONE);
        } else {
            LoadingDialog.showDialogForLoading(this);
            businessInfoPresenter.requestBusinessInfo(startPage);
        }
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyReleaseActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_release:
                Intent intent = new Intent(this, ReleaseNewsActivity.class);
                // Scene transitions need API 21, where the release button is shared under the name
                // shareNames; older devices get a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, tvRelease, "shareNames").toBundle());
                } else {
                    startActivity(intent);
                }
                break;
        }
    }

    /*我的发布*/
    @Override
    public void returnMyRelease(ConvenientEntity convenientEntity) {
        // A null entity or null data changes nothing except closing the loading dialog.
        LoadingDialog.cancelDialogForLoading();
        if (convenientEntity != null) {
            List<ConvenientEntity.DataBean> data = convenientEntity.getData();
            if (data != null) {
                // Page 1 replaces the list and later pages append. For example, page 1 with 10
                // items followed by page 2 with 4 items gives 14 rows.
                if (startPage == 1) {
                    entityList.clear();
                }
                entityList.addAll(data);
                convenienceAdapter.notifyDataSetChanged();
                // An empty page means there is no more data, so the footer shows THE_END; any
                // non-empty page hides the footer.
                if (data.size() > 0) {
                    mFooterView.setStatus(GONE);
                } else {
                    mFooterView.setStatus(THE_END);
                }
                // The empty view depends on the whole list, not on the page, so an empty page 3
                // after earlier data keeps the list visible.
                if (entityList.size() < 1) {
                    ll_none.setVisibility(View.VISIBLE);
                    rv_MyReleaseList.setVisibility(View.GONE);
                } else {
                    ll_none.setVisibility(View.GONE);
                    rv_MyReleaseList.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /*我的推荐*/
    @Override
    public void returnBusinessInfo(BusinessInfo businessInfo) {
        LoadingDialog.cancelDialogForLoading();
        if (businessInfo != null) {
            int code = businessInfo.getCode();
            // Only code 1 counts as success. Any other code shows the server's message and leaves
            // the list as it is.
            if (code == 1) {
                List<BusinessInfo.DataBean> datas = businessInfo.getData();
                if (startPage == 1) {
                    dataBeans.clear();
                }
                dataBeans.addAll(datas);
                adapter.notifyDataSetChanged();
                if (datas.size() > 0) {
                    mFooterViewBusiness.setStatus(GONE);
                } else {
                    mFooterViewBusiness.setStatus(THE_END);
                }
                if (dataBeans.size() < 1) {
                    ll_none.setVisibility(View.VISIBLE);
                    rvBusiness.setVisibility(View.GONE);
                }
            } else {
                ToastUitl.showShort(businessInfo.getMsg());
            }
        }
    }

    @Override
    public void onLoadMore() {
        // When offline, startPage is not advanced, so the next scroll tries the same page again.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            mFooterView.setStatus(GONE);
        } else {
            // The page number is advanced before the request. setFlag also gives the tab's footer
            // to its presenter.
            startPage++;
            if (tabSide.equals("left")) {
                myReleasePresenter.requestMyRelease(startPage);
                mFooterView.setStatus(LOADING);
                myReleasePresenter.setFlag(mFooterView, 1);
            } else if (tabSide.equals("right")) {
                businessInfoPresenter.requestBusinessInfo(startPage);
                mFooterViewBusiness.setStatus(LOADING);
                businessInfoPresenter.setFlag(mFooterViewBusiness, 1);
            }
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Both adapters report clicks here. The clicked view's id tells which list the position
        // belongs to: business_item indexes dataBeans, while cl_item and iv_delete index
        // entityList.
        switch (view.getId()) {
            case R.id.business_item:
                // The detail screen opens only when IntervalTimeUtil.isFastClick returns true.
                if (IntervalTimeUtil.isFastClick()) {
                    bean = dataBeans.get(position);
                    //将bean对象转化成json串
                    String strJson = new Gson().toJson(bean);
                    Intent intent = new Intent(MyReleaseActivity.this, BusinessDetailActivity.class);
                    intent.putExtra("strJson", strJson);
                    // Started for a result so that onActivityResult can drop bean when the detail
                    // screen reports code 1.
                    startActivityForResult(intent, TODETAIL);
                }
                break;
            case R.id.cl_item:/*点击条目*/
                ConvenienceDetailActivity.startAction(this, entityList.get(position).getId(), 1);
                break;
            case R.id.iv_delete:/*删除条目*/
                // While a prompt is already showing, no new one is built, so repeated taps do not
                // stack dialogs.
                if (!alertDialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("删除提示");//设置标题
                    builder.setMessage("确定要删除该条信息吗？");//设置内容
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//设置正面按钮
                        public void onClick(DialogInterface dialog, int which) {
                            if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                                ToastUitl.showShort("请查看网络连接");
                            } else {
                                // index is stored just before the request so that
                                // returnDeleteRelease knows which row to remove.
                                index = position;
                                int newsId = entityList.get(position).getId();
                                LoadingDialog.showDialogForLoading(MyReleaseActivity.this, "删除中...", false);
                                deleteReleasePresenter.requestDeleteRelease(newsId);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置反面按钮
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
        }
    }

    @Override
    public void returnDeleteRelease(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            int code = rightOrNotEntity.getCode();
            if (code == 1) {
                ToastUitl.showToastWithImg("删除成功", R.drawable.iv_success);
                // Removes the row at the position saved when the delete was confirmed.
                entityList.remove(index);
                convenienceAdapter.notifyDataSetChanged();
            } else {
                ToastUitl.showShort("操作失败");
            }
        }
        // This empty check runs even when the reply is null or reports a failure.
        if (entityList.size() < 1) {
            ll_none.setVisibility(View.VISIBLE);
            rv_MyReleaseList.setVisibility(View.GONE);
        }
    }

    /**
     * Runs each time the screen comes back after being stopped, such as on return from the release
     * screen. On the posts tab the posts list is re-requested from page 1, which replaces it. The
     * business tab is left as it is.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!tabSide.equals("left")) {
            return;
        }
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            ll_none.setVisibility(View.VISIBLE);
            rv_MyReleaseList.setVisibility(View.GONE);
        } else {
            // Starting again from page 1 makes returnMyRelease clear the list before refilling it.
            startPage = 1;
            LoadingDialog.showDialogForLoading(this, "加载中...", true);
            myReleasePresenter.requestMyRelease(startPage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TODETAIL:
                // Result code 1 from the detail screen calls remove with the remembered bean, then
                // shows the empty view if no rows are left. Any other code, a null intent or a
                // null bean changes nothing.
                if (resultCode == 1) {
                    if (data != null) {
                        if (bean != null) {
                            dataBeans.remove(bean);
                            adapter.notifyDataSetChanged();
                            if (dataBeans.size() < 1) {
                                rvBusiness.setVisibility(View.GONE);
                                ll_none.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
