/*
 * Runs the sms-code check for a CodeYesOrNoView. requestCodeYesOrNo takes the Observable from
 * GetCodeYesOrNoModelImpl and subscribes an anonymous Observer. That Observer registers its
 * Disposable in RxDisposeManager and passes each RightOrNotEntity to returnCodeYesOrNo. A failure
 * cancels the loading dialog and shows a toast.
 */
package com.garlatro.ui.other.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.other.model.GetCodeYesOrNoModel;
import com.garlatro.ui.other.model.impl.GetCodeYesOrNoModelImpl;
import com.garlatro.ui.other.presenter.GetCodeYesOrNoPresenter;
import com.garlatro.ui.other.view.view.CodeYesOrNoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetCodeYesOrNoPresenterImpl implements GetCodeYesOrNoPresenter {
    private Activity             activity;
    private CodeYesOrNoView codeYesOrNoView;
    private GetCodeYesOrNoModel getCodeYesOrNoModel;

    public GetCodeYesOrNoPresenterImpl(CodeYesOrNoView codeYesOrNoView, Activity activity) {
        this.codeYesOrNoView = codeYesOrNoView;
        this.activity = activity;
        // Each presenter builds its own model instance in the constructor.
        getCodeYesOrNoModel = new GetCodeYesOrNoModelImpl();
    }


    @Override
    public void requestCodeYesOrNo(String userName, String smsCode) {
        Observable<RightOrNotEntity> codeYesOrNo = getCodeYesOrNoModel.getCodeYesOrNo(userName, smsCode);
        codeYesOrNo.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering with the shared manager is the only way this subscription can be
                // disposed later, because the presenter holds no reference to it.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                codeYesOrNoView.returnCodeYesOrNo(rightOrNotEntity);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // The network state picks the toast: offline shows a fixed message, otherwise the
                // exception message is shown.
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
