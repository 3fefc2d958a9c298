/*
 * Queries a charge result through ZzChargeResultModel and reports it to a ZzChargeResultView. The
 * constructor binds the view and creates a ZzChargeResultModelImpl. requestZzChargeResult asks the
 * model for an Observable from payType, orderNum and serviceId and subscribes an anonymous
 * Observer. A success goes to view.returnChargeResult. A failure only closes the loading dialog
 * and shows a toast, so the view sees nothing on error.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.ZzChargeResultModel;
import com.garlatro.ui.my.model.impl.ZzChargeResultModelImpl;
import com.garlatro.ui.my.presenter.ZzChargeResultPresenter;
import com.garlatro.ui.my.view.ZzChargeResultView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ZzChargeResultPresenterImpl implements ZzChargeResultPresenter {

    private ZzChargeResultView view;
    private ZzChargeResultModel model;

    public ZzChargeResultPresenterImpl(ZzChargeResultView view) {
        this.view = view;
        model = new ZzChargeResultModelImpl();
    }

    @Override
    public void requestZzChargeResult(int payType, String orderNum, String serviceId) {

        // The arguments reach the model unchanged; no null or range checks are done here.
        Observable<RightOrNotEntity> rightOrNotEntityObservable = model.zzChargeResult(payType,orderNum,serviceId);

        rightOrNotEntityObservable.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is stored in the RxDisposeManager instance and not in this
                // presenter, which cannot cancel the query itself.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                view.returnChargeResult(rightOrNotEntity);
            }

            @Override
            public void onError(Throwable e) {
                // Only this error path cancels the loading dialog; a success leaves it untouched
                // here.
                LoadingDialog.cancelDialogForLoading();
                // The network is checked after the failure: offline gives the fixed
                // check-your-network toast, and online gives e's own message, such as a timeout's
                // text.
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
