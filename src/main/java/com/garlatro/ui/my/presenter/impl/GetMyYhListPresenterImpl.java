/*
 * Loads one page of SearchUserEntity results from GetMyYhListModelImpl and hands each emitted
 * value to the view through returnMyYhList. The subscription's Disposable is registered with the
 * shared RxDisposeManager instead of being kept here. On failure the loading dialog is closed and
 * a toast is shown. Call setFlag before a request to decide whether a failed load also hides the
 * load-more footer.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.ui.my.model.GetMyYhListModel;
import com.garlatro.ui.my.model.impl.GetMyYhListModelImpl;
import com.garlatro.ui.my.presenter.GetMyYhListPresenter;
import com.garlatro.ui.my.view.GetMyYhListView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetMyYhListPresenterImpl implements GetMyYhListPresenter {

    private GetMyYhListView view;
    private GetMyYhListModel model;
    private LoadMoreFooterView fView;
    /**
     * Footer mode. onError acts on fView only when this is 1, so the default of -1 leaves the
     * footer alone even if setFlag is never called.
     */
    private int tp=-1;
    public GetMyYhListPresenterImpl(GetMyYhListView view) {
        this.view = view;
        model = new GetMyYhListModelImpl();
    }

    /**
     * Stores the footer and mode that every later request's onError reads. fView is dereferenced
     * only when type is 1, so a null footer with type 0 is never touched. For example, after
     * setFlag(footer, 1) a failed page sets the footer to GONE.
     */
    public void setFlag(LoadMoreFooterView fView,int type){
        this.fView=fView;
        this.tp=type;
    }


    @Override
    public void requestMyYhList(int pageNum) {
        Observable<SearchUserEntity> myYhList = model.getMyYhList(pageNum);
        myYhList.subscribe(new Observer<SearchUserEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The presenter holds no Disposable of its own; the shared manager is the only
                // place this request can be cancelled from.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(SearchUserEntity entity) {
                view.returnMyYhList(entity);
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                // Connectivity is checked after the failure. When offline, a fixed connection
                // message replaces the exception text; otherwise the throwable's own message is
                // shown.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    ToastUitl.showShort(t.getMessage());
                }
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
