/*
 * Shows one convenience item. It reads an item id and an entry type from its Intent, then asks the
 * detail presenter for the record behind a loading dialog. From the answer it fills both avatars,
 * the texts, the address and an image banner. The phone row opens the dialer with the stored
 * mobile number once CALL_PHONE is granted, and it is hidden when the entry type is 1. The screen
 * registers with AppManager on create; on destroy it disposes the pending request and unregisters.
 */
package com.garlatro.ui.convenience.view.convenienceFragment2View;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.api.HostType;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.bean.ConvenienceDetailEntity;
import com.garlatro.ui.convenience.presenter.GetConvenienceDetailPresenter;
import com.garlatro.ui.convenience.presenter.impl.GetConvenienceDetailPresenterImpl;
import com.garlatro.ui.convenience.view.GetConvenienceDetailView;
import com.garlatro.utils.GlideLoader;
import com.garlatro.utils.GlideRoundTransformUtil;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class ConvenienceDetailActivity extends AppCompatActivity implements GetConvenienceDetailView {

    private GetConvenienceDetailPresenter detailPresenter;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userNameBig)
    TextView tvUserNameBig;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.iv_userBig)
    ImageView ivUserBig;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_conTitle)
    TextView tvConTitle;
    @BindView(R.id.con_bannner)
    Banner conBanner;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Set from the detail answer. Until that answer arrives, a tap on the phone row dials nothing,
     * because TextUtils.isEmpty treats null as empty.
     */
    private String mobile;
    /**
     * Read from the Intent extra, with -1 when the extra is absent, and passed unchanged to the
     * request.
     */
    private int convenienceId;
    /**
     * Banner image URLs, built from the relative paths in the answer.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Entry type from the Intent, -1 if absent. Only the value 1 changes the layout, by hiding the
     * phone row.
     */
    private int inType=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy. The back button also closes the screen through
        // AppManager.
        AppManager.getAppManager().addActivity(this);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_convenience_detail);
        StatusBarUtil.setTransparentForImageView(this, null);
        // Binding has to come after setContentView, since the bound views live in that layout, and
        // before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        StatusBarUtil.setTransparentForImageView(this, null);
        Intent intent=getIntent();
        convenienceId=intent.getIntExtra("convenienceId",-1);
        inType=intent.getIntExtra("type",-1);
        tvTitle.setText("信息详情");

        // The presenter holds this screen as its view, so the answer arrives in
        // returnConvenienceDetail.
        detailPresenter = new GetConvenienceDetailPresenterImpl(this, this);
        // With no connection the request is skipped after a fixed toast, and nothing in this class
        // repeats the request later.
        if(NetWorkUtils.isNetConnected(MyApp.getAppContext())==false){
            ToastUitl.showShort("请查看网络连接");
        }else{
            // The dialog is dismissed either in returnConvenienceDetail or in the presenter's
            // onError.
            LoadingDialog.showDialogForLoading(this,"玩命加载中...",true);
            detailPresenter.requestConvenienceDetail(convenienceId);
        }
        if(inType==1){
            ll_phone.setVisibility(View.GONE);
        }
    }

    /**
     * Starts this screen with the two extras that initView reads, so the keys must match there.
     * For example, startAction(a, 42, 1) opens item 42 with the phone row hidden.
     */
    public static void startAction(Activity activity, int convenienceId,int type){
        Intent intent=new Intent(activity,ConvenienceDetailActivity.class);
        intent.putExtra("convenienceId",convenienceId);
        intent.putExtra("type",type);
        activity.startActivity(intent);

    }

    @OnClick({R.id.ll_phone,R.id.tv_back})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.ll_phone:
                // The permission request runs only when IntervalTimeUtil.isFastClick() returns
                // true.
                if(IntervalTimeUtil.isFastClick()){
                    // Acp asks for CALL_PHONE at run time. Only onGranted acts; a denial reaches
                    // the empty onDenied and does nothing.
                    Acp.getInstance(this).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.CALL_PHONE)
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    if(!TextUtils.isEmpty(mobile)){
                                        // ACTION_DIAL opens the dialer with the number filled in,
                                        // and the user still has to place the call.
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

                break;
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The answer of a request still in flight would load images into this closed screen.
        detailPresenter.dispose();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void returnConvenienceDetail(ConvenienceDetailEntity convenienceDetailEntity) {
        // Closed first, so the dialog goes away whatever the code is and even for a null entity.
        LoadingDialog.cancelDialogForLoading();
        if(convenienceDetailEntity!=null){
            int code=convenienceDetailEntity.getCode();
            // Only code 1 fills the screen. Any other code shows the server's message as a toast,
            // and a null entity changes nothing further.
            if(code==1){
                String avatar=convenienceDetailEntity.getData().getAvatar();
                // An empty avatar uses the bundled placeholder, and a value starting with http is
                // loaded as it is. Any other value is treated as relative and prefixed with
                // ApiConstants.NET_HOST, so a path p loads NET_HOST followed by p. The small and
                // the large avatar views get the same image, with the placeholder as the error
                // image.
                if(TextUtils.isEmpty(avatar)){
                    Glide.with(this)
                            .load(R.drawable.user_img)
                            .transform(new GlideRoundTransformUtil(this))
                            .error(R.drawable.user_img)
                            .into(ivUser);
                    Glide.with(this)
                            .load(R.drawable.user_img)
                            .transform(new GlideRoundTransformUtil(this))
                            .error(R.drawable.user_img)
                            .into(ivUserBig);
                }else{
                    if(avatar.startsWith("http")){
                        Glide.with(this)
                                .load(avatar)
                                .transform(new GlideRoundTransformUtil(this))
                                .error(R.drawable.user_img)
                                .into(ivUser);
                        Glide.with(this)
                                .load(avatar)
                                .transform(new GlideRoundTransformUtil(this))
                                .error(R.drawable.user_img)
                                .into(ivUserBig);
                    }else{
                        Glide.with(this)
                                .load(ApiConstants.NET_HOST+avatar)
                                .transform(new GlideRoundTransformUtil(this))
                                .error(R.drawable.user_img)
                                .into(ivUser);
                        Glide.with(this)
                                .load(ApiConstants.NET_HOST+avatar)
                                .transform(new GlideRoundTransformUtil(this))
                                .error(R.drawable.user_img)
                                .into(ivUserBig);
                    }
                }

                tvConTitle.setText(convenienceDetailEntity.getData().getTitle());
                String company_address=convenienceDetailEntity.getData().getCompany_address();
                // This exact string is shown as an empty address instead of its own text.
                if(company_address.equals("请选择")){
                    tvAddress.setText("");
                }else{
                    tvAddress.setText(company_address);
                }

                tvContent.setText(convenienceDetailEntity.getData().getContent());
                tvUserName.setText(convenienceDetailEntity.getData().getCallname());
                tvUserNameBig.setText(convenienceDetailEntity.getData().getCallname());
                // Kept for the phone row, whose click handler dials it later.
                mobile=convenienceDetailEntity.getData().getMobile();
                List<String> images=convenienceDetailEntity.getData().getImage();
                // A null or empty list adds nothing here. Each path is prefixed with
                // ApiConstants.getHost(HostType.JEBAO_NET_DATA), so "x.jpg" becomes the host
                // followed by "x.jpg".
                if(images!=null && images.size()>0){
                    for(int i=0;i<images.size();i++){
                        imageList.add(ApiConstants.getHost(HostType.JEBAO_NET_DATA)+images.get(i));
                    }

                }
                //设置banner展示样式 (可自行查阅api,具体有多种样式,此处只做一种说明)
                conBanner.setBannerStyle(2);
                // The banner gets the URL list built above; with no images it starts with an empty
                // list.
                conBanner.setImageLoader(new GlideLoader()).setImages(imageList);
                conBanner.setBannerAnimation(Transformer.Default);
                // Autoplay is off, so pages change only when the user swipes.
                conBanner.isAutoPlay(false);
                conBanner.setIndicatorGravity(6);
                conBanner.start();

            }else{
                ToastUitl.showShort(convenienceDetailEntity.getMsg());
            }
        }
    }
}
