/*
 * Shows a paged list of the signed-in user's fans and lets each row be followed back, unfollowed
 * or opened. The presenters built in initPresenter report through returnMyFansList,
 * returnFollowOther and returnUnFollow. These callbacks edit one shared row list and redraw the
 * adapter built on it. startPage tracks the page being loaded. dataBean holds the row whose follow
 * state a pending request or the member detail screen will change. Without a connection at start,
 * the list is hidden and a network message is shown instead.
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
import com.google.gson.Gson;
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
import com.garlatro.ui.my.presenter.impl.MyFansListPresenterImpl;
import com.garlatro.ui.my.presenter.impl.UnFollowPresenterImpl;
import com.garlatro.ui.my.view.FollowOtherView;
import com.garlatro.ui.my.view.MyFansListView;
import com.garlatro.ui.my.view.UnFollowView;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseActivity implements MyFansListView, SearchUserAdapter.ItemClickListener, OnLoadMoreListener, UnFollowView, FollowOtherView, DialogInterface.OnDismissListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_fans)
    IRecyclerView rvFans;

    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;

    private MyFansListPresenterImpl myFansListPresenter;
    /**
     * The rows handed to the adapter; each callback edits this list and then calls
     * notifyDataSetChanged.
     */
    private List<SearchUserEntity.DataBean> dataBeanList = new ArrayList();
    private SearchUserAdapter adapter;
    private LoadMoreFooterView mFooterView;
    /**
     * The 1-based page of the latest request. onLoadMore raises it, and returnMyFansList compares
     * it with 1 to choose between replacing the rows and appending them.
     */
    private int startPage = 1;
    private UnFollowPresenter unFollowPresenter;
    private FollowOtherPresenter followOtherPresenter;
    /**
     * The row last tapped for a follow toggle or detail screen. returnFollowOther, returnUnFollow
     * and onActivityResult change this object, so it must still be that row when their response
     * arrives.
     */
    private SearchUserEntity.DataBean dataBean;
    private Dialog dialog;
    private static final int TO_MEMBER_DETAIL = 1; //用户详情跳转过来参数
    @Override
    public int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    public void initPresenter() {

        StatusBarUtil.setTransparentForImageView(this, null);
        myFansListPresenter = new MyFansListPresenterImpl(this);
        unFollowPresenter = new UnFollowPresenterImpl(this);
        followOtherPresenter = new FollowOtherPresenterImpl(this);
    }

    @Override
    public void initView() {
        tvTitle.setText(MyApp.getAppResource().getString(R.string.myfans));
        // The adapter and footer are wired before the first request because returnMyFansList uses
        // both.
        adapter = new SearchUserAdapter(dataBeanList, this);
        adapter.setOnItemClickListener(this);
        rvFans.setLayoutManager(new LinearLayoutManager(this));
        rvFans.setIAdapter(adapter);
        mFooterView = (LoadMoreFooterView) rvFans.getLoadMoreFooterView();
        rvFans.setOnLoadMoreListener(this);

        if(!NetWorkUtils.isNetConnected(MyApp.getAppContext())){
            ToastUitl.showShort("请查看网络连接");
            rvFans.setVisibility(View.GONE);
            ll_none.setVisibility(View.VISIBLE);
            tv_detail.setText("请检查你的网络...");
        }else{

            myFansListPresenter.requestMyFansList(startPage);
        }
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyFansActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only the back button is bound. Finishing goes through AppManager, and onDestroy then starts
     * MainActivity.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:

                AppManager.getAppManager().finishActivity(MyFansActivity.this);
                break;
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. An empty first page or a code other than 1
     * hides the list and shows the empty panel. An empty later page marks the footer as the end.
     * Example: pages 1 and 2 return rows and page 3 returns none, so the footer shows the end and
     * the rows stay.
     */
    @Override
    public void returnMyFansList(SearchUserEntity entity) {
        if (entity != null) {

            int code = entity.getCode();
            if (code == 1) {

                List<SearchUserEntity.DataBean> dataBeans = entity.getData();

                if (dataBeans != null && dataBeans.size() > 0) {

                    if (startPage == 1) {
                        dataBeanList.clear();
                    }

                    dataBeanList.addAll(dataBeans);
                    adapter.notifyDataSetChanged();
                    rvFans.setVisibility(View.VISIBLE);
                    ll_none.setVisibility(View.GONE);
                    mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    if (startPage == 1) {
                        rvFans.setVisibility(View.GONE);
                        ll_none.setVisibility(View.VISIBLE);
                    } else {
                        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }

            } else {
                rvFans.setVisibility(View.GONE);
                ll_none.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onLoadMore() {

        // startPage is raised before the request, so page 2 is the first one loaded here. With no
        // connection the page stays the same and the footer is hidden.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {

            startPage++;
            mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            myFansListPresenter.requestMyFansList(startPage);

            myFansListPresenter.setFlag(mFooterView, 1);
        }
    }

    @Override
    public void onItemClick(View view, int pos) {

        switch (view.getId()) {

            case R.id.btn_care:

                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {

                    // The row is kept in dataBean because the follow and unfollow callbacks update
                    // it by reference when the server answers.
                    dataBean = dataBeanList.get(pos);
                    int userId = dataBean.getId();
                    String is_both = dataBean.getIs_both();
                    LoadingDialog.showDialogForLoading(this, "请稍等...", false);
                    if (dialog != null)
                        dialog.setOnDismissListener(this);

                    // "2" (mutual) sends an unfollow. An empty value or any other value sends a
                    // follow back.
                    if (!TextUtils.isEmpty(is_both)) {

                        if (is_both.equals("2")) {//2表示互关
                            unFollowPresenter.requestUnFollow(userId);

                        } else {
                            followOtherPresenter.requestFollowOther(userId);
                        }
                    } else {//未空，为未关注
                        followOtherPresenter.requestFollowOther(userId);
                    }
                }

                break;

            case R.id.rl_gz:

                // The row opens only when IntervalTimeUtil.isFastClick() returns true.
                if (IntervalTimeUtil.isFastClick()) {

                    dataBean = dataBeanList.get(pos);
                    int role_id = dataBean.getRole_id();

                    int uId = dataBean.getId();
                    // Role 1 opens MemberDetailActivity for a result, so onActivityResult can
                    // update the row. Any other role opens OtherFansDetailActivity with the row as
                    // Gson JSON, and no result comes back.
                    if (role_id == 1) {//进入高端用户详情

                        Intent intent = new Intent(this, MemberDetailActivity.class);
                        intent.putExtra("userId", uId);
                        startActivityForResult(intent, TO_MEMBER_DETAIL);
                    } else {//进入到其它用户我的粉丝列表
                        String dataBeanJson = new Gson().toJson(dataBean);
                        OtherFansDetailActivity.startAction(this, dataBeanJson);
                    }
                }
                break;
        }

    }

    /**
     * On success the row becomes "0", which onItemClick treats as a follow back on the next tap. A
     * failure shows the server message.
     */
    @Override
    public void returnUnFollow(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();

        if (rightOrNotEntity != null) {
            int code = rightOrNotEntity.getCode();
            if (code == 1) {
                dataBean.setIs_both("0");
                adapter.notifyDataSetChanged();
            } else {
                ToastUitl.showShort(rightOrNotEntity.getMsg());
            }
        }
    }

    /**
     * A successful follow writes the server's is_both (1 or 2) into the tapped row, and any other
     * number leaves it unchanged. A code other than 1 does nothing.
     */
    @Override
    public void returnFollowOther(CareYesOrNo careYesOrNo) {
        LoadingDialog.cancelDialogForLoading();
        if (careYesOrNo != null) {
            int code = careYesOrNo.getCode();
            if (code == 1) {
                ToastUitl.showShort(careYesOrNo.getMsg());

                //加关注后返回数据互关
                int is_both = careYesOrNo.getData().getIs_both();
                if (is_both == 1) {
                    dataBean.setIs_both("1");
                } else if (is_both == 2) {//互关
                    dataBean.setIs_both("2");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Whenever this activity is destroyed, whatever the cause, MainActivity is started with
        // the extra ref set to 4.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("ref", 4);
        startActivity(intent);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing a dialog this listener is registered on clears RxDisposeManager.
        RxDisposeManager.get().clear();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case TO_MEMBER_DETAIL://高端用户详情界面跳转回来

                if (resultCode == RESULT_OK && data != null) {

                    String is_flow = data.getStringExtra("is_flow");
                    // A returned "1" is stored on the row as "2", and any other value is stored as
                    // given. Example: "1" makes the row "2", so a later tap sends an unfollow.
                    if(is_flow.equals("1")){
                        dataBean.setIs_both("2");
                    }else {
                        dataBean.setIs_both(is_flow);
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }
}
