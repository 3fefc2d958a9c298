/*
 * Contract with two reads: getMyInfo yields the raw Retrofit response for callers to parse, and
 * getCareAndFansNum yields typed counts.
 */
package com.garlatro.ui.my.model;

import com.garlatro.bean.CareAndFansNum;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface MyInfoModel {
    Observable<Response<ResponseBody>> getMyInfo();
    Observable<CareAndFansNum> getCareAndFansNum();

}
