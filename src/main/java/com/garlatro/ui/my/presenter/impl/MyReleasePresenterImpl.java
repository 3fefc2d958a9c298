/*
 * Loads one page of ConvenientEntity results from MyReleaseModelImpl and forwards each emission to
 * the view through returnMyRelease. The subscription is registered with the shared
 * RxDisposeManager. A failure dismisses the loading dialog, shows a toast chosen by connectivity,
 * and in footer mode 1 sets the load-more footer to GONE. setFlag must be called before a request
 * for the footer mode to apply.
 */
package com.garlatro.ui.my.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.ConvenientEntity;
import com.garlatro.ui.my.model.MyReleaseModel;
import com.garlatro.ui.my.model.impl.MyReleaseModelImpl;
import com.garlatro.ui.my.presenter.MyReleasePresenter;
import com.garlatro.ui.my.view.MyReleaseView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyReleasePresenterImpl implements MyReleasePresenter {

    private MyReleaseView releaseView;
    private MyReleaseModel releaseModel;
    private Activity activity;
    private LoadMoreFooterView fView;
    /**
     * Unlike the other list presenters, this starts at 0, but onError still tests only for 1, so
     * the default leaves the footer untouched.
     */
    private int tp=0;

    public MyReleasePresenterImpl(MyReleaseView releaseView, Activity activity) {
        this.releaseView = releaseView;
        this.activity = activity;
        releaseModel = new MyReleaseModelImpl();
    }

    /**
     * Stores the footer and mode for every later request. fView is read only when type is 1, so a
     * null footer with type 0 is never dereferenced. For example, setFlag(footer, 1) followed by a
     * failed page hides the footer.
     */
    public void setFlag(LoadMoreFooterView fView,int type){
        this.fView=fView;
        this.tp=type;
    }

    @Override
    public void requestMyRelease(int pageNum) {
        // pageNum goes to the model unchanged. The caller owns the paging sequence.
        Observable<ConvenientEntity> myRelease = releaseModel.getMyRelease(pageNum);
        myRelease.subscribe(new Observer<ConvenientEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // This Disposable is kept only by the shared manager, so cancellation has to go
                // through it.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(ConvenientEntity listEntity) {
                releaseView.returnMyRelease(listEntity);
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    // Offline errors show the fixed connection message, and online errors show the
                    // throwable's message.
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    ToastUitl.showShort(t.getMessage());
                }
                // Hiding the footer on failure keeps a load-more indicator from staying visible
                // for a page that never arrived.
                if(tp==1){
                    fView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
