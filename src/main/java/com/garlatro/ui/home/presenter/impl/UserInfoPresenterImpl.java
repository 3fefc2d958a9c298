/*
 * Requests one user's record for a UserInfoView: requestUserInfo subscribes to UserInfoModelImpl's
 * Observable and passes the UserBeanBefore to returnUserInfo. On failure the view gets no call;
 * the loading dialog is closed and a toast shows a connection hint or the error message.
 */
package com.garlatro.ui.home.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.UserBeanBefore;
import com.garlatro.ui.home.model.UserInfoModel;
import com.garlatro.ui.home.model.impl.UserInfoModelImpl;
import com.garlatro.ui.home.presenter.UserInfoPresenter;
import com.garlatro.ui.home.view.UserInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求用户资料
 */

public class UserInfoPresenterImpl implements UserInfoPresenter {
    private UserInfoModel userInfoModel;
    private UserInfoView userInfoView;

    public UserInfoPresenterImpl(UserInfoView userInfoView) {
        this.userInfoView = userInfoView;
        userInfoModel = new UserInfoModelImpl();
    }

    @Override
    public void requestUserInfo(int userId) {
        Observable<UserBeanBefore> userBeanBeforeObservable = userInfoModel.getUserFromId(userId);
        userBeanBeforeObservable.subscribe(new Observer<UserBeanBefore>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable goes only to RxDisposeManager, so cancelling this request has to
                // go through it.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(UserBeanBefore userBeanBefore) {
                userInfoView.returnUserInfo(userBeanBefore);
            }

            @Override
            public void onError(Throwable e) {
                // Only the error path dismisses the loading dialog here; onNext does not close it.
                LoadingDialog.cancelDialogForLoading();
                // Connectivity is tested after the error arrives, so the hint reflects the network
                // state at the time of failure.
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
