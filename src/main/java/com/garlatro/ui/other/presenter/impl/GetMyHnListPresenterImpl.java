/*
 * Loads paged MyHNBean data for a GetMyHnListView. requestMyHnList subscribes to the Observable
 * from GetMyHnListModelImpl, registers the Disposable in RxDisposeManager and forwards each result
 * to returnMyHnList. When a request fails, it cancels the loading dialog, shows a toast and hides
 * the load-more footer that setFlag supplied.
 */
package com.garlatro.ui.other.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.MyHNBean;
import com.garlatro.ui.other.model.GetMyHnListModel;
import com.garlatro.ui.other.model.impl.GetMyHnListModelImpl;
import com.garlatro.ui.other.presenter.GetMyHnListPresenter;
import com.garlatro.ui.other.view.view.GetMyHnListView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetMyHnListPresenterImpl implements GetMyHnListPresenter {
    private GetMyHnListView getMyHnListView;
    private GetMyHnListModel getMyHnListModel;
    /**
     * This is the footer whose status onError sets to GONE; it stays null until setFlag is called.
     */
    private LoadMoreFooterView fView;

    public GetMyHnListPresenterImpl(GetMyHnListView getMyHnListView) {
        this.getMyHnListView = getMyHnListView;
        getMyHnListModel = new GetMyHnListModelImpl();
    }

    /**
     * This must be called before any request can fail, because onError uses fView without a null
     * check.
     */
    public void setFlag(LoadMoreFooterView fView) {
        this.fView = fView;

    }

    @Override
    public void requestMyHnList(String communityCode, String streetCode, String areaCode, int pageNum) {
        Observable<MyHNBean> myHnList = getMyHnListModel.getMyHnList(communityCode, streetCode, areaCode, pageNum);
        myHnList.subscribe(new Observer<MyHNBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The shared RxDisposeManager keeps the Disposable; this presenter has no handle
                // of its own to stop a page load.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(MyHNBean myHNBean) {

                getMyHnListView.returnMyHnList(myHNBean);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // An offline failure shows a fixed network message; any other failure shows the
                // exception message.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                }else {
                    ToastUitl.showShort(e.getMessage());}
                // Hiding the footer after a failure stops it from staying in its loading state
                // when no page arrives.
                fView.setStatus(LoadMoreFooterView.Status.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
