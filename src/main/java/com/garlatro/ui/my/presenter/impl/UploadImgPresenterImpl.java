/*
 * Uploads an avatar image part through UploadImgModel and hands the server's UploadImg reply to an
 * UploadHeadImgView. The constructor takes the view and an Activity and creates an
 * UploadImgModelImpl. requestUploadImg passes the caller's MultipartBody.Part to the model
 * unchanged and subscribes to the returned Observable. A success reaches returnUploadImg. A
 * failure dismisses the loading dialog and shows a toast.
 */
package com.garlatro.ui.my.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.UploadImg;
import com.garlatro.ui.my.model.UploadImgModel;
import com.garlatro.ui.my.model.impl.UploadImgModelImpl;
import com.garlatro.ui.my.presenter.UploadImgPresenter;
import com.garlatro.ui.my.view.UploadHeadImgView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MultipartBody;

/**上传头像
 */
public class UploadImgPresenterImpl implements UploadImgPresenter {

    private UploadHeadImgView imgView;
    private UploadImgModel imgModel;
    private Activity activity;

    public UploadImgPresenterImpl(UploadHeadImgView imgView, Activity activity) {
        this.imgView = imgView;
        this.activity = activity;
        imgModel = new UploadImgModelImpl();
    }

    @Override
    public void requestUploadImg(MultipartBody.Part body) {
        // The caller builds the multipart part, including the field name and media type; this
        // presenter neither inspects nor rebuilds it.
        Observable<UploadImg> uploadImg = imgModel.getUploadImg(body);
        uploadImg.subscribe(new Observer<UploadImg>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable goes to RxDisposeManager.get(), so the upload can be tracked and
                // disposed there rather than from this class.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(UploadImg uploadImg) {

                // Every emitted UploadImg is forwarded, so an Observable that emits more than once
                // would call the view more than once.
                imgView.returnUploadImg(uploadImg);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // With no connection at error time, a fixed check-your-network toast is shown in
                // place of the exception text; otherwise e.getMessage() is shown.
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
