/*
 * Shows another user's avatar, nickname and role from a SearchUserEntity.DataBean that the caller
 * passes as a JSON string in the "strJson" extra. initView parses the JSON with Gson and fills the
 * views only if parsing gives an object, since Gson returns null for a null string. startAction is
 * the entry point that serializes nothing itself; callers must pass JSON already.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.utils.StatusBarUtil;

/**
 * @Description 粉丝详情中的其他用户的详情
 */
public class OtherFansDetailActivity extends BaseActivity {
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private SearchUserEntity.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_fans;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void initView() {
        String strJson = getIntent().getStringExtra("strJson");
        dataBean = new Gson().fromJson(strJson, SearchUserEntity.DataBean.class);
        if (dataBean != null) {
            String avatar = dataBean.getAvatar();
            // The avatar source depends on the path: an empty value loads the default drawable, a
            // value starting with "http" loads as is, and any other value is treated as relative
            // and prefixed with ApiConstants.NET_HOST. Each branch falls back to user_img on
            // error.
            if (TextUtils.isEmpty(avatar)){
                Glide.with(this).load(R.drawable.user_img).error(R.drawable.user_img).into(ivUser);
            }else {
                if (avatar.startsWith("http")) {
                    Glide.with(this).load(avatar).error(R.drawable.user_img).into(ivUser);
                } else {
                    Glide.with(this).load(ApiConstants.NET_HOST+avatar).error(R.drawable.user_img).into(ivUser);
                }
            }
            tvNickName.setText(dataBean.getNickname());
            int role_id = dataBean.getRole_id();
            // role_id 1, 2 or 3 puts a fixed label in the phone view; any other value hides it, so
            // no phone number is ever shown there.
            tvPhone.setVisibility(View.VISIBLE);
            if (role_id == 2) {
                tvPhone.setText("红娘");
            } else if (role_id == 3) {
                tvPhone.setText("商家");
            } else if (role_id == 1){
                tvPhone.setText("会员");
            } else {
                tvPhone.setVisibility(View.GONE);
            }
        }
    }

    public static void startAction(Activity activity, String strJson) {
        Intent intent = new Intent(activity, OtherFansDetailActivity.class);
        intent.putExtra("strJson", strJson);
        activity.startActivity(intent);
    }
}
