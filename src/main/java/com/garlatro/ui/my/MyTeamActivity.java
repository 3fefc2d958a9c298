/*
 * Team screen that shows the empty view in place of its list and offers an invite button. Tapping
 * invite initialises MobSDK and then, through ShareSDK's Wechat platform, shares a webpage card
 * made of a fixed title and text, the app icon and a link. Tapping back closes the screen through
 * AppManager.
 */
package com.garlatro.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.aspsine.irecyclerview.IRecyclerView;
import com.mob.MobSDK;
import com.garlatro.R;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.base.BaseActivity;
import com.garlatro.utils.StatusBarUtil;

/*
* 我的团队界面
* */
public class MyTeamActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_care)
    IRecyclerView rvCare;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this, null);
        // The title comes from the mytd string resource, read through the app-wide Resources.
        tvTitle.setText(MyApp.getAppResource().getString(R.string.mytd));
    }

    @Override
    public void initView() {
        // Nothing fills this list, so the empty view is shown from the start.
        rvCare.setVisibility(View.GONE);
        ll_none.setVisibility(View.VISIBLE);
    }


    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyTeamActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.tv_invitation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_invitation:
                // MobSDK is initialised on each tap, just before ShareSDK looks up the platform.
                MobSDK.init(this);
                Platform wechatFriends = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle("邀好友注册，一起赚收益");
                shareParams.setText("邀请新用户注册，有机会获得最高三万元收益");
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
                shareParams.setUrl("http://www.baidu.com");
                // SHARE_WEBPAGE makes the title, text, image and url into a single link card.
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                wechatFriends.share(shareParams);
                break;
        }
    }
}
