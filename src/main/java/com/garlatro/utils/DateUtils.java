/*
 * Static helpers for a profile form: a year-month-day picker that writes the chosen date into a
 * TextView, the current year, and fixed option lists for height, education, salary, marriage and
 * housing. Each list method builds a new ArrayList on every call, so callers may change it without
 * affecting later calls.
 */
package com.garlatro.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {
    /**
     * 时间选择器
     */
    public static void showDateDialog(Context context, final TextView tvBirth) {
        // The setType flags enable only the year, month and day wheels, so no time of day is
        // offered; the picked date is formatted and written straight into the given TextView.
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                tvBirth.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    private static String getTime(Date date) {//可根据需要自行截取数据显示
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class; month and day
        // are zero-padded, so month 7 appears as 07.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 获取当前年份
     */
    public static int getYear() {
        // Reads the year from a Calendar in the device's default time zone and locale.
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.YEAR);
    }

    /**
     * @return 获取身高列表
     */
    public static List<String> getHeightList() {
        List<String> list = new ArrayList<>();
        // Heights 140 to 200 inclusive give 61 entries at indexes 0 to 60, and the '不选' entry is
        // appended last, at index 61.
        for (int i = 140; i < 201; i++) {
            list.add("" + i);
        }
        list.add("不选");
        return list;
    }

    /**
     * @return 获取学历列表
     */
    public static List<String> getEducationList() {
        List<String> list = new ArrayList<>();
        // Here '不选' is first at index 0, unlike the height list where it comes last, so index
        // meaning differs between lists.
        list.add("不选");
        list.add("大专以下");
        list.add("大专");
        list.add("本科");
        list.add("硕士及以上");
        return list;
    }

    /**
     * @return 获取薪资范围集合
     */
    public static List<String> getSalaryList() {
        List<String> list = new ArrayList<>();
        // Index 0 is again '不选', so salary choices start at index 1.
        list.add("不选");
        list.add("4千以下");
        list.add("4千-6千");
        list.add("6千-1万");
        list.add("1万-2万");
        list.add("2万以上");
        return list;
    }

    /**
     * @return 获取婚姻状况列表
     */
    public static List<String> getMarriageList() {
        List<String> list = new ArrayList<>();
        // Index 0 is '不选'; marriage choices occupy indexes 1 to 3.
        list.add("不选");
        list.add("未婚");
        list.add("离异");
        list.add("丧偶");
        return list;
    }

    /**
     * @return 获取住房条件列表
     */
    public static List<String> getHouseList() {
        List<String> list = new ArrayList<>();
        // Index 0 is '不选'; housing choices occupy indexes 1 to 4.
        list.add("不选");
        list.add("已购房");
        list.add("与父母同住");
        list.add("租房");
        list.add("其他");
        return list;
    }
}
