/*
 * Edits the user's nickname: initView puts the current name from the "nickname" extra into the
 * field with the cursor at the end, and a watcher keeps a character counter up to date. Tapping
 * confirm sends the new name through UpdateInfoPresenter. On success returnUpdateInfo hands the
 * name back to the caller as a RESULT_OK extra and closes the screen.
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
import com.garlatro.utils.ConstUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

/**
 * @Description 昵称修改页面
 */
public class NickNameActivity extends BaseActivity implements UpdateInfoView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_nickname)
    EditText edtNickname;
    @BindView(R.id.tv_textNum)
    TextView tv_textNum;
    private UpdateInfoPresenter updateInfoPresenter;
    /**
     * Holds the name the screen was opened with and is compared on confirm to skip unchanged
     * names; it becomes null if the caller sent no "nickname" extra.
     */
    private String intentNickName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.nickname));
        updateInfoPresenter = new UpdateInfoPresenterImpl(this);
    }

    @Override
    public void initView() {
        editTextListener();
        intentNickName = getIntent().getStringExtra("nickname");
        edtNickname.setText(intentNickName);
        // Puts the cursor after the last character so typing continues at the end of the current
        // name.
        edtNickname.setSelection(edtNickname.getText().toString().length());
    }

    @Override
    public void returnUpdateInfo(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            if (rightOrNotEntity.getCode() == 1) {
                ToastUitl.showShort("修改成功");
                Intent intent = new Intent();
                // The name is read from the field again here, so if it was edited while the
                // request ran, the caller gets the edited text.
                intent.putExtra("nickname", edtNickname.getText().toString());
                setResult(RESULT_OK,intent);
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
                String nickname = edtNickname.getText().toString();
                // No request is sent for an empty or unchanged name. If intentNickName is null,
                // equals returns false, so any non-empty text is sent.
                if (!TextUtils.isEmpty(nickname) && !nickname.equals(intentNickName)) {
                    LoadingDialog.showDialogForLoading(this, "请稍等...", true);
                    // Only the second argument carries data, the nickname; every other argument is
                    // null, 0 or -1.
                    updateInfoPresenter.requestUpdateMyInfo(null, nickname, null, 0, null, -1, null, null, -1, -1, null, null, 0, 0, null, 0);
                }
                break;
            default:
                break;
        }
    }
    private void editTextListener() {
        ConstUtils.inputHZ(edtNickname);
        edtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = edtNickname.getText().toString();
                // The counter shows the text length in UTF-16 chars over a fixed 8, e.g. a
                // two-character name shows "2/8"; the 8 is not enforced here.
                tv_textNum.setText(s1.length() + "/8");

            }
        });
    }
}
