/*
 * Deletes one release by news id through DeleteReleaseModelImpl and forwards the RightOrNotEntity
 * reply to the view's returnDeleteRelease. The constructor takes the view and an Activity and
 * builds its own model. The subscription is registered with RxDisposeManager on subscribe. Errors
 * cancel the loading dialog and toast a fixed message when offline, or the error message
 * otherwise.
 */
package com.garlatro.ui.my.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.DeleteReleaseModel;
import com.garlatro.ui.my.model.impl.DeleteReleaseModelImpl;
import com.garlatro.ui.my.presenter.DeleteReleasePresenter;
import com.garlatro.ui.my.view.DeleteReleaseView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DeleteReleasePresenterImpl implements DeleteReleasePresenter{
    private DeleteReleaseView releaseView;
    private Activity activity;
    private DeleteReleaseModel releaseModel;


    public DeleteReleasePresenterImpl(DeleteReleaseView releaseView, Activity activity) {
        this.releaseView = releaseView;
        this.activity = activity;
        releaseModel=new DeleteReleaseModelImpl();
    }

    /**
     * news_id goes to getDeleteRelease unchanged; the method returns right after subscribing, and
     * the reply is delivered later through onNext.
     */
    @Override
    public void requestDeleteRelease(int news_id) {
        Observable<RightOrNotEntity> deleteRelease = releaseModel.getDeleteRelease(news_id);
        deleteRelease.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {

                releaseView.returnDeleteRelease(rightOrNotEntity);

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // NetWorkUtils is queried when the error arrives, which chooses between the fixed
                // offline message and e.getMessage().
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
