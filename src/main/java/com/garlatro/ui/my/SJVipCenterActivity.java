package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import billing.Billing;
import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.bean.ShangJiaService;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.presenter.SjChargeResultPresenter;
import com.garlatro.ui.my.presenter.GetSJservicePresenter;
import com.garlatro.ui.my.presenter.impl.SjChargeResultPresenterImpl;
import com.garlatro.ui.my.presenter.impl.GetSJServicePresenterImpl;
import com.garlatro.ui.my.view.SjChargeResultView;
import com.garlatro.ui.my.view.GetSJServiceView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP中心 of a merchant (role 3): the merchant services. A purchase goes through the payment
 * service; only a paid one is reported to the server.
 */
public class SJVipCenterActivity extends BaseActivity implements GetSJServiceView, SjChargeResultView, Billing.PayListener {
    private static final int PAY_TYPE = 1; // 支付方式: the payment service
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rg_service)
    RadioGroup rgService;
    @BindView(R.id.tv_payState)
    TextView tvPayState;
    private GetSJservicePresenter getServicePresenter;
    private SjChargeResultPresenter chargeResultPresenter;
    private List<ShangJiaService.DataBean> services = new ArrayList<>();
    /**
     * The service being paid for, from the tap on tv_pay until the charge is reported.
     */
    private ShangJiaService.DataBean service;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText("商家VIP中心");
        getServicePresenter = new GetSJServicePresenterImpl(this);
        chargeResultPresenter = new SjChargeResultPresenterImpl(this);
    }

    @Override
    public void initView() {
        String money = getIntent().getStringExtra("money");
        // As on the My tab: paid services (money > 0) make the VIP label.
        tvState.setText(Double.parseDouble(money) > 0 ? "VIP商家" : "普通商家");
        tvMoney.setText("已支付：" + money + "元");
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
        } else {
            LoadingDialog.showDialogForLoading(this);
            getServicePresenter.requestGetSJService();
        }
    }

    public static void startAction(Activity activity, String money) {
        Intent intent = new Intent(activity, SJVipCenterActivity.class);
        intent.putExtra("money", money);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_pay:
                int index = rgService.indexOfChild(rgService.findViewById(rgService.getCheckedRadioButtonId()));
                if (index < 0) {
                    ToastUitl.showShort("请选择服务");
                } else if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    service = services.get(index);
                    Billing.get().pay(service.getName(), service.getPrice(), this);
                }
                break;
        }
    }

    @Override
    public void returnGetSJService(ShangJiaService serviceList) {
        LoadingDialog.cancelDialogForLoading();
        if (serviceList != null) {
            if (serviceList.getCode() == 1 && serviceList.getData() != null) {
                services.clear();
                services.addAll(serviceList.getData());
                rgService.removeAllViews();
                for (ShangJiaService.DataBean dataBean : services) {
                    RadioButton button = new RadioButton(this);
                    button.setId(View.generateViewId());
                    button.setText(dataBean.getName() + "  ¥" + dataBean.getPrice());
                    rgService.addView(button);
                }
            } else {
                ToastUitl.showShort(serviceList.getMsg());
            }
        }
    }

    @Override
    public void onPayResult(boolean paid, String orderNum) {
        if (!paid) {
            // Nothing was paid, so nothing is reported.
            tvPayState.setText("未支付，未扣费");
            ToastUitl.showShort("支付未完成");
        } else {
            tvPayState.setText("已支付");
            LoadingDialog.showDialogForLoading(this, "请稍等...", false);
            chargeResultPresenter.requestSjChargeResult(PAY_TYPE, orderNum, service.getId() + "");
        }
    }

    @Override
    public void returnChargeResult(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            if (rightOrNotEntity.getCode() == 1) {
                ToastUitl.showToastWithImg(rightOrNotEntity.getMsg(), R.drawable.iv_success);
                // The My tab reloads and shows the new VIP state.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("ref", 4);
                startActivity(intent);
                AppManager.getAppManager().finishActivity(this);
            } else {
                ToastUitl.showShort(rightOrNotEntity.getMsg());
            }
        }
    }
}
