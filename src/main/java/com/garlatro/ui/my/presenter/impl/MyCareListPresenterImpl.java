/*
 * Loads one page of SearchUserEntity results from MyCareListModelImpl and passes each emission to
 * the view's returnMyCareList. The subscription is registered with the shared RxDisposeManager.
 * Errors dismiss the loading dialog and show a toast. setFlag configures a load-more footer that
 * onError hides only in mode 1. Call setFlag before requestMyCareList so the footer and mode are
 * in place if that page fails.
 */
package com.garlatro.ui.my.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.ui.my.model.MyCareListModel;
import com.garlatro.ui.my.model.impl.MyCareListModelImpl;
import com.garlatro.ui.my.presenter.MyCareListPresenter;
import com.garlatro.ui.my.view.MyCareListView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyCareListPresenterImpl implements MyCareListPresenter {

    private MyCareListView myCareListView;
    private MyCareListModel myCareListModel;
    private Activity activity;
    private LoadMoreFooterView fView;
    /**
     * Footer mode. Only 1 makes onError set the footer to GONE, and the starting value of -1 means
     * the footer is ignored until setFlag supplies 1.
     */
    private int tp=-1;

    public MyCareListPresenterImpl(MyCareListView myCareListView) {
        this.myCareListView = myCareListView;
        myCareListModel = new MyCareListModelImpl();
    }

    /**
     * Saves the footer and mode for subsequent requests. Because fView is used only when type
     * equals 1, any other type makes a null footer harmless. For example, setFlag(footer, 1)
     * followed by a failed page 2 hides the footer, while setFlag(footer, 0) leaves it as it was.
     */
    public void setFlag(LoadMoreFooterView fView,int type){
        this.fView=fView;
        this.tp=type;
    }

    @Override
    public void requestMyCareList(int pageNum) {
        // pageNum is passed to the model unchanged. Paging state lives with the caller, not in
        // this presenter.
        Observable<SearchUserEntity> myCareList = myCareListModel.getMyCareList(pageNum);
        myCareList.subscribe(new Observer<SearchUserEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(SearchUserEntity listEntity) {
                myCareListView.returnMyCareList(listEntity);
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                // Offline failures show the fixed connection message, and other failures show the
                // exception text.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    ToastUitl.showShort(t.getMessage());
                }
                // Hiding the footer stops a load-more indicator from staying visible after the
                // failed page.
                if(tp==1){
                    fView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
