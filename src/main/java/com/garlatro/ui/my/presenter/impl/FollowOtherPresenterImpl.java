/*
 * Follows another user through FollowOtherModelImpl and passes the CareYesOrNo reply to the view's
 * returnFollowOther. The constructor takes only the view and creates the model. The subscription
 * is registered with RxDisposeManager. On error it cancels the loading dialog and toasts a fixed
 * message when offline, or the exception text otherwise.
 */
package com.garlatro.ui.my.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.CareYesOrNo;
import com.garlatro.ui.my.model.FollowOtherModel;
import com.garlatro.ui.my.model.impl.FollowOtherModelImpl;
import com.garlatro.ui.my.presenter.FollowOtherPresenter;
import com.garlatro.ui.my.view.FollowOtherView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FollowOtherPresenterImpl implements FollowOtherPresenter {
    private Activity activity;
    private FollowOtherView otherView;
    private FollowOtherModel otherModel;

    public FollowOtherPresenterImpl(FollowOtherView otherView) {
        this.otherView = otherView;
        otherModel=new FollowOtherModelImpl();
    }

    /**
     * to_user_id is passed unchanged to followOther; despite the local variable's name, the stream
     * carries CareYesOrNo, not RightOrNotEntity.
     */
    @Override
    public void requestFollowOther(int to_user_id) {
        Observable<CareYesOrNo> rightOrNotEntityObservable = otherModel.followOther(to_user_id);

        rightOrNotEntityObservable.subscribe(new Observer<CareYesOrNo>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(CareYesOrNo careYesOrNo) {
                otherView.returnFollowOther(careYesOrNo);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // Connectivity is checked only after a failure, so the toast reflects the network
                // state at that moment.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("\u8bf7\u67e5\u770b\u7f51\u7edc\u8fde\u63a5");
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
