/*
 * Shows a paged list of users fetched through GetMyYhListPresenterImpl, and lets the user follow
 * or unfollow each one or open their detail screen. initPresenter creates the three presenters,
 * and initView then requests page 1, so initPresenter must run first. Results arrive through the
 * view callbacks (returnMyYhList, returnFollowOther, returnUnFollow) and are merged into
 * dataBeanList, which the adapter renders. Each row action stores the tapped row in dataBean, so
 * the follow, unfollow and detail-result callbacks all update whichever row was tapped last.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.garlatro.R;
import com.garlatro.adapter.SearchUserAdapter;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.CareYesOrNo;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.home.MemberDetailActivity;
import com.garlatro.ui.my.presenter.FollowOtherPresenter;
import com.garlatro.ui.my.presenter.UnFollowPresenter;
import com.garlatro.ui.my.presenter.impl.FollowOtherPresenterImpl;
import com.garlatro.ui.my.presenter.impl.GetMyYhListPresenterImpl;
import com.garlatro.ui.my.presenter.impl.UnFollowPresenterImpl;
import com.garlatro.ui.my.view.FollowOtherView;
import com.garlatro.ui.my.view.GetMyYhListView;
import com.garlatro.ui.my.view.UnFollowView;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyYHActivity extends BaseActivity implements GetMyYhListView, SearchUserAdapter.ItemClickListener, OnLoadMoreListener, DialogInterface.OnDismissListener, FollowOtherView, UnFollowView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_care)
    IRecyclerView rvCare;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    /**
     * Request code for the member detail screen; onActivityResult only handles results that carry
     * this code.
     */
    private static final int TO_MEMBER_DETAIL = 1;
    private Dialog dialog;
    private UnFollowPresenter unFollowPresenter;
    private FollowOtherPresenter followOtherPresenter;

    private LoadMoreFooterView mFooterView;
    private GetMyYhListPresenterImpl presenter;
    private SearchUserAdapter adapter;
    /**
     * Shared with the adapter, which gets this same instance, so changes here show up after
     * notifyDataSetChanged.
     */
    private List<SearchUserEntity.DataBean> dataBeanList = new ArrayList<>();
    /**
     * The 1-based page that was last requested; onLoadMore raises it before asking for the next
     * page.
     */
    private int startPage = 1;
    /**
     * The row tapped most recently; the follow, unfollow and detail-result callbacks write their
     * result into this row.
     */
    private SearchUserEntity.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_yh;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.myYh));
        presenter = new GetMyYhListPresenterImpl(this);
        unFollowPresenter = new UnFollowPresenterImpl(this);
        followOtherPresenter = new FollowOtherPresenterImpl(this);
    }

    @Override
    public void initView() {
        adapter = new SearchUserAdapter(dataBeanList, this);
        adapter.setOnItemClickListener(this);
        rvCare.setLayoutManager(new LinearLayoutManager(this));
        rvCare.setIAdapter(adapter);
        // load more footer view
        mFooterView = (LoadMoreFooterView) rvCare.getLoadMoreFooterView();
        rvCare.setOnLoadMoreListener(this);
        // With no network, no request is made and the empty view is shown in place of the list.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            rvCare.setVisibility(View.GONE);
            ll_none.setVisibility(View.VISIBLE);
        } else {
            presenter.requestMyYhList(startPage);
        }
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyYHActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void returnMyYhList(SearchUserEntity searchUserEntity) {
        // The loading dialog is closed first, so it also closes when the response is null; a null
        // response leaves the list and the empty view as they were.
        LoadingDialog.cancelDialogForLoading();
        if (searchUserEntity != null) {
            int code = searchUserEntity.getCode();
            if (code == 1) {
                List<SearchUserEntity.DataBean> data = searchUserEntity.getData();
                if (data != null && data.size() > 0) {
                    // A page-1 response replaces the list and later pages append, so reloading
                    // page 1 does not duplicate rows. Example: page 1 brings 10 rows (10 shown),
                    // page 2 brings 10 more (20 shown), page 3 comes back empty, which sets the
                    // footer to THE_END and keeps all 20.
                    if (startPage == 1) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(data);
                    adapter.notifyDataSetChanged();
                    rvCare.setVisibility(View.VISIBLE);
                    ll_none.setVisibility(View.GONE);
                    mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // Only an empty first page counts as "no data"; an empty later page just ends
                    // the load-more footer.
                    if (startPage == 1) {
                        rvCare.setVisibility(View.GONE);
                        ll_none.setVisibility(View.VISIBLE);
                    } else {
                        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }

                }
            } else {
                // A code other than 1 hides the list on any page, including rows already loaded by
                // earlier pages.
                rvCare.setVisibility(View.GONE);
                ll_none.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Offline load-more leaves startPage unchanged, so the same page is asked for again on the
        // next attempt.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            // startPage is not rolled back when the page comes back empty or fails, so a later
            // load-more asks for the page after it.
            startPage++;
            mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.requestMyYhList(startPage);
            presenter.setFlag(mFooterView, 1);
        }
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.btn_care:
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    // Stored before the request so that returnFollowOther or returnUnFollow can
                    // update this row when the answer comes.
                    dataBean = dataBeanList.get(position);
                    int userId = dataBean.getId();
                    String is_both = dataBean.getIs_both();
                    LoadingDialog.showDialogForLoading(this, "请稍等...", false);
                    if (dialog != null) {
                        dialog.setOnDismissListener(this);
                    }
                    // The row's is_both string picks the action: "1" or "2" sends an unfollow,
                    // while empty, null or any other value sends a follow.
                    if (TextUtils.isEmpty(is_both)) {
                        followOtherPresenter.requestFollowOther(userId);
                    } else {
                        if (is_both.equals("1") || is_both.equals("2")) {
                            unFollowPresenter.requestUnFollow(userId);
                        } else {
                            followOtherPresenter.requestFollowOther(userId);
                        }
                    }
                }
                break;
            case R.id.rl_gz:
                // The detail screen opens only when isFastClick returns true; otherwise the tap is
                // ignored.
                if (IntervalTimeUtil.isFastClick()) {
                    dataBean = dataBeanList.get(position);
                    int uId = dataBean.getId();
                    Intent intent = new Intent(this, MemberDetailActivity.class);
                    intent.putExtra("userId", uId);
                    intent.putExtra("from", "MyYHActivity");
                    intent.putExtra("phone", dataBean.getPhone());
                    // Opened for a result so that onActivityResult can copy the follow or auth
                    // state back into the tapped row.
                    startActivityForResult(intent, TO_MEMBER_DETAIL);
                }
                break;
        }
    }

    /**
     * 取消链接弹窗以后取消订阅网络请求
     *
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        RxDisposeManager.get().clear();
    }

    @Override
    public void returnUnFollow(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            if (rightOrNotEntity.getCode() == 1) {
                // After a successful unfollow the row is marked "0", so the next tap on its button
                // sends a follow.
                dataBean.setIs_both("0");
                adapter.notifyDataSetChanged();
            } else {
                // On failure the row is left unchanged and the server message is shown.
                ToastUitl.showShort(rightOrNotEntity.getMsg());
            }
        }
    }

    @Override
    public void returnFollowOther(CareYesOrNo careYesOrNo) {
        LoadingDialog.cancelDialogForLoading();
        if (careYesOrNo != null) {
            int code = careYesOrNo.getCode();
            if (code == 1) {
                ToastUitl.showShort(careYesOrNo.getMsg());
                // Only 1 and 2 are copied into the row as "1" and "2"; any other value leaves its
                // is_both as it was, although the list is still refreshed.
                int is_both = careYesOrNo.getData().getIs_both();
                if (is_both == 1) {
                    dataBean.setIs_both("1");
                } else if (is_both == 2) {
                    dataBean.setIs_both("2");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TO_MEMBER_DETAIL:
                // On RESULT_OK the detail screen's "is_flow" string replaces the row's follow
                // state.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String is_flow = data.getStringExtra("is_flow");
                        dataBean.setIs_both(is_flow);
                        adapter.notifyDataSetChanged();
                    }
                } else if (resultCode == 1) {
                    if (data != null) {
                        data.getIntExtra("isAuth", -1);
                        dataBean.setIs_auth(1);
                        adapter.notifyDataSetChanged();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every time this activity is destroyed it starts MainActivity with ref 4, including when
        // the back button finishes it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("ref", 4);
        startActivity(intent);
    }
}
