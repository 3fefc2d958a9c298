/*
 * Shows a paged list of the users the signed-in user follows, with a search box that switches the
 * same list to user search results, and lets each row be followed, unfollowed or opened. The
 * presenters built in initPresenter report back through the return* callbacks. Each callback
 * writes into one shared row list and redraws the adapter built on it. startPage and careListShown
 * decide which request supplies the next page. dataBean remembers the row whose follow state a
 * pending request or the detail screen will change. When the follow list's first page is empty,
 * the list falls back to a search with empty text.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.garlatro.ui.my.presenter.impl.MyCareListPresenterImpl;
import com.garlatro.ui.my.presenter.impl.SearchUserPresenterImpl;
import com.garlatro.ui.my.presenter.impl.UnFollowPresenterImpl;
import com.garlatro.ui.my.view.FollowOtherView;
import com.garlatro.ui.my.view.MyCareListView;
import com.garlatro.ui.my.view.SearchUserView;
import com.garlatro.ui.my.view.UnFollowView;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as text watcher, load-more listener, row click listener and dialog
 * dismiss listener, so every event for the list arrives in one of its own methods.
 */
public class MyCareActivity extends BaseActivity implements TextWatcher, MyCareListView, SearchUserView, SearchUserAdapter.ItemClickListener, OnLoadMoreListener, FollowOtherView, UnFollowView, DialogInterface.OnDismissListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_care)
    IRecyclerView rvCare;

    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    @BindView(R.id.ll_ulist)
    LinearLayout ll_ulist;
    private Dialog dialog;
    private MyCareListPresenterImpl myCareListPresenter;

    @BindView(R.id.edt_userName)
    EditText edtUserName;

    @BindView(R.id.tv_search)
    TextView
            tvSearch;

    /**
     * The 1-based page of the latest request. A new search or text edit resets it to 1 and
     * onLoadMore raises it by one. The callbacks compare it with 1 to choose between replacing the
     * rows and appending them.
     */
    private int startPage = 1;
    private SearchUserPresenterImpl searchUserPresenter;
    /**
     * True while the rows come from the follow list, false while they are the fallback search.
     */
    private boolean careListShown = true;


    /**
     * The rows handed to the adapter, used for the follow list and for search results alike; each
     * callback edits this list and then calls notifyDataSetChanged.
     */
    private List<SearchUserEntity.DataBean> dataBeanList = new ArrayList();
    private SearchUserAdapter adapter;
    private LoadMoreFooterView mFooterView;
    private FollowOtherPresenter followOtherPresenter;
    /**
     * The row last tapped for a follow toggle or detail screen. returnFollowOther, returnUnFollow
     * and onActivityResult change this object, so it must still be the tapped row when their
     * response arrives.
     */
    private SearchUserEntity.DataBean dataBean;
    private UnFollowPresenter unFollowPresenter;
    /**
     * Request code for MemberDetailActivity, matched again in onActivityResult.
     */
    private static final int TO_MEMBER_DETAIL = 1; //用户详情跳转过来参数

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_care;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.myCare));

        // Each presenter gets this activity as its view, so its results come back through the
        // return* methods below.
        searchUserPresenter = new SearchUserPresenterImpl(this);
        myCareListPresenter = new MyCareListPresenterImpl(this);
        followOtherPresenter = new FollowOtherPresenterImpl(this);
        unFollowPresenter = new UnFollowPresenterImpl(this);
    }

    @Override
    public void initView() {
        edtUserName.addTextChangedListener(this);

        // The adapter and footer are wired before the first request because returnMyCareList uses
        // both.
        adapter = new SearchUserAdapter(dataBeanList, this);
        adapter.setOnItemClickListener(this);
        rvCare.setLayoutManager(new LinearLayoutManager(this));
        rvCare.setIAdapter(adapter);
        mFooterView = (LoadMoreFooterView) rvCare.getLoadMoreFooterView();
        rvCare.setOnLoadMoreListener(this);

        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            ll_ulist.setVisibility(View.GONE);
            ll_none.setVisibility(View.VISIBLE);
            tv_detail.setText("请检查你的网络...");
        } else {
            myCareListPresenter.requestMyCareList(startPage);
        }
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyCareActivity.class);
        activity.startActivity(intent);
    }




    @OnClick({R.id.tv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:

                AppManager.getAppManager().finishActivity(MyCareActivity.this);

                break;

            // A search from the button always restarts at page 1, and an empty box sends nothing.
            case R.id.tv_search:

                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {

                    String userName = edtUserName.getText().toString();
                    if (!TextUtils.isEmpty(userName)) {
                        startPage = 1;
                        searchUserPresenter.requestSearchUser(userName, startPage);
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * For each edit this runs before afterTextChanged. It clears RxDisposeManager and sets
     * startPage back to 1, so the request made in afterTextChanged starts a fresh first page. The
     * search button's color shows whether there is text to search.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        RxDisposeManager.get().clear();
        startPage = 1;

        String userName = edtUserName.getText().toString();
        if (!TextUtils.isEmpty(userName)) {
            tvSearch.setTextColor(Color.parseColor("#0cc6a6"));
        } else {
            tvSearch.setTextColor(Color.parseColor("#99919090"));
        }
    }

    /**
     * Every edit sends a request at once: clearing the box reloads page 1 of the follow list, and
     * any text is searched for. Example: typing "ab" sends a search for "a" and then one for "ab",
     * each at page 1.
     */
    @Override
    public void afterTextChanged(Editable s) {

        String userName = edtUserName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            myCareListPresenter.requestMyCareList(startPage);
        } else {
            searchUserPresenter.requestSearchUser(userName, startPage);
        }
    }

    /**
     * This handles both user searches and the empty-text fallback from returnMyCareList. Page 1
     * drops the old rows before adding new ones, and later pages append. An empty later page marks
     * the footer as the end. An empty page 1 or a code other than 1 shows the empty panel, and a
     * null entity only closes the loading dialog.
     */
    @Override
    public void returnSearchUser(SearchUserEntity entity) {
        LoadingDialog.cancelDialogForLoading();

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
                    ll_ulist.setVisibility(View.VISIBLE);
                    ll_none.setVisibility(View.GONE);
                    mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {


                    if (startPage == 1) {
                        ll_ulist.setVisibility(View.GONE);
                        ll_none.setVisibility(View.VISIBLE);
                    } else {
                        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
            } else {
                ll_ulist.setVisibility(View.GONE);
                ll_none.setVisibility(View.VISIBLE);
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

                    // An empty or unrecognised is_both sends a follow, and "1" or "2" sends an
                    // unfollow. Example: a row holding "2" sends requestUnFollow, and on success
                    // returnUnFollow sets the row to "0".
                    if (TextUtils.isEmpty(is_both)) {//未空，为未关注
                        followOtherPresenter.requestFollowOther(userId);
                    } else if (is_both.equals("1") || is_both.equals("2")) {//1表示为关注，2表示为互关
                        unFollowPresenter.requestUnFollow(userId);
                    } else {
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
                    // update the row's follow state. Any other role opens OtherFansDetailActivity
                    // with the row serialized to JSON by Gson, and no result comes back.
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

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back key with a repeat count above zero (held down) is consumed: RxDisposeManager is
        // cleared and the footer hidden. A first back press finishes the screen through AppManager
        // and returns false, so the system's own back handling still runs. Other keys are not
        // handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() != 0)) {
            RxDisposeManager.get().clear();
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AppManager.getAppManager().finishActivity(MyCareActivity.this);
            return false;
        }
        return false;
    }

    @Override
    public void onLoadMore() {

        // Without a connection the page is not raised, and the footer is hidden so it does not
        // stay in the loading state.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {

            String userName = edtUserName.getText().toString();

            // The page is raised before the request. The next page comes from the list on screen:
            // the follow list while the box is empty, otherwise the search for the current text.
            startPage++;
            mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            // careListShown is false when the follow list was empty and the empty-text search took
            // its place, so paging goes on with that search. Example: with the follow list empty
            // and the box empty, the page becomes 2 and requestSearchUser("", 2) is sent.
            if (TextUtils.isEmpty(userName) && careListShown) {
                myCareListPresenter.requestMyCareList(startPage);
                myCareListPresenter.setFlag(mFooterView, 1);
            } else {
                searchUserPresenter.requestSearchUser(userName, startPage);

                searchUserPresenter.setFlag(mFooterView, 1);
            }

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The search box's window is this screen's (no view may hold focus when the list is
            // scrolled without touching the box).
            imm.hideSoftInputFromWindow(edtUserName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A successful follow writes the server's is_both (1 or 2) into the tapped row, and any other
     * number leaves the row's value as it was. A code other than 1 changes nothing and shows no
     * message.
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

    /**
     * Pages of the follow list; rows that arrive set careListShown back to true. An empty first
     * page sets it to false and sends the empty-text search at page 1, whose rows arrive in
     * returnSearchUser. An empty later page ends paging, and a null entity or a code other than 1
     * leaves the screen unchanged.
     */
    @Override
    public void returnMyCareList(SearchUserEntity entity) {

        if (entity != null) {

            int code = entity.getCode();
            if (code == 1) {

                List<SearchUserEntity.DataBean> dataBeans = entity.getData();

                if (dataBeans != null && dataBeans.size() > 0) {

                    if (startPage == 1) {
                        dataBeanList.clear();
                    }

                    dataBeanList.addAll(dataBeans);
                    careListShown = true;
                    adapter.notifyDataSetChanged();
                    mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    ll_none.setVisibility(View.GONE);
                    ll_ulist.setVisibility(View.VISIBLE);
                } else {
                    if (startPage == 1) {
                        careListShown = false;
                        searchUserPresenter.requestSearchUser("", startPage);
                    } else {
                        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
            }
        }

    }

    /**
     * On success the tapped row is set to "0", which onItemClick treats as not followed, so the
     * next tap sends a follow. On failure the server message is shown.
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
     * Dismissing a dialog this listener is registered on clears RxDisposeManager.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        RxDisposeManager.get().clear();
    }

    /**
     * A result from MemberDetailActivity copies its is_flow string unchanged into the row that
     * opened it. Other request codes, a cancelled result or missing data leave the row as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case TO_MEMBER_DETAIL://高端用户详情界面跳转回来

                if (resultCode == RESULT_OK && data != null) {

                    String is_flow = data.getStringExtra("is_flow");
                    dataBean.setIs_both(is_flow);
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }
}
