/*
 * Retrofit declarations for user-status and user-info requests that return Call objects for the
 * caller to execute. The leading-slash paths resolve from the host root, and isFriendsStateList
 * sends the name array as the request body through the configured converter.
 */
package com.garlatro.api;

import com.garlatro.bean.UserStateBean;
import com.garlatro.bean.UserStateListBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiChat {
    /**
     * 好友状态列表
     */
    @POST("/v1/users/userstat")
    Call<UserStateListBean> isFriendsStateList(@Body String[] userList);

    /**
     * 好友个人在线状态
     */
    @GET("/v1/users/{username}/userstat")
    Call<UserStateBean> isFriendState(@Path("username") String username);

    /**
     * 好友
     */
    @GET("/v1/users/{username}")
    Call<ResponseBody> userInfo(@Path("username") String username);
}
