/*
 * Lets the user pick a province, then a city, then a county from a tree parsed out of the bundled
 * citys.json, and returns the three names to the caller. One ListView serves all levels: type says
 * which level is on screen and so which list onItemClick indexes. Each pick builds the next
 * level's adapter from the chosen item's children. Only a county pick stores a code, and only then
 * does confirm show and act.
 */
package com.garlatro.ui.release;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlatro.R;
import com.garlatro.adapter.ReleaseProChooseAdapter;
import com.garlatro.app.AppManager;
import com.garlatro.base.BaseActivity;
import com.garlatro.bean.CitySpinnerEntity;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.view.CircleImageView;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class RegionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_province) TextView tvPro;
    @BindView(R.id.tv_city) TextView tvCity;
    @BindView(R.id.tv_county) TextView tvCounty;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.tv_sure) TextView tvSure;

    /**
     * Parsed province tree; cityList and countyList are replaced by the children of the row picked
     * one level up, so they stay empty until that pick.
     */
    private List<CitySpinnerEntity> proList = new ArrayList<>();
    private List<CitySpinnerEntity.CityEntity> cityList = new ArrayList<>();
    private List<CitySpinnerEntity.CityEntity.CountyEntity> countyList = new ArrayList<>();

    /**
     * The city and county adapters are created in onItemClick, so each stays null until its parent
     * level has been picked.
     */
    private ReleaseProChooseAdapter adapter_pro;
    private ReleaseProChooseAdapter adapter_city;
    private ReleaseProChooseAdapter adapter_coun;

    int type = 1;           //当前选择层级：1省 2市 3县
    /**
     * Mode 1 returns the address under "service" and mode 2 under "company"; any other value,
     * including the default -1, returns an Intent with no address.
     */
    int mode = -1;          //哪一个传过来的

    @BindView(R.id.iv_pro) CircleImageView ivPro;
    @BindView(R.id.iv_city) CircleImageView ivCity;
    @BindView(R.id.tv_left) TextView tvLeft;
    @BindView(R.id.iv_coun) CircleImageView ivCoun;

    /**
     * County code of the current pick; while it is null or empty, tv_sure ignores taps. Any
     * province or city pick resets it to empty.
     */
    private String code;
    private String strTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_region;
    }

    @Override
    public void initPresenter() {
        StatusBarUtil.setTransparentForImageView(this,null);
    }

    @Override
    public void initView() {

        LoadingDialog.showDialogForLoading(this);
        Intent intent = getIntent();
        strTitle = intent.getStringExtra("title");
        mode = intent.getIntExtra("mode",-1);
        // For example, the title extra "公司地址" gives the heading "选择公司地址".
        tvTitle.setText("选择" + strTitle);
        tvPro.setText("请选择");
        tvPro.setTextColor(Color.GRAY);
        getCitysEntityFromJson();
    }

    @OnClick({R.id.tv_back, R.id.tv_province, R.id.tv_city, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_province:          //省
                // Going back a level keeps the earlier names and code; they are cleared only when
                // a new row is picked at a higher level, so confirm can still return the old full
                // choice.
                type = 1;
                listView.setAdapter(adapter_pro);
                break;
            case R.id.tv_city:              //市
                type = 2;
                listView.setAdapter(adapter_city);
                break;
            case R.id.tv_sure:

                if (!TextUtils.isEmpty(code)){
                    // Province A, city B and county C give "A,B,C".
                    String str = tvPro.getText().toString()+","+tvCity.getText().toString()+","+tvCounty.getText().toString();
                    //定义一个Intent类的实例
                    Intent i = new Intent();
                    // These keys must match what the caller reads: ReleaseDetailActivity reads
                    // "service" for its region request and "company" for its company request.
                    if (mode==1){
                        //存储需要传递的数据
                        i.putExtra("service", str);
                    }else if (mode == 2){
                        //存储需要传递的数据
                        i.putExtra("company", str);
                    }
                    //设置返回结果，供给第一个界面接收
                    setResult(RESULT_OK, i);
                    //调用finish方法销毁当前的Activity
                    finish();
                    AppManager.getAppManager().finishActivity(this);
                }
                break;
        }
    }

    /**
     * Gson builds the nested list, where each province's getChildren gives cities and each city's
     * gives counties. The province adapter gets level 1 and the still-empty lower lists. The one
     * item listener set here serves every level by switching on type.
     */
    public void getCitysEntityFromJson() {
        String json = FileUtils.getJson("citys.json", this);
        proList = new Gson().fromJson(json, new TypeToken<List<CitySpinnerEntity>>() {}.getType());
        LoadingDialog.cancelDialogForLoading();
        adapter_pro = new ReleaseProChooseAdapter(proList,cityList,countyList,1,RegionActivity.this);
        listView.setAdapter(adapter_pro);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (proList != null){
            if (type == 1){
                // Row i indexes proList because type 1 means the province adapter is shown.
                cityList = proList.get(i).getChildren();
                tvPro.setText(proList.get(i).getName());
                adapter_city = new ReleaseProChooseAdapter(proList,cityList,countyList,2,RegionActivity.this);
                listView.setAdapter(adapter_city);
                type = 2;
                // A new province invalidates the lower levels, so their names and code are reset
                // and confirm is hidden until a county is picked again.
                tvCity.setText("");
                tvCounty.setText("");
                code = "";
                adapter_pro.setSelection(i);
                tvSure.setVisibility(View.INVISIBLE);       //确定
                ivCity.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
                ivCoun.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);


                ivPro.setVisibility(View.VISIBLE);
                // Each branch repaints all three labels: the first colour marks the level being
                // chosen, the second the others.
                tvPro.setTextColor(Color.parseColor("#f63041"));
                tvCity.setTextColor(Color.parseColor("#FFCF11"));
                tvCounty.setTextColor(Color.parseColor("#FFCF11"));

            }else if (type == 2){
                // Here i indexes cityList, the children of the chosen province.
                countyList = cityList.get(i).getChildren();
                tvCity.setText(cityList.get(i).getName());
                adapter_coun = new ReleaseProChooseAdapter(proList,cityList,countyList,3,RegionActivity.this);
                listView.setAdapter(adapter_coun);
                type = 3;
                adapter_city.setSelection(i);
                tvCounty.setText("");
                code = "";
                tvSure.setVisibility(View.INVISIBLE);       //确定
                ivCity.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                ivCoun.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);

                tvPro.setTextColor(Color.parseColor("#FFCF11"));
                tvCity.setTextColor(Color.parseColor("#f63041"));
                tvCounty.setTextColor(Color.parseColor("#FFCF11"));
            }else if (type == 3){
                tvCounty.setText(countyList.get(i).getName());
                // type stays 3, so further taps only swap the county and its code.
                type = 3;
                adapter_coun.setSelection(i);
                adapter_coun.notifyDataSetChanged();
                ivCoun.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);

                tvPro.setTextColor(Color.parseColor("#FFCF11"));
                tvCity.setTextColor(Color.parseColor("#FFCF11"));
                tvCounty.setTextColor(Color.parseColor("#f63041"));
                // The code unlocks confirm; the result Intent carries only the names.
                code = countyList.get(i).getCode();
                tvSure.setVisibility(View.VISIBLE);
            }
        }
    }
}
