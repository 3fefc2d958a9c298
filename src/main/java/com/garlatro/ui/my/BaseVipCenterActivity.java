package com.garlatro.ui.my;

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
import com.garlatro.bean.PaidService;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A VIP中心: the role's services as a choice. A purchase goes through the payment service; only a
 * paid one is reported to the server, through the role's own charge request.
 */
public abstract class BaseVipCenterActivity<S extends PaidService> extends BaseActivity implements Billing.PayListener {
    static final int PAY_TYPE = 1; // 支付方式: the payment service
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
    private List<S> services = new ArrayList<>();
    /**
     * The service being paid for, from the tap on tv_pay until the charge is reported.
     */
    private S service;

    /** Sets the title and makes the role's presenters. */
    protected abstract void initPresenters();

    /** Shows the role's state and what it has paid, from the intent. */
    protected abstract void showState();

    protected abstract void requestServices();

    /** Reports the paid service to the server. */
    protected abstract void reportCharge(S service, String orderNum);

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initPresenters();
    }

    @Override
    public void initView() {
        showState();
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
        } else {
            LoadingDialog.showDialogForLoading(this);
            requestServices();
        }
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

    /** The answer to requestServices: its services as the choice, or its message. */
    protected void showServices(int code, String msg, List<S> data) {
        if (code == 1 && data != null) {
            services.clear();
            services.addAll(data);
            rgService.removeAllViews();
            for (S item : services) {
                RadioButton button = new RadioButton(this);
                button.setId(View.generateViewId());
                button.setText(item.getName() + "  ¥" + item.getPrice());
                rgService.addView(button);
            }
        } else {
            ToastUitl.showShort(msg);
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
            reportCharge(service, orderNum);
        }
    }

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
