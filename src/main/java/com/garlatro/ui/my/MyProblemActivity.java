/*
 * Collects a feedback text, a contact and up to three pictures, and sends them as one multipart
 * request. The camera button first asks for camera and storage permission, then opens the image
 * picker limited to the free slots. onActivityResult stores each returned path in imagePaths, adds
 * a thumbnail before the button, and hides the button once three are held. Submitting checks the
 * text and the network, shows a blocking dialog, turns every stored path into an image part and
 * hands them to the presenter. returnFeedBackProblem closes the dialog, shows the server's message
 * and finishes the screen on code 1.
 */
package com.garlatro.ui.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.my.presenter.FeedBackProblemPresenter;
import com.garlatro.ui.my.presenter.impl.FeedBackProblemPresenterImpl;
import com.garlatro.ui.my.view.FeedBackView;
import com.garlatro.utils.FileUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
 * 意见反馈界面: a description (required), up to MAX_IMAGES pictures and a contact.
 */
public class MyProblemActivity extends BaseActivity implements FeedBackView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.edt_contact)
    EditText edtContact;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.tv_camera)
    TextView tvCamera;

    /**
     * This request code ties the picker's result in onActivityResult to the launch in
     * onViewClicked.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int MAX_IMAGES = 3;
    private FeedBackProblemPresenter feedBackProblemPresenter;
    /**
     * Paths of the pictures chosen so far, in pick order. The list only grows, since no picture
     * can be removed on this screen. Its size sets both the picker limit and the camera button's
     * visibility.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_problem;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.my_problem));
        feedBackProblemPresenter = new FeedBackProblemPresenterImpl(this);
    }

    @Override
    public void initView() {
        // ImagePicker is a shared instance, so its loader, camera tile and no-crop setting are
        // applied again for this screen. The selection limit is set only at launch, because it
        // depends on how many pictures are already held.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(GlideImageLoader.getInstance());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyProblemActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.tv_camera, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_camera:
                Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // For example, with one picture held the picker allows 3 - 1 = 2 more. The
                        // button is hidden at three, so this path never sets a limit of 0.
                        ImagePicker.getInstance().setSelectLimit(MAX_IMAGES - imagePaths.size());
                        startActivityForResult(new Intent(MyProblemActivity.this, ImageGridActivity.class), REQUEST_CAMERA_CODE);
                    }

                    // A refused permission does nothing, and the picker is not opened.
                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
                break;
            case R.id.tv_sure:
                // The text is trimmed, so a text of spaces alone counts as empty and is refused
                // with a toast.
                String content = edtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUitl.showShort("请输入反馈内容");
                } else if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    // The dialog cannot be cancelled; only returnFeedBackProblem closes it.
                    LoadingDialog.showDialogForLoading(this, "提交中...", false);
                    // Each picture is one part named image[] with its own filename.
                    Map<String, RequestBody> maps = new HashMap<>();
                    // With no pictures the map stays empty, and only the content and contact
                    // strings are sent.
                    for (File file : FileUtils.getFileListFromPath(imagePaths)) {
                        // Every picture is labelled image/png, whatever its real format.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                        // For example, a file a.jpg gives the key image[]"; filename="a.jpg, so
                        // each part carries its file's own name.
                        maps.put(String.format("image[]\"; filename=\"%s", file.getName()), requestBody);
                    }
                    feedBackProblemPresenter.requestFeedBackProblem(maps, content, edtContact.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different result code or a missing intent leaves both the list and
        // the layout unchanged.
        if (requestCode == REQUEST_CAMERA_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            for (ImageItem item : images) {
                // This check caps the list at MAX_IMAGES even if the picker returns more items
                // than there are free slots.
                if (imagePaths.size() < MAX_IMAGES) {
                    imagePaths.add(item.path);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each picture takes a cell of the add button's size, before the button.
                    llImages.addView(imageView, llImages.getChildCount() - 1, new LinearLayout.LayoutParams(tvCamera.getLayoutParams()));
                    // Thumbnails load from the local file, not from the server.
                    Glide.with(this).load(new File(item.path)).into(imageView);
                }
            }
            // For example, picking two and then one more brings the size to 3 and the button
            // becomes GONE. Below three it stays VISIBLE.
            tvCamera.setVisibility(imagePaths.size() < MAX_IMAGES ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void returnFeedBackProblem(RightOrNotEntity rightOrNotEntity) {
        LoadingDialog.cancelDialogForLoading();
        // A null result only closes the dialog, and the screen stays open with its input.
        if (rightOrNotEntity != null) {
            ToastUitl.showShort(rightOrNotEntity.getMsg());
            // Only code 1 closes the screen. Any other code shows the message and keeps the form
            // so it can be sent again.
            if (rightOrNotEntity.getCode() == 1) {
                AppManager.getAppManager().finishActivity(this);
            }
        }
    }
}
