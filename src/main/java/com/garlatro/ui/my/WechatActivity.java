/*
 * Edits the user's WeChat ID. The current value comes in the "weChat" extra, and a watcher keeps a
 * count of typed characters out of 20 beside the field. Saving sends only the new value through
 * UpdateInfoPresenter. returnUpdateInfo closes the dialog; on code 1 it hands the edited text back
 * and finishes, and on any other code it shows the server message and stays.
 */
package com.garlatro.ui.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.OnClick;
import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.presenter.UpdateInfoPresenter;
import com.garlatro.ui.my.presenter.impl.UpdateInfoPresenterImpl;
import com.garlatro.ui.my.view.UpdateInfoView;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

/**
 * @Description 微信号修改页面: gets the current value under "weChat" and, once saved, returns the
 * new one under "weChat" with RESULT_OK.
 */
public class WechatActivity extends BaseActivity implements UpdateInfoView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_weChat)
    EditText edtWeChat;
    @BindView(R.id.tv_textNum)
    TextView tv_textNum;
    private UpdateInfoPresenter updateInfoPresenter;
    /**
     * The value received at start. It is compared on save so an unchanged ID is not sent.
     */
    private String intentWeChat = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.my_wechat));
        updateInfoPresenter = new UpdateInfoPresenterImpl(this);
    }

    @Override
    public void initView() {
        // The watcher is attached before the initial setText, so the counter also reflects the
        // starting value.
        edtWeChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live length, for example 7/20 for seven characters.
                tv_textNum.setText(s.length() + "/20");
            }
        });
        // If the extra is missing this becomes null. setText then shows an empty field, and the
        // save check compares against null.
        intentWeChat = getIntent().getStringExtra("weChat");
        edtWeChat.setText(intentWeChat);
        // Puts the cursor after the preset text.
        edtWeChat.setSelection(edtWeChat.getText().toString().length());
    }

    @Override
    public void returnUpdateInfo(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            if (rightOrNotEntity.getCode() == 1) {
                ToastUitl.showShort("修改成功");
                Intent intent = new Intent();
                // The returned value is read from the field at the time the reply arrives.
                intent.putExtra("weChat", edtWeChat.getText().toString());
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity(this);
            } else {
                ToastUitl.showShort(rightOrNotEntity.getMsg());
            }
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_sure:
                // The text is not trimmed, so leading or trailing spaces are part of the value
                // that is compared and sent.
                String weChat = edtWeChat.getText().toString();
                // As for the nickname, an empty or unchanged value sends nothing.
                if (!TextUtils.isEmpty(weChat) && !weChat.equals(intentWeChat)) {
                    // This dialog is cancellable, unlike the ones on the feedback and log-out
                    // screens.
                    LoadingDialog.showDialogForLoading(this, "请稍等...", true);
                    // Only the wechat slot carries a value; the others are the usual filler.
                    updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0, null, -1, null, null, -1, -1, weChat, null, 0, 0, null, 0);
                }
                break;
            default:
                break;
        }
    }
}
