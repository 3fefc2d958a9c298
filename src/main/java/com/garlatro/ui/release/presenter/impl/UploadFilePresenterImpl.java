/*
 * Uploads files and listing fields for a release. requestUploadFile passes every argument
 * unchanged to UploadFileModelImpl, subscribes, and registers the Disposable with
 * RxDisposeManager. A successful reply goes to UploadFileView as a RightOrNotEntity; a failure
 * closes the loading dialog and shows a toast instead, chosen by whether the device is online.
 */
package com.garlatro.ui.release.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.release.model.UploadFileModel;
import com.garlatro.ui.release.model.impl.UploadFileModelImpl;
import com.garlatro.ui.release.presenter.UploadFilePresenter;
import com.garlatro.ui.release.view.UploadFileView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.RequestBody;

public class UploadFilePresenterImpl implements UploadFilePresenter {
    private UploadFileView uploadFileView;
    private UploadFileModel uploadFileModel;
    private Activity activity;

    public UploadFilePresenterImpl(UploadFileView uploadFileView, Activity activity) {
        this.uploadFileView = uploadFileView;
        this.activity = activity;
        // The model is created here, so every presenter instance issues its uploads through its
        // own UploadFileModelImpl.
        uploadFileModel = new UploadFileModelImpl();
    }

    @Override
    public void requestUploadFile(Map<String, RequestBody> map, String category_id, String content, String title,
                                  String callname, String mobile_phone, String company_address) {
        // Nothing is validated here; the map and the strings reach the model exactly as the caller
        // built them.
        Observable<RightOrNotEntity> rightOrNotEntityObservable = uploadFileModel.uploadFiles(map, category_id,
                content, title, callname, mobile_phone, company_address);
        // Subscribing inside the call starts the upload immediately; calling again sends another
        // upload rather than reusing the first.
        rightOrNotEntityObservable.subscribe(new Observer<RightOrNotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registration with the global manager lets a long upload be disposed from
                // outside, for example when leaving the screen.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(RightOrNotEntity rightOrNotEntity) {
                // Success does not dismiss the loading dialog, so the view's callback must do
                // that.
                uploadFileView.returnUploadFileResult(rightOrNotEntity);
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed before the toast so a failed upload never leaves the
                // indicator showing.
                LoadingDialog.cancelDialogForLoading();
                // Offline devices get the fixed hint; otherwise the exception's own message is
                // shown.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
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
