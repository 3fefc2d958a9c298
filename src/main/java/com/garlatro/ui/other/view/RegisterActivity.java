/*
 * Registration screen: the phone field drives a request for a verification code, after which a
 * 60-second countdown locks the code button, and the next button checks that nickname, phone, code
 * and password are non-empty before asking the server to verify the code. Both server replies come
 * back through returnCodeInfo and returnCodeYesOrNo, where a code of 0 means failure and the
 * server message is shown. After a successful check, role ids 1 to 4 received through startAction
 * are forwarded with the collected fields to ShenFenZhengActivity, and this screen closes either
 * way.
 */
package com.garlatro.ui.other.view;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.R;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.other.presenter.GetCodePresenter;
import com.garlatro.ui.other.presenter.GetCodeYesOrNoPresenter;
import com.garlatro.ui.other.presenter.impl.GetCodePresenterImpl;
import com.garlatro.ui.other.presenter.impl.GetCodeYesOrNoPresenterImpl;
import com.garlatro.ui.other.view.view.CodeYesOrNoView;
import com.garlatro.ui.other.view.view.GetCodeView;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

/**
 * description: 注册页
 */
public class RegisterActivity extends BaseActivity implements GetCodeView, CodeYesOrNoView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edt_nikeName)
    EditText edt_nikeName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_num)
    EditText edt_code;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.btn_gaincode)
    LinearLayout btn_gaincode;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.iv_eye)
    ImageView ivEye;

    /**
     * Password visibility state for the eye icon: 0 is the state set up in initPresenter alongside
     * the eye_open icon, 1 after the first click masks the password.
     */
    private int flag = 0;

    private GetCodePresenter codePresenter;
    private GetCodeYesOrNoPresenter getCodeYesOrNoPresenter;

    /**
     * Stays -1 when the launching intent carries no role_id extra, and -1 is not one of the ids
     * returnCodeYesOrNo forwards.
     */
    private int role_id = -1;

    /**
     * Input is captured when the next button is clicked so that returnCodeYesOrNo can pass the
     * same values on after the server replies, even if the user edits the fields meanwhile.
     */
    private String edt_nName;
    private String phoneNum;
    private String codeNum;
    private String pwNum;

    /**
     * Kept in a field so onDestroy can cancel the latest countdown; each successful code request
     * replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;//倒计时


    /**
     * The role_id extra written here is read back in initView.
     */
    public static void startAction(Activity activity, int role_id) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("role_id", role_id);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tv_title.setText(MyApp.getAppResource().getString(R.string.tv_register));
        // Both presenters get this activity as their view, so their results arrive in
        // returnCodeInfo and returnCodeYesOrNo.
        codePresenter = new GetCodePresenterImpl(this, this);
        getCodeYesOrNoPresenter = new GetCodeYesOrNoPresenterImpl(this, this);
        flag = 0;
    }

    @Override
    public void initView() {
        ivEye.setImageResource(R.drawable.eye_open);
        Intent intent = getIntent();
        // -1 is the fallback when the extra is missing.
        role_id = intent.getIntExtra("role_id", -1);
    }

    @OnClick({R.id.btn_next, R.id.btn_gaincode, R.id.tv_back, R.id.tv_login, R.id.iv_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gaincode:
                phoneNum = etTel.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUitl.showShort("手机号不能为空");
                    return;
                }
                // The request and loading dialog only go out when isFastClick returns true;
                // otherwise the click does nothing.
                if (IntervalTimeUtil.isFastClick()) {//防止重复点击
                    LoadingDialog.showDialogForLoading(this, "请稍等...", false);
                    codePresenter.requestCodeInfo(phoneNum, "reg");
                }
                break;

            case R.id.btn_next:
                edt_nName = edt_nikeName.getText().toString();
                phoneNum = etTel.getText().toString();
                codeNum = edt_code.getText().toString();
                pwNum = edt_password.getText().toString();

                // Checks run in a fixed order (nickname, phone, code, password), and the first
                // empty field stops with its own toast, so only one message is shown per click.
                if (TextUtils.isEmpty(edt_nName)) {
                    ToastUitl.showShort("昵称不能为空");
                    return;
                }

                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUitl.showShort("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(codeNum)) {
                    ToastUitl.showShort("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwNum)) {
                    ToastUitl.showShort("密码不能为空");
                    return;
                }
                LoadingDialog.showDialogForLoading(this);
                // Only the phone and code are sent here; nickname and password are held in fields
                // until the check succeeds.
                getCodeYesOrNoPresenter.requestCodeYesOrNo(phoneNum, codeNum);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_login:
                finish();
                break;
            case R.id.iv_eye:
                // Both branches set the same input type, so what actually switches between masked
                // and plain text is the transformation method.
                if (flag == 0) {
                    ivEye.setImageResource(R.drawable.eye_close);//隐藏
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());


                    flag = 1;
                } else {
                    ivEye.setImageResource(R.drawable.eye_open);//显示
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    flag = 0;
                }
                break;

        }
    }


    @Override
    public void returnCodeInfo(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        // A null reply shows nothing; the dialog has already been closed above.
        if (rightOrNotEntity != null) {
            int code = rightOrNotEntity.getCode();
            if (code == 0) {
                ToastUitl.showLong(rightOrNotEntity.getMsg());
            } else {
                ToastUitl.showShort("验证码已发送");
                // Counts down 60000 ms with a tick every 1000 ms, so the button label updates
                // about once a second.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // The null checks keep ticks from touching views that are no longer bound;
                        // the button is disabled on every tick and re-enabled only in onFinish.
                        if (btn_gaincode != null) {
                            btn_gaincode.setClickable(false);
                        }
                        // With 59 seconds left the text is "重获验证码(59s)", length 10, so the spans
                        // cover 0–6 (label and opening bracket), 6–9 ("59s") and 9–10 (the closing
                        // bracket).
                        String str = "重获验证码(" + millisUntilFinished / 1000 + "s)";
                        SpannableString format = new SpannableString(str);
                        //验证码
                        format.setSpan(new TextAppearanceSpan(RegisterActivity.this, R.style.getCodeoneStyle), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //剩余秒数
                        format.setSpan(new TextAppearanceSpan(RegisterActivity.this, R.style.getCodetwoStyle), 6, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //秒
                        format.setSpan(new TextAppearanceSpan(RegisterActivity.this, R.style.getCodeoneStyle), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (tvShow != null) {
                            tvShow.setText(format, TextView.BufferType.SPANNABLE);

                        }
                    }

                    public void onFinish() {
                        if (btn_gaincode != null) {
                            btn_gaincode.setClickable(true);
                        }

                        if (tvShow != null) {
                            tvShow.setText("获取验证码");
                        }

                    }
                }.start();

            }
        }
    }

    @Override
    public void returnCodeYesOrNo(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            int code = rightOrNotEntity.getCode();
            if (code == 0) {
                ToastUitl.showLong(rightOrNotEntity.getMsg());
            } else {
                // Any other role_id, including the default -1, skips the next screen and only
                // closes this one.
                if (role_id == 1 || role_id == 2 || role_id == 4 || role_id == 3) {
                    ShenFenZhengActivity.startAction(RegisterActivity.this, phoneNum, pwNum, role_id, codeNum, edt_nName);
                }
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
