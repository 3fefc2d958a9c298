/*
 * Sends a profile update through UpdateInfoModelImpl and passes the RightOrNotEntity reply to the
 * view's returnUpdateInfo. The presenter holds only the view and a model it creates itself. The
 * subscription's Disposable is added to RxDisposeManager when it starts. On error the loading
 * dialog is cancelled and a toast shows a fixed message when there is no connection, otherwise the
 * exception's message.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.model.UpdateInfoModel;
import com.garlatro.ui.my.model.impl.UpdateInfoModelImpl;
import com.garlatro.ui.my.presenter.UpdateInfoPresenter;
import com.garlatro.ui.my.view.UpdateInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UpdateInfoPresenterImpl implements UpdateInfoPresenter{

    private UpdateInfoView infoView;
    private UpdateInfoModel infoModel;

    public UpdateInfoPresenterImpl(UpdateInfoView infoView){
        this.infoView=infoView;
        infoModel=new UpdateInfoModelImpl();
    }


    /**
     * All sixteen arguments are forwarded to updateMyInfo in the same order, with no checks.
     * Several share a type, such as the String height and wechat, so swapping two at a call site
     * would still compile.
     */
    @Override
    public void requestUpdateMyInfo(String ext_voice, String nickname, String height, float weight, String birthday, int education, String job, String salary, int marriage, int house, String wechat, String ext_provinceCode, int ext_age, int ext_height, String ext_education, int ext_salary) {
        Observable<RightOrNotEntity> rightOrNotEntityObservable = infoModel.updateMyInfo(ext_voice, nickname, height, weight, birthday, education, job, salary, marriage, house, wechat, ext_provinceCode, ext_age, ext_height, ext_education, ext_salary);
        rightOrNotEntityObservable.subscribe( new Observer<RightOrNotEntity>(){
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                infoView.returnUpdateInfo(rightOrNotEntity);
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

            // Completion is a no-op, so the view hears back only through onNext.
            @Override
            public void onComplete() {

            }
        });

    }
}
