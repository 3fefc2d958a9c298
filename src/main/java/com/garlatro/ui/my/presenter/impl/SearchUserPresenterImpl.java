/*
 * Searches users by nickname one page at a time through SearchUserModelImpl and gives each
 * SearchUserEntity emission to the view's returnSearchUser. The subscription goes to the shared
 * RxDisposeManager. On error the loading dialog is closed, a connectivity-dependent toast is
 * shown, and in footer mode 1 the load-more footer is hidden. setFlag should be called before
 * searching so that onError sees the intended footer and mode.
 */
package com.garlatro.ui.my.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.ui.my.model.SearchUserModel;
import com.garlatro.ui.my.model.impl.SearchUserModelImpl;
import com.garlatro.ui.my.presenter.SearchUserPresenter;
import com.garlatro.ui.my.view.SearchUserView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SearchUserPresenterImpl implements SearchUserPresenter {
    private SearchUserView userView;
    private SearchUserModel userModel;
    private Activity activity;
    private LoadMoreFooterView fView;
    /**
     * Footer mode, -1 by default. Only 1 makes onError change fView, so the footer is ignored
     * until setFlag passes 1.
     */
    private int tp=-1;

    public SearchUserPresenterImpl(SearchUserView userView) {
        this.userView = userView;
        userModel = new SearchUserModelImpl();
    }

    /**
     * Saves the footer and mode read by later searches. Since fView is touched only when type is
     * 1, other modes tolerate a null footer. For example, setFlag(footer, 1) and then a failed
     * search for page 2 sets the footer to GONE.
     */
    public void setFlag(LoadMoreFooterView fView,int type){
        this.fView=fView;
        this.tp=type;
    }


    @Override
    public void requestSearchUser(String nickname, int pageNum) {
        // Both the nickname and the page number are passed through unchanged. The model decides
        // how an empty or null nickname is handled.
        Observable<SearchUserEntity> searchUser = userModel.getSearchUser(nickname, pageNum);
        searchUser.subscribe(new Observer<SearchUserEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(SearchUserEntity searchUserEntity) {
                userView.returnSearchUser(searchUserEntity);
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialog.cancelDialogForLoading();
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    // When the device is offline, the fixed connection message is shown; otherwise
                    // the exception text is shown.
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    ToastUitl.showShort(t.getMessage());
                }
                // Mode 1 hides the footer so that a failed page does not leave the load-more
                // indicator visible.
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
