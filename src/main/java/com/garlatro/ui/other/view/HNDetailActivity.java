/*
 * Shows one matchmaker's details and lets the user pick that matchmaker. The matchmaker arrives as
 * a JSON string in the "strJson" extra, which initView parses with Gson into a MyHNBean.DataBean.
 * The avatar, name, sex styling, address and phone are filled from that bean. Tapping the bottom
 * button returns the matchmaker's user_id as a String extra "userId" with RESULT_OK, then closes
 * the page. So the caller must have started this activity for a result.
 */
package com.garlatro.ui.other.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.app.AppManager;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.MyHNBean;
import com.garlatro.utils.StatusBarUtil;

/**
 * 红娘详情页
 */

public class HNDetailActivity extends BaseActivity
{
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    /**
     * Holds the parsed bean from initView until the bottom button is tapped. If parsing produced
     * nothing it is null, and both the display and the selection are skipped.
     */
    private MyHNBean.DataBean dataBean;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_hndetail;
    }

    @Override
    public void initPresenter()
    {
        StatusBarUtil.setTransparentForImageView(this,null);
    }

    @Override
    public void initView()
    {
        // The extra key must match the one the caller puts the JSON under.
        String strJson = getIntent().getStringExtra("strJson");
        // Gson returns null for a null JSON string, which the null check below relies on when the
        // extra is missing.
        dataBean = new Gson().fromJson(strJson, MyHNBean.DataBean.class);
        if (dataBean!=null)
        {
            // The avatar is a path relative to ApiConstants.NET_HOST. If the load fails, the
            // default user image is shown instead.
            Glide.with(HNDetailActivity.this).load(ApiConstants.NET_HOST+dataBean.getAvatar())
                    .error(R.drawable.user_img)
                    .into(ivUser);
            tvUserName.setText(dataBean.getNickname());
            // Only a sex value of 1 gets the male styling and button text. Every other value, for
            // example 2 or 0, falls into the female branch.
            if (dataBean.getMatchmaker().getSex() == 1){
                //男
                llSex.setBackgroundResource(R.drawable.background_man);
                ivSex.setImageResource(R.drawable.iv_man);
                tvBottom.setText("选择他");
            }else {
                //女
                llSex.setBackgroundResource(R.drawable.background_woman);
                ivSex.setImageResource(R.drawable.iv_woman);
                tvBottom.setText("选择她");
            }
            // The three area names are joined with single spaces, e.g. "A B C". A null name prints
            // as the text "null" through string concatenation.
            tvAddress.setText(dataBean.getMatchmaker().getAreaName()+" "+dataBean.getMatchmaker().getStreetName()+" "+dataBean.getMatchmaker().getCommunityName());
            tvPhone.setText(dataBean.getPhone());
        }
    }

    @OnClick({R.id.tv_bottom})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_bottom:
                if (dataBean!=null)
                {
                    // The id is sent as a String (e.g. 42 becomes "42"), so the receiving
                    // onActivityResult must read it with getStringExtra.
                    int user_id = dataBean.getMatchmaker().getUser_id();
                    Intent intent = new Intent();
                    intent.putExtra("userId",user_id+"");
                    // The result is set before the activity finishes, so the caller's
                    // onActivityResult receives it.
                    setResult(RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity(this);
                }
                break;
            default:
                break;
        }

    }
}
