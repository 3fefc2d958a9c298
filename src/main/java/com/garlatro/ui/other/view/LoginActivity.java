/*
 * Login screen with three exits. A normal login first signs into JMessage with the phone and
 * password. Only if that succeeds does it ask LoginInfoPresenter for the app login.
 * returnLoginInfo then saves the user's fields in shared preferences and opens MainActivity. The
 * guest path picks a sex in a dialog, stores it and opens MainActivity without logging in. The
 * register path picks a role in a dialog and opens RegisterActivity with role id 1 to 4. A
 * reset-password result refills the phone field. The password-visibility toggle and the background
 * scroll both keep state on this activity.
 */
package com.garlatro.ui.other.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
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
import com.garlatro.app.Constants;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.LoginEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.other.presenter.LoginInfoPresenter;
import com.garlatro.ui.other.presenter.impl.LoginInfoPresenterImpl;
import com.garlatro.ui.other.view.view.LoginInfoView;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.view.SrcScrollFrameLayout;
import com.garlatro.widget.LoadingDialog;

/**
 * 登陆页面
 */

public class LoginActivity extends BaseActivity implements LoginInfoView,View.OnClickListener
{
    /**根据角色选择注册
     *以下是注册 dialog 中的控件
     */
    private Dialog dialog;
    /**
     * Rows of the role dialog. They are looked up again each time showChooseRoleDialog inflates a
     * fresh layout.
     */
    private LinearLayout rl_yonghu;
    private LinearLayout rl_hongniang;
    private LinearLayout rl_shangjia;
    private LinearLayout rl_zhanzhang;

    /**
     * Bound to the edt_username view even though the field is named for the phone; its text is
     * sent as the phone number.
     */
    @BindView(R.id.edt_username)
    EditText edt_phone;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_youke)
    TextView tvYouKe;
    @BindView(R.id.fl_main)
    SrcScrollFrameLayout fl_main;

    /**
     * 联网操作类
     */
    private LoginInfoPresenter loginInfoPresenter;

    /**
     * 区分性别
     */
    private TextView tvMan;  //男
    private TextView tvWoman;//女

    /**
     * 控制密码是否可见
     */
    private int flag=0;
    /**
     * 用户的 手机号和密码
     */
    private String password;
    /**
     * Kept as fields because the JMessage callback reads phone and password later, after the click
     * handler has returned.
     */
    private String phone="";
    /**
     * initView calls equals on this value, so callers need to supply the "from" extra, which
     * startAction always does.
     */
    private String from = "";//获取从哪个页面点击的登陆

    /**
     * Request code for the reset-password screen; onActivityResult matches it to refill the phone
     * field.
     */
    private static final int CODE_RESETPW = 1;

    @Override
    public int getLayoutId ()
    {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter ()
    {
        StatusBarUtil.setTransparentForImageView(this, null);
        loginInfoPresenter = new LoginInfoPresenterImpl(this, this);
        // flag 0 means the password is shown as plain text, which matches the open-eye icon set in
        // initView.
        flag=0;
    }

    @Override
    public void initView ()
    {
        from = getIntent().getStringExtra("from");
        // Opening from "setting" hides the guest entry. Any other value shows it.
        if (from.equals("setting"))
        {
            //若是从 设置页面 点击进入的登陆页面，则隐藏游客点击的 按钮
            tvYouKe.setVisibility(View.GONE);
        }else {
            tvYouKe.setVisibility(View.VISIBLE);
        }

        //控制编辑框中的密码是否可见
        ivEye.setImageResource(R.drawable.eye_open);
        // The input type is the password variation, but HideReturnsTransformationMethod makes the
        // text readable. So the field starts with the password visible.
        edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        //文本下加下划线
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        tvRegister.getPaint().setAntiAlias(true);//抗锯齿
    }

    public static void startAction (Activity activity ,String from)
    {
        Intent intent = new Intent(activity,LoginActivity.class);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }

    @OnClick({R.id.btn_login,R.id.tv_register,R.id.tv_youke,R.id.tv_forget_pass,R.id.iv_eye})
    public void onViewClicked (View v)
    {
        switch (v.getId())
        {
            case R.id.btn_login:
                //登陆
                phone = edt_phone.getText().toString();
                password = edt_password.getText().toString();
                if (TextUtils.isEmpty(phone))
                {
                    ToastUitl.showShort("用户名不能为空");
                }else if (TextUtils.isEmpty(password))
                {
                    ToastUitl.showShort("密码不能为空");
                }
                else
                {
                    //登陆对话框开启
                    LoadingDialog.showDialogForLoading(LoginActivity.this, "登陆中...", true);
                    // The JMessage login must succeed first. A result code of 0 goes on to the
                    // app's own login request. Any other code closes the dialog and shows a
                    // failure toast, and no request is made.
                    JMessageClient.login(phone, password, new BasicCallback()
                    {
                        @Override
                        public void gotResult (int i, String s)
                        {
                            if (i==0)
                            {
                                //登陆成功
                                loginInfoPresenter.requestLoginInfo(phone,password, Constants.CID);
                            }else {
                                LoadingDialog.cancelDialogForLoading();
                                ToastUitl.customShowToast(LoginActivity.this,"登录失败，请重新登录");
                            }

                        }
                    });

                }

                break;
            case R.id.tv_forget_pass:
                //去重置密码
                Intent intent = new Intent(this, ResetPwActivity.class);
                // Started for a result so onActivityResult can receive the phone number the reset
                // screen sends back.
                startActivityForResult(intent, CODE_RESETPW);
                break;
            case R.id.tv_youke:
                //游客登陆
                //1.选择性别
                showChooseSexDialog();
                break;
            case R.id.iv_eye:
            //控制编辑框中的密码是否可见
            if (flag==0)
            {
                ivEye.setImageResource(R.drawable.eye_close);
                edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                flag=1;
            }else {
                ivEye.setImageResource(R.drawable.eye_open);
                edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                //显示密码
                edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                flag = 0;
            }
                break;
            case R.id.tv_register:
                //跳到注册页面--》 根据角色选择跳到 dialog 展示
                showChooseRoleDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled. A cancelled reset leaves both fields as they were.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case CODE_RESETPW:
                    //重置密码成功，填入手机号
                    phone = data.getStringExtra("phone");
                    edt_phone.setText(phone);
                    edt_password.setFocusable(true);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 选择用户角色后跳转的弹框
     */
    private void showChooseRoleDialog ()
    {
        // Each call creates a new Dialog and overwrites the shared field, so onClick always
        // dismisses the most recently shown dialog.
        dialog = new Dialog(this);
        //填充dialog 对应的布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.choose_role_dialog, null);
        rl_yonghu = view.findViewById(R.id.rl_yonghu);
        rl_hongniang = view.findViewById(R.id.rl_hongniang);
        rl_shangjia = view.findViewById(R.id.rl_shangjia);
        rl_zhanzhang = view.findViewById(R.id.rl_zhanzhang);
        rl_yonghu.setOnClickListener(this);
        rl_hongniang.setOnClickListener(this);
        rl_shangjia.setOnClickListener(this);
        rl_zhanzhang.setOnClickListener(this);

        // The rows get their click listeners before the dialog is shown, so taps go to onClick.
        dialog.setContentView(view);
        //设置对话框显示
        dialog.show();
    }
    /**
     * 选择用户性别的弹框
     */
    private void showChooseSexDialog ()
    {
        // Reuses the same dialog field as the role dialog; only one of the two is meant to be open
        // at a time.
        dialog = new Dialog(this);
        //填充dialog 对应的布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.choose_sex_dialog, null);
        tvMan = view.findViewById(R.id.tv_man);
        tvWoman = view.findViewById(R.id.tv_woman);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);

        dialog.setContentView(view);
        //设置对话框显示
        dialog.show();
    }
    @Override
    public void returnLoginInfo (LoginEntity loginEntity)
    {
        // The dialog is closed before the result is checked, so every outcome removes it.
        LoadingDialog.cancelDialogForLoading();
        if (loginEntity != null)
        {
            int code = loginEntity.getCode();
            // In this code a nonzero code takes the save-and-enter path, and a code of 0 shows the
            // server's message.
            if (code != 0)
            {
                LoginEntity.DataBean data = loginEntity.getData();
                // With a nonzero code and no data, nothing happens beyond the dialog closing.
                if (data!=null)
                {
                    String phone = data.getPhone();
                    String token = data.getToken();
                    String username = data.getNickname();
                    String avatar  = data.getAvatar();
                    int role_id = data.getRole_id();
                    int userId = data.getId();
                    int sex = data.getSex();
                    int vip_expire_time = data.getVip_expire_time();
                    // The user's fields are stored under these keys. "sexId" is the same key the
                    // guest path writes, so the main screen reads one source for either kind of
                    // entry.
                    SPUtils.setSharedStringData(MyApp.getAppContext(), "phone", phone);
                    SPUtils.setSharedStringData(MyApp.getAppContext(), "token", token);
                    SPUtils.setSharedIntData(MyApp.getAppContext(), "role_id", role_id);
                    SPUtils.setSharedStringData(MyApp.getAppContext(), "username", username);
                    SPUtils.setSharedIntData(MyApp.getAppContext(), "userId", userId);
                    SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", avatar);
                    SPUtils.setSharedIntData(MyApp.getAppContext(), "sexId", sex);
                    SPUtils.setSharedIntData(MyApp.getAppContext(), "vip_expire_time", vip_expire_time);
                    Constants.FLAG = false;
                    // This activity is finished before MainActivity starts, and ref 1 is passed
                    // just as in the guest path.
                    AppManager.getAppManager().finishActivity(this);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("ref",1);
                    startActivity(intent);
                }

            } else
            {
                ToastUitl.showShort(loginEntity.getMsg());
            }

        } else
        {
            // A null entity is reported with a fixed username-or-password message.
            ToastUitl.showShort("用户名或密码错误");
        }
    }

    /**
     * 点击对话框执行的操作
     * @param v
     */
    @Override
    public void onClick (View v)
    {
        // One listener serves both dialogs. The role rows map to role ids rl_yonghu 1,
        // rl_hongniang 2, rl_shangjia 3 and rl_zhanzhang 4. The sex rows store sexId 1 or 2 and
        // enter as a guest.
        switch (v.getId())
        {
            case R.id.rl_hongniang:
                //选择红娘注册
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                RegisterActivity.startAction(this,2);

                break;
            case R.id.rl_shangjia:
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                RegisterActivity.startAction(this,3);

                break;
            case R.id.rl_yonghu:
                //选择用户注册
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                RegisterActivity.startAction(this,1);

                break;
            case R.id.rl_zhanzhang:
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                RegisterActivity.startAction(this,4);

                break;
            case R.id.tv_man:
                //控制主页面的用户角色
                SPUtils.setSharedIntData(MyApp.getAppContext(), "sexId", 1);
                dialog.dismiss();
                //跳转
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("ref",1);
                startActivity(intent);
                // Here MainActivity starts first and this activity finishes afterwards, the
                // reverse of the order in returnLoginInfo.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_woman:
                //控制主页面的用户角色
                SPUtils.setSharedIntData(MyApp.getAppContext(), "sexId", 2);
                dialog.dismiss();
                //跳转
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("ref",1);
                startActivity(intent1);
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                    break;
        }
    }

    @Override
    protected void onResume ()
    {
        super.onResume();
        // 启动轮询
        fl_main.startScroll();
    }


    @Override
    protected void onPause ()
    {
        super.onPause();
        // 暂停轮询
        fl_main.stopScroll();
    }
}
