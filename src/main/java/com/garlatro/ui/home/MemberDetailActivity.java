/*
 * initPresenter creates four presenters that all report back to this activity; initView then reads
 * the extras and, when online, shows the loading dialog and asks for the profile. Every callback
 * first closes that dialog. On code 1 the profile fills the views, while follow, unfollow and
 * approval update isFlow or the approval row and set the result. isFlow is the state shared by the
 * callbacks and the care button, which reads it to choose between follow and unfollow.
 */
package com.garlatro.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.CareYesOrNo;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.bean.UserBeanBefore;
import com.garlatro.ui.home.presenter.impl.AuthUserPresenterImpl;
import com.garlatro.ui.home.presenter.impl.UserInfoPresenterImpl;
import com.garlatro.ui.home.view.AuthUserInfoView;
import com.garlatro.ui.home.view.UserInfoView;
import com.garlatro.ui.my.presenter.impl.FollowOtherPresenterImpl;
import com.garlatro.ui.my.presenter.impl.UnFollowPresenterImpl;
import com.garlatro.ui.my.view.FollowOtherView;
import com.garlatro.ui.my.view.UnFollowView;
import com.garlatro.utils.GlideRoundTransformUtil;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

/**
 * A member's profile (extra "userId") with follow and unfollow. Each follow change is returned as
 * RESULT_OK with the String "is_flow" ("0" none, "1" following, "2" both). Opened by a matchmaker
 * from MyYHActivity (extras "from", "phone"), it also approves the member, returned as result 1
 * with the int "isAuth".
 */
public class MemberDetailActivity extends BaseActivity implements UserInfoView, FollowOtherView, UnFollowView, AuthUserInfoView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_care)
    TextView tvCare;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * This is -1 when the "userId" extra is absent, and that value is still sent with every
     * request.
     */
    private int userId;
    /**
     * True only for the exact "from" value "MyYHActivity"; it decides whether the approval row can
     * appear.
     */
    private boolean fromMyYH;
    /**
     * Starts at "0", so until the profile answers, a tap on the care button follows.
     */
    private String isFlow = "0";
    private UserInfoPresenterImpl userInfoPresenter;
    private FollowOtherPresenterImpl followOtherPresenter;
    private UnFollowPresenterImpl unFollowPresenter;
    private AuthUserPresenterImpl authUserPresenter;

    /**
     * Sets no "from" or "phone" extra, so the approval row stays hidden and tvPhone shows empty
     * text.
     */
    public static void startAction(Activity activity, int userId) {
        Intent intent = new Intent(activity, MemberDetailActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_detail;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        userInfoPresenter = new UserInfoPresenterImpl(this);
        followOtherPresenter = new FollowOtherPresenterImpl(this);
        unFollowPresenter = new UnFollowPresenterImpl(this);
        authUserPresenter = new AuthUserPresenterImpl(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("会员详情");
        userId = getIntent().getIntExtra("userId", -1);
        fromMyYH = "MyYHActivity".equals(getIntent().getStringExtra("from"));
        tvPhone.setText(getIntent().getStringExtra("phone"));
        // When offline, only a toast is shown: no request is made and the views keep their layout
        // values.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
        } else {
            LoadingDialog.showDialogForLoading(this);
            userInfoPresenter.requestUserInfo(userId);
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_care, R.id.tv_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_care:
                if (IntervalTimeUtil.isFastClick()) {
                    LoadingDialog.showDialogForLoading(this);
                    // Not followed yet: follow; followed (one way or both): unfollow.
                    if ("0".equals(isFlow)) {
                        followOtherPresenter.requestFollowOther(userId);
                    } else {
                        unFollowPresenter.requestUnFollow(userId);
                    }
                }
                break;
            case R.id.tv_auth:
                LoadingDialog.showDialogForLoading(this);
                authUserPresenter.requestAuthUser(userId, 1);
                break;
        }
    }

    @Override
    public void returnUserInfo(UserBeanBefore userBean) {
        LoadingDialog.cancelDialogForLoading();
        // A null response shows an empty toast, and a code other than 1 shows the server message;
        // in both cases the views are left as they were.
        if (userBean == null || userBean.getCode() != 1) {
            ToastUitl.showShort(userBean == null ? "" : userBean.getMsg());
            return;
        }
        UserBeanBefore.DataBean data = userBean.getData();
        tvUserName.setText(data.getNickname());
        String avatar = data.getAvatar();
        // An empty avatar loads null, so Glide ends on the user_img image. A value starting with
        // "http" is used as is, and a relative path such as "/a.png" becomes ApiConstants.NET_HOST
        // + "/a.png".
        Glide.with(this)
                .load(TextUtils.isEmpty(avatar) ? null : avatar.startsWith("http") ? avatar : ApiConstants.NET_HOST + avatar)
                .transform(new GlideRoundTransformUtil(this))
                .error(R.drawable.user_img)
                .into(ivUser);
        UserBeanBefore.VipuserBean vip = data.getVipuser();
        if (vip != null) {
            // For example, age 26 and height 165 give "26岁  165cm  " followed by the marriage
            // value.
            tvInfo.setText(vip.getAge() + "岁  " + vip.getHeight() + "cm  " + vip.getMarriage());
            tvAddress.setText(vip.getProvinceName() + " " + vip.getCityName());
            tvDetail.setText(vip.getEducation() + "  " + vip.getJob() + "  " + vip.getSalary() + "  " + vip.getHouse());
        }
        // An empty is_both keeps the current isFlow rather than resetting it.
        if (!TextUtils.isEmpty(data.getIs_both())) {
            isFlow = data.getIs_both();
        }
        showCare();
        // Shown only when the screen was opened from MyYHActivity and is_auth is not 1.
        llAuth.setVisibility(fromMyYH && data.getIs_auth() != 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void returnFollowOther(CareYesOrNo careYesOrNo) {
        LoadingDialog.cancelDialogForLoading();
        if (careYesOrNo != null) {
            ToastUitl.showShort(careYesOrNo.getMsg());
            if (careYesOrNo.getCode() == 1) {
                // The int is_both becomes the string form that the care label and the result use;
                // for example, 2 gives "2" and the label "互相关注".
                isFlow = String.valueOf(careYesOrNo.getData().getIs_both());
                showCare();
                // Each change replaces the previous result, so after a follow and then an unfollow
                // the caller receives "0".
                setResult(RESULT_OK, new Intent().putExtra("is_flow", isFlow));
            }
        }
    }

    @Override
    public void returnUnFollow(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            ToastUitl.showShort(rightOrNotEntity.getMsg());
            if (rightOrNotEntity.getCode() == 1) {
                // Unfollowing always clears the state to "0", whether it was "1" or "2".
                isFlow = "0";
                showCare();
                setResult(RESULT_OK, new Intent().putExtra("is_flow", isFlow));
            }
        }
    }

    @Override
    public void returnAuthUser(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            ToastUitl.showShort(rightOrNotEntity.getMsg());
            if (rightOrNotEntity.getCode() == 1) {
                llAuth.setVisibility(View.GONE);
                // Result code 1 is distinct from RESULT_OK (-1). A later follow change replaces
                // this result with RESULT_OK and its "is_flow" intent, dropping "isAuth".
                setResult(1, new Intent().putExtra("isAuth", 1));
            }
        }
    }

    private void showCare() {
        // Any value other than "1" or "2", including "0", shows "+关注".
        tvCare.setText("2".equals(isFlow) ? "互相关注" : "1".equals(isFlow) ? "已关注" : "+关注");
    }
}
