/*
 * Helpers for the home screen's filter dialogs: sizing a dialog to the screen, filling the age
 * wheels and restoring the saved range, showing that range as text, loading provinces from an
 * asset JSON, and restoring or showing the saved province. Saved values come from shared
 * preferences under ageLeft, ageRight and proCode, the keys HomeFragmentUtil writes. Wheel
 * selection uses age minus 18 as the index, which lines up only if the age list begins at 18.
 */
package com.garlatro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlatro.adapter.ProvincesAdapter;
import com.garlatro.app.Constants;
import com.garlatro.bean.ProvincesBean;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class HomeFragmentDialogUtil {

    /**
     * 设置dialog大小
     */
    public static void setDialogSize(final Dialog dialog, Activity activity) {
        final Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Example: a screen 1920 pixels tall and 1080 wide gives a dialog 1152 tall and 864 wide;
        // the int cast drops any fraction.
        p.height = (int) (FileUtils.getScreenHeight(activity) * 0.6); // 高度设置为屏幕的0.6
        p.width = (int) (FileUtils.getScreenWidth(activity) * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
    }

    /**
     * 设置默认及保存的年龄
     */
    public static void setDefaultAgeToDialog(Context context, int ageLeftList, int ageRightList,
                                             WheelView wheelViewLeft, WheelView wheelViewRight) {
        // Any stored value below 18 is treated as unset, so the left end falls back to 18 and the
        // right end to 75.
        int ageLeft = SPUtils.getSharedIntData(context, "ageLeft");
        int ageRight = SPUtils.getSharedIntData(context, "ageRight");
        if (ageLeft < 18) {
            ageLeft = 18;
        }
        if (ageRight < 18) {
            ageRight = 75;
        }
        // Swapping keeps left no greater than right; stored 40 and 25 select 25 on the left wheel
        // and 40 on the right.
        if (ageLeft > ageRight) {
            int x = ageLeft;
            ageLeft = ageRight;
            ageRight = x;
        }

        // Only ages 18 to 75 match; age 30 selects index 12, while a stored age above 75 leaves
        // that wheel's selection as it was.
        for (int i = 18; i < 76; i++) {
            if (ageLeft == i) {
                wheelViewLeft.setSelection(i - 18);
            }
        }
        for (int i = 18; i < 76; i++) {
            if (ageRight == i) {
                wheelViewRight.setSelection(i - 18);
            }
        }
    }

    /**
     * 给wheelview设置数据
     */
    public static void initWheelViewData(WheelView wheelView, Context context) {
        // Adapter and skin are set before the data; the wheel shows five rows at a time.
        wheelView.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        wheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelView.setWheelSize(5);
        wheelView.setWheelData(Constants.getAgeList());  // 数据集合
    }

    /**
     * 设置默认及保存的年龄到banner
     */
    public static void setDefaultAgeToBanner(int ageLeftList, int ageRightList, final TextView tv_age_banner,
                                             final TextView tv_age_home, Context context) {
        // Uses the same defaults as setDefaultAgeToDialog, but ages above 75 are shown as stored
        // rather than ignored.
        int ageLeft = SPUtils.getSharedIntData(context, "ageLeft");
        int ageRight = SPUtils.getSharedIntData(context, "ageRight");
        if (ageLeft < 18) {
            ageLeft = 18;
        }
        if (ageRight < 18) {
            ageRight = 75;
        }
        // Always prints the smaller age first; equal ends print one age, so 30 and 30 gives '30岁',
        // and 25 and 40 gives '25-40岁' in either stored order.
        if (ageLeft < ageRight) {
            tv_age_banner.setText(ageLeft + "-" + ageRight + "岁");
            tv_age_home.setText(ageLeft + "-" + ageRight + "岁");
        } else if (ageLeft > ageRight) {
            tv_age_banner.setText(ageRight + "-" + ageLeft + "岁");
            tv_age_home.setText(ageRight + "-" + ageLeft + "岁");
        } else {
            tv_age_banner.setText(ageLeft + "岁");
            tv_age_home.setText(ageLeft + "岁");
        }
    }


    /**
     * 获取省市区数据
     */
    public static List<ProvincesBean> getProvincesList(Context context) {
        // Every call re-reads and re-parses the whole provinces.json asset.
        String jsonString = FileUtils.getJson("provinces.json", context);//获取assets目录下的json文件数据
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<ProvincesBean> type, so Gson
        // builds ProvincesBean elements.
        return gson.fromJson(jsonString, new TypeToken<List<ProvincesBean>>() {
        }.getType());
    }

    /**
     * 设置省份默认及保存的排序
     */
    public static void setDefaultToAddress(final TextView tv_customer_left_title, final TextView tv_addre_right_title,
                                           String proCode, String proName, Context context,
                                           List<ProvincesBean> provincesBeanList) {
        // With no saved code the first province is shown; a saved code that matches no entry
        // leaves both TextViews unchanged.
        String proCodeSD = SPUtils.getSharedStringData(context, "proCode");
        if (TextUtils.isEmpty(proCodeSD)) {
            // The list must not be empty here, since get(0) throws on an empty list.
            proCode = provincesBeanList.get(0).getCode();
            proName = provincesBeanList.get(0).getName();
            tv_customer_left_title.setText(proName);
            tv_addre_right_title.setText(proName);
        } else {
            for (int i = 0; i < provincesBeanList.size(); i++) {
                if (proCodeSD.equals(provincesBeanList.get(i).getCode())) {
                    tv_addre_right_title.setText(provincesBeanList.get(i).getName());
                    tv_customer_left_title.setText(provincesBeanList.get(i).getName());
                }
            }
        }
    }


    /**
     * 设置默认及保存的省市区排序
     */
    public static void setDefaultAddressToDialog(String pCode, Context mContext, ProvincesAdapter provincesAdapter,
                                                 List<ProvincesBean> provincesList) {
        // Mirrors setDefaultToAddress: an empty saved code selects row 0, and an unknown code
        // leaves the adapter's selection untouched.
        String proCode = SPUtils.getSharedStringData(mContext, "proCode");
        if (TextUtils.isEmpty(proCode)) {
            provincesAdapter.setSelection(0);
            // notifyDataSetChanged makes the list redraw so the new selection becomes visible.
            provincesAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < provincesList.size(); i++) {
                if (proCode.equals(provincesList.get(i).getCode())) {
                    provincesAdapter.setSelection(i);
                    provincesAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public static void setAddressToTextView(int code, List<ProvincesBean> provincesList, TextView textView) {
        // Bean codes are strings, so the int is converted first; code 42 matches '42' but not
        // '042'.
        String str = code + "";
        for (int i = 0; i < provincesList.size(); i++) {
            ProvincesBean bean = provincesList.get(i);
            // Every match overwrites the text, so the last matching bean wins; with no match the
            // TextView keeps its old text.
            if (str.equals(bean.getCode())) {
                textView.setText(bean.getName());
            }
        }
    }
}
