/*
 * Sends a registration request and routes its LoginEntity result back to the registration view,
 * following the same pattern as the login presenter. The 22 form values are passed through
 * unchanged, in the same order, to the model's getRegisterInfo. The model's Observable is
 * subscribed once and its disposable goes to the shared dispose manager. Each emitted entity goes
 * to the view. On error the loading dialog is closed and a toast shows either a connection hint or
 * the exception message.
 */
package com.garlatro.ui.other.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.other.model.RegisterInfoModel;
import com.garlatro.ui.other.model.impl.RegisterInfoModelImpl;
import com.garlatro.ui.other.presenter.RegisterInfoPresenter;
import com.garlatro.ui.other.view.view.RegisterInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegisterInfoPresenterImpl implements RegisterInfoPresenter
{
    private Activity activity;
    private RegisterInfoView registerInfoView;
    private RegisterInfoModel registerInfoModel;

    public RegisterInfoPresenterImpl (RegisterInfoView registerInfoView, Activity activity)
    {
        this.registerInfoView = registerInfoView;
        this.activity = activity;
        registerInfoModel = new RegisterInfoModelImpl();
    }

    @Override
    public void requestRegisterInfo (String pw, String phone, int roleId, String idcard, int sex, String birthday, String provinceCode, String cityCode, String areaCode, String streetCode, String communityCode, String detail_address, String smsCode, String username, String provinceName, String cityName, String matchmaker_id, String gt_cid, String nickname, String areaName, String streetName, String communityName)
    {
        // Arguments are passed by position, and most are Strings, so swapping two of them still
        // compiles. Note that pw comes before phone, both here and in the method's own parameter
        // list. Any change to the model signature must keep this call in the same order.
        Observable<LoginEntity> registerInfo = registerInfoModel.getRegisterInfo(pw,phone,roleId,idcard,sex,birthday,provinceCode,cityCode,areaCode,streetCode,communityCode,detail_address,smsCode,username,provinceName,cityName,matchmaker_id,gt_cid,nickname,areaName,streetName,communityName);

        registerInfo.subscribe(new Observer<LoginEntity>()
        {

            @Override
            public void onSubscribe (Disposable d)
            {
                // The handle is registered with the app-wide manager so the request can be
                // cancelled outside this presenter.
                RxDisposeManager.get().add(d);

            }


            @Override
            public void onNext (LoginEntity loginEntity)
            {
                // Success does not close the loading dialog here; closing it on success is left to
                // the view's returnRegisterInfo.
                registerInfoView.returnRegisterInfo(loginEntity);

            }


            @Override
            public void onError (Throwable e)
            {
                // The dialog is closed first so an error always removes the spinner. The
                // connectivity check then decides between a fixed connection hint and
                // e.getMessage().
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext()))
                {
                    ToastUitl.showShort("请查看网络连接");
                }else {
                    ToastUitl.showShort(e.getMessage());
                }
            }


            // No work on completion; the result was already delivered in onNext.
            @Override
            public void onComplete ()
            {

            }
        });

    }
}
