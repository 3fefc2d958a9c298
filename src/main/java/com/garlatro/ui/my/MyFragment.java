/*
 * Shows the signed-in user's profile page: a header with name, id, role label, avatar and
 * follow/fan counts, plus cards that open other screens. initView first fills the header from
 * SharedPreferences values and then asks MyInfoPresenterImpl for fresh data. The presenter answers
 * through returnMyInfo and returnCareAndFansNum. returnMyInfo parses the raw body into the bean
 * class matching the stored role_id, redraws the header, and keeps a per-role snapshot of the last
 * complete success for the profile and VIP cards to read. The same request runs again on a swipe
 * refresh and whenever the fragment is shown again with a non-empty token. Pausing or hiding
 * clears RxDisposeManager.
 */
package com.garlatro.ui.my;

import android.graphics.BitmapFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.app.Constants;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseFragment;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.CareAndFansNum;
import com.garlatro.bean.RoleFourInfo;
import com.garlatro.bean.RoleOneInfo;
import com.garlatro.bean.RoleThreeInfo;
import com.garlatro.bean.RoleTwoInfo;
import com.garlatro.greendao.gen.UserInfoEntityDao;
import com.garlatro.ui.my.presenter.impl.MyInfoPresenterImpl;
import com.garlatro.ui.my.view.MyInfoView;
import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.LogUtil;
import com.garlatro.utils.NetWorkUtils;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.TimeUtils;
import com.garlatro.utils.ToastUitl;
import com.garlatro.view.CircleImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements both the swipe listener and MyInfoView, so user refreshes and presenter callbacks all
 * land on this fragment's fields.
 */
public class MyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyInfoView {


    /**
     * Name and id start from cached preferences in initView and are overwritten by each info
     * response with code 1.
     */
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Starts as a plain role label from role_id. For roles 1, 3 and 4, returnMyInfo refines it to
     * a VIP or ordinary variant after a success.
     */
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.tv_careNum)
    TextView tvCareNum;
    @BindView(R.id.tv_fansNum)
    TextView tvFansNum;
    @BindView(R.id.iv_myBelong)
    ImageView ivMyBelong;
    @BindView(R.id.tv_myBelong)
    TextView tvMyBelong;
    /**
     * Visible only while the last successful response had an empty avatar. It is hidden as soon as
     * one carries an avatar.
     */
    @BindView(R.id.fl_mask)
    FrameLayout fl_mask;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    /**
     * The spinner is turned off by either presenter callback, by onPause, and by every offline
     * path, so no path leaves it spinning on purpose.
     */
    @BindView(R.id.sp)
    SwipeRefreshLayout sp;
    /**
     * card_tdcy and card_vipCenter are shown one at a time. The VIP card is for roles 1, 3 and 4,
     * and the team card is for every other role_id.
     */
    @BindView(R.id.card_tdcy)
    CardView card_tdcy;
    @BindView(R.id.card_vipCenter)
    CardView card_vipCenter;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * Copy of the "role_id" preference. It is re-read before each role-dependent decision, so a
     * changed preference takes effect at the next click or response. Values other than 1 to 4 get
     * the default label and the team card, and their responses are not parsed.
     */
    private int role_id;
    /**
     * Last parsed body for each role, kept even when its code is not 1 so the code and msg can be
     * read. Only the this* snapshots feed other screens.
     */
    private RoleOneInfo roleOneInfo;
    private RoleTwoInfo roleTwoInfo;
    private RoleThreeInfo roleThreeInfo;
    private RoleFourInfo roleFourInfo;
    /**
     * These snapshots are replaced only after a response with code 1 that also carries the role's
     * sub-record. The profile and VIP cards read only these, so they never use a failed response.
     */
    private RoleOneInfo thisRoleOneInfo;
    private RoleTwoInfo thisRoleTwoInfo;
    private RoleThreeInfo thisRoleThreeInfo;
    private RoleFourInfo thisRoleFourInfo;

    private MyInfoPresenterImpl myInfoPresenter;

    /**
     * Absolute avatar URL handed to UpdateHeadImgActivity and MyInformationActivity. It stays ""
     * until a success carries a non-empty avatar. A later empty avatar does not reset it.
     */
    private String mImg = "";

    /**
     * Stays 0 until a role-1 success includes vipuser. The ll_hn tap passes it to MyHNActivity as
     * it stands, 0 included.
     */
    private int matchmaker_id = 0;

    private UserInfoEntityDao mUserInfoEntityDao;

    private String phone;


    /**
     * Takes no arguments; everything the fragment shows comes from preferences and the presenter.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.my_fragment;
    }

    /**
     * Builds the presenter with this fragment as its view and the host activity. initView calls
     * the presenter, so this must run first.
     */
    @Override
    public void initPresenter() {

        myInfoPresenter = new MyInfoPresenterImpl(this, getActivity());
        mUserInfoEntityDao = MyApp.getInstance().getSession().getUserInfoEntityDao();

    }


    @Override
    protected void initView() {

        sp.setOnRefreshListener(this);
        // The spinner is shown before any request so the cached header reads as loading. One of
        // the two callbacks or an offline branch turns it off.
        sp.setRefreshing(true);
        role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
        phone = SPUtils.getSharedStringData(MyApp.getAppContext(), "phone");


        String username = SPUtils.getSharedStringData(MyApp.getAppContext(), "username");
        int userId = SPUtils.getSharedIntData(MyApp.getAppContext(),"userId");

        // Same card and label choice as in returnMyInfo, applied up front so the screen matches
        // the role before the network answers.
        if (role_id == 1 || role_id == 3 || role_id == 4) {
            card_vipCenter.setVisibility(View.VISIBLE);
            card_tdcy.setVisibility(View.GONE);
        } else {
            card_vipCenter.setVisibility(View.GONE);
            card_tdcy.setVisibility(View.VISIBLE);
        }
        if (role_id == 2) {
            tv_role.setText("红娘");
        } else if (role_id == 3) {
            tv_role.setText("商家");
        } else if (role_id == 4) {
            tv_role.setText("站长");
        } else {
            tv_role.setText("会员");
        }

        // An empty cached username leaves the layout's default text in place.
        if (!TextUtils.isEmpty(username)) {
            tvUserName.setText(username);
        }

        // The id is shown only when positive, so an unset or zero preference leaves the layout
        // default.
        if (userId > 0) {

            tvNum.setText(userId+"");
        }

        // When offline, no request is made and the header keeps only the cached values shown
        // above.
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {

            sp.setRefreshing(false);
            ToastUitl.customShowToast(getActivity(), "请检查网络设置");

        } else {
            // Starts both the info and the count requests. The spinner is then handed to the
            // presenter through setFlag.
            myInfoPresenter.requestMyInfoAndCareAndFansNum();
            myInfoPresenter.setFlag(sp);
        }

    }


    /**
     * One handler for every clickable view, dispatching on the view id.
     */
    @OnClick({R.id.card_problem, R.id.card_wdfb, R.id.card_sz, R.id.ll_fs, R.id.iv_head, R.id.ll_gz, R.id.ll_hn,
            R.id.ll_jb, R.id.card_zl, R.id.card_vipCenter, R.id.card_tdcy, R.id.tv_share,R.id.card_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // MobSDK is initialised on each tap before the WeChat platform is fetched. It then
            // shares a webpage with a fixed title and text, the app icon decoded as a bitmap, and
            // a URL.
            case R.id.tv_share:
                MobSDK.init(getContext());
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle("邀好友注册，一起赚收益");
                shareParams.setText("邀请新用户注册，有机会获得最高三万元收益");
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
                shareParams.setUrl("http://www.baidu.com");
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                platform.share(shareParams);
                break;
            case R.id.card_vipCenter://vip中心
                // Like the profile card, the tap reads only the success snapshot, so it does nothing
                // until a response with code 1 and the role's sub-record has been handled.
                role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
                // Role 2 has no branch here because its VIP card is hidden. A tap before the first
                // complete success, while the snapshot is still null, opens nothing.
                if (role_id == 1) {
                    if (thisRoleOneInfo != null) {
                        VipCenterActivity.startAction(getActivity(), thisRoleOneInfo.getData().getVipuser().getThx_money(), thisRoleOneInfo.getData().getVipuser().getIs_vip());
                    }
                } else if (role_id == 3) {
                    if (thisRoleThreeInfo != null) {
                        SJVipCenterActivity.startAction(getActivity(), thisRoleThreeInfo.getData().getMerchanter().getMoney());
                    }
                } else if (role_id == 4) {
                    if (thisRoleFourInfo != null) {
                        ZZVipCenterActivity.startAction(getActivity(), thisRoleFourInfo.getData().getStationer().getMoney());
                    }
                }
                break;
            // Serialises the role's success snapshot to JSON with Gson and passes it with mImg, so
            // MyInformationActivity receives the whole bean as one string. If the snapshot is
            // still null the tap does nothing and shows no message.
            case R.id.card_zl:
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    ToastUitl.showShort("请查看网络连接");
                } else {
                    // Re-read at tap time so the branch matches the current preference and not the
                    // value cached at start.
                    role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
                    if (role_id == 1) {
                        if (thisRoleOneInfo != null) {
                            String json = new Gson().toJson(thisRoleOneInfo);
                            MyInformationActivity.startAction(getActivity(), mImg, json);
                        }
                    } else if (role_id == 2) {
                        if (thisRoleTwoInfo != null) {
                            String json = new Gson().toJson(thisRoleTwoInfo);
                            MyInformationActivity.startAction(getActivity(), mImg, json);
                        }
                    } else if (role_id == 3) {
                        if (thisRoleThreeInfo != null) {
                            String json = new Gson().toJson(thisRoleThreeInfo);
                            MyInformationActivity.startAction(getActivity(), mImg, json);
                        }
                    } else if (role_id == 4) {
                        if (thisRoleFourInfo != null) {
                            String json = new Gson().toJson(thisRoleFourInfo);
                            MyInformationActivity.startAction(getActivity(), mImg, json);
                        }
                    }
                }
                break;
            case R.id.card_problem:
                MyProblemActivity.startAction(getActivity());
                break;
            case R.id.card_wdfb:
                MyReleaseActivity.startAction(getActivity());
                break;
            case R.id.card_sz:
                SettingActivity.startAction(getActivity());
                break;
            // Passes the current mImg, which is "" when no avatar has loaded yet.
            case R.id.iv_head:
                UpdateHeadImgActivity.startAction(getActivity(), mImg);
                break;
            case R.id.ll_gz:
                // The follow list opens only when IntervalTimeUtil.isFastClick returns true.
                // Otherwise the tap is ignored.
                if (IntervalTimeUtil.isFastClick()) {
                    MyCareActivity.startAction(getActivity());
                }
                break;
            case R.id.ll_fs:
                MyFansActivity.startAction(getActivity());
                break;
            case R.id.ll_hn:
                // Each role opens a different screen from the same row. Role 1 also passes
                // matchmaker_id, which is 0 if no vipuser has been seen, and any other role_id
                // opens nothing.
                role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
                LogUtil.showLog("TAG", role_id + "");
                if (role_id == 1) {
                    MyHNActivity.startAction(getActivity(), matchmaker_id);
                } else if (role_id == 2) {
                    MyYHActivity.startAction(getActivity());
                } else if (role_id == 3) {
                    BusinessInfoActivity.startAction(getActivity());
                } else if (role_id == 4) {
                    MyHNListActivity.startAction(getActivity());
                }
                break;
            case R.id.ll_jb:
                MyIncomeActivity.startAction(getActivity());
                break;
            case R.id.card_tdcy:
                MyTeamActivity.startAction(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * Called by SwipeRefreshLayout after the user pulls. When offline the spinner that the pull
     * started is stopped right away.
     */
    @Override
    public void onRefresh() {
        if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
            ToastUitl.showShort("请查看网络连接");
            sp.setRefreshing(false);
        } else {
            // Set explicitly as well, then the spinner is handed to the presenter before both
            // requests start.
            sp.setRefreshing(true);
            myInfoPresenter.setFlag(sp);
            myInfoPresenter.requestMyInfoAndCareAndFansNum();
        }
    }


    /**
     * Receives the raw HTTP response for the info request. When the response or its body is null,
     * only the spinner is stopped and the header keeps its current values.
     */
    @Override
    public void returnMyInfo(Response<ResponseBody> response) {
        // Stopped first so it stops on every path, including the null-response early exit.
        sp.setRefreshing(false);
        if (response != null && response.body() != null) {
            // role_id picks the bean class to parse into. Only one branch calls
            // response.body().string(), which matters because an OkHttp body can be read only
            // once.
            role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
            if (role_id == 1 || role_id == 3 || role_id == 4) {
                card_vipCenter.setVisibility(View.VISIBLE);
                card_tdcy.setVisibility(View.GONE);
            } else {
                card_vipCenter.setVisibility(View.GONE);
                card_tdcy.setVisibility(View.VISIBLE);
            }
            if (role_id == 2) {
                tv_role.setText("红娘");
            } else if (role_id == 3) {
                tv_role.setText("商家");
            } else if (role_id == 4) {
                tv_role.setText("站长");
            } else {
                tv_role.setText("会员");
            }

            // The icon and caption for the role row are set before parsing, so they change even
            // when the response then fails.
            if (role_id == 1) {
                ivMyBelong.setBackgroundResource(R.drawable.hongniang);
                tvMyBelong.setText("我的红娘");

                try {
                    roleOneInfo = new Gson().fromJson(response.body().string(), RoleOneInfo.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The code defaults to 0, so a body that parsed to null counts as a failure. A
                // message is shown only when a bean with a msg exists.
                int code = 0;
                if (roleOneInfo != null) {
                    code = roleOneInfo.getCode();
                }
                if (code == 1) {

                    // The snapshot and matchmaker id are updated only when vipuser is present, so the
                    // profile screen keeps the previous complete data.
                    if (roleOneInfo.getData().getVipuser() != null) {
                        matchmaker_id = roleOneInfo.getData().getVipuser().getMatchmaker_id();
                        thisRoleOneInfo = roleOneInfo;
                    }

                    // Name and id are redrawn on every code-1 response, whether or not vipuser is
                    // present.
                    tvUserName.setText(roleOneInfo.getData().getNickname());
                    tvNum.setText("" + roleOneInfo.getData().getId());
                    // An empty avatar loads the bundled user_img and caches "" under "avatar".
                    // Otherwise a value starting with "http" is used as is, and any other value is
                    // prefixed, so "upload/a.jpg" becomes NET_HOST + "upload/a.jpg". The cache
                    // always keeps the raw, unprefixed value.
                    String avatar = roleOneInfo.getData().getAvatar();
                    if (TextUtils.isEmpty(avatar)) {
                        Glide.with(this).load(R.drawable.user_img).error(R.drawable.user_img).into(iv_head);
                        SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", "");
                    } else {
                        if (avatar.startsWith("http")) {
                            mImg = avatar;
                        } else {
                            mImg = ApiConstants.NET_HOST + avatar;
                        }
                        Glide.with(this).load(mImg).error(R.drawable.user_img).into(iv_head);
                        SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", avatar);
                    }
                    // The mask tracks whether the avatar is empty, independent of how the image
                    // load turns out.
                    if (TextUtils.isEmpty(roleOneInfo.getData().getAvatar())) {
                        fl_mask.setVisibility(View.VISIBLE);
                    } else {
                        fl_mask.setVisibility(View.GONE);
                    }
                    // Without vipuser the label stays "会员" and no expiry is cached.
                    if (roleOneInfo.getData().getVipuser() != null) {
                        int is_vip = roleOneInfo.getData().getVipuser().getIs_vip();
                        // is_vip 1 or 2 gives the VIP label, and any other value, for example 0,
                        // gives the ordinary one.
                        if (is_vip == 1 || is_vip == 2) {
                            tv_role.setText("VIP会员");
                        } else {
                            tv_role.setText("普通会员");
                        }

                        // The expiry is cached only when it is later than the value from
                        // TimeUtils.getTime parsed as an int. With getTime "1000", an expiry of
                        // 2000 is stored, and one of 900 leaves the earlier cached value
                        // unchanged.
                        int vip_expire_time = roleOneInfo.getData().getVipuser().getVip_expire_time();
                        String time = TimeUtils.getTime();
                        int i = Integer.parseInt(time);
                        if (i < vip_expire_time) {
                            SPUtils.setSharedIntData(MyApp.getAppContext(), "vip_expire_time", vip_expire_time);

                        }
                    }
                } else if (roleOneInfo != null) {
                    ToastUitl.showShort(roleOneInfo.getMsg());
                }

            } else if (role_id == 2) {
                // Role 2 follows role 1's avatar and mask steps. Its snapshot needs a matchmaker
                // record, and its label stays the plain role label because there is no VIP
                // refinement.
                ivMyBelong.setBackgroundResource(R.drawable.yonghu);
                tvMyBelong.setText("相亲用户");
                try {
                    roleTwoInfo = new Gson().fromJson(response.body().string(), RoleTwoInfo.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int code = 0;
                if (roleTwoInfo != null) {
                    code = roleTwoInfo.getCode();
                }

                if (code == 1) {

                    // Without a matchmaker record the previous snapshot stays, so the profile card
                    // keeps showing the last complete data.
                    if (roleTwoInfo.getData().getMatchmaker() != null) {
                        thisRoleTwoInfo = roleTwoInfo;
                    }
                    tvUserName.setText(roleTwoInfo.getData().getNickname());
                    tvNum.setText("" + roleTwoInfo.getData().getId());
                    String avatar = roleTwoInfo.getData().getAvatar();
                    if (TextUtils.isEmpty(avatar)) {
                        Glide.with(this).load(R.drawable.user_img).error(R.drawable.user_img).into(iv_head);
                        SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", "");
                    } else {
                        if (avatar.startsWith("http")) {
                            mImg = avatar;
                        } else {
                            mImg = ApiConstants.NET_HOST + avatar;
                        }
                        Glide.with(this).load(mImg).error(R.drawable.user_img).into(iv_head);
                        SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", avatar);
                    }
                    if (TextUtils.isEmpty(roleTwoInfo.getData().getAvatar())) {
                        fl_mask.setVisibility(View.VISIBLE);
                    } else {
                        fl_mask.setVisibility(View.GONE);
                    }


                } else if (roleTwoInfo != null) {
                    ToastUitl.showShort(roleTwoInfo.getMsg());
                }
            } else if (role_id == 3) {
                // Role 3 checks for a merchanter record where role 2 checks for a matchmaker. Its
                // label is then chosen from the merchant's money.
                ivMyBelong.setBackgroundResource(R.drawable.shangjia);
                tvMyBelong.setText("商业信息");
                try {
                    roleThreeInfo = new Gson().fromJson(response.body().string(), RoleThreeInfo.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int code = 0;
                if (roleThreeInfo != null) {
                    code = roleThreeInfo.getCode();
                }

                if (code == 1) {
                    if (roleThreeInfo.getData().getMerchanter() != null) {
                        thisRoleThreeInfo = roleThreeInfo;
                    }

                    tvUserName.setText(roleThreeInfo.getData().getNickname());
                    tvNum.setText("" + roleThreeInfo.getData().getId());
                    String avatar = roleThreeInfo.getData().getAvatar();
                    if (TextUtils.isEmpty(avatar)) {
                        // For this role an empty avatar reloads the current mImg rather than the
                        // bundled image, with user_img only as the error fallback. mImg itself is
                        // left unchanged.
                        Glide.with(this).load(mImg).error(R.drawable.user_img).into(iv_head);
                        SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", "");
                    } else {
                        if (avatar.startsWith("http")) {
                            mImg = avatar;
                        } else {
                            mImg = ApiConstants.NET_HOST + avatar;

                        }
                        Glide.with(this).load(mImg).error(R.drawable.user_img).into(iv_head);
                        SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", avatar);
                    }

                    if (TextUtils.isEmpty(roleThreeInfo.getData().getAvatar())) {
                        fl_mask.setVisibility(View.VISIBLE);
                    } else {
                        fl_mask.setVisibility(View.GONE);
                    }

                    // Null-safe read, so a missing merchanter gives null money and the ordinary
                    // label.
                    String money = roleThreeInfo.getData().getMerchanter() == null ? null : roleThreeInfo.getData().getMerchanter().getMoney();
                    // Any positive balance counts as VIP, so "0.00" is ordinary and "0.01" is VIP.
                    // No merchanter record or no money counts as ordinary.
                    if (!TextUtils.isEmpty(money) && Double.parseDouble(money) > 0) {
                        tv_role.setText("VIP商家");
                    } else {
                        tv_role.setText("普通商家");
                    }

                } else if (roleThreeInfo != null) {
                    ToastUitl.showShort(roleThreeInfo.getMsg());
                }
            } else if (role_id == 4) {
                // Role 4 repeats role 3's steps, using the stationer record for both the snapshot
                // and the money check.
                ivMyBelong.setBackgroundResource(R.drawable.hongniang);
                tvMyBelong.setText("红娘管理");
                try {
                    roleFourInfo = new Gson().fromJson(response.body().string(), RoleFourInfo.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int code = 0;
                if (roleFourInfo != null) {
                    code = roleFourInfo.getCode();
                }

                if (code == 1) {
                    if (roleFourInfo.getData().getStationer() != null) {
                        thisRoleFourInfo = roleFourInfo;
                    }

                    tvUserName.setText(roleFourInfo.getData().getNickname());
                    tvNum.setText("" + roleFourInfo.getData().getId());
                    String avatar = roleFourInfo.getData().getAvatar();
                    if (TextUtils.isEmpty(avatar)) {
                        // As with role 3, an empty avatar reloads mImg, which still holds the last
                        // non-empty URL or "".
                        Glide.with(this).load(mImg).error(R.drawable.user_img).into(iv_head);
                        SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", "");
                    } else {
                        if (avatar.startsWith("http")) {
                            mImg = avatar;
                        } else {
                            mImg = ApiConstants.NET_HOST + avatar;
                        }
                        Glide.with(this).load(mImg).error(R.drawable.user_img).into(iv_head);
                        SPUtils.setSharedStringData(MyApp.getAppContext(), "avatar", avatar);
                    }

                    if (TextUtils.isEmpty(roleFourInfo.getData().getAvatar())) {
                        fl_mask.setVisibility(View.VISIBLE);
                    } else {
                        fl_mask.setVisibility(View.GONE);
                    }

                    String money = roleFourInfo.getData().getStationer() == null ? null : roleFourInfo.getData().getStationer().getMoney();
                    // Same rule as for merchants: "12.5" gives the VIP label, while "0" or a
                    // missing stationer gives the ordinary one.
                    if (!TextUtils.isEmpty(money) && Double.parseDouble(money) > 0) {
                        tv_role.setText("VIP站长");
                    } else {
                        tv_role.setText("普通站长");
                    }

                } else if (roleFourInfo != null) {
                    ToastUitl.showShort(roleFourInfo.getMsg());
                }
            }

            // This is a one-shot request to open the role's VIP centre once info has loaded. The
            // flag is cleared afterwards so later refreshes do not reopen it. As for the VIP card,
            // it opens only from the current role's success snapshot.
            if (Constants.ENTER) {
                role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
                if (role_id == 1 && thisRoleOneInfo != null) {
                    VipCenterActivity.startAction(getActivity(), thisRoleOneInfo.getData().getVipuser().getThx_money(), thisRoleOneInfo.getData().getVipuser().getIs_vip());
                } else if (role_id == 3 && thisRoleThreeInfo != null) {
                    SJVipCenterActivity.startAction(getActivity(), thisRoleThreeInfo.getData().getMerchanter().getMoney());
                } else if (role_id == 4 && thisRoleFourInfo != null) {
                    ZZVipCenterActivity.startAction(getActivity(), thisRoleFourInfo.getData().getStationer().getMoney());
                }
                // Cleared even when nothing opened, for example for role 2 or with a null
                // snapshot, so the first response that arrives always uses up the request.
                Constants.ENTER = false;
            }

        }

    }


    /**
     * Callback for the follow and fan counts. It also stops the spinner, so whichever of the two
     * responses arrives first ends the loading indicator.
     */
    @Override
    public void returnCareAndFansNum(CareAndFansNum careAndFansNum) {
        sp.setRefreshing(false);
        if (careAndFansNum != null) {
            // Counts change only on code 1. Any other code or a null bean leaves the previous
            // numbers and shows no message.
            if (careAndFansNum.getCode() == 1) {
                tvCareNum.setText("" + careAndFansNum.getData().getFollowCount());
                tvFansNum.setText("" + careAndFansNum.getData().getFansCount());

            }

        }
    }


    /**
     * Ends any visible refresh and clears the shared RxDisposeManager, the same manager cleared
     * when the fragment is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sp.isRefreshing()) {
            sp.setRefreshing(false);
        }
        RxDisposeManager.get().clear();
    }


    /**
     * Fired when the host shows or hides this fragment. Becoming visible with a non-empty token
     * repeats initView's request, and hiding clears RxDisposeManager.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String token = SPUtils.getSharedStringData(MyApp.getAppContext(), "token");
        // Re-read on every visibility change, whether the fragment is being shown or hidden.
        role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
        if (!hidden) {
            // With an empty token nothing is requested and the spinner is left as it is.
            if (!TextUtils.isEmpty(token)) {
                if (!NetWorkUtils.isNetConnected(MyApp.getAppContext())) {
                    sp.setRefreshing(false);
                    ToastUitl.customShowToast(getActivity(), "请检查网络设置");
                } else {
                    // Same request path as initView, so the header and counts reload each time the
                    // fragment comes back into view.
                    sp.setRefreshing(true);
                    myInfoPresenter.requestMyInfoAndCareAndFansNum();
                    myInfoPresenter.setFlag(sp);
                }

            }

        } else {
            RxDisposeManager.get().clear();
        }
    }
}
