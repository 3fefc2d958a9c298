/*
 * Drives the release-text flow: requestReleaseBusiness asks ReleaseBusinessModelImpl for an
 * Observable, subscribes at once, and tracks the subscription in RxDisposeManager alongside the
 * other presenters' subscriptions. Unlike the two sibling presenters, it takes no Activity. On
 * failure it also dismisses the shared loading dialog and picks between an offline hint and the
 * exception's message.
 */
package com.garlatro.ui.release.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.release.model.ReleaseBusinessModel;
import com.garlatro.ui.release.model.impl.ReleaseBusinessModelImpl;
import com.garlatro.ui.release.presenter.ReleaseBusinessPresenter;
import com.garlatro.ui.release.view.ReleaseBusinessView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Sends the release request for the text and passes the RightOrNotEntity to the view unchanged.
 * Errors end in a toast, not a view call.
 */
public class ReleaseBusinessPresenterImpl implements ReleaseBusinessPresenter {
    private ReleaseBusinessView view;
    private ReleaseBusinessModel model;

    public ReleaseBusinessPresenterImpl(ReleaseBusinessView view) {
        this.view = view;
        // The model is created per presenter; its token lookup happens later, when a request is
        // made.
        model = new ReleaseBusinessModelImpl();
    }

    @Override
    public void requestReleaseBusiness(String content) {
        // Each call builds and subscribes a fresh Observable, so two quick calls produce two
        // independent requests and two view callbacks.
        Observable<RightOrNotEntity> releaseBusinessObservable = model.releaseBusiness(content);
        releaseBusinessObservable.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable goes to the shared manager so the request can be cancelled when
                // the screen is torn down elsewhere.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity releaseBusiness) {
                // The loading dialog stays open here; the view must close it when handling the
                // result.
                view.returnReleaseBusiness(releaseBusiness);
            }

            @Override
            public void onError(Throwable e) {
                // Closing the dialog first keeps the loading indicator from staying up after the
                // error toast.
                LoadingDialog.cancelDialogForLoading();
                // The network state is sampled after the failure, deciding whether the user sees
                // the fixed hint or e.getMessage().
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
