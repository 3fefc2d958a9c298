/*
 * Fetches a page of business info from BusinessInfoModelImpl and hands each emitted result to the
 * view's returnBusinessInfo. Every subscription is registered with RxDisposeManager so it can be
 * disposed centrally. On failure it closes the loading dialog and toasts either a fixed message
 * when the network is down or the error text. If setFlag was called with type 1, it also hides the
 * load-more footer, so setFlag must come before requestBusinessInfo for that to apply.
 */
package com.garlatro.ui.my.presenter.impl;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.BusinessInfo;
import com.garlatro.ui.my.model.BusinessInfoModel;
import com.garlatro.ui.my.model.impl.BusinessInfoModelImpl;
import com.garlatro.ui.my.presenter.BusinessInfoPresenter;
import com.garlatro.ui.my.view.BusinessInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BusinessInfoPresenterImpl implements BusinessInfoPresenter{
    private BusinessInfoView view;
    private BusinessInfoModel model;

    private LoadMoreFooterView fView;

    /**
     * Defaults to 0, so the footer is left alone on error until setFlag sets type 1.
     */
    private int tp=0;

    public BusinessInfoPresenterImpl(BusinessInfoView view) {
        this.view = view;
        model=new BusinessInfoModelImpl();
    }

    public void setFlag(LoadMoreFooterView footerView, int type) {
        this.fView=footerView;
        this.tp=type;
    }

    @Override
    public void requestBusinessInfo(int pageNum) {
        Observable<BusinessInfo> businessInfoList = model.getBusinessInfoList(pageNum);
        businessInfoList.subscribe(new Observer<BusinessInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(BusinessInfo businessInfo) {
                view.returnBusinessInfo(businessInfo);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("\u8bf7\u67e5\u770b\u7f51\u7edc\u8fde\u63a5");
                } else {
                    ToastUitl.showShort(e.getMessage());
                }
                // Only type 1 hides the footer; any other type, such as the default 0, leaves it
                // as it is.
                if (tp==1){
                    fView.setStatus(LoadMoreFooterView.Status.GONE);
                }

            }

            @Override
            public void onComplete() {

            }
        });



    }


}
