/*
 * Shows the signed-in user's profile and lets the user edit it one field at a time. initView reads
 * an avatar URL and a profile JSON string from the launching intent, which startAction fills in.
 * It parses the JSON into the bean class that matches the stored role_id, and initViewContent
 * fills the rows or hides them for that role. Picker-based rows (birth date, height, education,
 * job, salary, marriage, house) update their label and send a single-field request through
 * updateInfoPresenter, whose answer arrives in returnUpdateInfo. Text rows open sub-activities
 * whose results come back in onActivityResult. A successful edit sets flag, and onDestroy then
 * opens MainActivity.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.JobBean;
import com.garlatro.bean.ProvincesBean;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.bean.RoleFourInfo;
import com.garlatro.bean.RoleOneInfo;
import com.garlatro.bean.RoleThreeInfo;
import com.garlatro.bean.RoleTwoInfo;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.presenter.UpdateInfoPresenter;
import com.garlatro.ui.my.presenter.impl.UpdateInfoPresenterImpl;
import com.garlatro.ui.my.view.UpdateInfoView;
import com.garlatro.utils.DateUtils;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.HomeFragmentDialogUtil;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.view.RoundRectImageView;
import com.garlatro.widget.LoadingDialog;
import com.garlatro.widget.wheeldialog.WheelDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements UpdateInfoView so the presenter can report each update's result back through
 * returnUpdateInfo.
 */
public class MyInformationActivity extends BaseActivity implements UpdateInfoView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_weChat)
    TextView tvWechat;
    @BindView(R.id.iv_userImg)
    RoundRectImageView iv_userImg;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @BindView(R.id.rl_height)
    RelativeLayout rlHeight;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_education)
    RelativeLayout rlEducation;
    @BindView(R.id.rl_salary)
    RelativeLayout rlSalary;
    @BindView(R.id.rl_marriage)
    RelativeLayout rlMarriage;
    @BindView(R.id.rl_house)
    RelativeLayout rlHouse;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.rl_job)
    RelativeLayout rlJob;

    /**
     * Request codes passed to startActivityForResult in onViewClick. onActivityResult switches on
     * them to know which extra to read and which label to refresh.
     */
    private static final int TO_VOICE = 1;
    private static final int TO_NICKNAME = 2;
    private static final int TO_WECHAT = 3;

    /**
     * Job picker, rebuilt on every showJobsDialog call. onViewClick checks it so that no two
     * pickers are open at the same time.
     */
    private OptionsPickerView pvOptions;

    /**
     * Birth-date picker, rebuilt by each showDate call and checked by the same guard in
     * onViewClick.
     */
    private TimePickerView pvTime;

    /**
     * Wheel used by the height, education, salary, marriage and house dialogs; the field holds
     * whichever dialog was opened last.
     */
    private WheelDialog wheelDialog;
    /**
     * Parsed profile beans. initView fills at most one of them, the one selected by role_id, and
     * initViewContent reads only that one.
     */
    private RoleOneInfo roleOneInfo;
    private RoleTwoInfo roleTwoInfo;
    private RoleThreeInfo roleThreeInfo;
    private RoleFourInfo roleFourInfo;

    /**
     * Starts at -1 and becomes 1 after a confirmed server update or a non-empty result from a
     * sub-activity. When it is 1, onDestroy launches MainActivity.
     */
    private int flag = -1;

    /**
     * Province data used to turn the role 1 province code into the address label.
     */
    private List<ProvincesBean> provincesList = new ArrayList<>();
    /**
     * First and second levels of the job picker, aligned by index: options2Items.get(i) holds the
     * job names under options1Items.get(i).
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Avatar URL from the intent. It is also handed to UpdateHeadImgActivity when the avatar row
     * is tapped.
     */
    private String mImg;

    /**
     * Job categories parsed from jobs.json. getJobList replaces this list, so showJobsDialog calls
     * it before reading beanList.
     */
    private List<JobBean> beanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        tvTitle.setText(MyApp.getAppResource().getString(R.string.myInformation));
        updateInfoPresenter = new UpdateInfoPresenterImpl(this);
        // provincesList is needed when initViewContent resolves the role 1 province code into
        // tvAddress.
        provincesList = HomeFragmentDialogUtil.getProvincesList(this);
    }

    private int role_id;
    private UpdateInfoPresenter updateInfoPresenter;

    @Override
    public void initView() {
        // role_id decides which bean type the JSON in the intent is parsed as, and which rows
        // initViewContent shows.
        role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
        // Extras written by startAction under the keys "img" and "strInfo".
        Intent intent = getIntent();
        mImg = intent.getStringExtra("img");
        String strJson = intent.getStringExtra("strInfo");
        if (!TextUtils.isEmpty(strJson)) {
            if (role_id == 1) {
                roleOneInfo = new Gson().fromJson(strJson, RoleOneInfo.class);
            } else if (role_id == 2) {
                roleTwoInfo = new Gson().fromJson(strJson, RoleTwoInfo.class);
            } else if (role_id == 3) {
                roleThreeInfo = new Gson().fromJson(strJson, RoleThreeInfo.class);
            } else if (role_id == 4) {
                roleFourInfo = new Gson().fromJson(strJson, RoleFourInfo.class);
            }
        }
        // An empty or missing URL shows the bundled default image. Glide also falls back to that
        // image while loading and on error.
        if (TextUtils.isEmpty(mImg)) {
            iv_userImg.setImageResource(R.drawable.user_img);
        } else {
            Glide.with(this).load(mImg)
                    .placeholder(R.drawable.user_img)
                    .error(R.drawable.user_img)
                    .into(iv_userImg);
        }
        // Only the bean that matches role_id is ever parsed, so any non-null bean means
        // initViewContent will find its branch's bean set. An empty JSON string or a role outside
        // 1 to 4 leaves the layout's default content.
        if (roleOneInfo != null || roleTwoInfo != null || roleThreeInfo != null || roleFourInfo != null) {
            initViewContent();
        }
    }

    /**
     * Precondition: the bean for the current role_id is non-null, which initView checks before
     * calling this method. Role 1 gets the full profile. Roles 2, 3 and 4 hide every detail row
     * and show only nickname and WeChat.
     */
    private void initViewContent() {
        if (role_id == 1) {
            llVoice.setVisibility(View.VISIBLE);
            tvVoice.setText(roleOneInfo.getData().getVipuser().getExt_voice());
            tvNickname.setText(roleOneInfo.getData().getNickname());
            // The sex code picks one of two fixed labels. Only 1 selects the first label; 0, 2 or
            // any other value falls to the second.
            int sex = roleOneInfo.getData().getVipuser().getSex();
            if (sex == 1) {
                tvSex.setText("\u7537");
            } else {
                tvSex.setText("\u5973");
            }
            tvBirth.setText(roleOneInfo.getData().getVipuser().getBirthday());
            String height = roleOneInfo.getData().getVipuser().getHeight();
            // A height of "0" or "0.00" means unset and shows as blank. The height dialog sends
            // "0" when the user clears the field, so this round-trips. Any other string, such as
            // "170", is shown as is.
            if (("0").equals(height) || "0.00".equals(height)) {
                tvHeight.setText("");
            } else {
                tvHeight.setText(height);
            }
            tvEducation.setText(roleOneInfo.getData().getVipuser().getEducation());
            tvSalary.setText(roleOneInfo.getData().getVipuser().getSalary());
            tvMarriage.setText(roleOneInfo.getData().getVipuser().getMarriage());
            tvHouse.setText(roleOneInfo.getData().getVipuser().getHouse());
            tvWechat.setText(roleOneInfo.getData().getWechat());
            // The helper resolves the province code against provincesList and writes the result
            // into tvAddress, so provincesList must already be loaded.
            HomeFragmentDialogUtil.setAddressToTextView(roleOneInfo.getData().getVipuser().getProvinceCode(), provincesList, tvAddress);
            String job = roleOneInfo.getData().getVipuser().getJob();
            // A null, empty or "0" job shows as blank. "0" is what the job picker sends when its
            // last category is chosen.
            if (TextUtils.isEmpty(job) || job.equals("0")) {
                tvJob.setText("");
            } else {
                tvJob.setText(job);
            }
        } else if (role_id == 2) {
            // Non-member roles see only the avatar, nickname and WeChat rows. The remaining rows
            // are set to GONE so that they take no space.
            llVoice.setVisibility(View.GONE);
            rlSex.setVisibility(View.GONE);
            rlBirth.setVisibility(View.GONE);
            rlHeight.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            rlEducation.setVisibility(View.GONE);
            rlJob.setVisibility(View.GONE);
            rlSalary.setVisibility(View.GONE);
            rlMarriage.setVisibility(View.GONE);
            rlHouse.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            tvNickname.setText(roleTwoInfo.getData().getNickname());
            tvWechat.setText(roleTwoInfo.getData().getWechat());
        } else if (role_id == 3) {
            llVoice.setVisibility(View.GONE);
            rlSex.setVisibility(View.GONE);
            rlBirth.setVisibility(View.GONE);
            rlHeight.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            rlEducation.setVisibility(View.GONE);
            rlJob.setVisibility(View.GONE);
            rlSalary.setVisibility(View.GONE);
            rlMarriage.setVisibility(View.GONE);
            rlHouse.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            tvNickname.setText(roleThreeInfo.getData().getNickname());
            tvWechat.setText(roleThreeInfo.getData().getWechat());
        } else if (role_id == 4) {
            llVoice.setVisibility(View.GONE);
            rlSex.setVisibility(View.GONE);
            rlBirth.setVisibility(View.GONE);
            rlHeight.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            rlEducation.setVisibility(View.GONE);
            rlJob.setVisibility(View.GONE);
            rlSalary.setVisibility(View.GONE);
            rlMarriage.setVisibility(View.GONE);
            rlHouse.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            tvNickname.setText(roleFourInfo.getData().getNickname());
            tvWechat.setText(roleFourInfo.getData().getWechat());
        }
    }

    /**
     * Entry point for callers. strJson must match the bean shape for the stored role_id, or
     * initView will parse it as the wrong type.
     */
    public static void startAction(Activity activity, String img, String strJson) {
        Intent intent = new Intent(activity, MyInformationActivity.class);
        intent.putExtra("img", img);
        intent.putExtra("strInfo", strJson);
        activity.startActivity(intent);
    }

    /**
     * One handler for all tappable rows. Rows that open sub-activities are gated by
     * IntervalTimeUtil.isFastClick. Rows that open pickers are gated by a check that no picker is
     * showing.
     */
    @OnClick({R.id.rl_voice, R.id.ll_updateImg, R.id.rl_nickName, R.id.tv_back, R.id.rl_height, R.id.rl_education, R.id.rl_salary
            , R.id.rl_marriage, R.id.rl_house, R.id.rl_weChat, R.id.rl_birth, R.id.rl_job})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_updateImg:
                UpdateHeadImgActivity.startAction(this, mImg);
                break;
            case R.id.rl_nickName:
                // The sub-activity starts only when IntervalTimeUtil.isFastClick returns true. The
                // current label is passed along so the editor can start from it.
                if (IntervalTimeUtil.isFastClick()) {
                    Intent intent_nickname = new Intent(MyInformationActivity.this, NickNameActivity.class);
                    intent_nickname.putExtra("nickname", tvNickname.getText().toString());
                    startActivityForResult(intent_nickname, TO_NICKNAME);
                }
                break;
            case R.id.rl_birth:
                // A picker opens only when pvTime, wheelDialog and pvOptions are all either null
                // or not showing. A picker that was never created counts as closed. The same
                // three-way check is repeated for every picker row below.
                if ((pvTime == null || !pvTime.isShowing()) && (wheelDialog == null || !wheelDialog.isShowing()) && (pvOptions == null || !pvOptions.isShowing())) {
                    showDate();
                }
                break;
            case R.id.rl_height:
                if ((wheelDialog == null || !wheelDialog.isShowing()) && (pvTime == null || !pvTime.isShowing()) && (pvOptions == null || !pvOptions.isShowing())) {
                    showHeightDialog();
                }
                break;
            case R.id.rl_education:
                if ((wheelDialog == null || !wheelDialog.isShowing()) && (pvTime == null || !pvTime.isShowing()) && (pvOptions == null || !pvOptions.isShowing())) {
                    showEducationDialog();
                }
                break;
            case R.id.rl_job:
                if ((pvOptions == null || !pvOptions.isShowing()) && (wheelDialog == null || !wheelDialog.isShowing()) && (pvTime == null || !pvTime.isShowing())) {
                    showJobsDialog();
                }
                break;
            case R.id.rl_salary:
                if ((wheelDialog == null || !wheelDialog.isShowing()) && (pvTime == null || !pvTime.isShowing()) && (pvOptions == null || !pvOptions.isShowing())) {
                    showSalaryDialog();
                }
                break;
            case R.id.rl_marriage:
                if ((wheelDialog == null || !wheelDialog.isShowing()) && (pvTime == null || !pvTime.isShowing()) && (pvOptions == null || !pvOptions.isShowing())) {
                    showMarriageDialog();
                }
                break;
            case R.id.rl_house:
                if ((wheelDialog == null || !wheelDialog.isShowing()) && (pvTime == null || !pvTime.isShowing()) && (pvOptions == null || !pvOptions.isShowing())) {
                    showHouseDialog();
                }
                break;
            case R.id.rl_weChat:
                if (IntervalTimeUtil.isFastClick()) {
                    Intent intent_weChat = new Intent(MyInformationActivity.this, WechatActivity.class);
                    intent_weChat.putExtra("weChat", tvWechat.getText().toString());
                    startActivityForResult(intent_weChat, TO_WECHAT);
                }
                break;
            case R.id.tv_back:
                // Closing through AppManager finishes this activity, and that leads to onDestroy
                // and its flag check.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.rl_voice:
                if (IntervalTimeUtil.isFastClick()) {
                    Intent intent_voice = new Intent(MyInformationActivity.this, FriendVoiceActivity.class);
                    intent_voice.putExtra("voice", tvVoice.getText().toString());
                    startActivityForResult(intent_voice, TO_VOICE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * super.onDestroy runs first. Then, if any edit succeeded during this visit, MainActivity is
     * started with extra "ref" set to 4.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flag == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ref", 4);
            startActivity(intent);
        }
    }

    /**
     * Every picker shows a loading dialog before calling the presenter, and it is closed here
     * whatever the outcome. Code 1 means success: a fixed toast is shown and flag is set. Any
     * other code toasts the server's message. A null entity only closes the loading dialog.
     */
    @Override
    public void returnUpdateInfo(RightOrNotEntity entity) {
        LoadingDialog.cancelDialogForLoading();
        if (entity != null) {
            int code = entity.getCode();
            if (code == 1) {
                ToastUitl.showShort("\u4fee\u6539\u6210\u529f");
                flag = 1;
            } else {
                ToastUitl.showShort(entity.getMsg());
            }
        }
    }

    /**
     * Only RESULT_OK is handled. Each request code reads its own extra key ("nickname",
     * "friendVoice", "weChat"), and an empty value leaves both the label and flag untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_NICKNAME:
                    String nickname = data.getStringExtra("nickname");
                    if (!TextUtils.isEmpty(nickname)) {
                        tvNickname.setText(nickname);
                        flag = 1;
                    }
                    break;
                case TO_VOICE:
                    String friendVoice = data.getStringExtra("friendVoice");
                    if (!TextUtils.isEmpty(friendVoice)) {
                        tvVoice.setText(friendVoice);
                        flag = 1;
                    }
                    break;
                case TO_WECHAT:
                    String weChat = data.getStringExtra("weChat");
                    if (!TextUtils.isEmpty(weChat)) {
                        tvWechat.setText(weChat);
                        flag = 1;
                    }
                    break;
            }
        }
    }

    /**
     * The year range runs from 75 years before to 18 years before DateUtils.getYear(), so 58 years
     * can be picked. On confirm, the formatted date is shown and sent in the fifth slot of the
     * update.
     */
    private void showDate() {
        int year = DateUtils.getYear();
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // 这里回调过来的v,就是show()方法里面所添加的 View 参数，如果show的时候没有添加参数，v则为null
                String time = getTime(date);
                tvBirth.setText(time);
                LoadingDialog.showDialogForLoading(MyInformationActivity.this, "\u8bf7\u7a0d\u7b49...", true);
                // Each dialog fills one slot of the update request. The other slots keep the
                // values shown here (null, 0, 0f, -1: unchanged), which every dialog in this class
                // repeats.
                updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, time
                        , -1, null, null, -1, -1, null, null, 0, 0, null, 0);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("\u53d6\u6d88")//取消按钮文字
                .setSubmitText("\u786e\u5b9a")//确认按钮文字
                .setRange(year - 75, year - 18)   // 设置年份范围
                .setLineSpacingMultiplier(30)//设置两横线之间的间隔倍数
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * Formats the picked date as four-digit year, month and day joined by dashes, the same string
     * that is shown in tvBirth and sent to the server.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The height slot is the third argument. The fixed clear label sends "0", which
     * initViewContent later shows as blank. Any other label is sent verbatim, so the server
     * receives the displayed text.
     */
    private void showHeightDialog() {
        List<String> heightList = DateUtils.getHeightList();
        wheelDialog = new WheelDialog(this);
        wheelDialog.setLabels(heightList);
        wheelDialog.setOnWheelSelectListener(new WheelDialog.OnWheelSelectListener() {
            @Override
            public void onClickOk(int position, String label) {
                LoadingDialog.showDialogForLoading(MyInformationActivity.this, "\u8bf7\u7a0d\u7b49...", true);
                if (label.equals("\u4e0d\u9009")) {
                    tvHeight.setText("");
                    updateInfoPresenter.requestUpdateMyInfo(null, null, "0", 0f, null
                            , -1, null, null, -1, -1, null, null, 0, 0, null, 0);
                } else {
                    tvHeight.setText(label);
                    updateInfoPresenter.requestUpdateMyInfo(null, null, label, 0f, null
                            , -1, null, null, -1, -1, null, null, 0, 0, null, 0);
                }
                // The wheel is closed after the request is sent. The loading dialog stays up until
                // returnUpdateInfo cancels it.
                wheelDialog.cancel();
            }
        });
        wheelDialog.show();
    }

    /**
     * Unlike the other wheel dialogs, this one reuses wheelDialog when it exists and only replaces
     * its labels and listener. Both branches send the wheel position in the sixth slot; only the
     * label differs.
     */
    private void showEducationDialog() {
        List<String> educationList = DateUtils.getEducationList();
        if (wheelDialog == null) {
            wheelDialog = new WheelDialog(this);
        }
        wheelDialog.setLabels(educationList);
        wheelDialog.setOnWheelSelectListener(new WheelDialog.OnWheelSelectListener() {
            @Override
            public void onClickOk(int position, String label) {
                LoadingDialog.showDialogForLoading(MyInformationActivity.this, "\u8bf7\u7a0d\u7b49...", true);
                if (label.equals("\u4e0d\u9009")) {
                    tvEducation.setText("");
                    updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, null
                            , position, null, null, -1, -1, null, null, 0, 0, null, 0);
                } else {
                    tvEducation.setText(label);
                    updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, null
                            , position, null, null, -1, -1, null, null, 0, 0, null, 0);
                }
                wheelDialog.cancel();
            }
        });
        wheelDialog.show();
    }

    /**
     * Rebuilds both picker levels from jobs.json each time it is opened. A category with a null or
     * empty sub-list still adds an empty list, which keeps options2Items aligned with
     * options1Items by index.
     */
    private void showJobsDialog() {
        //选项1
        options1Items = getJobList();
        //选项2
        for (int i = 0; i < beanList.size(); i++) {
            //该职业类别下的职业列表
            ArrayList<String> jobNames = new ArrayList<>();
            //添加对应的职业
            List<JobBean.SubNameBean> subName = beanList.get(i).getSubName();
            if (subName != null && subName.size() > 0) {
                for (int c = 0; c < subName.size(); c++) {
                    String jobName = subName.get(c).getName();
                    jobNames.add(jobName);
                }
            }
            options2Items.add(jobNames);
        }

        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String str;
                String job;
                // Choosing the last first-level entry clears the job: the label is blanked and "0"
                // is sent, the same value initViewContent shows as empty.
                if (options1 == options1Items.size() - 1) {
                    job = "0";
                    str = "";
                    tvJob.setText(str);
                } else {
                    // The job is stored as "category/name". For example, options1 of 2 and
                    // options2 of 0 yield options1Items.get(2) + "/" +
                    // options2Items.get(2).get(0), which is both shown and sent in the seventh
                    // slot.
                    str = options1Items.get(options1)
                            + "/" + options2Items.get(options1).get(options2);
                    job = str;
                    tvJob.setText(str);
                }
                LoadingDialog.showDialogForLoading(MyInformationActivity.this, "\u8bf7\u7a0d\u7b49...", true);
                updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, null
                        , -1, job, null, -1, -1, null, null, 0, 0, null, 0);
            }
        })
                .setDividerColor(Color.parseColor("#FFE4E3E3"))
                .setTextColorCenter(Color.BLACK)
                .setCancelText("\u53d6\u6d88")//取消按钮文字
                .setSubmitText("\u786e\u5b9a")//确认按钮文字
                .setLineSpacingMultiplier(30)
                .setContentTextSize(18)
                .build();

        // Passing both levels lets the picker show the second column for whichever first-level
        // entry is selected.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * Reads jobs.json through FileUtils and parses it with Gson into a list of JobBean. As a side
     * effect it replaces beanList. It returns the category names in file order.
     */
    public List<String> getJobList() {
        List<String> strList = new ArrayList<>();
        String json = FileUtils.getJson("jobs.json", this);
        Gson gson = new Gson();
        beanList = gson.fromJson(json,
                new TypeToken<List<JobBean>>() {
                }.getType());
        for (int i = 0; i < beanList.size(); i++) {//遍历职业类别
            strList.add(beanList.get(i).getName());
        }
        return strList;
    }


    /**
     * Salary travels in the eighth slot as a string. The clear label sends "0"; any other choice
     * sends the wheel index as text, so position 3 becomes "3".
     */
    private void showSalaryDialog() {
        List<String> salaryList = DateUtils.getSalaryList();
        wheelDialog = new WheelDialog(this);
        wheelDialog.setLabels(salaryList);
        wheelDialog.setOnWheelSelectListener(new WheelDialog.OnWheelSelectListener() {
            @Override
            public void onClickOk(int position, String label) {
                LoadingDialog.showDialogForLoading(MyInformationActivity.this, "\u8bf7\u7a0d\u7b49...", true);
                if (label.equals("\u4e0d\u9009")) {
                    tvSalary.setText("");
                    updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, null
                            , -1, null, "0", -1, -1, null, null, 0, 0, null, 0);
                } else {
                    tvSalary.setText(label);
                    updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, null
                            , -1, null, position + "", -1, -1, null, null, 0, 0, null, 0);
                }
                wheelDialog.cancel();
            }
        });
        wheelDialog.show();
    }

    private void showMarriageDialog() {
        List<String> marriageList = DateUtils.getMarriageList();
        wheelDialog = new WheelDialog(this);
        wheelDialog.setLabels(marriageList);
        wheelDialog.setOnWheelSelectListener(new WheelDialog.OnWheelSelectListener() {
            @Override
            public void onClickOk(int position, String label) {
                LoadingDialog.showDialogForLoading(MyInformationActivity.this, "\u8bf7\u7a0d\u7b49...", true);
                // Clearing the marriage field sends 0 in the ninth slot. Any other choice sends
                // the wheel position there. The other dialogs send -1 there, which leaves it.
                if (label.equals("\u4e0d\u9009")) {
                    tvMarriage.setText("");
                    updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, null
                            , -1, null, null, 0, -1, null, null, 0, 0, null, 0);
                } else {
                    tvMarriage.setText(label);
                    updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, null
                            , -1, null, null, position, -1, null, null, 0, 0, null, 0);
                }
                wheelDialog.cancel();
            }
        });
        wheelDialog.show();
    }

    /**
     * House is the tenth slot. The clear label sends 0, and any other choice sends the wheel
     * position. Every other dialog sends -1 here.
     */
    private void showHouseDialog() {
        List<String> houseList = DateUtils.getHouseList();
        wheelDialog = new WheelDialog(this);
        wheelDialog.setLabels(houseList);
        wheelDialog.setOnWheelSelectListener(new WheelDialog.OnWheelSelectListener() {
            @Override
            public void onClickOk(int position, String label) {
                LoadingDialog.showDialogForLoading(MyInformationActivity.this, "\u8bf7\u7a0d\u7b49...", true);
                if (label.equals("\u4e0d\u9009")) {
                    tvHouse.setText("");
                    updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, null
                            , -1, null, null, -1, 0, null, null, 0, 0, null, 0);
                } else {
                    tvHouse.setText(label);
                    updateInfoPresenter.requestUpdateMyInfo(null, null, null, 0f, null
                            , -1, null, null, -1, position, null, null, 0, 0, null, 0);
                }
                wheelDialog.cancel();
            }
        });
        wheelDialog.show();
    }

    /**
     * Returns the province names in the same order as the input list. An empty input returns an
     * empty list.
     */
    private List<String> getProList(List<ProvincesBean> provincesBeanList) {
        List<String> strProList = new ArrayList<>();
        for (int i = 0; i < provincesBeanList.size(); i++) {//遍历省份
            strProList.add(provincesBeanList.get(i).getName());
        }
        return strProList;
    }
}
