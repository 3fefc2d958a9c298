/*
 * Shows one matchmaker's card: initView sends the "matchmakerId" extra to MyHnInfoPresenterImpl,
 * and returnMyHnInfo fills in the avatar, nickname, phone, WeChat and address. Two panels take
 * turns: llInfo for a loaded card, and llNone when offline or when the answer is not a success.
 */
package com.garlatro.ui.my;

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
import com.garlatro.bean.MyHnInfo;
import com.garlatro.ui.my.presenter.MyHnInfoPresenter;
import com.garlatro.ui.my.presenter.impl.MyHnInfoPresenterImpl;
import com.garlatro.ui.my.view.MyHnInfoView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

/**
 * 我的红娘: the matchmaker of a member (role 1), by the matchmaker id from the My tab.
 */
public class MyHNActivity extends BaseActivity implements MyHnInfoView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_none)
    LinearLayout llNone;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    private MyHnInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_hn;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText("我的红娘");
        presenter = new MyHnInfoPresenterImpl(this);
    }

    @Override
    public void initView() {
        // When offline, the empty panel is shown at once and nothing is requested.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            llInfo.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        } else {
            LoadingDialog.showDialogForLoading(this);
            // A missing extra sends 0.
            presenter.requestMyHnInfo(getIntent().getIntExtra("matchmakerId", 0));
        }
    }

    /**
     * The id is the only extra this screen reads.
     */
    public static void startAction(Activity activity, int matchmakerId) {
        Intent intent = new Intent(activity, MyHNActivity.class);
        intent.putExtra("matchmakerId", matchmakerId);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void returnMyHnInfo(MyHnInfo myHnInfo) {
        LoadingDialog.cancelDialogForLoading();
        // A null response closes the dialog but changes neither panel, so the layout's own
        // visibility remains.
        if (myHnInfo != null) {
            // Success needs both code 1 and non-null data; otherwise the else branch runs.
            if (myHnInfo.getCode() == 1 && myHnInfo.getData() != null) {
                MyHnInfo.DataBean data = myHnInfo.getData();
                String avatar = data.getAvatar();
                // With no avatar, the default user_img is loaded directly instead of being reached
                // through an error.
                if (TextUtils.isEmpty(avatar)) {
                    Glide.with(this).load(R.drawable.user_img).error(R.drawable.user_img).into(ivUser);
                } else {
                    // A relative path is prefixed with ApiConstants.NET_HOST, so "/up/1.jpg"
                    // becomes NET_HOST + "/up/1.jpg"; a value starting with "http" is used
                    // unchanged.
                    Glide.with(this).load(avatar.startsWith("http") ? avatar : ApiConstants.NET_HOST + avatar).error(R.drawable.user_img).into(ivUser);
                }
                tvNickName.setText(data.getNickname());
                tvPhone.setText(data.getPhone());
                tvWechat.setText(data.getWechat());
                MyHnInfo.MatchmakerBean matchmaker = data.getMatchmaker();
                if (matchmaker != null) {
                    // The three names are joined with no separator, so "A区" + "B街" + "C社区" gives
                    // "A区B街C社区". A null part appears as the text "null", and with no matchmaker
                    // object tvAddress keeps its previous text.
                    tvAddress.setText(matchmaker.getAreaName() + matchmaker.getStreetName() + matchmaker.getCommunityName());
                }
                // Both panels are set together, so exactly one of them is visible.
                llInfo.setVisibility(View.VISIBLE);
                llNone.setVisibility(View.GONE);
            } else {
                // e.g. a member who has no matchmaker yet
                ToastUitl.showShort(myHnInfo.getMsg());
                llInfo.setVisibility(View.GONE);
                llNone.setVisibility(View.VISIBLE);
            }
        }
    }
}
