/*
 * Loads HnProfit pages for an HnProfitRankingView: requestHnProfitList subscribes to
 * HnProfitModelImpl's Observable and passes each result to view.returnHnProfit. Errors close the
 * loading dialog and show a toast. When the flag set by setFlag is 1, they also hide the load-more
 * footer and send null to the view.
 */
package com.garlatro.ui.home.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.HnProfit;
import com.garlatro.ui.home.model.HnProfitModel;
import com.garlatro.ui.home.model.impl.HnProfitModelImpl;
import com.garlatro.ui.home.presenter.HnProfitPresenter;
import com.garlatro.ui.home.view.HnProfitRankingView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 互助金分红排名
 */

public class HnProfitPresenterImpl implements HnProfitPresenter {
    private HnProfitModel model;
    private HnProfitRankingView view;
    private LoadMoreFooterView fView;
    /**
     * Starts at -1, so until setFlag is called, errors touch neither the footer nor the view. The
     * value stays until the next setFlag call, so a plain reload after setFlag(footer, 1) still
     * takes the footer branch on failure.
     */
    private int tp = -1;

    public HnProfitPresenterImpl(HnProfitRankingView view) {
        this.view = view;
        model = new HnProfitModelImpl();
    }

    /**
     * Call before requestHnProfitList. The pair is read only when a request fails, so changing it
     * while a request is running changes how that failure is handled.
     */
    public void setFlag(LoadMoreFooterView lView, int tp) {

        this.fView = lView;
        this.tp = tp;
    }


    @Override
    public void requestHnProfitList(final int pageNum) {
        Observable<HnProfit> hnProfitObservable = model.getHnProfitList(pageNum);
        hnProfitObservable.subscribe(new Observer<HnProfit>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(HnProfit hnProfit) {

                view.returnHnProfit(hnProfit);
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
                    view.returnHnProfit(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
