/*
 * Fetches MyHnInfo for a given user id from MyHnInfoModelImpl and passes each emission to the view
 * through returnMyHnInfo. The subscription's Disposable is registered with the shared
 * RxDisposeManager. Errors dismiss the loading dialog and then show a toast, choosing between a
 * fixed connection message and the exception text by checking connectivity. No fields change after
 * construction, so requests are independent.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.MyHnInfo;
import com.garlatro.ui.my.model.MyHnInfoModel;
import com.garlatro.ui.my.model.impl.MyHnInfoModelImpl;
import com.garlatro.ui.my.presenter.MyHnInfoPresenter;
import com.garlatro.ui.my.view.MyHnInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyHnInfoPresenterImpl implements MyHnInfoPresenter {

    private MyHnInfoView view;
    private MyHnInfoModel model;

    public MyHnInfoPresenterImpl(MyHnInfoView view) {
        this.view = view;
        model = new MyHnInfoModelImpl();
    }

    @Override
    public void requestMyHnInfo(int userId) {
        // userId is passed to the model as given. Which user's data comes back is decided entirely
        // by the caller's argument.
        Observable<MyHnInfo> myHnInfo = model.getMyHnInfo(userId);
        myHnInfo.subscribe(new Observer<MyHnInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The shared manager is the only holder of this Disposable, so this request is
                // disposed only through it.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(MyHnInfo myHnInfo) {
                view.returnMyHnInfo(myHnInfo);
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                // The offline check runs only after an error. A device that is offline sees the
                // fixed connection message, and an online failure shows t.getMessage().
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    ToastUitl.showShort(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
