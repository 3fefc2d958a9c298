/*
 * Runs the second registration step: identity details arrive through the intent, the user picks a
 * five-level address (province, city and county from the bundled citys.json, street and community
 * fetched through GetStreetListPresenter), and the data is then submitted. Each picker stores the
 * chosen code in a field and clears every level below it, so the chain stays consistent. On
 * submit, role 1 first fetches a paged list through GetMyHnListPresenterImpl. If that list is
 * empty, registration goes ahead directly. Otherwise a dialog lets the user open an entry in
 * HNDetailActivity, and the userId it returns becomes matchmaker_id. Every registration path
 * registers the JMessageClient IM account first, then calls requestRegisterInfo, and on success
 * saves the session and logs into IM.
 */
package com.garlatro.ui.other.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlatro.R;
import com.garlatro.adapter.HnListAdapter;
import com.garlatro.adapter.ProChooseAdapter;
import com.garlatro.app.AppManager;
import com.garlatro.app.Constants;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.CitySpinnerEntity;
import com.garlatro.bean.CommunityEntity;
import com.garlatro.bean.LoginEntity;
import com.garlatro.bean.MyHNBean;
import com.garlatro.bean.StreetEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.other.presenter.GetStreetListPresenter;
import com.garlatro.ui.other.presenter.RegisterInfoPresenter;
import com.garlatro.ui.other.presenter.impl.GetMyHnListPresenterImpl;
import com.garlatro.ui.other.presenter.impl.GetStreetListPresenterImpl;
import com.garlatro.ui.other.presenter.impl.RegisterInfoPresenterImpl;
import com.garlatro.ui.other.view.view.GetMyHnListView;
import com.garlatro.ui.other.view.view.GetStreetListView;
import com.garlatro.ui.other.view.view.RegisterInfoView;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.HomeFragmentDialogUtil;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.LogUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadMoreFooterView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three presenters and as the listener for the list dialog's load-more,
 * dismiss, close button and item clicks. This keeps all callbacks working on the same fields.
 */
public class YhRegisterDetailActivity extends BaseActivity implements
        GetStreetListView
        , RegisterInfoView
        , GetMyHnListView
        , OnLoadMoreListener
        , DialogInterface.OnDismissListener
        , View.OnClickListener
        , HnListAdapter.onItemClickListener {
    /**
     * Request code for HNDetailActivity. onActivityResult only acts on results that carry this
     * code.
     */
    private static final int TO_HN_DETAIL = 1;
    @BindView(R.id.sp_city)
    TextView sp_city;
    @BindView(R.id.sp_community)
    TextView sp_community;
    @BindView(R.id.sp_county)
    TextView sp_county;
    @BindView(R.id.sp_province)
    TextView sp_province;
    @BindView(R.id.sp_xc)
    TextView sp_xc;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.edt_adreDetail)
    EditText edt_adreDetail;
    @BindView(R.id.edt_name)
    TextView edt_name;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.rl_community)
    RelativeLayout rlCommunity;
    @BindView(R.id.rl_county)
    RelativeLayout rlCounty;
    @BindView(R.id.rl_pro)
    RelativeLayout rlPro;
    @BindView(R.id.rl_street)
    RelativeLayout rlStreet;
    /**
     * Credentials from the intent. They are used for IM register and login and for the server
     * registration.
     */
    private String phone;
    private String pw;
    private String sex;
    private String date;
    private String idcard;
    private String pro;
    private String city;
    private String name;
    /**
     * Codes of the chosen address levels. Pickers set them and clear the lower ones, and they are
     * sent with the registration request.
     */
    private String countyCode;
    private String proCode;
    private String cityCode;
    private String streetCode;
    private String communityCode;
    private String addressDetail;
    private String codeNum;
    private RegisterInfoPresenter registerInfoPresenter;
    private List<CitySpinnerEntity> entityList = new ArrayList<>();//省级列表
    private List<CitySpinnerEntity.CityEntity> cityList = new ArrayList<>();//市级列表
    private List<CitySpinnerEntity.CityEntity.CountyEntity> countyList = new ArrayList<>();//区级列表
    private List<StreetEntity> streetList = new ArrayList<>();//街道列表
    private List<CommunityEntity> communityEntityList = new ArrayList<>();//社区列表
    private GetStreetListPresenter streetListPresenter;
    /**
     * Numeric sex sent to the server, derived from the sex text when the next button is pressed.
     */
    private int sexNew;
    /**
     * Role from the intent. It picks the title, and only role 1 goes through the list-and-detail
     * step before registering.
     */
    private int role_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yh_register_detail;
    }


    /**
     * Builds the three presenters before any click can reach them. myHnListPresenter is kept as
     * the Impl type because setFlag is called on it.
     */
    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        streetListPresenter = new GetStreetListPresenterImpl(this, this);
        registerInfoPresenter = new RegisterInfoPresenterImpl(this, this);
        myHnListPresenter = new GetMyHnListPresenterImpl(this);
    }

    /**
     * Reads every extra written by startAction, using the same keys, and shows the read-only
     * identity fields.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        pw = intent.getStringExtra("pw");
        name = intent.getStringExtra("name");
        sex = intent.getStringExtra("sex");
        date = intent.getStringExtra("date");
        // Defaults to -1 when the extra is missing. No title branch then matches, so the title
        // keeps whatever the layout sets.
        role_id = intent.getIntExtra("role_id", -1);
        idcard = intent.getStringExtra("idcard");
        codeNum = intent.getStringExtra("codeNum");
        edt_nName = intent.getStringExtra("edt_nName");
        if (role_id == 1) {
            tvTitle.setText(MyApp.getAppResource().getString(R.string.tv_bjzl1));
        } else if (role_id == 2) {
            tvTitle.setText(MyApp.getAppResource().getString(R.string.tv_bjzl2));
        } else if (role_id == 3) {
            tvTitle.setText(MyApp.getAppResource().getString(R.string.tv_bjzl3));
        } else if (role_id == 4) {
            tvTitle.setText(MyApp.getAppResource().getString(R.string.tv_bjzl4));
        }
        edt_name.setText(name);
        tv_sex.setText(sex);
        tv_date.setText(date);
    }

    /**
     * The only entry point shown. Each argument goes into an extra whose key matches the one
     * initView reads back.
     */
    public static void startAction(Activity activity, String pNum, String pw, String name, String sex, String date, int role_id, String idcard, String codeNum, String edt_nName) {
        Intent intent = new Intent(activity, YhRegisterDetailActivity.class);
        intent.putExtra("phone", pNum);
        intent.putExtra("pw", pw);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("date", date);
        intent.putExtra("role_id", role_id);
        intent.putExtra("idcard", idcard);
        intent.putExtra("codeNum", codeNum);
        intent.putExtra("edt_nName", edt_nName);
        activity.startActivity(intent);
    }

    /**
     * Opens the address pickers in order and handles submit. Every action except back runs only
     * when IntervalTimeUtil.isFastClick() returns true.
     */
    @OnClick({R.id.btn_next, R.id.tv_back, R.id.rl_pro, R.id.rl_city
            , R.id.rl_county
            , R.id.rl_street
            , R.id.rl_community})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pro:
                if (IntervalTimeUtil.isFastClick()) {
                    // citys.json is parsed only the first time. After that the parsed entityList
                    // is reused for every province popup.
                    if (entityList.size() < 1) {
                        LoadingDialog.showDialogForLoading(this);
                        getCitysEntityFromJson();
                    } else {
                        showProList();
                    }
                }
                break;
            case R.id.rl_city:
                if (IntervalTimeUtil.isFastClick()) {
                    // Each level refuses to open until the level above has a code. Because a
                    // higher pick blanks these codes, a stale lower level cannot be opened.
                    if (TextUtils.isEmpty(proCode)) {
                        ToastUitl.showShort("请选择所属省份");
                        return;
                    } else {
                        LoadingDialog.showDialogForLoading(this);
                        getCitysFromPro();
                    }
                }
                break;
            case R.id.rl_county:
                if (IntervalTimeUtil.isFastClick()) {
                    if (TextUtils.isEmpty(cityCode)) {
                        ToastUitl.showShort("请选择所属城市");
                        return;
                    } else {
                        LoadingDialog.showDialogForLoading(this);
                        getCountyFromCity();
                    }
                }
                break;
            case R.id.rl_street:
                if (IntervalTimeUtil.isFastClick()) {
                    if (TextUtils.isEmpty(countyCode)) {
                        ToastUitl.showShort("请选择所属区县");
                        return;
                    } else {
                        // The street list is fetched only when the cache is empty. Choosing a new
                        // county, city or province clears it, which forces a fresh request for the
                        // new county code.
                        if (streetList.size() < 1) {
                            LoadingDialog.showDialogForLoading(this);
                            streetListPresenter.requestStreetList(countyCode);
                        } else {
                            showStreetList();
                        }
                    }
                }
                break;
            case R.id.rl_community:
                if (IntervalTimeUtil.isFastClick()) {
                    if (TextUtils.isEmpty(streetCode)) {
                        ToastUitl.showShort("请选择所属街道或乡镇");
                        return;
                    } else {
                        // Same caching as streets. Picking a different street clears
                        // communityEntityList, so the next open fetches the new street's
                        // communities.
                        if (communityEntityList.size() < 1) {
                            LoadingDialog.showDialogForLoading(this);
                            streetListPresenter.requestCommunityList(streetCode);
                        } else {
                            showCommunityList();
                        }
                    }
                }
                break;
            case R.id.btn_next:
                // The address names are read before the click gate. They are sent alongside the
                // codes as pro, city, areaName, streetName and communityName.
                pro = sp_province.getText().toString();
                city = sp_city.getText().toString();
                areaName = sp_county.getText().toString();
                streetName = sp_xc.getText().toString();
                communityName = sp_community.getText().toString();
                // Validation below checks the displayed names, not the codes. Clearing a picker's
                // text is therefore what blocks submission after a higher level changes.
                String county = sp_county.getText().toString();
                String street = sp_xc.getText().toString();
                String community = sp_community.getText().toString();
                addressDetail = edt_adreDetail.getText().toString();
                // Any sex text other than the exact value compared here maps to 2, including an
                // empty string.
                if (sex.equals("男")) {
                    sexNew = 1;
                } else {
                    sexNew = 2;
                }
                if (IntervalTimeUtil.isFastClick()) {
                    if (TextUtils.isEmpty(edt_name.getText().toString())) {
                        ToastUitl.showShort("身份证姓名未识别，请返回重新注册");
                    } else if (TextUtils.isEmpty(tv_sex.getText().toString())) {
                        ToastUitl.showShort("身份证性别未识别，请返回重新注册");
                    } else if (TextUtils.isEmpty(tv_date.getText().toString())) {
                        ToastUitl.showShort("身份证出生日期未识别，请返回重新注册");
                    } else if (TextUtils.isEmpty(pro)) {
                        ToastUitl.showShort("请选择省/市");
                    } else if (TextUtils.isEmpty(city)) {
                        ToastUitl.showShort("请选择市/区");
                    } else if (TextUtils.isEmpty(county)) {
                        ToastUitl.showShort("请选择区/县");
                    } else if (TextUtils.isEmpty(street)) {
                        ToastUitl.showShort("请选择街道/乡");
                    } else if (TextUtils.isEmpty(community)) {
                        ToastUitl.showShort("请选择居/村委会");
                    } else {
                        // Role 1 does not register yet. It asks for page startPage (1 after any
                        // dismiss) of the list for the chosen community, street and county, and
                        // returnMyHnList decides what happens next.
                        if (role_id == 1) {
                            LoadingDialog.showDialogForLoading(this);
                            myHnListPresenter.requestMyHnList(communityCode, streetCode, countyCode, startPage);
                        } else {
                            // 先注册 IM 账号，再提交注册信息
                            RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
                            info.setNickname(edt_nName);
                            // The server request is sent inside the IM register callback whatever
                            // the result code is, so it always waits for the IM call to finish.
                            JMessageClient.register(phone, pw, info, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    LogUtil.showLog("TAG", "i---" + i + "=== s---" + s);
                                    LoadingDialog.showDialogForLoading(YhRegisterDetailActivity.this);
                                    registerInfoPresenter.requestRegisterInfo(pw, phone, role_id, idcard, sexNew, date, proCode, cityCode, countyCode, streetCode, communityCode, addressDetail, codeNum, name, pro, city, matchmaker_id, Constants.CID, edt_nName, areaName, streetName, communityName);
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Address names captured on submit, sent in every requestRegisterInfo call.
     */
    private String areaName;
    private String streetName;
    private String communityName;

    /**
     * Picks the county list from the cached city entities instead of making a network call. The
     * loop does not break, so if codes repeat, the last match wins. If nothing matches, the
     * previous countyList stays.
     */
    private void getCountyFromCity() {//从市级列表中查找所选市的区县
        for (int i = 0; i < cityList.size(); i++) {
            if (cityCode.equals(cityList.get(i).getCode())) {
                countyList = cityList.get(i).getChildren();
            }
        }
        LoadingDialog.cancelDialogForLoading();
        showCountyList();
    }

    /**
     * Each picker builds a new ListPopupWindow anchored under its row. All five lists go to
     * ProChooseAdapter together with a level number: 1 for province through 5 for community.
     */
    private void showCommunityList() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ProChooseAdapter(entityList, cityList, countyList, streetList, communityEntityList, 5, this));

        listPopupWindow.setAnchorView(rlCommunity);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sp_community.setText(communityEntityList.get(position).getName());
                // The community code is turned into a String with String.valueOf, unlike the
                // province, city and county codes, which are assigned directly.
                communityCode = String.valueOf(communityEntityList.get(position).getCode());
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Choosing a street blanks only the community below it. communityCode is not reset, but the
     * empty community text still fails validation until a new community is picked.
     */
    private void showStreetList() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ProChooseAdapter(entityList, cityList, countyList, streetList, communityEntityList, 4, this));

        listPopupWindow.setAnchorView(rlStreet);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sp_xc.setText(streetList.get(position).getName());
                streetCode = String.valueOf(streetList.get(position).getCode());
                listPopupWindow.dismiss();
                sp_community.setText("");
                communityEntityList.clear();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Choosing a county resets street and community. Their caches are cleared, so the next street
     * open calls requestStreetList with the new countyCode.
     */
    private void showCountyList() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ProChooseAdapter(entityList, cityList, countyList, streetList, communityEntityList, 3, this));

        listPopupWindow.setAnchorView(rlCounty);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sp_county.setText(countyList.get(position).getName());
                // countyCode set here is the value the street picker checks before it opens.
                countyCode = countyList.get(position).getCode();
                listPopupWindow.dismiss();
                sp_xc.setText("");
                sp_community.setText("");
                streetCode = "";
                streetList.clear();
                communityEntityList.clear();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Choosing a city clears county, street and community names and codes. countyList gets a fresh
     * list here, while streetList and communityEntityList are cleared in place.
     */
    private void showCityList() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ProChooseAdapter(entityList, cityList, countyList, streetList, communityEntityList, 2, this));

        listPopupWindow.setAnchorView(rlCity);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sp_city.setText(cityList.get(position).getName());
                cityCode = cityList.get(position).getCode();
                listPopupWindow.dismiss();
                sp_county.setText("");
                sp_xc.setText("");
                sp_community.setText("");
                countyCode = "";
                streetCode = "";
                // Replaced rather than cleared. countyList may be the very list returned by
                // getChildren(), and clear() would empty that data inside cityList.
                countyList = new ArrayList<>();
                streetList.clear();
                communityEntityList.clear();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Same lookup as getCountyFromCity, one level up. Only the cached province entities are
     * searched, and the last code match wins.
     */
    private void getCitysFromPro() {
        for (int i = 0; i < entityList.size(); i++) {
            if (proCode.equals(entityList.get(i).getCode())) {
                cityList = entityList.get(i).getChildren();
            }
        }
        LoadingDialog.cancelDialogForLoading();
        showCityList();
    }

    /**
     * Parses the bundled JSON with Gson into the province list. That list holds the city and
     * county children used by the two lookups above. It hides the loading dialog shown by the
     * province click, then opens the popup.
     */
    public void getCitysEntityFromJson() {
        String json = FileUtils.getJson("citys.json", this);
        entityList = new Gson().fromJson(json, new TypeToken<List<CitySpinnerEntity>>() {
        }.getType());
        LoadingDialog.cancelDialogForLoading();
        showProList();
    }

    /**
     * The province popup is the root of the chain. A pick here resets every lower level's text,
     * code and list.
     */
    private void showProList() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ProChooseAdapter(entityList, cityList, countyList, streetList, communityEntityList, 1, this));

        listPopupWindow.setAnchorView(rlPro);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sp_province.setText(entityList.get(position).getName());
                proCode = entityList.get(position).getCode();
                listPopupWindow.dismiss();
                sp_city.setText("");
                sp_county.setText("");
                sp_xc.setText("");
                sp_community.setText("");
                cityCode = "";
                countyCode = "";
                streetCode = "";
                // New lists instead of clear(), for the same reason as in showCityList. Clearing
                // would empty the children stored inside entityList and the cached province data.
                cityList = new ArrayList<>();
                countyList = new ArrayList<>();
                streetList.clear();
                communityEntityList.clear();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Callback for requestStreetList. It always hides the loading dialog, and it replaces the
     * cache and opens the popup only when the presenter returns a non-null list.
     */
    @Override
    public void returnStreetList(List<StreetEntity> entityList) {
        LoadingDialog.cancelDialogForLoading();
        if (entityList != null) {
            streetList = entityList;
            showStreetList();
        }
    }

    @Override
    public void returnCommunityList(List<CommunityEntity> entityList) {
        LoadingDialog.cancelDialogForLoading();
        if (entityList != null) {
            communityEntityList = entityList;
            showCommunityList();
        }
    }

    /**
     * Final step of every registration path. It hides the loading dialog, and code 1 means
     * success. Any other code shows the server message, and a null entity does nothing.
     */
    @Override
    public void returnRegisterInfo(LoginEntity loginEntity) {
        LoadingDialog.cancelDialogForLoading();
        if (loginEntity != null) {
            // On success, the returned profile is saved with SPUtils under fixed keys such as
            // phone, token, role_id and userId, so the rest of the app can read the session.
            if (loginEntity.getCode() == 1) {
                String msg = loginEntity.getMsg();
                String ph = loginEntity.getData().getPhone();
                String token = loginEntity.getData().getToken();
                int role_id = loginEntity.getData().getRole_id();
                String username = loginEntity.getData().getNickname();
                String avatar = loginEntity.getData().getAvatar();
                int userId = loginEntity.getData().getId();
                int sex = loginEntity.getData().getSex();
                int vip_expire_time = loginEntity.getData().getVip_expire_time();
                SPUtils.setSharedStringData(MyApp.getAppContext(), "phone", ph);
                SPUtils.setSharedStringData(MyApp.getAppContext(), "token", token);
                SPUtils.setSharedStringData(MyApp.getAppContext(), "username", username);
                SPUtils.setSharedIntData(MyApp.getAppContext(), "role_id", role_id);
                SPUtils.setSharedIntData(MyApp.getAppContext(), "userId", userId);
                SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", avatar);
                SPUtils.setSharedIntData(MyApp.getAppContext(), "sexId", sex);
                SPUtils.setSharedIntData(MyApp.getAppContext(), "vip_expire_time", vip_expire_time);
                Constants.FLAG = false;
                // Logs into IM with the same phone and pw used for IM registration. Only result 0
                // clears the activity stack and opens MainActivity. Any other result leaves the
                // user here with a toast.
                JMessageClient.login(phone, pw, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        if (i == 0) {
                            AppManager.getAppManager().finishAllActivity();
                            startActivity(new Intent(YhRegisterDetailActivity.this, MainActivity.class));
                            ToastUitl.showShort(msg);
                        } else {
                            ToastUitl.customShowToast(YhRegisterDetailActivity.this, "注册成功，请直接登录");
                        }
                    }
                });

            } else {
                ToastUitl.showShort(loginEntity.getMsg());
            }
        }
    }

    /**
     * State of the list dialog. Created in showChooseHnDialog, used by paging and item clicks, and
     * reset in onDismiss.
     */
    private IRecyclerView rvHn;
    private ImageView ivClose;
    private LoadMoreFooterView mFooterView;
    private Dialog dialog;
    private HnListAdapter hnListAdapter;
    private List<MyHNBean.DataBean> dataList = new ArrayList<>();
    private GetMyHnListPresenterImpl myHnListPresenter;
    /**
     * Page index for requestMyHnList. It starts at 1, grows by one on each load-more, and goes
     * back to 1 when the dialog is dismissed.
     */
    private int startPage = 1;

    /**
     * Handles both the first request from submit and load-more pages. startPage tells them apart,
     * because onLoadMore increments it before requesting.
     */
    @Override
    public void returnMyHnList(MyHNBean myHNBean) {
        LoadingDialog.cancelDialogForLoading();
        if (myHNBean != null) {
            int code = myHNBean.getCode();
            if (code == 1) {
                List<MyHNBean.DataBean> datas = myHNBean.getData();
                // On the first page, an empty or null result means there is nothing to choose
                // from, so registration goes ahead directly with matchmaker_id still empty.
                if (startPage == 1) {
                    if (datas == null || datas.size() == 0) {
                        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
                        info.setNickname(edt_nName);
                        JMessageClient.register(phone, pw, info, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                LoadingDialog.showDialogForLoading(YhRegisterDetailActivity.this);
                                registerInfoPresenter.requestRegisterInfo(pw, phone, role_id, idcard, sexNew, date, proCode, cityCode, countyCode, streetCode, communityCode, addressDetail, codeNum, name, pro, city, matchmaker_id, Constants.CID, edt_nName, areaName, streetName, communityName);
                            }
                        });
                    } else {
                        // A non-empty first page fills dataList and opens the dialog. Later pages
                        // append to the same list, so the adapter created in showChooseHnDialog
                        // sees them.
                        dataList.addAll(datas);
                        showChooseHnDialog();
                    }
                } else {
                    // An empty later page marks the footer THE_END. A non-empty one refreshes the
                    // adapter and hides the footer.
                    if (datas == null || datas.size() == 0) {
                        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    } else {
                        dataList.addAll(datas);
                        hnListAdapter.notifyDataSetChanged();
                        mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                }

            } else {
                ToastUitl.showLong(myHNBean.getMsg());
            }
        }
    }

    /**
     * Builds a new dialog on every first-page result. It wires the recycler view, adapter,
     * load-more, item clicks and dismiss to this activity, and keeps mFooterView for the paging
     * callbacks.
     */
    private void showChooseHnDialog() {
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.choose_hn_dialog, null);
        rvHn = view.findViewById(R.id.rv_hn);
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        dialog.setContentView(view);
        dialog.show();
        // Touching outside does not close the dialog. Only the close icon (via onClick) or leaving
        // the dialog dismisses it, which runs onDismiss.
        dialog.setCanceledOnTouchOutside(false);
        HomeFragmentDialogUtil.setDialogSize(dialog, this);
        hnListAdapter = new HnListAdapter(this, dataList);
        rvHn.setLayoutManager(new LinearLayoutManager(this));
        rvHn.setIAdapter(hnListAdapter);
        rvHn.setOnLoadMoreListener(this);
        hnListAdapter.setOnItemClickListener(this);
        mFooterView = (LoadMoreFooterView) rvHn.getLoadMoreFooterView();
        // Registered last so that closing the dialog resets the paging state before the next
        // submit.
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onLoadMore() {
        if (dataList.size() > 0) {
            if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                ToastUitl.showShort("请查看网络连接");
                mFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            } else {
                // Increments before the request, so returnMyHnList sees startPage > 1 and goes
                // down the append branch. For example, the first load-more asks for page 2.
                startPage++;
                myHnListPresenter.requestMyHnList(communityCode, streetCode, countyCode, startPage);
                mFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                myHnListPresenter.setFlag(mFooterView);
            }
        }
    }

    /**
     * Clears dataList and sets startPage back to 1. The next submit then starts from the first
     * page and opens a fresh dialog instead of appending. It also calls
     * RxDisposeManager.get().clear().
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dataList != null) {
            dataList.clear();
        }
        startPage = 1;
        RxDisposeManager.get().clear();
    }

    private String edt_nName;
    /**
     * Empty unless a userId comes back from HNDetailActivity. It is sent as-is with every
     * registration request.
     */
    private String matchmaker_id = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
            default:
        }

    }

    /**
     * Sends the tapped entry to HNDetailActivity as JSON under "strJson", and expects a result
     * with request code TO_HN_DETAIL.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, HNDetailActivity.class);
        intent.putExtra("strJson", new Gson().toJson(dataList.get(position)));
        startActivityForResult(intent, TO_HN_DETAIL);
    }

    /**
     * Only a RESULT_OK with data for TO_HN_DETAIL is handled. Every other result is ignored and
     * registration does not start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_HN_DETAIL:
                    String userId = data.getStringExtra("userId");
                    // An empty or missing userId leaves matchmaker_id unchanged and does nothing.
                    // A non-empty one is stored, and then the same IM-register-then-submit
                    // sequence runs as for the other roles.
                    if (!TextUtils.isEmpty(userId)) {
                        matchmaker_id = userId;
                        LoadingDialog.showDialogForLoading(this);
                        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
                        info.setNickname(edt_nName);
                        JMessageClient.register(phone, pw, info, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                LogUtil.showLog("TAG", name);
                                registerInfoPresenter.requestRegisterInfo(pw, phone, role_id, idcard, sexNew, date, proCode, cityCode, countyCode, streetCode, communityCode, addressDetail, codeNum, name, pro, city, matchmaker_id, Constants.CID, edt_nName, areaName, streetName, communityName);
                            }
                        });
                    }
                    break;
            }
        }
    }

}
