/*
 * Edits the user's friend-making declaration. The current text arrives as the "voice" extra and is
 * shown in an EditText with a live character counter. A save sends the new text through
 * UpdateInfoPresenter. On a successful update the activity returns the text to its caller under
 * "friendVoice" with RESULT_OK and closes.
 */
package com.garlatro.ui.my;

import android.app.Activity;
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
 * 交友宣言
 */
public class FriendVoiceActivity extends BaseActivity implements UpdateInfoView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_description)
    EditText edt_description;
    @BindView(R.id.tv_textNum)
    TextView tv_textNum; // 字数显示
    private UpdateInfoPresenter updateInfoPresenter;
    /**
     * Holds the original text from the intent; it is compared with the edit so that an unchanged
     * save sends nothing.
     */
    private String intentVoice = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_voice;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.friendVoice));
        updateInfoPresenter = new UpdateInfoPresenterImpl(this);
    }

    @Override
    public void initView() {
        // Registered before the setText below, so the initial text also fires afterTextChanged and
        // the counter starts at its real length.
        editTextListener();
        // 接收原交友宣言
        intentVoice = getIntent().getStringExtra("voice");
        edt_description.setText(intentVoice);
        // Places the cursor after the last character.
        edt_description.setSelection(edt_description.getText().toString().length());
    }

    @OnClick({R.id.tv_back, R.id.tv_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_sure:  // 保存
                String content = edt_description.getText().toString();
                // Empty or unchanged text is ignored without any message. If the voice extra was
                // missing, intentVoice is null and any non-empty text counts as changed.
                if (!TextUtils.isEmpty(content) && !content.equals(intentVoice)) {
                    LoadingDialog.showDialogForLoading(this, "请稍等...", true);
                    // Only the first argument carries the declaration; every other argument is
                    // passed as null, -1 or 0.
                    updateInfoPresenter.requestUpdateMyInfo(content, null, null,
                            0, null, -1, null,
                            null, -1, -1,
                            null, null,
                            0, 0, null, 0);
                }
                break;
        }
    }

    /**
     * 内容字数监听
     */
    private void editTextListener() {
        edt_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edt_description.getText().toString();
                // Shows the current length over 140, so 12 characters display as "12/140". The
                // count comes from String.length, so it counts UTF-16 units.
                tv_textNum.setText(text.length() + "/140");
            }
        });
    }

    /**
     * Handles the update result. Code 1 returns the edited text and finishes; any other code shows
     * the server's message and stays open. A null result only closes the loading dialog.
     */
    @Override
    public void returnUpdateInfo(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            if (rightOrNotEntity.getCode() == 1) {
                ToastUitl.showShort("修改成功");
                Intent intent = new Intent();
                intent.putExtra("friendVoice", edt_description.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                AppManager.getAppManager().finishActivity(FriendVoiceActivity.this);
            } else {
                ToastUitl.showShort(rightOrNotEntity.getMsg());
            }
        }
    }
}
