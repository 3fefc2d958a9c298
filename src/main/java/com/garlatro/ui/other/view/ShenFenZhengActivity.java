/*
 * Collects two camera photos of an identity card, compresses each with Luban and posts it to the
 * server's api/ocr/idcard endpoint through xUtils, tagged with cardType "0" for the ivJust photo
 * and "1" for the ivBack photo. A tap on an image asks for camera and storage permissions, creates
 * a fresh timestamped file in the external cache and starts the camera with CODE_PICTURE or
 * CODE_PICTURETWO. onActivityResult sends the result into the matching compress-then-upload chain.
 * A response with ret 0 shows the bitmap and sets flag1 or flag2 to 1, and the ivJust response
 * also fills name, sex, birth and cardId. The next button forwards these with the registration
 * extras only when both flags are 1.
 */
package com.garlatro.ui.other.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.CardInfo;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShenFenZhengActivity extends BaseActivity {
    @BindView(R.id.iv_just)
    ImageView ivJust;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Decoded previews for the two sides; kept in fields so onDestroy can recycle them.
     */
    private Bitmap bmBack;
    private Bitmap bmJust;
    /**
     * Raw camera output files; each capture replaces the reference, and the external cache holding
     * them is emptied after a successful compression.
     */
    private File fileJust,fileBack;
    /**
     * Compressed copies in the internal cache dir; each one is deleted when its upload request
     * finishes.
     */
    private File newFileJust,newFileBack;
    /**
     * URIs handed to the camera app as EXTRA_OUTPUT so it writes the photo into fileJust or
     * fileBack.
     */
    private Uri uriJust, uriBack;
    /**
     * Request codes that tell onActivityResult which side was captured: CODE_PICTURE for ivJust,
     * CODE_PICTURETWO for ivBack.
     */
    private static final int CODE_PICTURE = 0;
    private static final int CODE_PICTURETWO = 1;
    private String path;


    /**
     * Registration values read from the launching Intent and passed on unchanged to
     * YhRegisterDetailActivity; role_id stays -1 when the extra is missing.
     */
    private String pNum;
    private String pw;
    private int role_id = -1;
    private String codeNum;
    private String edt_nName;

    //身份证信息
    private String name;
    /**
     * Filled only from the response to the cardType "0" upload (flag 1).
     */
    private String sex;
    private String birth;
    private String cardId;
    /**
     * 1 means that side's upload returned ret 0, and -1 means not yet or failed; the next button
     * needs both at 1.
     */
    private int flag1 = -1;
    private int flag2 = -1;

    private CardInfo cardInfoJust,cardInfoBack;
    /**
     * Shared by both uploads, so it holds the ret of whichever response arrived last.
     */
    private int ret = -1;
    private String newFilePath;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shen_fen_zheng;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.shenFenZheng));
        // Resetting both flags keeps the next button refused until both sides succeed in this
        // activity instance.
        flag1 = -1;
        flag2 = -1;

    }

    @Override
    public void initView() {
        // The keys read here must match those written in startAction.
        Intent intent = getIntent();
        pNum = intent.getStringExtra("phone");
        pw = intent.getStringExtra("pw");
        role_id = intent.getIntExtra("role_id", -1);
        codeNum = intent.getStringExtra("codeNum");
        edt_nName = intent.getStringExtra("edt_nName");

    }

    /**
     * Writes the extras that initView reads back, so a renamed key has to change in both places.
     */
    public static void startAction(Activity activity, String pNum, String pw, int role_id, String codeNum, String edt_nName) {
        Intent intent = new Intent(activity, ShenFenZhengActivity.class);
        intent.putExtra("phone", pNum);
        intent.putExtra("pw", pw);
        intent.putExtra("role_id", role_id);
        intent.putExtra("codeNum", codeNum);
        intent.putExtra("edt_nName", edt_nName);
        activity.startActivity(intent);
    }


    @OnClick({R.id.btn_next, R.id.iv_back, R.id.iv_just, R.id.tv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Proceeding needs both sides accepted; finish() removes this screen so going back
                // from the detail screen does not return here.
                if (flag1 == 1 && flag2 == 1) {
                    YhRegisterDetailActivity.startAction(this, pNum, pw, name, sex, birth, role_id, cardId, codeNum, edt_nName);
                    finish();
                } else {
                    ToastUitl.showShort("请拍摄有效身份证");
                }

                break;
            case R.id.iv_back:
                // Permissions are requested before every capture; the camera opens only from
                // onGranted, and a denial does nothing.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        openCameraBack();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
                break;
            case R.id.iv_just:
                Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Prepares an empty .jpg for the camera to fill and starts capture with CODE_PICTURETWO, so
     * the result goes into the ivBack chain.
     */
    private void openCameraBack() {
        //这里的图片的存储地址和名称
        path = System.currentTimeMillis() + ".jpg";
        fileBack = new File(getExternalCacheDir(), path);
        try {
            // Deleting before createNewFile makes sure the camera writes into a new, empty file
            // even if the name already exists.
            if (fileBack.exists()) {
                fileBack.delete();
            }
            fileBack.createNewFile();

        } catch (IOException e) {
            // A failed create is only logged; the camera is still launched with the URI.
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            uriBack = FileProvider.getUriForFile(this, "com.garlatro.FileProvider", fileBack);
        } else {
            uriBack = Uri.fromFile(fileBack);
        }

        //启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriBack);
        startActivityForResult(intent, CODE_PICTURETWO);
    }

    /**
     * Same steps as openCameraBack, but for fileJust and CODE_PICTURE, so the result goes into the
     * ivJust chain.
     */
    private void openCamera() {
        //这里的图片的存储地址和名称
        path = System.currentTimeMillis() + ".jpg";
        fileJust = new File(getExternalCacheDir(), path);
        try {
            if (fileJust.exists()) {
                fileJust.delete();
            }
            fileJust.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            uriJust = FileProvider.getUriForFile(this, "com.garlatro.FileProvider", fileJust);
        } else {
            uriJust = Uri.fromFile(fileJust);
        }
        //启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriJust);
        startActivityForResult(intent, CODE_PICTURE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture is ignored, which leaves both flags as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_PICTURE:
                    // Compressed output goes to the internal cache, apart from the external cache
                    // that holds raw captures, so emptying the external cache in onSuccess keeps
                    // the compressed file.
                    String pt = getCacheDir().getPath();

                    Luban.with(this)
                            .load(fileJust)
                            .ignoreBy(100)
                            .setTargetDir(pt)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // The dialog stays up through the network upload; on success
                                    // it is closed by uploadBitmap's callbacks, not here.
                                    LoadingDialog.showDialogForLoading(ShenFenZhengActivity.this, "上传中...", false);
                                }

                                @Override
                                public void onSuccess(File file) {
                                    newFileJust = file;
                                    // Deletes every raw capture in the external cache, including
                                    // the file just compressed.
                                    FileUtils.emptyDir(getExternalCacheDir().getAbsolutePath());
                                    // inSampleSize 2 halves width and height, so a 4000×3000 photo
                                    // decodes to 2000×1500; the bitmap is only shown in the
                                    // ImageView.
                                    bmJust = BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(2));
                                    // flag 1 makes uploadBitmap read the personal fields and set
                                    // flag1.
                                    uploadBitmap(newFileJust, "0", bmJust, ivJust, 1);

                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoadingDialog.cancelDialogForLoading();
                                    ToastUitl.showShort("上传失败，请重新拍摄");
                                }
                            }).launch();

                    break;
                case CODE_PICTURETWO:
                    String ptB = getCacheDir().getPath();
                    Luban.with(this)
                            .load(fileBack)
                            .ignoreBy(100)
                            .setTargetDir(ptB)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    LoadingDialog.showDialogForLoading(ShenFenZhengActivity.this, "上传中...", false);
                                }

                                @Override
                                public void onSuccess(File file) {
                                    newFileBack = file;
                                    FileUtils.emptyDir(getExternalCacheDir().getAbsolutePath());

                                    bmBack = BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(2));

                                    uploadBitmap(newFileBack, "1", bmBack, ivBack, 2);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoadingDialog.cancelDialogForLoading();
                                    // Unlike the ivJust chain, this failure shows the exception
                                    // message itself.
                                    ToastUitl.showShort(e.getMessage());
                                }
                            }).launch();


                    break;
            }
        }
    }


    /**
     * Requests a garbage collection before each decode and builds options with the given sample
     * size; inPurgeable lets older Android versions reclaim the pixel memory.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps recycle from being called twice on the same bitmap.
        if (bmBack != null && !bmBack.isRecycled()) {
            bmBack.recycle();
            bmBack = null;
        }
        if (bmJust != null && !bmJust.isRecycled()) {
            bmJust.recycle();
            bmJust = null;
        }


        System.gc();
    }


    /**
     * Sends the file as multipart part "idcard" together with cardType, then parses the JSON reply
     * into CardInfo; flag picks which fields are read and which of flag1 and flag2 is set, and bit
     * and img are used only when ret is 0.
     */
    private void uploadBitmap(File file, final String type, final Bitmap bit, final ImageView img, final int flag) {
        String url = ApiConstants.NET_HOST + "api/ocr/idcard";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("idcard", file, "multipart/form-data");
        requestParams.addBodyParameter("cardType", type);
        requestParams.setMultipart(true);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (flag == 1) {
                    cardInfoJust = gson.fromJson(result, CardInfo.class);
                    // For flag 1 the data fields are read before ret is tested, so they take the
                    // values of the latest ivJust response whatever its ret.
                    ret = cardInfoJust.getRet();
                    name = cardInfoJust.getData().getName();
                    sex = cardInfoJust.getData().getSex();
                    birth = cardInfoJust.getData().getBirth();
                    cardId = cardInfoJust.getData().getId();

                } else {
                    cardInfoBack = gson.fromJson(result, CardInfo.class);
                    ret = cardInfoBack.getRet();
                }
                // Example: ivJust returns ret 0, so flag1 = 1; a later ivBack response with ret 5
                // sets flag2 = -1, and next stays blocked until a new back photo succeeds.
                if (ret == 0) {
                    img.setImageBitmap(bit);
                    LoadingDialog.cancelDialogForLoading();
                    if (flag == 1) {
                        flag1 = 1;
                    } else {
                        flag2 = 1;
                    }
                } else {
                    LoadingDialog.cancelDialogForLoading();
                    ToastUitl.showShort("上传失败，请重新拍摄");
                    if (flag == 1) {
                        flag1 = -1;
                    } else {
                        flag2 = -1;
                    }
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error closes the dialog and shows a toast but leaves that side's flag
                // as it was, so an earlier success still counts.
                LoadingDialog.cancelDialogForLoading();
                ToastUitl.showShort("上传失败，请重新拍摄");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the compressed file is
                // removed once the request ends in every case.
                file.delete();
            }
        });
    }

}
