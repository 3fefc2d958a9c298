/*
 * Submits a feedback entry through FeedBackProblemModelImpl: a map of multipart RequestBody parts
 * plus content and phone text. The single result is passed to the view's returnFeedBackProblem.
 * RxDisposeManager tracks the subscription from onSubscribe on. On error the loading dialog is
 * cancelled and the toast shows a fixed message if there is no network, otherwise the exception's
 * message.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.FeedBackProblemModel;
import com.garlatro.ui.my.model.impl.FeedBackProblemModelImpl;
import com.garlatro.ui.my.presenter.FeedBackProblemPresenter;
import com.garlatro.ui.my.view.FeedBackView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.RequestBody;

public class FeedBackProblemPresenterImpl implements FeedBackProblemPresenter{
    private FeedBackView view;
    private FeedBackProblemModel model;

    public FeedBackProblemPresenterImpl(FeedBackView view) {
        this.view = view;
        model=new FeedBackProblemModelImpl();
    }

    /**
     * The map, content and phone are handed to feedBackProblem as given, so the caller builds the
     * RequestBody parts.
     */
    @Override
    public void requestFeedBackProblem(Map<String, RequestBody> map, String content, String phone) {
        Observable<RightOrNotEntity> rightOrNotEntityObservable = model.feedBackProblem(map, content, phone);
        rightOrNotEntityObservable.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                view.returnFeedBackProblem(rightOrNotEntity);

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("\u8bf7\u67e5\u770b\u7f51\u7edc\u8fde\u63a5");
                } else {
                    ToastUitl.showShort(e.getMessage());
                }
            }

            // Nothing runs on completion; success is handled in onNext only.
            @Override
            public void onComplete() {

            }
        });


    }
}
