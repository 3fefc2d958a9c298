/*
 * Connects CategoryView to CategoryModelImpl. requestCategoryList subscribes to the model's
 * Observable, registers the subscription with RxDisposeManager, and hands each emitted
 * CategoryBean straight to the view. Failures close the loading dialog and show a toast, either a
 * fixed network hint when offline or the exception message otherwise, and never reach the view.
 */
package com.garlatro.ui.release.presenter.impl;

import android.app.Activity;

import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.CategoryBean;
import com.garlatro.ui.release.model.CategoryModel;
import com.garlatro.ui.release.model.impl.CategoryModelImpl;
import com.garlatro.ui.release.presenter.CategoryPresenter;
import com.garlatro.ui.release.view.CategoryView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CategoryPresenterImpl implements CategoryPresenter {

    private CategoryView categoryView;
    private CategoryModel categoryModel;
    private Activity activity;

    /**
     * Each presenter creates its own model instance, so no model state is shared between
     * presenters.
     */
    public CategoryPresenterImpl(CategoryView categoryView, Activity mactivity) {
        this.categoryView = categoryView;
        this.activity = mactivity;
        categoryModel = new CategoryModelImpl();
    }

    @Override
    public void requestCategoryList() {
        // A new Observable is built and subscribed on every call, so repeated calls start separate
        // requests.
        Observable<CategoryBean> categoryListBeanObservable = categoryModel.getCategoryList();
        categoryListBeanObservable.subscribe(new Observer<CategoryBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Handing the Disposable to the global manager is what allows the request to be
                // cancelled from outside this presenter.
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(CategoryBean categoryList) {
                // onNext does not close the loading dialog, so on success the view has to dismiss
                // it itself.
                categoryView.returnCategoryList(categoryList);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                // Connectivity is checked only after the failure, so an offline device gets the
                // fixed hint instead of a raw exception text.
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
