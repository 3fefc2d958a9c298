/*
 * Asks SjChargeResultModel for a charge result and passes it to a SjChargeResultView. The
 * constructor stores the view and creates a SjChargeResultModelImpl. requestSjChargeResult then
 * gets the model's Observable and subscribes an anonymous Observer to it. A success goes straight
 * to view.returnChargeResult. A failure closes the loading dialog and shows a toast, and the view
 * gets no callback at all.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.SjChargeResultModel;
import com.garlatro.ui.my.model.impl.SjChargeResultModelImpl;
import com.garlatro.ui.my.presenter.SjChargeResultPresenter;
import com.garlatro.ui.my.view.SjChargeResultView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SjChargeResultPresenterImpl implements SjChargeResultPresenter {

    private SjChargeResultView view;
    private SjChargeResultModel model;


    public SjChargeResultPresenterImpl(SjChargeResultView view) {
        this.view = view;
        model = new SjChargeResultModelImpl();
    }

    @Override
    public void requestSjChargeResult(int payType, String orderNum,String serviceId) {

        // payType, orderNum and serviceId go to the model unchanged; this method does no checks,
        // so a null string reaches the model as is.
        Observable<RightOrNotEntity> rightOrNotEntityObservable = model.sjChargeResult(payType, orderNum,serviceId);

        rightOrNotEntityObservable.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is handed to the instance from RxDisposeManager.get() and not
                // kept in a field, so this presenter holds no handle to cancel the request itself.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                view.returnChargeResult(rightOrNotEntity);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // Connectivity is checked only once the error arrives. Offline, the fixed
                // check-your-network text is shown whatever e was; online, e's own message is
                // shown, such as a server error's text.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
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
