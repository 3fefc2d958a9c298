/*
 * Drives a password reset for a GetResetPasswordView. requestGetResetPassword obtains the
 * Observable from GetResetPasswordModelImpl, subscribes, stores the Disposable in the shared
 * RxDisposeManager and passes each ResetPasswordInfo to returnResetPassword. On failure it cancels
 * the loading dialog and shows either a network message or the error text as a toast.
 */
package com.garlatro.ui.other.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.ResetPasswordInfo;
import com.garlatro.ui.other.model.GetResetPasswordModel;
import com.garlatro.ui.other.model.impl.GetResetPasswordModelImpl;
import com.garlatro.ui.other.presenter.GetResetPasswordPresenter;
import com.garlatro.ui.other.view.view.GetResetPasswordView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetResetPasswordPresenterImpl implements GetResetPasswordPresenter {
    private Activity               activity;
    private GetResetPasswordView passwordView;
    private GetResetPasswordModel passwordModel;

    public GetResetPasswordPresenterImpl(GetResetPasswordView passwordView, Activity activity) {
        this.passwordView = passwordView;
        this.activity = activity;
        // The model is fixed at construction, and there is no setter to replace it.
        passwordModel = new GetResetPasswordModelImpl();
    }


    @Override
    public void requestGetResetPassword(String userName, String smsCode, String newPassWord) {
        Observable<ResetPasswordInfo> resetPassword = passwordModel.getResetPassword(userName, smsCode, newPassWord);
        resetPassword.subscribe(new Observer<ResetPasswordInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The presenter holds no Disposable itself, so stopping this request goes through
                // RxDisposeManager.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(ResetPasswordInfo passwordInfo) {
                passwordView.returnResetPassword(passwordInfo);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // With no connection, a fixed network-check message is shown; otherwise
                // e.getMessage() becomes the toast.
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
