/*
 * Requests ShangJiaService data from GetSJServiceModelImpl with no arguments and passes each
 * emitted value straight to the view through returnGetSJService. The subscription is handed to the
 * shared RxDisposeManager. Any error closes the loading dialog and raises a toast whose text
 * depends on whether the device is online. There is no footer or refresh state, so error handling
 * never touches list widgets.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.ShangJiaService;
import com.garlatro.ui.my.model.GetSJServiceModel;
import com.garlatro.ui.my.model.impl.GetSJServiceModelImpl;
import com.garlatro.ui.my.presenter.GetSJServicePresenter;
import com.garlatro.ui.my.view.GetSJServiceView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetSJServicePresenterImpl implements GetSJServicePresenter {

    private GetSJServiceView view;
    private GetSJServiceModel model;

    public GetSJServicePresenterImpl(GetSJServiceView view) {
        this.view = view;
        model = new GetSJServiceModelImpl();
    }

    @Override
    public void requestGetSJService() {
        // Each call subscribes once to the model's observable. Results reach the view only from
        // onNext, and onComplete adds nothing after them.
        Observable<ShangJiaService> sjService = model.getSJService();
        sjService.subscribe(new Observer<ShangJiaService>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering here is what lets the shared manager dispose this request, because
                // no reference is kept in the presenter.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(ShangJiaService service) {
                view.returnGetSJService(service);
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                // An offline device gets the fixed connection message. An online failure shows
                // t.getMessage() instead.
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
