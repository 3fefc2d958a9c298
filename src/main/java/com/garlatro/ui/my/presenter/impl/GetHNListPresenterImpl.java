/*
 * Loads a page of the HN list from GetHNListModelImpl and passes each HNListBean to the view's
 * returnHNList. Subscriptions are registered with RxDisposeManager. On error the loading dialog is
 * cancelled and a toast shows a fixed message when offline, or the error text otherwise. The
 * load-more footer is also hidden when setFlag was last called with type 1, so setFlag has to run
 * before requestHNList for the footer handling to apply.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.HNListBean;
import com.garlatro.ui.my.model.GetHNListModel;
import com.garlatro.ui.my.model.impl.GetHNListModelImpl;
import com.garlatro.ui.my.presenter.GetHNListPresenter;
import com.garlatro.ui.my.view.GetHNListView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetHNListPresenterImpl implements GetHNListPresenter{

    private GetHNListView view;
    private GetHNListModel model;
    private LoadMoreFooterView fView;

    /**
     * Starts at -1, so no footer handling runs until setFlag assigns a type.
     */
    private int tp=-1;

    public GetHNListPresenterImpl(GetHNListView view) {
        this.view = view;
        model=new GetHNListModelImpl();
    }

    public void setFlag(LoadMoreFooterView footerView, int type) {
       this.fView=footerView;
        this.tp=type;
    }

    @Override
    public void requestHNList(int pageNum) {
        Observable<HNListBean> hnList = model.getHNList(pageNum);
        hnList.subscribe(new Observer<HNListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(HNListBean infoBean) {
                view.returnHNList(infoBean);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("\u8bf7\u67e5\u770b\u7f51\u7edc\u8fde\u63a5");
                } else {
                    ToastUitl.showShort(e.getMessage());
                }

                // Only type 1 hides the footer; for example, tp 0 or -1 leaves it unchanged.
                if (tp==1){
                    fView.setStatus(LoadMoreFooterView.Status.GONE);
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

}
