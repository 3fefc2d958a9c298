/*
 * Sends an unfollow request for one id through UnFollowModel and reports the reply to an
 * UnFollowView. The constructor creates an UnFollowModelImpl for the given view. requestUnFollow
 * subscribes to the model's Observable and sends each emitted RightOrNotEntity to
 * view.returnUnFollow. On failure, the loading dialog is cancelled and a toast is shown, and the
 * view is not told.
 */
package com.garlatro.ui.my.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.UnFollowModel;
import com.garlatro.ui.my.model.impl.UnFollowModelImpl;
import com.garlatro.ui.my.presenter.UnFollowPresenter;
import com.garlatro.ui.my.view.UnFollowView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UnFollowPresenterImpl implements UnFollowPresenter {
    private UnFollowView view;
    private UnFollowModel model;
    private Activity activity;

    public UnFollowPresenterImpl(UnFollowView view) {
        this.view = view;
        model = new UnFollowModelImpl();
    }

    @Override
    public void requestUnFollow(int id) {
        // The id goes straight to the model with no range or sign check here.
        Observable<RightOrNotEntity> rightOrNotEntityObservable = model.unFollow(id);
        rightOrNotEntityObservable.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered with the RxDisposeManager instance, so cancelling
                // it is that manager's business, not this presenter's.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                view.returnUnFollow(rightOrNotEntity);
            }

            @Override
            public void onError(Throwable e) {
                // onError is the only place in this class that cancels the loading dialog; onNext
                // does not touch it.
                LoadingDialog.cancelDialogForLoading();
                // The message depends on the network state when the error arrives: with no
                // connection, a fixed check-your-network text is shown, and otherwise
                // e.getMessage().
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
