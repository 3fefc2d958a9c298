/*
 * Shows the home list of members below a banner header, with pull-to-refresh, load-more and
 * filters for province and age range. The filters are kept in shared preferences.
 * getAddreAgeRoleMethod copies them into fields before each request to HomeMemberPresenterImpl,
 * and the presenter answers through returnMemberList and returnBanners. startPage is the shared
 * page counter: refresh, a confirmed filter and showing the fragment again reset it to 1,
 * load-more raises it, and the reply handlers read it to choose between replacing and appending.
 * The address and age dialogs share one Dialog field, and a filter bar mirrors the banner's labels
 * once the list scrolls past its top rows.
 */
package com.garlatro.ui.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.garlatro.R;
import com.garlatro.adapter.HomeAdapter;
import com.garlatro.adapter.ProvincesAdapter;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseFragment;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.BannerEntity;
import com.garlatro.bean.MemberEntity;
import com.garlatro.bean.ProvincesBean;
import com.garlatro.ui.home.presenter.impl.HomeMemberPresenterImpl;
import com.garlatro.ui.home.view.HomeMemberView;
import com.garlatro.utils.HomeFragmentDialogUtil;
import com.garlatro.utils.HomeFragmentUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HomeMemberView, OnRefreshListener, OnLoadMoreListener, HomeAdapter.onItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Filter labels inside the banner header. They are assigned only when the header is bound, so
     * they stay null until the first bind.
     */
    TextView tv_addre_banner;
    TextView tv_age_banner;
    GridView gv_address;
    /**
     * Wheels of the age dialog, replaced each time that dialog opens.
     */
    WheelView wheelViewLeft, wheelViewRight;

    @BindView(R.id.rb_addre_home)
    TextView tv_addre_home;//地址
    @BindView(R.id.rb_age_home)
    TextView tv_age_home;//年龄
    /**
     * Filter bar outside the list, shown or hidden by the scroll listener in initView.
     */
    @BindView(R.id.rg)
    LinearLayout rg;

    private ProvincesAdapter provincesAdapter;//地址
    /**
     * age1 and age2 go to the default-display helpers. ageLeft and ageRight hold the last strings
     * picked on the wheels and reach setAgeMethod on confirm.
     */
    private int age1; private String ageLeft;
    private int age2 = 0; private String ageRight = "";
    /**
     * One field for both dialogs. Each opening replaces it, and every open path checks it first so
     * that no second dialog is shown over a showing one.
     */
    private Dialog dialog;
    @BindView(R.id.rv_home)
    IRecyclerView rvHome;
    /**
     * 1-based number of the member page last requested.
     */
    private int startPage = 1;
    private String proCode;
    private String proName;
    /**
     * Request filters, overwritten from preferences by getAddreAgeRoleMethod before each request.
     */
    private int sexId;
    private int startAge;
    private int endAge;
    private HomeAdapter homeAdapter;
    /**
     * The reply handlers change these lists in place and then notify the adapter that was built
     * with them.
     */
    private List<BannerEntity.DataBean> bannerLists = new ArrayList<>();
    private List<MemberEntity.DataBean> memberLists = new ArrayList<>();
    private LoadMoreFooterView mFooterView;
    private HomeMemberPresenterImpl homeMemberPresenter;//首页数据
    private List<ProvincesBean> provincesList = new ArrayList<>();//地址数据

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
        // The presenter and the stored filters set here are used by the first request in initView.
        homeMemberPresenter = new HomeMemberPresenterImpl(this);
        getAddreAgeRoleMethod();//获取常用地址
        provincesList = HomeFragmentDialogUtil.getProvincesList(getContext());
    }

    @Override
    protected void initView() {
        homeAdapter = new HomeAdapter(getActivity(), memberLists, bannerLists) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Type 0 is handled as the banner header. Its labels are fetched, wired to this
                // fragment's onClick and refilled from the current filters on every bind, so a
                // rebind after notifyDataSetChanged shows the latest choice.
                int type = holder.getItemViewType();
                switch (type) {
                    case 0:
                        tv_addre_banner = holder.itemView.findViewById(R.id.rb_addre_banner);
                        tv_age_banner = holder.itemView.findViewById(R.id.rb_age_banner);
                        tv_addre_banner.setOnClickListener(HomeFragment.this);
                        tv_age_banner.setOnClickListener(HomeFragment.this);
                        //首页常用设置默认回显
                        HomeFragmentDialogUtil.setDefaultAgeToBanner(age1, age2, tv_age_banner, tv_age_home, getContext());
                        HomeFragmentDialogUtil.setDefaultToAddress(tv_addre_home, tv_addre_banner, proCode, proName, getContext(), provincesList);
                        break;
                }
            }
        };
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHome.setIAdapter(homeAdapter);
        rvHome.setOnRefreshListener(this);
        rvHome.setOnLoadMoreListener(this);
        homeAdapter.setOnItemClickListener(this);
        //首次进入就加载一次数据
        mFooterView = (LoadMoreFooterView) rvHome.getLoadMoreFooterView();
        // When offline, no request is made and the list stays empty until a refresh.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
        } else {
            // returnMemberList cancels this dialog when the reply arrives.
            LoadingDialog.showDialogForLoading(getActivity(), "玩命加载中...", true);
            homeMemberPresenter.requestHomeData(startPage, startAge, endAge, sexId, proCode);
            // The page-1 paths pass rvHome with flag 1, while load-more passes the footer with
            // flag 2.
            homeMemberPresenter.setFlag1(rvHome, 1);
        }

        //rvhome的滑动监听
        rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView != null) {
                    if (recyclerView.getChildCount() > 0) {
                        try {
                            // Adapter position of the first laid-out child. For example, once row
                            // 3 is first, the bar rg appears; scrolling back until row 2 or lower
                            // is first hides it again.
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams();
                            int viewPosition = layoutParams.getViewAdapterPosition();
                            if (viewPosition >= 3) {
                                rg.setVisibility(View.VISIBLE);
                            }
                            else {
                                rg.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.rb_addre_home, R.id.rb_age_home, R.id.tv_dxj, R.id.tv_syb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_addre_home:
                // The dialog opens only when no dialog is currently showing.
                if (dialog == null || !dialog.isShowing()) {
                    showAddressDialog();
                }
                break;
            case R.id.rb_age_home:
                if (dialog == null || !dialog.isShowing()) {
                    showAgeDialog();
                }
                break;
            case R.id.tv_dxj:
                ThanksMoneyRankingActivity.startAction(getActivity());
                break;
            case R.id.tv_syb:
                HnIncomeActivity.startAction(getActivity());
                break;
        }
    }

    /**
     * 首页数据
     *
     * @param entity
     */
    @Override
    public void returnMemberList(MemberEntity entity) {
        // Any reply ends both the loading dialog and the pull-to-refresh spinner.
        LoadingDialog.cancelDialogForLoading();
        rvHome.setRefreshing(false);
        if (entity != null) {
            int code = entity.getCode();
            // Code 1 is treated as success, and any other code as no data.
            if (code == 1) {
                List<MemberEntity.DataBean> data = entity.getData();
                if (data != null) {
                    if (data.size() > 0) {
                        // Page 1 replaces the list and later pages append to it. For example, 10
                        // rows plus a page 2 of 10 gives 20 rows.
                        if (startPage == 1) {
                            memberLists.clear();
                        }
                        memberLists.addAll(data);
                        homeAdapter.notifyDataSetChanged();
                        mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else if (startPage > 1) {
                        homeAdapter.notifyDataSetChanged();
                        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    } else {
                        memberLists.clear();
                        homeAdapter.notifyDataSetChanged();
                        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                } else {
                    // A null data list leaves the rows as they are.
                    mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {
                // On a failed code, a later page keeps its rows, while page 1 is emptied.
                if (startPage > 1) {
                } else {
                    memberLists.clear();
                }
                homeAdapter.notifyDataSetChanged();
                mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else if (startPage > 1) {
            // No answer for a later page (a failed request): it is asked for again at the next
            // scroll to the end.
            startPage--;
        } else {
            // A null reply for page 1 only marks the end. startPage is already 1.
            mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * banner数据
     *
     * @param banner
     */
    @Override
    public void returnBanners(BannerEntity banner) {

        if (banner != null) {
            List<BannerEntity.DataBean> data = banner.getData();
            if (data != null && data.size() != 0) {
                // Banners are replaced only on page 1. Null or empty banner data keeps the
                // previous banners.
                if (startPage == 1) {
                    bannerLists.clear();
                    bannerLists.addAll(data);
                    homeAdapter.notifyDataSetChanged();
                } else {
                    Log.d("tt", "banner无数据");
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Paging starts only after something is listed, so an empty first page never asks for page
        // 2, and none is asked for while the footer shows a page loading or the end.
        if (memberLists.size() > 0 && mFooterView.canLoadMore()) {
            if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                ToastUitl.showShort("请查看网络连接");
                // startPage is not raised here, so the next scroll to the end tries the same page
                // again.
                mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            } else {
                // The page number goes up before the request, and returnMemberList reads it to
                // decide between append and replace. The filters are the stored ones, as on page 1.
                startPage++;
                getAddreAgeRoleMethod();
                homeMemberPresenter.requestHomeData(startPage, startAge, endAge, sexId, proCode);
                mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

                // Flag 2 with the footer marks this as a load-more request for the presenter.
                homeMemberPresenter.setFlag2(mFooterView, 2);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            rvHome.setRefreshing(false);
        } else {
            // The page resets before the request, so returnMemberList replaces the list instead of
            // appending to it.
            startPage = 1;
            rvHome.setRefreshing(true);
            getAddreAgeRoleMethod();
            homeMemberPresenter.requestHomeData(startPage, startAge, endAge, sexId, proCode);
            // The footer is set to GONE so that a list which had reached THE_END can page again
            // after the refresh.
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);

            homeMemberPresenter.setFlag1(rvHome, 1);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes memberLists directly, and the member's id opens the detail screen.
        MemberEntity.DataBean dataBean = memberLists.get(position);
        MemberDetailActivity.startAction(getActivity(), dataBean.getId());
    }

    private void showAddressDialog() {
        // A new dialog and grid are built on each opening.
        dialog = new Dialog(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.address_dialog, null);
        gv_address = dialogView.findViewById(R.id.gv_address);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        LinearLayout ll_sure_addre = dialogView.findViewById(R.id.ll_sure_addre);
        // The transparent selector leaves the selection marking to provincesAdapter.setSelection.
        gv_address.setSelector(new ColorDrawable(Color.TRANSPARENT));
        iv_close.setOnClickListener(this);
        ll_sure_addre.setOnClickListener(this);
        gv_address.setOnItemClickListener(this);

        dialog.setContentView(dialogView);
        dialog.show();
        // With outside taps disabled, the dialog closes only through iv_close or the confirm
        // button, both handled in onClick.
        dialog.setCanceledOnTouchOutside(false);
        HomeFragmentDialogUtil.setDialogSize(dialog, getActivity());

        provincesAdapter = new ProvincesAdapter(provincesList, getContext());
        gv_address.setAdapter(provincesAdapter);

        // The default mark uses proCode as it stands at this point. The next line then reads
        // proCode and proName back from preferences.
        HomeFragmentDialogUtil.setDefaultAddressToDialog(proCode, getContext(), provincesAdapter, provincesList);
        getAddreAgeRoleMethod();
    }

    private void showAgeDialog() {
        dialog = new Dialog(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.age_dialog, null);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        LinearLayout ll_sure_age = dialogView.findViewById(R.id.ll_sure_age);
        iv_close.setOnClickListener(this);
        ll_sure_age.setOnClickListener(this);

        wheelViewLeft = dialogView.findViewById(R.id.wv_ageleft);
        wheelViewRight = dialogView.findViewById(R.id.wv_ageright);

        dialog.setContentView(dialogView);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        HomeFragmentDialogUtil.setDialogSize(dialog, getActivity());

        //wheelview数据初始化
        HomeFragmentDialogUtil.initWheelViewData(wheelViewLeft, getContext());
        wheelViewLeft.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Only the last selected string is kept, and it is used when ll_sure_age is
                // pressed.
                ageLeft = (String) o;

            }
        });

        HomeFragmentDialogUtil.initWheelViewData(wheelViewRight, getContext());
        wheelViewRight.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                ageRight = (String) o;
            }
        });

        //默认回显
        HomeFragmentDialogUtil.setDefaultAgeToDialog(getContext(), age1, age2, wheelViewLeft, wheelViewRight);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Close dismisses without saving or reloading, but a province tapped before closing
            // stays in proCode and proName until they are read from preferences again.
            case R.id.iv_close:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.ll_sure_addre:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Passes the province held in memory and both address labels. reloadData then
                // reads proCode from preferences, so the request uses whatever is stored there
                // after this call.
                HomeFragmentUtil.setAddressMethod(getContext(), proCode, proName, tv_addre_banner, tv_addre_home);
                reloadData();
                break;
            case R.id.ll_sure_age:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Passes the wheel strings and both age labels. The request then takes startAge
                // and endAge from the stored int keys "ageLeft" and "ageRight".
                HomeFragmentUtil.setAgeMethod(getContext(), ageLeft, ageRight, tv_age_banner, tv_age_home);
                reloadData();
                break;
            // The banner labels open the same dialogs as the bar labels, with the same guard.
            case R.id.rb_addre_banner:
                if (dialog == null || !dialog.isShowing()) {
                    showAddressDialog();
                }
                break;
            case R.id.rb_age_banner:
                if (dialog == null || !dialog.isShowing()) {
                    showAgeDialog();
                }
                break;
        }
    }

    /**
     * Restarts from page 1 with the stored filters. Unlike onRefresh, it sets no footer status and
     * no presenter flag.
     */
    private void reloadData() {
        rvHome.setRefreshing(true);
        startPage = 1;
        getAddreAgeRoleMethod();
        homeMemberPresenter.requestHomeData(startPage, startAge, endAge, sexId, proCode);
    }

    //地址点击事件回调
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected code and name are kept in memory right away, before confirm. Every request
        // and the dialog's next opening read the stored ones back.
        provincesAdapter.setSelection(position);
        provincesAdapter.notifyDataSetChanged();
        proCode = provincesList.get(position).getCode();
        proName = provincesList.get(position).getName();
    }

    //获取常用地址
    public void getAddreAgeRoleMethod() {
        // Every filter is read fresh from preferences on each call. This overwrites any
        // unconfirmed province or age held in the fields.
        int role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
        startAge = SPUtils.getSharedIntData(MyApp.getAppContext(), "ageLeft");
        endAge = SPUtils.getSharedIntData(MyApp.getAppContext(), "ageRight");
        sexId = SPUtils.getSharedIntData(MyApp.getAppContext(), "sexId");
        proCode = SPUtils.getSharedStringData(MyApp.getAppContext(), "proCode");
        proName = SPUtils.getSharedStringData(MyApp.getAppContext(), "proName");
        // Ages are clamped into a default range. For example, a stored 0 and 0 gives 18 and 75,
        // and a stored 25 and 10 gives 25 and 75.
        if (startAge < 18) {
            startAge = 18;
        }
        if (endAge < 18) {
            endAge = 75;
        }
        // Role 2 ignores the stored sex filter and always sends 0.
        if (role_id == 2) {
            sexId = 0;
        }
        // A null or empty province code is sent as the empty string.
        if (TextUtils.isEmpty(proCode)) {
            proCode = "";
        }
    }

    @Override//重写该方法实现fragment的隐藏显示状态判断
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //hidden表示的是隐藏状态，当不隐藏的时候，就是展示，就建议请求
        if (hidden) {
            // Hiding clears the shared RxDisposeManager. Showing the fragment again reloads page
            // 1, so filters changed elsewhere take effect.
            RxDisposeManager.get().clear();
        } else {
            reloadData();
        }
    }
}
