/*
 * Password reset screen: a verification code is requested for the phone number, then the next
 * button checks the phone, the code and two password entries that must match, and sends the code
 * for verification. A successful check leads straight to a server reset request, whose reply
 * carries the previous password; that password is used to log in to the JMessage account named by
 * the phone and change it to the new one. If either JMessage step fails, a second reset request is
 * sent with the previous password, and the flag field marks that the next reply belongs to it. One
 * loading dialog spans verification and reset.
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

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.ResetPasswordInfo;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.other.presenter.GetCodePresenter;
import com.garlatro.ui.other.presenter.GetCodeYesOrNoPresenter;
import com.garlatro.ui.other.presenter.GetResetPasswordPresenter;
import com.garlatro.ui.other.presenter.impl.GetCodePresenterImpl;
import com.garlatro.ui.other.presenter.impl.GetCodeYesOrNoPresenterImpl;
import com.garlatro.ui.other.presenter.impl.GetResetPasswordPresenterImpl;
import com.garlatro.ui.other.view.view.CodeYesOrNoView;
import com.garlatro.ui.other.view.view.GetCodeView;
import com.garlatro.ui.other.view.view.GetResetPasswordView;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

/**
 * description: 重置密码页面
 */
public class ResetPwActivity extends BaseActivity implements GetCodeView, CodeYesOrNoView, GetResetPasswordView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_password_two)
    EditText edt_password_two;
    @BindView(R.id.btn_gaincode)
    LinearLayout btn_gaincode;//获取验证码
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.iv_eye_two)
    ImageView iv_eye_two;
    /**
     * All three presenters report back to this activity through the three view callbacks it
     * implements.
     */
    private GetCodePresenter codePresenter;
    private GetCodeYesOrNoPresenter getCodeYesOrNoPresenter;
    private GetResetPasswordPresenter passwordPresenter;

    /**
     * Captured on the next click and reused by the later callbacks, including both JMessage calls
     * and the request sent back with the previous password.
     */
    private String phoneNum;//手机号
    private String codeNum;//验证码
    private String pwNum;//新密码
    private String pwNumTwo;//再次输入新密码

    /**
     * Held so onDestroy can cancel the latest countdown.
     */
    private CountDownTimer countDownTimer;//倒计时
    /**
     * flag1 tracks the first password field and flag2 the second, each using the 0/1 scheme
     * described at the iv_eye case.
     */
    private int flag1 = 0;
    private int flag2 = 0;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, ResetPwActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pw;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.reset_pw));
        codePresenter = new GetCodePresenterImpl(this, this);
        getCodeYesOrNoPresenter = new GetCodeYesOrNoPresenterImpl(this, this);
        passwordPresenter = new GetResetPasswordPresenterImpl(this, this);
    }

    @Override
    public void initView() {
        // Both fields start in state 0, so the first click on either eye masks that field.
        flag1 = 0;
        flag2 = 0;
    }

    @OnClick({R.id.tv_back, R.id.btn_next, R.id.btn_gaincode, R.id.iv_eye, R.id.iv_eye_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.btn_next:
                phoneNum = et_tel.getText().toString();
                pwNum = edt_password.getText().toString();
                pwNumTwo = edt_password_two.getText().toString();
                codeNum = et_num.getText().toString();
                // Empty checks run in order and stop at the first failure; the match check only
                // runs once both passwords are non-empty.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUitl.showShort("请输入手机号码");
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
                if (TextUtils.isEmpty(pwNumTwo)) {
                    ToastUitl.showShort("请再次输入密码");
                    return;
                }
                if (!pwNum.equals(pwNumTwo)) {
                    ToastUitl.showShort("两次密码不一致");
                    return;
                }
                // The dialog is not closed after a successful verification, so it stays up through
                // the reset request until returnResetPassword closes it.
                LoadingDialog.showDialogForLoading(this, "正在重置...", false);
                // The reset itself is requested from returnCodeYesOrNo only after the code checks
                // out.
                getCodeYesOrNoPresenter.requestCodeYesOrNo(phoneNum, codeNum);
                break;
            case R.id.btn_gaincode:
                phoneNum = et_tel.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUitl.showShort("手机号不能为空");
                    return;
                }
                // The request and dialog only go out when isFastClick returns true.
                if (IntervalTimeUtil.isFastClick()) {//防止重复点击

                    LoadingDialog.showDialogForLoading(this, "请稍等...", false);
                    // The second argument is "find" here, where registration passes "reg".
                    codePresenter.requestCodeInfo(phoneNum, "find");
                }
                break;
            case R.id.iv_eye:
                //以'1'表示的是隐藏状态
                //以'0'表示的是显示状态
                if (flag1 == 0) {
                    iv_eye.setImageResource(R.drawable.eye_close);//隐藏
                    // Both branches set the same input type; the transformation method decides
                    // whether the text is masked.
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flag1 = 1;
                } else {
                    iv_eye.setImageResource(R.drawable.eye_open);//显示
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flag1 = 0;
                }
                break;
            case R.id.iv_eye_two:
                if (flag2 == 0) {
                    iv_eye_two.setImageResource(R.drawable.eye_close);//隐藏
                    edt_password_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_password_two.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flag2 = 1;
                } else {
                    iv_eye_two.setImageResource(R.drawable.eye_open);//显示
                    edt_password_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_password_two.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flag2 = 0;
                }
                break;
            default:
                break;
        }
    }

    //验证码发送
    @Override
    public void returnCodeInfo(RightOrNotEntity rightOrNotEntity) {
        // Same 60-second countdown as on the registration screen: the button is disabled on each
        // tick, and the label shows the remaining seconds until onFinish restores it.
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            int code = rightOrNotEntity.getCode();
            if (code == 0) {
                ToastUitl.showLong(rightOrNotEntity.getMsg());
            } else {
                ToastUitl.showShort("验证码已发送");
                // Counts down 60000 ms in 1000 ms ticks.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        if (btn_gaincode != null) {
                            btn_gaincode.setClickable(false);
                        }
                        // With 30 seconds left the text is "重获验证码(30s)"; the spans cover 0–6, 6–9
                        // ("30s") and 9–10.
                        String str = "重获验证码(" + millisUntilFinished / 1000 + "s)";
                        SpannableString format = new SpannableString(str);
                        //验证码
                        format.setSpan(new TextAppearanceSpan(ResetPwActivity.this, R.style.getCodeoneStyle), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //剩余秒数
                        format.setSpan(new TextAppearanceSpan(ResetPwActivity.this, R.style.getCodetwoStyle), 6, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //秒
                        format.setSpan(new TextAppearanceSpan(ResetPwActivity.this, R.style.getCodeoneStyle), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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

    //验证码提交验证
    @Override
    public void returnCodeYesOrNo(RightOrNotEntity rightOrNotEntity) {
        if (rightOrNotEntity != null) {
            int code = rightOrNotEntity.getCode();
            // Code 0 ends the flow here, so the dialog is closed only in this branch.
            if (code == 0) {
                LoadingDialog.cancelDialogForLoading();
                ToastUitl.showLong(rightOrNotEntity.getMsg());
            } else {
                // Sends the phone, code and new password captured at the click.
                passwordPresenter.requestGetResetPassword(phoneNum, codeNum, pwNum);
            }
        }
    }


    /**
     * Holds the previous password from the reset reply, because the JMessage login, the password
     * update and the second reset request all need it after the callbacks return.
     */
    private String oldPassword = "";
    /**
     * Set to 1 just before a reset request that sends the previous password, so the next
     * returnResetPassword takes the branch that only closes the screen; starts at 0.
     */
    private int flag;

    @Override
    public void returnResetPassword(ResetPasswordInfo passwordInfo) {
        LoadingDialog.cancelDialogForLoading();
        if (passwordInfo != null) {
            // For the reply to the previous-password request, flag is cleared first; the screen
            // closes on code 1 and otherwise stays open with the dialog closed.
            if (flag == 1) {
                flag = 0;
                int codeReal = passwordInfo.getCode();
                if (codeReal == 1) {
                    AppManager.getAppManager().finishActivity(ResetPwActivity.this);
                }

            } else {
                int code = passwordInfo.getCode();
                // Code 0 shows the server message, code 1 continues to the JMessage steps, and any
                // other code shows a failure toast and closes the screen.
                if (code == 0) {
                    ToastUitl.showLong(passwordInfo.getMsg());
                } else if (code == 1) {
                    oldPassword = passwordInfo.getData().getOldPassword();
                    // Logs in with the phone number as the user name and the previous password;
                    // the update below runs only when this returns 0.
                    JMessageClient.login(phoneNum, oldPassword, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                            if (responseCode == 0) {
                                // Changes the JMessage password from the previous one to pwNum.
                                JMessageClient.updateUserPassword(oldPassword, pwNum, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode1, String responseMessage) {
                                        if (responseCode1 == 0) {
                                            ToastUitl.showLong("重置成功，请登录");
                                            Intent intent = new Intent();
                                            // A successful update hands the phone number back with
                                            // RESULT_OK before closing.
                                            intent.putExtra("phone", phoneNum);
                                            setResult(RESULT_OK, intent);
                                            AppManager.getAppManager().finishActivity(ResetPwActivity.this);
                                        } else {
                                            ToastUitl.customShowToast(ResetPwActivity.this, "重置失败");
                                            // flag is set before the request so that its reply is
                                            // routed to the branch at the top of
                                            // returnResetPassword.
                                            flag = 1;
                                            LoadingDialog.showDialogForLoading(ResetPwActivity.this);
                                            passwordPresenter.requestGetResetPassword(phoneNum, codeNum, oldPassword);
                                        }
                                    }
                                });
                            } else {
                                ToastUitl.customShowToast(ResetPwActivity.this, "重置失败");
                                // A failed login takes the same path as a failed update: toast,
                                // mark flag, and request a reset to the previous password.
                                flag = 1;
                                LoadingDialog.showDialogForLoading(ResetPwActivity.this);
                                passwordPresenter.requestGetResetPassword(phoneNum, codeNum, oldPassword);
                            }

                        }
                    });
                } else {
                    ToastUitl.customShowToast(this, "重置失败");
                    AppManager.getAppManager().finishActivity(this);
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick runs after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
