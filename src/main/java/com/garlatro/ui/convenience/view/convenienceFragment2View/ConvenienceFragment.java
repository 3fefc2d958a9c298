/*
 * Shows one tab per convenience category, each page being a ConvenienceListFragment for that
 * category's id. The category list comes from shared preferences when it is cached. Otherwise it
 * comes from the category presenter, whose answer is cached as JSON before the tabs are built.
 * initColumn rebuilds the fragment list from dataBeanList, then initFragment binds that list to
 * the ViewPager and the TabLayout. Hiding this fragment clears the shared RxDisposeManager, which
 * the presenters register their subscriptions with.
 */
package com.garlatro.ui.convenience.view.convenienceFragment2View;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garlatro.R;
import com.garlatro.base.BaseFragment;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.CategoryBean;
import com.garlatro.ui.release.presenter.CategoryPresenter;
import com.garlatro.ui.release.presenter.impl.CategoryPresenterImpl;
import com.garlatro.ui.release.view.CategoryView;
import com.garlatro.utils.SPUtils;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ConvenienceFragment extends BaseFragment implements CategoryView{

    private CategoryPresenter categoryPresenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Source of the tabs. returnCategoryList replaces it with the answer's list, while the cached
     * path refills it in place.
     */
    private List<CategoryBean.DataBean> dataBeanList= new ArrayList<>();
    /**
     * The adapter is built with this same list object, which initColumn clears and refills in
     * place.
     */
    private ArrayList<ConvenienceListFragment> fragments = new ArrayList<>();






    public ConvenienceFragment() {
    }

    public static ConvenienceFragment newInstance() {
        return new ConvenienceFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.convenice_fragment;
    }

    @Override
    public void initPresenter() {
        categoryPresenter = new CategoryPresenterImpl(this, getActivity());
    }

    @Override
    protected void initView() {
        tvTitle.setText("便民信息");
        // Same key that returnCategoryList writes after a successful request.
        String list = SPUtils.getSharedStringData(getActivity(),"category_list");

        // With nothing cached, the list is requested, and the tabs are built later in
        // returnCategoryList.
        if(TextUtils.isEmpty(list)){
            LoadingDialog.showDialogForLoading(getActivity(),"加载中...",false);
            categoryPresenter.requestCategoryList();
        }else{
            Gson gson = new Gson();
            // The cache holds a whole CategoryBean written by Gson in returnCategoryList, so it
            // parses back into the same type.
            CategoryBean dataBean = gson.fromJson(list, CategoryBean.class);
            dataBeanList.clear();
            dataBeanList.addAll(dataBean.getData());
            initColumn();
            initFragment();

        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Clears the shared manager, which holds the subscriptions registered by the
            // presenters in this package.
            RxDisposeManager.get().clear();
        }
    }

    ConvenienceListPagerAdapter mAdapter;

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void returnCategoryList(CategoryBean categoryBean) {
        // Closed before the null check, so a null answer leaves no dialog open but builds no tabs
        // either.
        LoadingDialog.cancelDialogForLoading();

        if(categoryBean!=null){
            dataBeanList=categoryBean.getData();

            Gson gson = new Gson();
            // The whole bean is stored, so initView can parse it back next time and skip the
            // request.
            String strJson = gson.toJson(categoryBean);
            SPUtils.setSharedStringData(getActivity(), "category_list", strJson);
            initColumn();
            initFragment();
        }
    }

    private void initColumn() {//初始化Fragment列表
        fragments.clear();
        // Builds one fragment per category, in list order. Each category id goes both to
        // newInstance and into the bundle, together with the title.
        for (int i = 0; i <dataBeanList.size() ; i++) {
            Bundle data = new Bundle();
            data.putString("id",String.valueOf(dataBeanList.get(i).getId()));
            data.putString("title",dataBeanList.get(i).getName());
            ConvenienceListFragment fragment = ConvenienceListFragment.newInstance(String.valueOf(dataBeanList.get(i).getId()));
            fragment.setArguments(data);
            fragments.add(fragment);



        }
    }

    private void initFragment() {
        // The adapter and page listener are made only once, and the pages are this fragment's
        // children. Later calls notify the adapter, hand it to the pager (a new one when the view
        // was made anew) and rebind the tabs so the titles follow the adapter.
        if (mAdapter == null) {// 初始化Fragment管理器（自定义）
            mAdapter = new ConvenienceListPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(mAdapter);
            // Added only in this branch, so rebuilding the tabs does not stack listeners on the
            // pager.
            viewPager.addOnPageChangeListener(pageListener);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            mAdapter.notifyDataSetChanged();
            viewPager.setAdapter(mAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Public field holding the pager listener; only onPageSelected has a body.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);

        }

        public void onPageScrollStateChanged(int state) {

        }
    };


}
