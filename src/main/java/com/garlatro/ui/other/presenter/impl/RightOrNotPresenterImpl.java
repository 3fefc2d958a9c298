/*
 * Fetches a RightOrNotEntity from its model with no arguments and delivers it to RightOrNotView,
 * using the same subscribe-and-forward pattern as the other presenters. The disposable is handed
 * to the shared dispose manager. Any emitted entity goes straight to the view. On error the
 * loading dialog is closed and a toast appears, chosen by whether the device has a network
 * connection.
 */
package com.garlatro.ui.other.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.other.model.RightOrNotModel;
import com.garlatro.ui.other.model.impl.RightOrNotModelImpl;
import com.garlatro.ui.other.presenter.RightOrNotPresenter;
import com.garlatro.ui.other.view.view.RightOrNotView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RightOrNotPresenterImpl implements RightOrNotPresenter
{
    private Activity activity;
    private RightOrNotView rightOrNotView;
    private RightOrNotModel rightOrNotModel;
    public RightOrNotPresenterImpl (RightOrNotView rightOrNotView,Activity activity)
    {
        this.activity = activity;
        this.rightOrNotView = rightOrNotView;
        // Each presenter creates its own model, so there is no shared model state between screens.
        rightOrNotModel = new RightOrNotModelImpl();
    }
    @Override
    public void requestRightOrNotInfo ()
    {
        Observable<RightOrNotEntity> rightOrNotInfo = rightOrNotModel.getRightOrNotInfo();
        rightOrNotInfo.subscribe(new Observer<RightOrNotEntity>()
        {

            @Override
            public void onSubscribe (Disposable d)
            {
                // Registered with the app-wide manager because this presenter stores no handle of
                // its own.
                RxDisposeManager.get().add(d);

            }


            @Override
            public void onNext (RightOrNotEntity rightOrNotEntity)
            {

                // The entity is forwarded as received. Any checks on its contents, and closing the
                // loading dialog on success, happen in the view.
                rightOrNotView.returnRightOrNotInfo(rightOrNotEntity);

            }


            @Override
            public void onError (Throwable e)
            {
                // The dialog is always cancelled on error. The offline case gets a fixed hint,
                // since the raw exception text is less useful to the user there.
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext()))
                {
                    ToastUitl.showShort("请查看网络连接");
                }else {
                    ToastUitl.showShort(e.getMessage());
                }
            }


            // Nothing to do; the result already reached the view in onNext.
            @Override
            public void onComplete ()
            {

            }
        });

    }
}
