/*
 * Merchant form of the VIP centre, filling the base screen's hooks. It sets the title and creates
 * two presenters, labels the state from the "money" extra, and fetches the merchant service list.
 * After a payment it reports the order number with the chosen service's id. The fetched list goes
 * back to the inherited showServices with its code, message and data.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garlatro.bean.ShangJiaService;
import com.garlatro.ui.my.presenter.SjChargeResultPresenter;
import com.garlatro.ui.my.presenter.GetSJServicePresenter;
import com.garlatro.ui.my.presenter.impl.SjChargeResultPresenterImpl;
import com.garlatro.ui.my.presenter.impl.GetSJServicePresenterImpl;
import com.garlatro.ui.my.view.SjChargeResultView;
import com.garlatro.ui.my.view.GetSJServiceView;
import com.garlatro.widget.LoadingDialog;

/**
 * VIP中心 of a merchant (role 3): the merchant services.
 */
public class SJVipCenterActivity extends BaseVipCenterActivity<ShangJiaService.DataBean> implements GetSJServiceView, SjChargeResultView {
    private GetSJServicePresenter getServicePresenter;
    private SjChargeResultPresenter chargeResultPresenter;

    @Override
    protected void initPresenters() {
        tvTitle.setText("商家VIP中心");
        getServicePresenter = new GetSJServicePresenterImpl(this);
        chargeResultPresenter = new SjChargeResultPresenterImpl(this);
    }

    @Override
    protected void showState() {
        // The amount paid arrives as text from startAction and is shown as received.
        String money = getIntent().getStringExtra("money");
        // As on the My tab: paid services (money > 0) make the VIP label.
        tvState.setText(!TextUtils.isEmpty(money) && Double.parseDouble(money) > 0 ? "VIP商家" : "普通商家");
        // For example, money "188.00" gives VIP商家 and 已支付：188.00元, while "0" gives 普通商家 and
        // 已支付：0元.
        tvMoney.setText("已支付：" + money + "元");
    }

    @Override
    protected void requestServices() {
        getServicePresenter.requestGetSJService();
    }

    @Override
    protected void reportCharge(ShangJiaService.DataBean service, String orderNum) {
        // PAY_TYPE is inherited from the base class, and the service id is sent as a string.
        chargeResultPresenter.requestSjChargeResult(PAY_TYPE, orderNum, service.getId() + "");
    }

    public static void startAction(Activity activity, String money) {
        Intent intent = new Intent(activity, SJVipCenterActivity.class);
        intent.putExtra("money", money);
        activity.startActivity(intent);
    }

    @Override
    public void returnGetSJService(ShangJiaService serviceList) {
        // The dialog is closed before the null check, so a fetch that returns nothing still clears
        // it.
        LoadingDialog.cancelDialogForLoading();
        if (serviceList != null) {
            showServices(serviceList.getCode(), serviceList.getMsg(), serviceList.getData());
        }
    }
}
