/*
 * Form for publishing a post in the category passed in by startAction. Images come from the
 * ImagePicker grid into imagePaths, the service area and company address come back from
 * RegionActivity as result extras, and the other fields are typed in. On submit the fields are
 * checked in order, the images become a multipart map, and UploadFilePresenter sends everything,
 * answering through returnUploadFileResult. A zero result code shows the message and keeps the
 * form open; any other code opens a dialog that cannot be cancelled and whose dismissal closes
 * this screen after moving to home or to the user's posts.
 */
package com.garlatro.ui.release;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.GlideImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.garlatro.R;
import com.garlatro.adapter.GridAdapter;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.MyReleaseActivity;
import com.garlatro.ui.release.presenter.UploadFilePresenter;
import com.garlatro.ui.release.presenter.impl.UploadFilePresenterImpl;
import com.garlatro.ui.release.view.UploadFileView;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.view.MyGridView;
import com.garlatro.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReleaseDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener , UploadFileView ,View.OnClickListener {

    /**
     * Request code for the image picker; the two RegionActivity requests use 2 and 3, and the
     * three must stay distinct so that onActivityResult can route each result.
     */
    private static final int REQUEST_CAMERA_CODE=0X000001;
    private GridAdapter gridAdapter;
    /**
     * Chosen image paths shown by the grid; the picker handler appends the text "add_camera" as a
     * marker for the add tile when fewer than eight paths remain. The marker is not a file. The
     * same list feeds uploadImage.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Latest batch returned by the picker; it is replaced on each return, and its paths are added
     * to imagePaths.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    private Dialog dialog;
    private RadioButton rb_goHome;
    private RadioButton rb_goRelease;


    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_textNum)
    TextView tvNum;
    @BindView(R.id.edt_postTitle)
    EditText edtPostTitle;
    @BindView(R.id.edt_description)
    EditText edtDescription;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_companyAddress)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Category id from the cataId extra, -1 when absent; sent as a string with the upload.
     */
    private int cataId;
    private String title;

    /**
     * Last texts returned by RegionActivity, e.g. "A,B,C"; submit reads the copies shown in
     * tvRegion and tvCompanyAddress.
     */
    private String strService;
    private String strCompany;

    private static final int CODE_SERVICE = 2;
    private static final int CODE_COMPANY = 3;

    private UploadFilePresenter uploadFilePresenter;

    /**
     * Screen width, passed to each GridAdapter.
     */
    private int width;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_detail;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this,null);
        uploadFilePresenter = new UploadFilePresenterImpl(this,this);
    }

    @Override
    public void initView() {
        PushManager.getInstance().getClientid(ReleaseDetailActivity.this);

        width = FileUtils.getScreenWidth(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        cataId = intent.getIntExtra("cataId",-1);
        tvTitle.setText(title + "发布");
        // The phone number is not typed: it is read from shared preferences under "phone" and
        // submitted as shown.
        tvPhone.setText(SPUtils.getSharedStringData(MyApp.getAppContext(),"phone"));

        // ImagePicker.getInstance returns one shared instance, so these settings hold for every
        // later use of the picker; each pick may return at most eight images.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(GlideImageLoader.getInstance());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);//按矩形区域保存裁剪图片

        imagePicker.setSelectLimit(8);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The standalone camera button shows until the grid holds a picture; after that the grid's
        // add tile takes over.
        tvCamera.setVisibility(View.VISIBLE);
        gridView.setOnItemClickListener(this);

        editTextListener();
    }

    /**
     * Puts the two extras initView reads back; a name X gives the heading "X发布".
     */
    public static void startAction(Activity activity , int cateId,String name) {
        Intent intent = new Intent(activity, ReleaseDetailActivity.class);
        intent.putExtra("cataId",cateId);
        intent.putExtra("name",name);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.ry_region, R.id.ry_companyAddress, R.id.tv_camera, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ry_region:            //所在地区
                if (IntervalTimeUtil.isFastClick()) {
                    Intent intent = new Intent(ReleaseDetailActivity.this, RegionActivity.class);
                    intent.putExtra("title", "所在区域");
                    // Mode 1 makes RegionActivity return its text under "service", which the
                    // CODE_SERVICE branch reads; mode 2 below pairs with "company".
                    intent.putExtra("mode", 1);
                    startActivityForResult(intent, CODE_SERVICE);
                }
                break;
            case R.id.ry_companyAddress:    //公司地址
                if (IntervalTimeUtil.isFastClick()) {
                    Intent intent1 = new Intent(ReleaseDetailActivity.this, RegionActivity.class);
                    intent1.putExtra("title", "公司地址");
                    intent1.putExtra("mode", 2);
                    startActivityForResult(intent1, CODE_COMPANY);
                }
                break;
            case R.id.tv_camera:
                // The picker opens only from onGranted; onDenied does nothing, so a refusal leaves
                // the form unchanged until the button is tapped again.
                Acp.getInstance(ReleaseDetailActivity.this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(ReleaseDetailActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
                break;
            case R.id.tv_sure:
                if (IntervalTimeUtil.isFastClick()){
                    String strRegion = tvRegion.getText().toString();
                    String strPhone = tvPhone.getText().toString();
                    String strCompanyAddress = tvCompanyAddress.getText().toString();
                    String strPostTitle = edtPostTitle.getText().toString();
                    String strDescription = edtDescription.getText().toString();
                    String strName = edtName.getText().toString();

                    // Checks run in this order, and only the first failing one is reported.
                    if (imagePaths.size() < 1){
                        ToastUitl.showShort("请添加图片！");
                    }else if (TextUtils.isEmpty(strRegion)){
                        ToastUitl.showShort("请选择服务区域！");
                    }else if (TextUtils.isEmpty(strCompanyAddress)){
                        ToastUitl.showShort("请添加公司地址！");
                    }else if (TextUtils.isEmpty(strPostTitle)){
                        ToastUitl.showShort("请添加标题！");
                    }else if (TextUtils.isEmpty(strDescription)){
                        ToastUitl.showShort("请添加详情描述！");
                    }else if (TextUtils.isEmpty(strName)){
                        ToastUitl.showShort("请添加姓名！");
                    }else{
                        // This loading dialog is cancelled in returnUploadFileResult.
                        LoadingDialog.showDialogForLoading(this, "发布中...", false);
                        uploadImage(String.valueOf(cataId),strDescription,strPostTitle,strName,strPhone,strCompanyAddress);
                    }
                }
                break;
        }
    }

    /**
     * Turns imagePaths into files through FileUtils and adds one part per file; a null or empty
     * file list still calls the presenter, with an empty map.
     */
    public void uploadImage(String category_id, String content, String strTitle, String callname,
                             String mobile, String company_address) {
        List<File> files = FileUtils.getFileListFromPath(imagePaths);
        Map<String, RequestBody> maps = new HashMap<>();
        if (files != null && !files.isEmpty()) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Every part is typed image/png, whatever the file's real format.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                // The file name is built into the key, e.g. a.jpg gives image[]"; filename="a.jpg.
                // Two files with the same name share a key, so the later one replaces the earlier
                // in the map.
                String key = String.format("image[]\"; filename=\"%s", file.getName());
                maps.put(key, requestBody);
            }
        }
        uploadFilePresenter.requestUploadFile(maps, category_id, content, strTitle, callname, mobile,company_address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                // Only the picker's own result code is handled; any other result leaves the grid
                // as it was.
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    if (data != null) {
                        //选中的图片
                        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        // Paths are appended while the list has fewer than nine entries, a count
                        // that includes any old marker. Example: two photos plus the marker make
                        // three entries; picking three more gives six, and dropping the marker
                        // leaves five photos.
                        for (int i = 0; i < images.size(); i++) {
                            if (imagePaths.size() < 9) {
                                imagePaths.add(images.get(i).path);
                            }
                        }

                        // Drops the old marker so that it can be re-added after the new photos.
                        for (int i=0;i<imagePaths.size();i++){
                            if (imagePaths.get(i).equals("add_camera")){
                                imagePaths.remove(i);
                            }
                        }
                        if (imagePaths.size() > 0) {
                            tvCamera.setVisibility(View.GONE);
                            // Eight photos fill the grid, so no add tile is added; the five-photo
                            // example gets it back as its sixth entry.
                            if (imagePaths.size() < 8) {
                                imagePaths.add("add_camera");
                            }
                            else
                                imagePaths.remove("add_camera");
                        } else {
                            tvCamera.setVisibility(View.VISIBLE);
                        }

                        // A fresh adapter is built on each return; its subclass hooks every row's
                        // close icon to delete that row's entry.
                        gridAdapter = new GridAdapter(imagePaths, ReleaseDetailActivity.this,width) {
                            @Override
                            public View getView(final int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                ImageView img = view.findViewById(R.id.iv_close);
                                img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // If one or no entry is left after the removal, the grid
                                        // is treated as empty: the list is cleared and the
                                        // standalone camera button returns. Otherwise the marker
                                        // is put back if it was missing, e.g. deleting one of
                                        // eight photos leaves seven plus a new add tile.
                                        imagePaths.remove(position);
                                        if (imagePaths.size() <= 1) {
                                            imagePaths.clear();
                                            tvCamera.setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            if (!imagePaths.toString().contains("add_camera"))
                                                imagePaths.add("add_camera");
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                                return view;
                            }
                        };
                        gridView.setAdapter(gridAdapter);

                    }
                }
                break;
            case CODE_SERVICE:
                // RegionActivity sets RESULT_OK only together with its Intent, so data is present
                // here; backing out of it gives another result code and leaves the field
                // unchanged.
                if (resultCode == RESULT_OK) {
                    //在这里，我们可以通过requestCode判断从哪个界面返回的
                    //从data里面取出数据
                    strService = data.getStringExtra("service");
                    tvRegion.setText(strService);
                }
                break;
            case CODE_COMPANY:
                if (resultCode == RESULT_OK) {
                    //在这里，我们可以通过requestCode判断从哪个界面返回的
                    //从data里面取出数据
                    strCompany = data.getStringExtra("company");
                    tvCompanyAddress.setText(strCompany);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the add tile reacts; tapping a photo does nothing.
        if (imagePaths.get(i).equals("add_camera")) {
            //跳转添加照片
            Intent intent = new Intent(ReleaseDetailActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        }
    }

    private void editTextListener(){
        // Refreshes the counter after each edit, e.g. 15 characters show "15/2000"; this listener
        // only displays the count.
        edtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = edtDescription.getText().toString();
                tvNum.setText(content.length() + "/2000");
            }
        });
    }

    @Override
    public void returnUploadFileResult(RightOrNotEntity result) {
        // The submit dialog is closed first, even for a null result, which otherwise changes
        // nothing.
        LoadingDialog.cancelDialogForLoading();
        if (result != null){
            int code = result.getCode();
            // Code 0 keeps the user on the form with the server message; any other code opens the
            // choice dialog.
            if (code == 0){
                ToastUitl.showLong(result.getMsg());
            }else{
                showChooseDialog();
            }
        }
    }

    private void showChooseDialog(){
        // A new dialog is built on each call and kept in the field so that onClick can dismiss it.
        dialog = new Dialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.choose_activity_dialog, null);
        rb_goHome = inflate.findViewById(R.id.rb_goHome);
        rb_goRelease = inflate.findViewById(R.id.rb_goRelease);
        rb_goHome.setOnClickListener(this);
        rb_goRelease.setOnClickListener(this);
        dialog.setContentView(inflate);
        dialog.show();
        dialog.setCancelable(false);        //不能通过返回键或点击外部关闭
        // Every dismissal, from either button, finishes this form, so the user does not come back
        // to the filled-in post.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppManager.getAppManager().finishActivity(ReleaseDetailActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rb_goHome:
                // Opens the home screen; closing the dialog also closes this form.
                startActivity(new Intent(this,MainActivity.class));
                dialog.dismiss();
                break;
            case R.id.rb_goRelease:
                // The dismissal that follows also finishes this form through the dismiss listener.
                MyReleaseActivity.startAction(this);
                dialog.dismiss();
                break;
        }
    }
}
