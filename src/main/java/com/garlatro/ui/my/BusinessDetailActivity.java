/*
 * Shows one business post that arrives as a JSON string, and lets the user delete it or dial its
 * number depending on the role_id read through SPUtils. startAction packs the item as the
 * "strJson" extra, and initView parses it back with Gson into dataBean and fills the avatar and
 * text fields. The delete row is shown only for role_id 2. A confirmed delete goes through
 * DeleteBusinessInfoPresenter, which calls back returnDeleteBusinessInfo; on success the activity
 * hands result code 1 to its caller and closes.
 */
package com.garlatro.ui.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.BusinessInfo;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.presenter.DeleteBusinessInfoPresenter;
import com.garlatro.ui.my.presenter.impl.DeleteBusinessInfoPresenterImpl;
import com.garlatro.ui.my.view.DeleteBusinessInfoView;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import java.util.List;

/**
 * 商业信息详情
 */
public class BusinessDetailActivity extends BaseActivity implements DeleteBusinessInfoView {
    private DeleteBusinessInfoPresenter deleteBusinessInfoPresenter; // 删除商业信息
    @BindView(R.id.ll_delete)
    LinearLayout llDelete; // 删除
    @BindView(R.id.tv_nickname)
    TextView tvNickName; // 昵称
    @BindView(R.id.tv_phone)
    TextView tvPhone; // 电话号码
    @BindView(R.id.tv_time)
    TextView tvTime; // 发布时间
    @BindView(R.id.tv_content)
    TextView tvContent; // 发布内容
    @BindView(R.id.iv_user)
    ImageView ivUser; // 头像
    /**
     * Parsed from the intent extra in initView; its id is what the delete request sends, so it
     * must be non-null by the time a delete is confirmed.
     */
    private BusinessInfo.DataBean dataBean;
    /**
     * Kept so that a second tap on delete while the confirmation is already open does not stack
     * another dialog.
     */
    private AlertDialog alertDialog; // 对话框

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_detail;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        deleteBusinessInfoPresenter = new DeleteBusinessInfoPresenterImpl(this);
    }

    @Override
    public void initView() {
        // Created but never shown, so the isShowing check on the first delete tap is false instead
        // of hitting a null reference.
        alertDialog = new AlertDialog.Builder(this).create();
        if (SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id") == 2) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }
        String strJson = getIntent().getStringExtra("strJson");
        // Gson returns null when the extra is missing, and in that case the fields below stay
        // blank.
        dataBean = new Gson().fromJson(strJson, BusinessInfo.DataBean.class);
        if (dataBean != null) {
            String avatar = dataBean.getAvatar();
            // Avatar source: an empty value uses the bundled user_img drawable, and a value
            // starting with http is loaded as is. Anything else is treated as a server path, so
            // "/upload/a.jpg" becomes ApiConstants.NET_HOST + "/upload/a.jpg". Every load falls
            // back to user_img on error.
            if (TextUtils.isEmpty(avatar)) {
                Glide.with(BusinessDetailActivity.this).load(R.drawable.user_img).error(R.drawable.user_img).into(ivUser);
            } else {
                if (avatar.startsWith("http")) {
                    Glide.with(BusinessDetailActivity.this).load(avatar).error(R.drawable.user_img).into(ivUser);
                } else {
                    Glide.with(BusinessDetailActivity.this).load(ApiConstants.NET_HOST + avatar).error(R.drawable.user_img).into(ivUser);
                }
            }
            tvNickName.setText(dataBean.getNickname());
            tvPhone.setText(dataBean.getPhone());
            tvTime.setText(dataBean.getCreate_time());
            tvContent.setText(dataBean.getContent());
        }
    }

    public static void startAction(Activity activity, String strJson) {
        Intent intent = new Intent(activity, BusinessDetailActivity.class);
        intent.putExtra("strJson", strJson);
        activity.startActivity(intent);
    }

    @OnClick({R.id.ll_delete, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                // 删除信息
                if (!alertDialog.isShowing()) {
                    // A fresh builder replaces the earlier dialog, so alertDialog always points at
                    // the latest confirmation.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BusinessDetailActivity.this);
                    builder.setTitle("删除提示");
                    builder.setMessage("确定要删除该条信息吗？");
                    //设置正面按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The network is checked only when the user confirms, not when the
                            // dialog opens; when offline, nothing is sent and no loading dialog
                            // appears.
                            if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                                ToastUitl.showShort("请查看网络连接");
                            } else {
                                int businessId = dataBean.getId();
                                // The loading dialog opened here is closed in
                                // returnDeleteBusinessInfo, whatever the response.
                                LoadingDialog.showDialogForLoading(BusinessDetailActivity.this, "删除中...", false);
                                deleteBusinessInfoPresenter.requestDeleteBusinessInfo(businessId);
                            }
                        }
                    });
                    //设置反面按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            // Dialing is offered only to role_id 3, and only when IntervalTimeUtil.isFastClick()
            // returns true; other taps on the number do nothing.
            case R.id.tv_phone:
                // 拨打电话
                if (SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id") == 3) {
                    if (IntervalTimeUtil.isFastClick()) {
                        // The CALL_PHONE permission is requested through Acp before the dialer
                        // opens; a denial is silently ignored.
                        Acp.getInstance(BusinessDetailActivity.this).request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.CALL_PHONE).build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // The number is read back from the TextView filled in
                                        // initView, so an empty phone field opens nothing.
                                        String mobile = tvPhone.getText().toString();
                                        if (!TextUtils.isEmpty(mobile)) {
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in; the user still places the call.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Handles the delete result from the presenter. Code 1 shows a success toast, returns result
     * code 1 and closes the page; any other code shows a generic failure toast and keeps it open.
     * A null entity only dismisses the loading dialog.
     */
    @Override
    public void returnDeleteBusinessInfo(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (rightOrNotEntity != null) {
            int code = rightOrNotEntity.getCode();
            switch (code) {
                case 1:
                    ToastUitl.showToastWithImg("删除成功", R.drawable.iv_success);
                    // The intent's target class is never launched; it only carries result code 1
                    // back to whichever activity started this one for a result.
                    setResult(1, new Intent(BusinessDetailActivity.this, MyReleaseActivity.class));
                    AppManager.getAppManager().finishActivity(BusinessDetailActivity.this);
                    break;
                default:
                    ToastUitl.showShort("操作失败");
                    break;
            }
        }
    }
}
