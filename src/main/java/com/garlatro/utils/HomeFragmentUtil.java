/*
 * Applies and saves the home screen's filter choices: an age range given as two labels with a
 * one-character unit suffix, and a province code and name. Both methods update two TextViews and
 * write the shared-preference keys that HomeFragmentDialogUtil reads back.
 */
package com.garlatro.utils;

import android.content.Context;
import android.widget.TextView;

public class HomeFragmentUtil {
    /**
     * 设置年龄方法
     */
    public static void setAgeMethod(Context mContext, String ageLeft, String ageRight,
                                    final TextView tv_age_banner, final TextView tv_age_home) {
        // Drops the last character before parsing, so '25岁' gives 25; an empty string throws, and
        // a label without the suffix loses its final digit.
        int ageLeft1 = Integer.parseInt(ageLeft.substring(0, ageLeft.length() - 1));
        int ageRight1 = Integer.parseInt(ageRight.substring(0, ageRight.length() - 1));
        if (ageLeft1 < ageRight1) {
            tv_age_banner.setText(ageLeft1 + "-" + ageRight1 + "岁");
            tv_age_home.setText(ageLeft1 + "-" + ageRight1 + "岁");
        } else if (ageLeft1 > ageRight1) {
            tv_age_banner.setText(ageRight1 + "-" + ageLeft1 + "岁");
            tv_age_home.setText(ageRight1 + "-" + ageLeft1 + "岁");
        } else {
            tv_age_banner.setText(ageLeft1 + "岁");
            tv_age_home.setText(ageLeft1 + "岁");
        }
        // Ages are saved sorted, as shown, so the list request gets the smaller one as startAge.
        SPUtils.setSharedIntData(mContext, "ageLeft", Math.min(ageLeft1, ageRight1));
        // Storing the larger age under ageRight keeps the saved pair ordered, e.g. labels '40岁'
        // and '25岁' save 25 and 40.
        SPUtils.setSharedIntData(mContext, "ageRight", Math.max(ageLeft1, ageRight1));
    }

    /**
     * 保存地址方法
     */
    public static void setAddressMethod(Context mContext, String proCode, String proName, final TextView tv_customer_left_title, final TextView tv_addre_right_title) {
        // Both code and name are written; the dialog helpers shown read back only proCode.
        SPUtils.setSharedStringData(mContext, "proCode", proCode);
        SPUtils.setSharedStringData(mContext, "proName", proName);
        tv_customer_left_title.setText(proName);
        tv_addre_right_title.setText(proName);
    }
}
