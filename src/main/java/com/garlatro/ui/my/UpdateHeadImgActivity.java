/*
 * Lets the user replace the avatar. The current image URL arrives as the "img" extra and is shown
 * with a default picture. Choosing asks for camera and storage permission, opens the picker for
 * one image, and onActivityResult uploads it at once as a multipart "file" part. returnUploadImg
 * closes the loading dialog and, on code 1, shows the local file and sets flag. Because flag is
 * set, onDestroy then opens MainActivity with ref 4.
 */
package com.garlatro.ui.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.UploadImg;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.presenter.UploadImgPresenter;
import com.garlatro.ui.my.presenter.impl.UploadImgPresenterImpl;
import com.garlatro.ui.my.view.UploadHeadImgView;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.GlideImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
 * 更换头像界面: shows the current avatar; a picture picked or shot is uploaded at once.
 */
public class UpdateHeadImgActivity extends BaseActivity implements UploadHeadImgView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;

    /**
     * This request code ties the picker launch below to its result in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 11;
    private UploadImgPresenter uploadImgPresenter;
    /**
     * The picture being uploaded, shown once the upload succeeds.
     */
    private File file;
    /**
     * -1 until an upload succeeds, then 1: leaving reopens the My tab, as MyInformationActivity does.
     */
    private int flag = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_head_img;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.my_change_head));
        uploadImgPresenter = new UploadImgPresenterImpl(this, this);
    }

    @Override
    public void initView() {
        String img = getIntent().getStringExtra("img");
        // With no URL the layout's own image stays. When a URL is given, both the placeholder and
        // the error image fall back to user_img.
        if (!TextUtils.isEmpty(img)) {
            Glide.with(this).load(img).placeholder(R.drawable.user_img).error(R.drawable.user_img).into(ivHead);
        }
        // The picker is a shared instance, so its loader, camera tile and crop setting are applied
        // again for this screen. The limit of 1 is set only at launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(GlideImageLoader.getInstance());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
    }

    public static void startAction(Activity activity, String img) {
        Intent intent = new Intent(activity, UpdateHeadImgActivity.class);
        intent.putExtra("img", img);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.tv_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_choose:
                Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Only one picture is allowed, because only the first returned item is
                        // uploaded.
                        ImagePicker.getInstance().setSelectLimit(1);
                        startActivityForResult(new Intent(UpdateHeadImgActivity.this, ImageGridActivity.class), REQUEST_IMAGE);
                    }

                    // A refused permission opens nothing.
                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // An empty or missing selection sends nothing and leaves the shown avatar.
            if (images != null && !images.isEmpty()) {
                // The network is checked before the file or the dialog is made, so an offline pick
                // is dropped and has to be made again.
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                    return;
                }
                // Kept in the field so returnUploadImg can show this same file once the server
                // accepts it.
                file = new File(images.get(0).path);
                // The file is labelled image/png, whatever its real format.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                LoadingDialog.showDialogForLoading(this, "上传中...", false);
                // For example, a picked /sdcard/DCIM/a.jpg is sent as form field "file" with
                // filename a.jpg.
                uploadImgPresenter.requestUploadImg(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
            }
        }
    }

    @Override
    public void returnUploadImg(UploadImg uploadImg) {
        LoadingDialog.cancelDialogForLoading();
        if (uploadImg != null) {
            // On any other code the server's message is shown, the old avatar stays and flag is
            // left as it was.
            if (uploadImg.getCode() == 1) {
                ToastUitl.showShort("上传成功");
                Glide.with(this).load(file).error(R.drawable.user_img).into(ivHead);
                // Set only on success, and nothing resets it, so one good upload is enough for the
                // redirect.
                flag = 1;
            } else {
                ToastUitl.showShort(uploadImg.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs whenever the screen is destroyed, whether by tv_back or any other route. After
        // a successful upload, MainActivity is started with ref 4.
        if (flag == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ref", 4);
            startActivity(intent);
        }
    }
}
