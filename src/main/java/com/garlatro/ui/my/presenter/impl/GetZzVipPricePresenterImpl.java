/*
 * Requests ZzVipPrice data through GetZzVipPriceModelImpl.getZzVipService and delivers each result
 * to the view's returnZzVipService. The subscription is added to the shared RxDisposeManager, so
 * disposal is handled there and not in this class. An error cancels the loading dialog and shows a
 * toast, picking a fixed connection message or the exception text depending on connectivity.
 * Nothing is cached, and each request call creates a fresh subscription.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.ZzVipPrice;
import com.garlatro.ui.my.model.GetZzVipPriceModel;
import com.garlatro.ui.my.model.impl.GetZzVipPriceModelImpl;
import com.garlatro.ui.my.presenter.GetZzVipPricePresenter;
import com.garlatro.ui.my.view.GetZzVipPriceView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetZzVipPricePresenterImpl implements GetZzVipPricePresenter {

    /**
     * The view receives prices in onNext. It is held for the presenter's lifetime, since no method
     * clears it.
     */
    private GetZzVipPriceView priceView;
    private GetZzVipPriceModel model;

    public GetZzVipPricePresenterImpl(GetZzVipPriceView priceView) {
        this.priceView = priceView;
        model = new GetZzVipPriceModelImpl();
    }

    @Override
    public void requestZzVipService() {
        Observable<ZzVipPrice> zzVipService = model.getZzVipService();
        zzVipService.subscribe(new Observer<ZzVipPrice>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Only the shared manager keeps this Disposable, so this request can be cancelled
                // only through it.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(ZzVipPrice zzVipPrice) {
                priceView.returnZzVipService(zzVipPrice);
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                // Connectivity decides the toast: the fixed connection message when offline,
                // otherwise t.getMessage().
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    ToastUitl.showShort(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
