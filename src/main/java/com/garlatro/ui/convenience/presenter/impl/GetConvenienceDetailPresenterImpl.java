/*
 * Fetches one convenience detail record through the model's Observable and passes it to the view.
 * On failure it closes the loading dialog and shows a toast. requestConvenienceDetail subscribes
 * and keeps that subscription's Disposable in a field. It also registers the same Disposable with
 * the shared RxDisposeManager. dispose cancels only the subscription held in the field.
 */
package com.garlatro.ui.convenience.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.ConvenienceDetailEntity;
import com.garlatro.ui.convenience.model.GetConvenienceDetailModel;
import com.garlatro.ui.convenience.model.impl.GetConvenienceDetailModelImpl;
import com.garlatro.ui.convenience.presenter.GetConvenienceDetailPresenter;
import com.garlatro.ui.convenience.view.GetConvenienceDetailView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetConvenienceDetailPresenterImpl implements GetConvenienceDetailPresenter{
    private GetConvenienceDetailModel detailModel;
    private GetConvenienceDetailView detailView;
    private Activity activity;
    /**
     * Holds only the most recent subscription, because each requestConvenienceDetail call
     * overwrites it. After two requests, dispose cancels only the newer one.
     */
    private Disposable disposable;

    public GetConvenienceDetailPresenterImpl(GetConvenienceDetailView detailView, Activity activity){
        this.detailView=detailView;
        this.activity=activity;
        detailModel = new GetConvenienceDetailModelImpl();
    }
    @Override
    public void requestConvenienceDetail(int news_id) {

        Observable<ConvenienceDetailEntity> observable=detailModel.getConvenienceDetail(news_id);
        observable.subscribe(new Observer<ConvenienceDetailEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered with the shared RxDisposeManager, so clearing that manager also drops
                // this request; dispose drops it alone.
                RxDisposeManager.get().add(d);
                disposable = d;
            }

            @Override
            public void onNext(ConvenienceDetailEntity convenienceDetailEntity) {
                // The entity goes to the view unchecked. The Activity's returnConvenienceDetail
                // handles a null entity and a code other than 1, and closes the dialog.
                detailView.returnConvenienceDetail(convenienceDetailEntity);
            }

            @Override
            public void onError(Throwable e) {
                // The view callback is not reached on error, so the dialog the screen opened has
                // to be closed here.
                LoadingDialog.cancelDialogForLoading();
                // Without a connection a fixed toast is shown. Otherwise the throwable's own
                // message is shown.
                if(NetWorkUtils.isNetConnected(MyApp.getAppContext())==false){
                    ToastUitl.showShort("请查看网络连接");
                }else{
                    ToastUitl.showShort(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void dispose() {
        // The field is null until onSubscribe has run, so a dispose call before any request does
        // nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
