/*
 * Loads the home page for a HomeMemberView by requesting banners and one member page together. The
 * two Observables from HomeMemberModelImpl are merged into one subscription, and each item goes to
 * returnBanners or returnMemberList according to its type. A failure in either request ends the
 * merged stream, closes the loading dialog and shows a toast. It then undoes the pending UI state
 * chosen by tp: the refresh spinner for 1, the load-more footer for 2.
 */
package com.garlatro.ui.home.presenter.impl;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.BannerEntity;
import com.garlatro.bean.MemberEntity;
import com.garlatro.ui.home.model.HomeMemberModel;
import com.garlatro.ui.home.model.impl.HomeMemberModelImpl;
import com.garlatro.ui.home.presenter.HomeMemberPresenter;
import com.garlatro.ui.home.view.HomeMemberView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 *
 * 首页接口逻辑处理
 *
 */
public class HomeMemberPresenterImpl implements HomeMemberPresenter {
    private HomeMemberModel mHomeModel;
    private HomeMemberView mHomeView;
    private LoadMoreFooterView fView;
    private IRecyclerView rv;
    /**
     * Shared by setFlag1 and setFlag2, so the last setter wins. For example, setFlag1(rv, 1)
     * followed by setFlag2(footer, 2) leaves tp at 2, and a failure hides the footer but leaves
     * the spinner running. The default 0 matches neither branch.
     */
    private int tp = 0;

    public HomeMemberPresenterImpl(HomeMemberView homeView) {
        mHomeView = homeView;
        mHomeModel = new HomeMemberModelImpl();
    }

    /**
     * Use before a pull-to-refresh request. tp stays set for later requests until another setter
     * changes it.
     */
    public void setFlag1(IRecyclerView rView, int tp) {

        this.rv = rView;
        this.tp = tp;
    }
    public void setFlag2(LoadMoreFooterView lView, int tp) {

        this.fView = lView;
        this.tp = tp;
    }

    @Override
    public void requestHomeData(final int pageNum,final int startAge, final int endAge, final int roleId, String proCode) {
        Observable<BannerEntity> bannerObservable = mHomeModel.getBanner();
        Observable<MemberEntity> memberObservable = mHomeModel.getMemberList(pageNum,startAge, endAge, roleId, proCode);
        // Without delayError, merge stops at the first error and drops the other request's result,
        // so a banner failure also loses a member page that has not yet arrived. A successful run
        // gives two onNext calls, one for each type.
        Observable.merge(bannerObservable, memberObservable)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        RxDisposeManager.get().add(d);
                    }

                    @Override
                    public void onNext(Object obj) {
                        //用合并的话，关于数据返回的顺序不能保证，都通过instanceof来分别对待
                        if (obj instanceof BannerEntity) {
                            mHomeView.returnBanners((BannerEntity) obj);
                        } else if (obj instanceof MemberEntity) {
                            mHomeView.returnMemberList((MemberEntity) obj);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.cancelDialogForLoading();
                        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                            ToastUitl.showShort("请查看网络连接");
                        } else {
                            ToastUitl.showShort(e.getMessage());
                        }
                        // 1 stops the pull-to-refresh spinner and 2 hides the load-more footer and
                        // has the view step back its page; the matching setter must have supplied
                        // that view.
                        if (tp == 1) {
                            rv.setRefreshing(false);
                        }
                        else if (tp == 2) {
                            fView.setStatus(LoadMoreFooterView.Status.GONE);
                            mHomeView.returnMemberList(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
