/*
 * Deletes one business info entry through DeleteBusinessInfoModelImpl and reports the
 * RightOrNotEntity reply to the view via returnDeleteBusinessInfo. The presenter creates its own
 * model in the constructor and keeps no other state. Each subscription's Disposable goes to
 * RxDisposeManager. On error the loading dialog is cancelled and a toast shows either a fixed
 * connectivity message or the exception text.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.DeleteBusinessInfoModel;
import com.garlatro.ui.my.model.impl.DeleteBusinessInfoModelImpl;
import com.garlatro.ui.my.presenter.DeleteBusinessInfoPresenter;
import com.garlatro.ui.my.view.DeleteBusinessInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DeleteBusinessInfoPresenterImpl implements DeleteBusinessInfoPresenter{
    private DeleteBusinessInfoView view;
    private DeleteBusinessInfoModel model;

    public DeleteBusinessInfoPresenterImpl(DeleteBusinessInfoView view) {
        this.view = view;
        model=new DeleteBusinessInfoModelImpl();
    }

    /**
     * business_id is passed straight to getDeleteBusinessInfo; the call only subscribes, so the
     * outcome reaches the view later through onNext.
     */
    @Override
    public void requestDeleteBusinessInfo(int business_id) {
        Observable<RightOrNotEntity> deleteBusinessInfo = model.getDeleteBusinessInfo(business_id);
        deleteBusinessInfo.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                view.returnDeleteBusinessInfo(rightOrNotEntity);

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

            // Completion does nothing; in this class only onError cancels the loading dialog.
            @Override
            public void onComplete() {

            }
        });
    }

}
