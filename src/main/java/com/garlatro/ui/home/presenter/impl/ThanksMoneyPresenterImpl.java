/*
 * Loads ThanksMoney pages for a ThanksMoneyView: requestThanksMoneyList subscribes to
 * ThanksMoneyModelImpl's Observable and hands each result to view.returnThanksMoney. A failure
 * closes the loading dialog and shows either a connection hint or the error message. If the flag
 * from setFlag is 1, it also hides the load-more footer and sends null.
 */
package com.garlatro.ui.home.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.ThanksMoney;
import com.garlatro.ui.home.model.ThanksMoneyModel;
import com.garlatro.ui.home.model.impl.ThanksMoneyModelImpl;
import com.garlatro.ui.home.presenter.ThanksMoneyPresenter;
import com.garlatro.ui.home.view.ThanksMoneyView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 拖把榜
 */

public class ThanksMoneyPresenterImpl implements ThanksMoneyPresenter {
    private ThanksMoneyModel model;
    private ThanksMoneyView view;
    private LoadMoreFooterView fView;
    /**
     * Defaults to -1, so before any setFlag call a failure only shows the toast. Once set to 1, it
     * stays 1 for every later request until setFlag changes it.
     */
    private int tp = -1;

    public ThanksMoneyPresenterImpl(ThanksMoneyView rankingView) {
        this.view = rankingView;
        model = new ThanksMoneyModelImpl();
    }

    /**
     * The footer and flag are read only inside onError, at the moment of failure, not when the
     * request starts.
     */
    public void setFlag(LoadMoreFooterView lView, int tp) {

        this.fView = lView;
        this.tp = tp;
    }


    @Override
    public void requestThanksMoneyList(final int pageNum) {
        Observable<ThanksMoney> thanksMoneyObservable = model.getThanksMoneyList(pageNum);
        thanksMoneyObservable.subscribe(new Observer<ThanksMoney>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered with RxDisposeManager; this presenter keeps no reference of its own.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(ThanksMoney thanksMoney) {

                view.returnThanksMoney(thanksMoney);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    ToastUitl.showShort(e.getMessage());
                }
                // fView is read only when tp is 1, so setFlag must have supplied it first. The
                // view then steps back the page it asked for.
                if (tp == 1) {
                    fView.setStatus(LoadMoreFooterView.Status.GONE);
                    view.returnThanksMoney(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
