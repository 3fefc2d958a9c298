/*
 * Station master form of the VIP centre, filling the base screen's hooks. It sets the title and
 * creates two presenters, labels the state from the "money" extra, and fetches the station service
 * list. After a payment it reports the order number with the chosen service's id. The fetched list
 * goes back to the inherited showServices with its code, message and data.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garlatro.bean.ZzVipPrice;
import com.garlatro.ui.my.presenter.ZzChargeResultPresenter;
import com.garlatro.ui.my.presenter.GetZzVipPricePresenter;
import com.garlatro.ui.my.presenter.impl.ZzChargeResultPresenterImpl;
import com.garlatro.ui.my.presenter.impl.GetZzVipPricePresenterImpl;
import com.garlatro.ui.my.view.ZzChargeResultView;
import com.garlatro.ui.my.view.GetZzVipPriceView;
import com.garlatro.widget.LoadingDialog;

/**
 * VIP中心 of a station master (role 4): the station services.
 */
public class ZZVipCenterActivity extends BaseVipCenterActivity<ZzVipPrice.DataBean> implements GetZzVipPriceView, ZzChargeResultView {
    private GetZzVipPricePresenter getServicePresenter;
    private ZzChargeResultPresenter chargeResultPresenter;

    @Override
    protected void initPresenters() {
        tvTitle.setText("站长VIP中心");
        getServicePresenter = new GetZzVipPricePresenterImpl(this);
        chargeResultPresenter = new ZzChargeResultPresenterImpl(this);
    }

    @Override
    protected void showState() {
        // The amount paid arrives as text from startAction and is shown as received.
        String money = getIntent().getStringExtra("money");
        // As on the My tab: paid services (money > 0) make the VIP label.
        tvState.setText(!TextUtils.isEmpty(money) && Double.parseDouble(money) > 0 ? "VIP站长" : "普通站长");
        // For example, money "300" gives VIP站长 and 已支付：300元, while "0" gives 普通站长 and 已支付：0元.
        tvMoney.setText("已支付：" + money + "元");
    }

    @Override
    protected void requestServices() {
        getServicePresenter.requestZzVipService();
    }

    @Override
    protected void reportCharge(ZzVipPrice.DataBean service, String orderNum) {
        // PAY_TYPE is inherited from the base class, and the service id is sent as a string.
        chargeResultPresenter.requestZzChargeResult(PAY_TYPE, orderNum, service.getId() + "");
    }

    public static void startAction(Activity activity, String money) {
        Intent intent = new Intent(activity, ZZVipCenterActivity.class);
        intent.putExtra("money", money);
        activity.startActivity(intent);
    }

    @Override
    public void returnZzVipService(ZzVipPrice serviceList) {
        // The dialog is closed before the null check, so a fetch that returns nothing still clears
        // it.
        LoadingDialog.cancelDialogForLoading();
        if (serviceList != null) {
            showServices(serviceList.getCode(), serviceList.getMsg(), serviceList.getData());
        }
    }
}
