/*
 * Profile screen callbacks: a raw Retrofit Response with an unparsed ResponseBody, and parsed
 * CareAndFansNum counts.
 */
package com.garlatro.ui.my.view;

import com.garlatro.bean.CareAndFansNum;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**我的界面
 */
public interface MyInfoView {

    void returnMyInfo(Response<ResponseBody> response);

    void returnCareAndFansNum(CareAndFansNum careAndFansNum);

}
