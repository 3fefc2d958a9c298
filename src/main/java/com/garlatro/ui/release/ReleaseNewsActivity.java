/*
 * Shows the release entry screen: a grid of categories, which are parsed from cached JSON in
 * shared preferences or requested from the category presenter, and tapping one opens
 * ReleaseDetailActivity with that category's id and name. Checking the rb_business radio option
 * opens a text dialog, but only for role_id 2 or 4. Sending posts the text through the business
 * presenter, whose reply either shows a toast or replaces the text dialog with a non-cancelable
 * choice dialog. Both dialogs share the single dialog field, and onClick handles the buttons of
 * both. Dismissing the text dialog rechecks the first radio button and clears RxDisposeManager,
 * while dismissing the choice dialog finishes the activity.
 */
package com.garlatro.ui.release;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garlatro.R;
import com.garlatro.adapter.CategoryAdapter;
import com.garlatro.app.AppManager;
import com.garlatro.app.MyApp;
import com.garlatro.baserx.RxDisposeManager;
import com.garlatro.bean.CategoryBean;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.ui.home.MainActivity;
import com.garlatro.ui.my.MyReleaseActivity;
import com.garlatro.ui.release.presenter.CategoryPresenter;
import com.garlatro.ui.release.presenter.ReleaseBusinessPresenter;
import com.garlatro.ui.release.presenter.impl.CategoryPresenterImpl;
import com.garlatro.ui.release.presenter.impl.ReleaseBusinessPresenterImpl;
import com.garlatro.ui.release.view.CategoryView;
import com.garlatro.ui.release.view.ReleaseBusinessView;
import com.garlatro.utils.HomeFragmentDialogUtil;
import com.garlatro.utils.SPUtils;
import com.garlatro.utils.StatusBarUtil;
import com.garlatro.utils.ToastUitl;
import com.garlatro.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布信息的首页
 */

public class ReleaseNewsActivity extends AppCompatActivity implements CategoryView,
        AdapterView.OnItemClickListener, View.OnClickListener,
        DialogInterface.OnDismissListener, ReleaseBusinessView {


    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * Holds whichever dialog is open: first the business text dialog, then, after a successful
     * post, the choice dialog that replaces it; onClick and returnReleaseBusiness dismiss through
     * this field.
     */
    private Dialog dialog;
    private CategoryAdapter categoryAdapter;
    private CategoryPresenter categoryPresenter;
    /**
     * Backs categoryAdapter directly, so it is cleared and refilled in place and then followed by
     * notifyDataSetChanged; onItemClick indexes it by grid position.
     */
    private List<CategoryBean.DataBean> dataBeanList = new ArrayList<>();
    private ImageView ivClose;
    private TextView tvSend;
    private EditText editText;
    private TextView tvNum;
    private ReleaseBusinessPresenter presenter;
    private RadioButton rb_goHome;
    private RadioButton rb_goRelease;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with AppManager, which later finishes this activity through finishActivity.
        AppManager.getAppManager().addActivity(this);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_release_news);

        StatusBarUtil.setTransparentForImageView(this, null);

        // Binding must come before initView, which reads gridView and rg through the bound fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // Checks the first radio child as the default; onDismiss and the role check both return to
        // it.
        RadioButton rb = (RadioButton) rg.getChildAt(0);
        rb.setChecked(true);

        //设置该句代码是为了去掉gridView的点击后的阴影效果
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        categoryPresenter = new CategoryPresenterImpl(this, this);

        categoryAdapter = new CategoryAdapter(this, dataBeanList);
        gridView.setAdapter(categoryAdapter);

        // The category list is requested only when no cached JSON is stored under category_list;
        // once returnCategoryList saves one, later launches parse it and skip the request.
        String list = SPUtils.getSharedStringData(this, "category_list");
        if (TextUtils.isEmpty(list)) {
            //加载框
            LoadingDialog.showDialogForLoading(this, "加载中...", false);

            // The loading dialog shown above is closed in returnCategoryList.
            categoryPresenter.requestCategoryList();
        } else {
            Gson gson = new Gson();
            CategoryBean dataBean = gson.fromJson(list, CategoryBean.class);
            dataBeanList.clear();
            dataBeanList.addAll(dataBean.getData());
            categoryAdapter.notifyDataSetChanged();
        }

        //GridView的item的点击事件
        setOnItemClick();

        initListener();

    }

    /**
     * 添加点击事件
     */
    private void initListener() {
        presenter = new ReleaseBusinessPresenterImpl(this);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only rb_business is handled; when the code below rechecks child 0, the listener
                // fires again with another id and does nothing.
                switch (checkedId) {
                    case R.id.rb_business:
                        int role_id = SPUtils.getSharedIntData(MyApp.getAppContext(), "role_id");
                        // Any role_id other than 2 or 4 is refused with a toast, and the selection
                        // reverts to the first button.
                        if (role_id == 2 || role_id == 4) {
                            //弹出发布商家弹窗
                            showBusinessDialog();
                        } else {
                            RadioButton rb = (RadioButton) rg.getChildAt(0);
                            rb.setChecked(true);

                            ToastUitl.showShort("只有红娘和站长才可以发布该信息哦~");
                        }
                        break;
                }
            }
        });

    }

    /**
     * 弹出发布商家弹窗
     */
    private void showBusinessDialog() {
        // A new Dialog is created on each selection and stored in the shared dialog field; its
        // views are looked up in the inflated layout, not through ButterKnife.
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.release_business_dialog, null);
        ivClose = view.findViewById(R.id.iv_close);
        editText = view.findViewById(R.id.edt_description);
        tvNum = view.findViewById(R.id.tv_textNum);
        tvSend = view.findViewById(R.id.tv_send);

        tvNum.setText("0/字");
        //显示已输入的字数
        editTextListener();

        tvSend.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        dialog.setContentView(view);
        dialog.show();

        // This activity's onDismiss runs however this dialog closes, including the close icon and
        // a successful send.
        dialog.setOnDismissListener(this);

        dialog.setCanceledOnTouchOutside(false);
        HomeFragmentDialogUtil.setDialogSize(dialog, this);
    }

    /**
     * 设置字符显示
     */
    private void editTextListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the UTF-16 chars of the whole text, so typing abc gives 3/字 and clearing
                // it shows 0/字.
                String s = editText.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    tvNum.setText("0/字");
                } else {
                    int len = s.length();
                    tvNum.setText(len + "/字");
                }
            }
        });
    }


    /**
     * GridView的item点击事件
     */
    private void setOnItemClick() {
        gridView.setOnItemClickListener(this);
    }

    @OnClick({R.id.tv_close,R.id.rl_quanzi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.rl_quanzi:
                ToastUitl.showLong("功能未完善，再等等哦~~");
                break;
        }
    }

    /**
     * 获取分类列表数据
     *
     * @param categoryBean
     */
    @Override
    public void returnCategoryList(CategoryBean categoryBean) {
        //取消加载框
        LoadingDialog.cancelDialogForLoading();

        if (categoryBean != null) {
            dataBeanList.clear();
            dataBeanList.addAll(categoryBean.getData());

            categoryAdapter.notifyDataSetChanged();

            Gson gson = new Gson();
            String strJson = gson.toJson(categoryBean);
            SPUtils.setSharedStringData(this, "category_list", strJson);
        }
    }

    /**
     * 根据position跳转到相应的页面
     *
     * @param adapterView
     * @param view
     * @param position
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position matches an index in dataBeanList because the adapter was built on that same
        // list.
        CategoryBean.DataBean dataBean = dataBeanList.get(position);
        int cateId = dataBean.getId();
        String name = dataBean.getName();
        ReleaseDetailActivity.startAction(this, cateId, name);
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_send:
                //收集发送的数据
                String str_Content = editText.getText().toString();
                // Empty text stops here before the loading dialog appears, so no request is sent
                // and the dialog stays open.
                if (TextUtils.isEmpty(str_Content)) {
                    ToastUitl.showShort("请输入要发布的内容...");
                    return;
                }

                //加载框
                LoadingDialog.showDialogForLoading(this);
                //发送请求并添加监听
                presenter.requestReleaseBusiness(str_Content);
                // The reply arrives in returnReleaseBusiness, which closes the loading dialog.
                break;
            // Opens the home screen; closing the dialog also closes this screen.
            case R.id.rb_goHome:
                startActivity(new Intent(this,MainActivity.class));
                dialog.dismiss();
                break;
            // Opens MyReleaseActivity and then dismisses the choice dialog, whose listener
            // finishes this activity as well.
            case R.id.rb_goRelease:
                MyReleaseActivity.startAction(this);
                dialog.dismiss();
                break;
        }
    }

    /**
     * 弹窗取消的回调
     *
     * @param dialogInterface
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Reverts the radio selection so the business option can be chosen again to reopen the
        // dialog.
        RadioButton rb = (RadioButton) rg.getChildAt(0);
        rb.setChecked(true);

        // Clears the shared RxDisposeManager when the business dialog closes, whether or not a
        // request is pending.
        RxDisposeManager.get().clear();
    }

    /**
     * 发送商家信息请求的回调
     *
     * @param rightOrNotEntity
     */
    @Override
    public void returnReleaseBusiness(RightOrNotEntity rightOrNotEntity) {
        //取消加载框
        LoadingDialog.cancelDialogForLoading();

        if (rightOrNotEntity != null) {
            // Code 1 counts as success: the text dialog is dismissed, which fires onDismiss, and
            // the choice dialog takes its place in the dialog field. Any other code shows the
            // returned message and leaves the dialog open for editing, and a null reply only hides
            // the loading dialog.
            if (rightOrNotEntity.getCode() == 1) {
                dialog.dismiss();

                showChooseDialog();
            } else {
                ToastUitl.showShort(rightOrNotEntity.getMsg());
            }
        }
    }

    /**
     * 发布成功之后，点击按钮进行选择
     */
    private void showChooseDialog() {
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.choose_activity_dialog, null);
        rb_goHome = view.findViewById(R.id.rb_goHome);
        rb_goRelease = view.findViewById(R.id.rb_goRelease);

        rb_goHome.setOnClickListener(this);
        rb_goRelease.setOnClickListener(this);

        dialog.setContentView(view);
        dialog.show();
        // Back and outside touches cannot close it, so the user leaves through one of the two
        // choice buttons.
        dialog.setCancelable(false);

        //Dialog销毁后返回上一页
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reached after either choice button dismisses the dialog.
                AppManager.getAppManager().finishActivity(ReleaseNewsActivity.this);
            }
        });
    }
}
