/*
 * Shows one category's entries as a list that loads page by page, and opens a detail screen when
 * an entry is tapped. The category id comes from the arguments set by newInstance. onCreateView
 * marks the view ready and calls lazyLoad, which does nothing until the page is also visible; the
 * first time it runs, it sets up the presenter, adapter and listeners and asks for page 1.
 * Pull-to-refresh sets startPage back to 1, and scrolling to the end raises it by one.
 * returnConvenient takes each answer and replaces the list for page 1 or adds to it for later
 * pages.
 */
package com.garlatro.ui.convenience.view.convenienceFragment2View;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.garlatro.R;
import com.garlatro.adapter.ConvenienceAdapter;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseLazyFragment;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.ConvenientEntity;
import com.garlatro.ui.convenience.presenter.impl.GetConveniencePresenterImpl;
import com.garlatro.ui.convenience.view.GetConvenientView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ConvenienceListFragment extends BaseLazyFragment implements GetConvenientView, OnRefreshListener, OnLoadMoreListener, ConvenienceAdapter.ItemClickListener {
    private ConvenienceAdapter convenienceAdapter;
    /**
     * Given to the adapter in lazyLoad; returnConvenient clears and fills this same list in place,
     * then notifies the adapter.
     */
    private List<ConvenientEntity.DataBean> entityList = new ArrayList<>();
    /**
     * Page sent with each request; the value 1 makes returnConvenient replace the list rather than
     * add to it.
     */
    private int startPage = 1;//开始页
    /**
     * Set from the "id" argument in onCreate; stays "" when the fragment has no arguments.
     */
    private String cataId = "";
    IRecyclerView rvConvenience;
    public RxDisposeManager rxDisposeManager;
    private static final String FRAGMENT_INDEX = "id";
    private LoadMoreFooterView mFooterView;
    private GetConveniencePresenterImpl getConveniencePresenter;
    // 标志位，标志已经初始化完成
    private boolean isPrepared;
    // 是否已被加载过一次，第二次就不再去请求数据
    private boolean mHasLoadedOnce;

    /**
     * @param netNode 获得网络接口的数据
     */
    @Override
    public void returnConvenient(ConvenientEntity netNode) {
        // Stops the spinner on every answer, null included, because both the first load and a
        // refresh start it.
        rvConvenience.setRefreshing(false);
        if (netNode != null) {
            List<ConvenientEntity.DataBean> dataBeanList = netNode.getData();
            if (dataBeanList != null) {
                // After a refresh, startPage is 1, so old rows go before the new ones are added;
                // for page 3, rows are added after those of pages 1 and 2.
                if (startPage == 1) {
                    entityList.clear();
                }
                entityList.addAll(dataBeanList);
                convenienceAdapter.notifyDataSetChanged();
                // An empty page shows THE_END; a non-empty page hides the footer so the next
                // scroll to the end can ask for more.
                if (dataBeanList.size() > 0) {//如果为0的话说明没有更多数据，因为网络请求是第多少页
                    mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }

            }

        } else if (startPage > 1) {
            // No answer for a later page (a failed request): it is asked for again at the next
            // scroll to the end.
            startPage--;
        }
    }

    @Override
    public void onLoadMore() {
        // The footer's own state decides whether another page may be asked for.
        if (!mFooterView.canLoadMore()) {
            return;
        }
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);

        } else {
            // Raised before the request, so page 1 shown means the first scroll asks for page 2; a
            // null answer lowers it again in returnConvenient.
            startPage = startPage + 1;
            getConveniencePresenter.requestConvenience(cataId, startPage);
            // Stays LOADING until returnConvenient sets GONE or THE_END.
            mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            getConveniencePresenter.setFlag2(mFooterView, 2);
        }
    }

    /**
     * RecyclerView刷新
     */
    @Override
    public void onRefresh() {
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            rvConvenience.setRefreshing(false);

        } else {
            // Page 1 makes the answer replace the list; hiding the footer clears an earlier
            // THE_END.
            startPage = 1;
            rvConvenience.setRefreshing(true);
            getConveniencePresenter.requestConvenience(cataId, startPage);
            mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            getConveniencePresenter.setFlag1(rvConvenience, 1);
        }
    }

    /**
     * Stores cataId under the "id" key that onCreate reads back.
     */
    public static ConvenienceListFragment newInstance(String cataId) {

        Bundle args = new Bundle();
        args.putString(FRAGMENT_INDEX, cataId);
        ConvenienceListFragment convenienceListFragment = new ConvenienceListFragment();
        convenienceListFragment.setArguments(args);

        return convenienceListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            cataId = args.getString(FRAGMENT_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.convenience_list_fragment, container, false);
        rvConvenience = view.findViewById(R.id.rv_convenience);
        rxDisposeManager = RxDisposeManager.get();
        // Must be set before lazyLoad, which uses rvConvenience and returns early while this is
        // false.
        isPrepared = true;
        lazyLoad();
        return view;

    }

    /**
     * 懒加载：Fragment中使用（实际上加载流避免片段的预加载）
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Set first, so any later lazyLoad call returns until onDestroyView resets it.
        mHasLoadedOnce = true;
        // The presenter, adapter and listeners are created only here, so onRefresh, onLoadMore and
        // returnConvenient can only run after this method has gone past its guard.
        getConveniencePresenter = new GetConveniencePresenterImpl(this, getActivity());
        convenienceAdapter = new ConvenienceAdapter(getActivity(), entityList, 2);
        rvConvenience.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvConvenience.setIAdapter(convenienceAdapter);
        rvConvenience.setOnRefreshListener(this);
        rvConvenience.setOnLoadMoreListener(this);
        convenienceAdapter.setOnItemClickListener(this);
        rvConvenience.setRefreshing(true);
        // Read after the adapter is set on the list.
        mFooterView = (LoadMoreFooterView) rvConvenience.getLoadMoreFooterView();
        LoadingDialog.cancelDialogForLoading();
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            rvConvenience.setRefreshing(false);
        } else {
            // startPage is 1 here on a first load, and also after onDestroyView has reset it.
            getConveniencePresenter.requestConvenience(cataId, startPage);
            getConveniencePresenter.setFlag1(rvConvenience, 1);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with RxDisposeManager.get() in onCreateView. The pager destroys the pages it no
        // longer keeps after the page now shown has sent its request, so only the shown page clears.
        if (isVisible) {
            rxDisposeManager.clear();
        }
        // The pager may destroy this page's view and make a new one: that one loads from page 1.
        isPrepared = false;
        mHasLoadedOnce = false;
        startPage = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Item点击事件
     */
    @Override
    public void onItemClick(View view, int position) {

        switch (view.getId()) {
            case R.id.cl_item :
                // position indexes entityList, the same list the adapter shows.
                ConvenienceDetailActivity.startAction(getActivity(),entityList.get(position).getId(),2);

            default:
                break;
        }
    }
}
