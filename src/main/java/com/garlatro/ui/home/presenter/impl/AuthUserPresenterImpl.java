/*
 * Connects an AuthUserInfoView to AuthUserModelImpl: requestAuthUser gets the Observable from the
 * model, subscribes at once, and forwards each RightOrNotEntity to view.returnAuthUser. Failures
 * never reach the view. Instead they close the loading dialog and show a toast.
 */
package com.garlatro.ui.home.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.home.model.AuthUserModel;
import com.garlatro.ui.home.model.impl.AuthUserModelImpl;
import com.garlatro.ui.home.presenter.AuthUserPresenter;
import com.garlatro.ui.home.view.AuthUserInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 用户是否有权限
 */

public class AuthUserPresenterImpl implements AuthUserPresenter {

    private AuthUserModel model;
    private AuthUserInfoView view;

    public AuthUserPresenterImpl(AuthUserInfoView view) {
        this.view = view;
        model = new AuthUserModelImpl();
    }

    @Override
    public void requestAuthUser(int userId,int is_auth) {
        Observable<RightOrNotEntity> rightOrNotEntityObservable = model.authUser(userId,is_auth);

        rightOrNotEntityObservable.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The presenter keeps no Disposable of its own, so registering it with
                // RxDisposeManager is the only handle on this request.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity entity) {

                view.returnAuthUser(entity);

            }

            @Override
            public void onError(Throwable e) {
                // Only the error path dismisses the loading dialog here; onNext does not touch it.
                LoadingDialog.cancelDialogForLoading();
                // Connectivity is checked after the failure arrives. With no connection a fixed
                // hint is shown, otherwise the throwable's own message.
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
