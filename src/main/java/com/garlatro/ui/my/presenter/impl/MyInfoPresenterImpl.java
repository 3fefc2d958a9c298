/*
 * Runs two model requests together, the care-and-fans counts and the raw user-info response,
 * merges them into one stream, and routes each emission to the matching view callback by its
 * runtime type. The single merged subscription is registered with the shared RxDisposeManager.
 * setFlag must supply the SwipeRefreshLayout first, because onError stops its spinner after
 * closing the loading dialog and showing a toast.
 */
package com.garlatro.ui.my.presenter.impl;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.CareAndFansNum;
import com.garlatro.ui.my.model.MyInfoModel;
import com.garlatro.ui.my.model.impl.MyInfoModelImpl;
import com.garlatro.ui.my.presenter.MyInfoPresenter;
import com.garlatro.ui.my.view.MyInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MyInfoPresenterImpl implements MyInfoPresenter {
    private MyInfoView myInfoView;
    private MyInfoModel myInfoModel;
    private Activity activity;
    /**
     * This layout is not stopped on success. Only onError calls setRefreshing(false) on it.
     */
    private SwipeRefreshLayout sp;

    public MyInfoPresenterImpl(MyInfoView myInfoView, Activity activity) {
        this.myInfoView = myInfoView;
        this.activity = activity;
        myInfoModel = new MyInfoModelImpl();
    }

    /**
     * The refresh layout whose spinner onError stops. It must be set before
     * requestMyInfoAndCareAndFansNum.
     */
    public void setFlag(SwipeRefreshLayout sp) {
        this.sp = sp;
    }

    @Override
    public void requestMyInfoAndCareAndFansNum() {
        Observable<CareAndFansNum> careAndFansNum = myInfoModel.getCareAndFansNum();
        Observable<Response<ResponseBody>> myInfo = myInfoModel.getMyInfo();
        // merge subscribes to both sources at once and emits in arrival order, so
        // returnCareAndFansNum and returnMyInfo may fire in either order. If either source errors,
        // merge cancels the other, onError runs once, and no further results arrive.
        Observable.merge(careAndFansNum, myInfo).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(Object obj) {
                // The two sources emit different types. Any value that is not a CareAndFansNum is
                // treated as the info Response and cast to it.
                if (obj instanceof CareAndFansNum) {
                    myInfoView.returnCareAndFansNum((CareAndFansNum) obj);
                } else {
                    myInfoView.returnMyInfo((Response<ResponseBody>) obj);
                }
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    // When offline, the fixed connection message is shown; otherwise the
                    // exception's message is used.
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    ToastUitl.showShort(t.getMessage());
                }
                // This runs after the toast on every error, so sp must already be set by then.
                sp.setRefreshing(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
