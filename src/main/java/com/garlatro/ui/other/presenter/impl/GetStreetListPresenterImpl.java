/*
 * Loads street and community lists for a GetStreetListView from GetStreetListModelImpl.
 * requestStreetList and requestCommunityList each subscribe once and register the Disposable in
 * RxDisposeManager. Each then forwards the emitted list to returnStreetList or
 * returnCommunityList. Both requests share the same error handling, which cancels the loading
 * dialog and shows a toast message.
 */
package com.garlatro.ui.other.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.CommunityEntity;
import com.garlatro.bean.StreetEntity;
import com.garlatro.ui.other.model.GetStreetListModel;
import com.garlatro.ui.other.model.impl.GetStreetListModelImpl;
import com.garlatro.ui.other.presenter.GetStreetListPresenter;
import com.garlatro.ui.other.view.view.GetStreetListView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GetStreetListPresenterImpl implements GetStreetListPresenter {
    private Activity             activity;
    private GetStreetListView streetListView;
    private GetStreetListModel streetListModel;

    public GetStreetListPresenterImpl(GetStreetListView streetListView, Activity activity) {
        this.streetListView = streetListView;
        this.activity = activity;
        // One model instance serves both list requests.
        streetListModel = new GetStreetListModelImpl();
    }


    @Override
    public void requestStreetList(String code) {
        // The code passes through unchanged; the model decides which Api call receives it.
        Observable<List<StreetEntity>> streetList = streetListModel.getStreetList(code);

        streetList.subscribe(new Observer<List<StreetEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The shared RxDisposeManager keeps this Disposable, so the presenter has no
                // handle to cancel the request itself.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(List<StreetEntity> streetEntities) {
                streetListView.returnStreetList(streetEntities);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // The network state picks the toast: offline gives a fixed network-check message,
                // otherwise e.getMessage() is shown.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                }else {
                    ToastUitl.showShort(e.getMessage());}
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestCommunityList(String code) {
        // This follows the same flow as requestStreetList, but for CommunityEntity lists and
        // returnCommunityList.
        Observable<List<CommunityEntity>> communityList = streetListModel.getCommunityList(code);
        communityList.subscribe(new Observer<List<CommunityEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // This registers in the same shared manager as the street request, so both
                // subscriptions are disposed through one place.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(List<CommunityEntity> entityList) {

                streetListView.returnCommunityList(entityList);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // The error handling matches requestStreetList case for case, so the two stay
                // aligned only if both are edited together.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                }else {
                    ToastUitl.showShort(e.getMessage());}
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
