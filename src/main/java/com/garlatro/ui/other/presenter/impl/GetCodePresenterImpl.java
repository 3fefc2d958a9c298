/*
 * Connects a GetCodeView to GetCodeModelImpl. requestCodeInfo gets the Observable, subscribes,
 * registers the Disposable with the shared RxDisposeManager and hands each emitted
 * RightOrNotEntity to the view. On error it cancels the loading dialog and shows a toast whose
 * text depends on the network state.
 */
package com.garlatro.ui.other.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.other.model.GetCodeModel;
import com.garlatro.ui.other.model.impl.GetCodeModelImpl;
import com.garlatro.ui.other.presenter.GetCodePresenter;
import com.garlatro.ui.other.view.view.GetCodeView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetCodePresenterImpl implements GetCodePresenter {
    private Activity             activity;
    private GetCodeView          getCodeView;
    private GetCodeModel getCodeModel;

    public GetCodePresenterImpl(GetCodeView getCodeView, Activity activity) {
        this.getCodeView = getCodeView;
        this.activity = activity;
        // The model is built here rather than passed in, so each presenter owns its own
        // GetCodeModelImpl.
        getCodeModel = new GetCodeModelImpl();
    }


    @Override
    public void requestCodeInfo(String userName, String smsType) {
        Observable<RightOrNotEntity> rightOrNotEntityObservable = getCodeModel.getCodeInfo(userName, smsType);

        rightOrNotEntityObservable.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
               // Disposal is left to RxDisposeManager, because this presenter keeps no handle to
               // the subscription.
               RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                getCodeView.returnCodeInfo(rightOrNotEntity);

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // An offline device gets a fixed network-check message instead of the exception
                // text; a failure while online shows e.getMessage().
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                }else {
                ToastUitl.showShort(e.getMessage());}
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
