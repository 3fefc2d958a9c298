/*
 * Fetches one page of convenience items for a category and hands the result to the view. On
 * failure it closes the loading dialog, shows a toast and, depending on a stored type, resets a
 * list widget. setFlag1 and setFlag2 store an IRecyclerView or a LoadMoreFooterView together with
 * that type, so one of them has to run before a request whose failure should touch that widget.
 * Each subscription is registered with the shared RxDisposeManager, so clearing that manager also
 * reaches pending page requests.
 */
package com.garlatro.ui.convenience.presenter.impl;

import android.app.Activity;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.ConvenientEntity;
import com.garlatro.ui.convenience.model.GetConvenientModel;
import com.garlatro.ui.convenience.model.impl.GetConvenientModelImpl;
import com.garlatro.ui.convenience.presenter.GetConveniencePresenter;
import com.garlatro.ui.convenience.view.GetConvenientView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetConveniencePresenterImpl implements GetConveniencePresenter {
    private GetConvenientView getConvenientView;
    private Activity activity;
    private GetConvenientModel getConvenientModel;
    private IRecyclerView rv;
    /**
     * Starts at 0. Each setFlag call overwrites it, so whichever of setFlag1 and setFlag2 ran last
     * decides which branch onError takes.
     */
    private int tp=0;
    private LoadMoreFooterView fView;

    public GetConveniencePresenterImpl(GetConvenientView getConvenientView, Activity activity) {
        this.getConvenientView = getConvenientView;
        this.activity = activity;
        getConvenientModel = new GetConvenientModelImpl();
    }

    /**
     * When type is 1, a later failed request calls setRefreshing(false) on the list stored here.
     */
    public void setFlag1(IRecyclerView rv_home, int type){
        this.rv=rv_home;
        this.tp=type;
    }
    /**
     * When type is 2, a later failed request hides the footer stored here and sends the view a
     * null entity.
     */
    public void setFlag2(LoadMoreFooterView footer, int type){
        this.fView=footer;
        this.tp=type;
    }

    @Override
    public void requestConvenience(String category_id, int pageNum) {
        Observable<ConvenientEntity> observable = getConvenientModel.getConvenient(category_id, pageNum);
        observable.subscribe(new Observer<ConvenientEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxDisposeManager.get().add(d);
            }

            @Override
            public void onNext(ConvenientEntity convenientEntity) {
                // Success only forwards the entity; the stored widgets are not touched on this
                // path.
                getConvenientView.returnConvenient(convenientEntity);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.cancelDialogForLoading();
                if(NetWorkUtils.isNetConnected(MyApp.getAppContext())==false){
                    ToastUitl.showShort("请查看网络连接");
                }else{
                    ToastUitl.showShort(e.getMessage());
                }
                // Stops the refresh spinner or hides the load-more footer so the list does not
                // look busy after a failure, and then the view steps back its page. With tp 0
                // nothing is reset.
                if(tp==1){
                    rv.setRefreshing(false);
                }else if(tp==2){
                    fView.setStatus(LoadMoreFooterView.Status.GONE);
                    // The view has to accept null here, since only this failure branch sends it.
                    getConvenientView.returnConvenient(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
