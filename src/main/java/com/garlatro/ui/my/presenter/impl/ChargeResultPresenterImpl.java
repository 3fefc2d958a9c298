/*
 * Asks ChargeResultModelImpl for a charge result and passes each RightOrNotEntity emitted to the
 * view's returnChargeResult. The subscription is added to RxDisposeManager as soon as it starts.
 * Errors close the loading dialog and show a toast: a fixed message when NetWorkUtils reports no
 * connection, otherwise the exception's message.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.ChargeResultModel;
import com.garlatro.ui.my.model.impl.ChargeResultModelImpl;
import com.garlatro.ui.my.presenter.ChargeResultPresenter;
import com.garlatro.ui.my.view.ChargeResultView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ChargeResultPresenterImpl implements ChargeResultPresenter{

    private ChargeResultView view;
    private ChargeResultModel model;

    public ChargeResultPresenterImpl(ChargeResultView view) {
        this.view = view;
        model=new ChargeResultModelImpl();
    }


    /**
     * All four arguments go to model.chargeResult unchanged and in the same order; the method
     * returns at once, and results arrive through the observer callbacks.
     */
    @Override
    public void requestDeleteBusinessInfo(int chargeType, int payType, String orderNum, String serviceId) {
        Observable<RightOrNotEntity> rightOrNotEntityObservable = model.chargeResult(chargeType, payType, orderNum,serviceId);
        rightOrNotEntityObservable.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                view.returnChargeResult(rightOrNotEntity);

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // The connection is checked at error time, so a drop during the request shows the
                // fixed message instead of e.getMessage().
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("\u8bf7\u67e5\u770b\u7f51\u7edc\u8fde\u63a5");
                } else {
                    ToastUitl.showShort(e.getMessage());
                }


            }

            @Override
            public void onComplete() {

            }
        });

    }
}
