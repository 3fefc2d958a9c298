/*
 * Connects the login screen to its model. requestLoginInfo gets an Observable of LoginEntity from
 * the model, subscribes to it, and passes each emitted entity to the view. On error it closes the
 * shared loading dialog and shows a toast. The toast asks the user to check the connection when
 * the device is offline, and otherwise shows the exception's own message.
 */
package com.garlatro.ui.other.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.other.model.LoginInfoModel;
import com.garlatro.ui.other.model.impl.LoginInfoModelImpl;
import com.garlatro.ui.other.presenter.LoginInfoPresenter;
import com.garlatro.ui.other.view.view.LoginInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginInfoPresenterImpl implements LoginInfoPresenter
{
    private Activity activity;
    private LoginInfoView loginInfoView;
    private LoginInfoModel loginInfoModel;
    public LoginInfoPresenterImpl (LoginInfoView loginInfoView, Activity activity)
    {
        this.loginInfoView = loginInfoView;
        this.activity = activity;
        // The presenter builds its own model here instead of taking one in, so each presenter
        // instance talks to a separate model object.
        loginInfoModel = new LoginInfoModelImpl();
    }
    @Override
    public void requestLoginInfo (String phone, String pw, String gt_cid)
    {
        Observable<LoginEntity> loginEntityObservable = loginInfoModel.getLoginInfo(phone, pw, gt_cid);

        loginEntityObservable.subscribe(new Observer<LoginEntity>()
        {
            @Override
            public void onSubscribe (Disposable d)
            {
                // The subscription handle goes to the app-wide dispose manager, because the
                // presenter keeps no reference to it and could not cancel it itself.
                RxDisposeManager.get().add(d);
            }


            @Override
            public void onNext (LoginEntity loginEntity)
            {
                // The loading dialog stays open here on purpose; LoginActivity.returnLoginInfo
                // closes it once it has looked at the result.
                loginInfoView.returnLoginInfo(loginEntity);
            }


            @Override
            public void onError (Throwable e)
            {
                // The dialog is closed before anything else, so a failed request never leaves the
                // spinner on screen whichever toast follows.
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext()))
                {
                    ToastUitl.showShort("请查看网络连接");
                } else
                {
                    ToastUitl.showShort(e.getMessage());
                }
            }


            // Nothing to do here, because results were already handed over in onNext.
            @Override
            public void onComplete ()
            {

            }

        });

    }
}
