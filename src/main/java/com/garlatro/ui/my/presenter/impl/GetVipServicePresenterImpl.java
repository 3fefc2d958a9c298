/*
 * Fetches the VipVice data from GetVipServiceModelImpl and forwards every emission unchanged to
 * the view through returnVipService. The Rx subscription is tracked by the shared RxDisposeManager
 * rather than by this presenter. On error the global loading dialog is dismissed first, and then a
 * toast explains the failure. The presenter keeps no state between calls, so requestVipService can
 * be called repeatedly.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.VipVice;
import com.garlatro.ui.my.model.GetVipServiceModel;
import com.garlatro.ui.my.model.impl.GetVipServiceModelImpl;
import com.garlatro.ui.my.presenter.GetVipServicePresenter;
import com.garlatro.ui.my.view.GetVipServiceView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetVipServicePresenterImpl implements GetVipServicePresenter {

    private GetVipServiceView view;
    private GetVipServiceModel model;

    public GetVipServicePresenterImpl(GetVipServiceView view) {
        this.view = view;
        model = new GetVipServiceModelImpl();
    }

    @Override
    public void requestVipService() {
        Observable<VipVice> vipService = model.getVipService();
        vipService.subscribe(new Observer<VipVice>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable goes only to the shared manager, which is where any cancellation
                // of this request has to happen.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(VipVice vipVice) {
                view.returnVipService(vipVice);
            }

            @Override
            public void onError(Throwable t) {
                // The dialog is closed before the toast so a failed request does not leave the
                // loading indicator showing.
                LoadingDialog.cancelDialogForLoading();
                // When offline, the fixed connection message is shown; otherwise the exception's
                // message is used.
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
