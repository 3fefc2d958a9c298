/*
 * Loads one page of SearchUserEntity results from MyFansListModelImpl and hands each emitted value
 * to the view through returnMyFansList. The Disposable is given to the shared RxDisposeManager. On
 * failure the loading dialog is dismissed, a connectivity-dependent toast appears, and, in footer
 * mode 1, the load-more footer is set to GONE. setFlag must run before the request for the footer
 * handling to apply.
 */
package com.garlatro.ui.my.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.ui.my.model.MyFansListModel;
import com.garlatro.ui.my.model.impl.MyFansListModelImpl;
import com.garlatro.ui.my.presenter.MyFansListPresenter;
import com.garlatro.ui.my.view.MyFansListView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyFansListPresenterImpl implements MyFansListPresenter {
    private MyFansListView view;
    private MyFansListModel model;
    private Activity activity;
    private LoadMoreFooterView fView;
    /**
     * Only the value 1 enables the footer change in onError. The default of -1 keeps the footer
     * untouched.
     */
    private int tp=-1;

    public MyFansListPresenterImpl(MyFansListView view) {
        this.view = view;
        model = new MyFansListModelImpl();
    }

    /**
     * Records the footer and mode read by onError. fView is dereferenced only in mode 1, so other
     * modes work with a null footer. For example, setFlag(footer, 1) then an error while loading
     * page 3 sets the footer to GONE.
     */
    public void setFlag(LoadMoreFooterView fView,int type){
        this.fView=fView;
        this.tp=type;
    }


    @Override
    public void requestMyFansList(int pageNum) {
        // The page number is passed straight through. This presenter keeps no paging counters, so
        // the caller chooses which page to request.
        Observable<SearchUserEntity> myFansList = model.getMyFansList(pageNum);
        myFansList.subscribe(new Observer<SearchUserEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(SearchUserEntity searchUserEntity) {
                view.returnMyFansList(searchUserEntity);
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                // With no connection, the fixed connection message is shown instead of the
                // exception text.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    ToastUitl.showShort(t.getMessage());
                }
                // In mode 1 the footer is hidden so a failed page does not leave a load-more
                // indicator on screen.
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
