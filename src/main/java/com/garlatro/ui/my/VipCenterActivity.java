/*
 * Member form of the VIP centre, filling the base screen's hooks. It sets the title and two
 * presenters, labels the state from the "is_vip" extra and shows the "thx_money" amount. It
 * fetches the VIP service list, and after a payment reports the order with the service's type and
 * id. The fetched list goes to the inherited showServices with its code, message and data.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;

import com.garlatro.bean.VipVice;
import com.garlatro.ui.my.presenter.ChargeResultPresenter;
import com.garlatro.ui.my.presenter.GetVipServicePresenter;
import com.garlatro.ui.my.presenter.impl.ChargeResultPresenterImpl;
import com.garlatro.ui.my.presenter.impl.GetVipServicePresenterImpl;
import com.garlatro.ui.my.view.ChargeResultView;
import com.garlatro.ui.my.view.GetVipServiceView;
import com.garlatro.widget.LoadingDialog;

/**
 * VIP中心 of a member (role 1): the VIP services and the thanks money (答谢金) to the matchmaker.
 */
public class VipCenterActivity extends BaseVipCenterActivity<VipVice.DataBean> implements GetVipServiceView, ChargeResultView {
    private GetVipServicePresenter getVipServicePresenter;
    private ChargeResultPresenter chargeResultPresenter;

    @Override
    protected void initPresenters() {
        tvTitle.setText("VIP中心");
        getVipServicePresenter = new GetVipServicePresenterImpl(this);
        chargeResultPresenter = new ChargeResultPresenterImpl(this);
    }

    @Override
    protected void showState() {
        // A missing extra reads as 0.
        int is_vip = getIntent().getIntExtra("is_vip", 0);
        // For example, is_vip 1 or 2 shows VIP会员, and 0 or any other value shows 普通会员.
        tvState.setText(is_vip == 1 || is_vip == 2 ? "VIP会员" : "普通会员");
        tvMoney.setText("已答谢：" + getIntent().getStringExtra("thx_money") + "元");
    }

    @Override
    protected void requestServices() {
        getVipServicePresenter.requestVipService();
    }

    @Override
    protected void reportCharge(VipVice.DataBean service, String orderNum) {
        // Unlike the merchant and station forms, the service's type goes first, followed by
        // PAY_TYPE, the order number and the service id as a string.
        chargeResultPresenter.requestDeleteBusinessInfo(service.getType(), PAY_TYPE, orderNum, service.getId() + "");
    }

    public static void startAction(Activity activity, String thx_money, int is_vip) {
        Intent intent = new Intent(activity, VipCenterActivity.class);
        intent.putExtra("thx_money", thx_money);
        intent.putExtra("is_vip", is_vip);
        activity.startActivity(intent);
    }

    @Override
    public void returnVipService(VipVice vipVice) {
        // The dialog closes even when no list arrives.
        LoadingDialog.cancelDialogForLoading();
        if (vipVice != null) {
            showServices(vipVice.getCode(), vipVice.getMsg(), vipVice.getData());
        }
    }
}
