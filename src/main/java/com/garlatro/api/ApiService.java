/*
 * Declares the Retrofit endpoints the app calls for accounts, SMS codes, profiles, follows, member
 * and matchmaker lists, payments and posted notices. Each one returns an RxJava Observable that
 * performs the request when it is subscribed to. Relative paths resolve against the base URL the
 * Retrofit instance was built with, while the one path that starts with a slash resolves from that
 * host's root. Most arguments travel as URL query parameters, and only the form-encoded and
 * multipart methods put values in the request body.
 */
package com.garlatro.api;

import com.garlatro.bean.BannerEntity;
import com.garlatro.bean.BusinessInfo;
import com.garlatro.bean.CareAndFansNum;
import com.garlatro.bean.CareYesOrNo;
import com.garlatro.bean.CategoryBean;
import com.garlatro.bean.CommunityEntity;
import com.garlatro.bean.ConvenienceDetailEntity;
import com.garlatro.bean.ConvenientEntity;
import com.garlatro.bean.HNListBean;
import com.garlatro.bean.HnProfit;
import com.garlatro.bean.LoginEntity;
import com.garlatro.bean.MemberEntity;
import com.garlatro.bean.MyHNBean;
import com.garlatro.bean.MyHnInfo;
import com.garlatro.bean.ResetPasswordInfo;
import com.garlatro.bean.RightOrNotEntity;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.bean.ShangJiaService;
import com.garlatro.bean.StreetEntity;
import com.garlatro.bean.ThanksMoney;
import com.garlatro.bean.UploadImg;
import com.garlatro.bean.UserBeanBefore;
import com.garlatro.bean.VipVice;
import com.garlatro.bean.ZzVipPrice;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 获取验证码是否正确
     */
    @POST("api/user/verifySmsCode")
    Observable<RightOrNotEntity> getCodeYesOrNo(@Query("phone") String phone,
                                                @Query("smsCode") String smsCode);

    /**
     * 获取验证码
     */
    @POST("api/user/getSmsCode")
    Observable<RightOrNotEntity> getSmsCode(@Query("phone") String phone,
                                            @Query("smsType") String smsType);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("api/user/resetPassword")
    Observable<ResetPasswordInfo> getResetPassword(@Query("phone") String phone,
                                                   @Query("smsCode") String smsCode,
                                                   @Field("newPassword") String newPassword);

    /**
     * 退出登录接口
     */
    @POST("api/user/logout")
    Observable<RightOrNotEntity> logout(@Query("token") String token);


    /**
     * 获取登录信息
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<LoginEntity> getLoginInfo(@Query("phone") String phone,
                                         @Field("password") String password,
                                         @Query("gt_cid") String gt_cid);

    /**
     * 获取注册信息
     *
     * @param password
     * @param phone
     * @param role_id
     * @param idcard
     * @param sex
     * @param birthday
     * @param provinceCode
     * @param cityCode
     * @param areaCode
     * @param streetCode
     * @param communityCode
     * @param detail_address
     * @param smsCode
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<LoginEntity> getRegisterInfo(@Field("password") String password,
                                            @Query("phone") String phone,
                                            @Query("role_id") int role_id,
                                            @Field("idcard") String idcard,
                                            @Query("sex") int sex,
                                            @Query("birthday") String birthday,
                                            @Query("provinceCode") String provinceCode,
                                            @Query("cityCode") String cityCode,
                                            @Query("areaCode") String areaCode,
                                            @Query("streetCode") String streetCode,
                                            @Query("communityCode") String communityCode,
                                            @Query("detail_address") String detail_address,
                                            @Query("smsCode") String smsCode,
                                            @Query("username") String username,
                                            @Query("provinceName") String provinceName,
                                            @Query("cityName") String cityName,
                                            @Query("matchmaker_id") String matchmaker_id,
                                            @Query("gt_cid") String gt_cid,
                                            @Query("nickname") String nickname,
                                            @Query("areaName") String areaName,
                                            @Query("streetName") String streetName,
                                            @Query("communityName") String communityName);


    /**
     * 获取自己信息
     */
    @POST("api/user/getMySelf")
    Observable<Response<ResponseBody>> getMyInfo(@Header("Cache-Control") String cacheControl,
                                                 @Query("token") String token);

    /**
     * 获取社区档案信息接口
     */
    @POST("api/user/getVipUserList")
    Observable<MemberEntity> getMemberList(@Header("Cache-Control") String cacheControl,
                                           @Query("pageNum") int pageNum,
                                           @Query("startAge") int startAge,
                                           @Query("endAge") int endAge,
                                           @Query("sex") int sex,
                                           @Query("provinceCode") String provinceCode);


    /**
     * 附近红娘接口
     */
    @POST("api/user/getNearestMatchmakerList")
    Observable<MyHNBean> getNearestMatchmakerList(@Query("communityCode") String communityCode,
                                                  @Query("streetCode") String streetCode,
                                                  @Query("areaCode") String areaCode,
                                                  @Query("pageNum") int pageNum);


    /**
     * 获取社区
     *
     * @param streetCode
     */
    @POST("api/address/getCommunityByStreet")
    Observable<List<CommunityEntity>> getCommunityList(@Query("streetCode") String streetCode);


    /**
     * 获取街道
     *
     * @param areaCode
     */
    @POST("api/address/getStreetByArea")
    Observable<List<StreetEntity>> getStreetList(@Query("areaCode") String areaCode);


    /**
     * 获取banner列表
     */
    @POST("api/banner/getList")
    Observable<BannerEntity> getBanners(@Header("Cache-Control") String cacheControl);


    /**
     * 获取便民信息分类
     */
    @POST("api/info_category/getList")
    Observable<CategoryBean> getCategoryList(@Header("Cache-Control") String cacheControl);

    /**
     * 根据类型获取相关信息
     */
    @POST("api/info_news/getList")
    Observable<ConvenientEntity> getConvenientList(@Header("Cache-Control") String cacheControl,
                                                   @Query("category_id") String category_id,
                                                   @Query("pageNum") int pageNum);


    /**
     * 搜索用户接口
     *
     * @param token
     * @param nickname
     * @param pageNum
     */
    @POST("api/vipuser/search")
    Observable<SearchUserEntity> searchUserFromNickname(@Query("token") String token,
                                                        @Query("nickname") String nickname,
                                                        @Query("pageNum") int pageNum);


    /**
     * 会员支付成功接口
     *
     * @param token
     * @param chargeType
     * @param payType
     * @param orderNum
     * @param serviceId
     */
    @POST("api/vipuser/chargeSuccess")
    Observable<RightOrNotEntity> chargeSuccess(@Query("token") String token, @Query("chargeType") int chargeType, @Query("payType") int payType, @Query("orderNum") String orderNum, @Query("serviceId") String serviceId);

    //商服支付成功接口；
    @POST("api/merchanter_service/chargeSuccess")
    Observable<RightOrNotEntity> sjChargeResult(@Query("token") String token, @Query("payType") int payType, @Query("orderNum") String orderNum, @Query("serviceId") String serviceId);

    /**
     * 添加关注接口；
     *
     * @param token
     * @param follow_user_id
     */
    @POST("/api/fans/follow")
    Observable<CareYesOrNo> followOther(@Query("token") String token, @Query("follow_user_id") int follow_user_id);

    /**
     * 取消关注接口
     *
     * @param token
     * @param user_id
     */
    @POST("api/fans/unFollow")
    Observable<RightOrNotEntity> unFollowOther(@Query("token") String token, @Query("follow_user_id") int user_id);

    /**
     * 获取用户信息
     *
     * @param token
     * @param user_id
     */
    @POST("api/vipuser/getOne")
    Observable<UserBeanBefore> getUserFromId(@Query("token") String token,
                                             @Query("user_id") int user_id);

    /**
     * 上传图片接口
     *
     * @param token
     * @param file
     */
    @Multipart
    @POST("api/user/uploadAvatar")
    Observable<UploadImg> uploadImage(@Query("token") String token,
                                      @Part MultipartBody.Part file);

    /**
     * 获取会员特权
     */
    @POST("api/vipuser/getVipserviceList")
    Observable<VipVice> getVipserviceList();

    /**
     * 更改用户信息；
     *
     * @param token
     * @param ext_voice
     * @param nickname
     * @param height
     * @param weight
     * @param birthday
     * @param education
     * @param job
     * @param salary
     * @param marriage
     * @param house
     * @param wechat
     * @param ext_provinceCode
     * @param ext_age
     * @param ext_height
     * @param ext_education
     * @param ext_salary
     */
    @POST("api/user/update")
    Observable<RightOrNotEntity> updateMyInfo(@Query("token") String token,
                                              @Query("ext_voice") String ext_voice,
                                              @Query("nickname") String nickname,
                                              @Query("height") String height,
                                              @Query("weight") float weight,
                                              @Query("birthday") String birthday,
                                              @Query("education") int education,
                                              @Query("job") String job,
                                              @Query("salary") String salary,
                                              @Query("marriage") int marriage,
                                              @Query("house") int house,
                                              @Query("wechat") String wechat,
                                              @Query("ext_provinceCode") String ext_provinceCode,
                                              @Query("ext_age") int ext_age,
                                              @Query("ext_height") int ext_height,
                                              @Query("ext_education") String ext_education,
                                              @Query("ext_salary") int ext_salary);

    //问题反馈；
    @Multipart
    @POST("api/feedback/post")
    Observable<RightOrNotEntity> feedBackProblem(@Query("token") String token,
                                                  @PartMap Map<String, RequestBody> map,
                                                  @Query("content") String content,
                                                  @Query("contact") String contact);

    //获取我的关注和粉丝数量
    @POST("api/fans/getCount")
    Observable<CareAndFansNum> getCareAndFansNum(@Query("token") String token);

    //获取我的粉丝列表；
    @POST("api/fans/getMyFansList")
    Observable<SearchUserEntity> getMyFans(@Query("token") String token, @Query("pageNum") int pageNum);

    //获取我的关注列表；
    @POST("api/fans/getMyFollowList")
    Observable<SearchUserEntity> getMyCareList(@Query("token") String token, @Query("pageNum") int pageNum);


    /**
     * 获取我发布的便民信息列表；
     *
     * @param cacheControl
     * @param token
     * @param pageNum
     */
    @POST("api/info_news/getMyList")
    Observable<ConvenientEntity> getMyRelease(@Header("Cache-Control") String cacheControl, @Query("token") String token, @Query("pageNum") int pageNum);

    /**
     * 删除便民信息
     *
     * @param token
     * @param news_id
     */
    @POST("api/info_news/unPublish")
    Observable<RightOrNotEntity> deleteRelease(@Query("token") String token, @Query("news_id") int news_id);

    /**
     * 发布便民信息；
     *
     * @param cacheControl
     * @param token
     * @param map
     * @param category_id
     * @param content
     */
    @Multipart
    @POST("api/info_news/publish")
    Observable<RightOrNotEntity> uploadFiles(@Header("Cache-Control") String cacheControl,
                                             @PartMap Map<String, RequestBody> map,
                                             @Query("token") String token,
                                             @Query("category_id") String category_id,
                                             @Query("content") String content,
                                             @Query("title") String title,
                                             @Query("callname") String name,
                                             @Query("mobile") String phoneN,
                                             @Query("company_address") String address);

    //获取便民的详情；
    @POST("api/info_news/getOne")
    Observable<ConvenienceDetailEntity> getConvenienceDetail(@Header("Cache-Control") String cacheControl,
                                                             @Query("news_id") int news_id);

    //获取我的红娘；
    @POST("api/stationer/getMyMatcherList")
    Observable<HNListBean> getMyHNList(@Query("token") String token, @Query("pageNum") int pageNum);

    //获取我的用户；
    @POST("api/matchmaker/getMyVipuserList")
    Observable<SearchUserEntity> getMyYhList(@Query("token") String token, @Query("pageNum") int pageNum);


    /**
     * 获取商家服务列表
     */
    @POST("api/merchanter_service/getServiceList")
    Observable<ShangJiaService> getSJService();

    /**
     * 设置是同意还是不同意
     */
    @POST("api/matchmaker/authVipuser")
    Observable<RightOrNotEntity> authUser(@Query("token") String token,
                                          @Query("user_id") int user_id,
                                          @Query("is_auth") int is_auth);

    /**
     * 获取红娘相关信息
     * @param user_id
     * @param token
     */
    @POST("api/vipuser/getMatchmakerInfo")
    Observable<MyHnInfo> getMyHnInfo(@Query("user_id")int user_id,
                                     @Query("token")String token);


    /**
     *获取感谢金排行
     *
     * @param pageNum
     */
    @POST("api/rank/getVipuserThxMoneyList")
    Observable<ThanksMoney>getThanksMoneyList(@Query("pageNum") int pageNum);


    /**
     * 获取增值服务 价格
     */
    @POST("api/stationer_service/getServiceList")
    Observable<ZzVipPrice>getZzVipserviceList();


    /**
     * 用户充值服务成功
     * @param token
     * @param payType
     * @param orderNum
     * @param serviceId
     */
    @POST("api/stationer_service/chargeSuccess")
    Observable<RightOrNotEntity>zzChargeResult(@Query("token") String token, @Query("payType") int payType, @Query("orderNum")String orderNum, @Query("serviceId") String serviceId);


    /**
     * 获取红娘收益排行
     *
     * @param pageNum
     */
    @POST("api/rank/getMatchmakerIncomeList")
    Observable<HnProfit> getHnProfit(@Query("pageNum") int pageNum);


    /**
     * 发布商家信息；
     * @param token
     * @param content
     */
    @POST("api/info_business/publish")
    Observable<RightOrNotEntity>releaseBusiness(@Query("token") String token,@Query("content") String content);

    /**
     * Pages through posted business notices; the token and pageNum go in the query string, and the
     * reply is parsed into BusinessInfo by the Retrofit converter.
     */
    @POST("api/info_business/getAll")
    Observable<BusinessInfo>getBusinessInfoList(@Query("token")String token,@Query("pageNum") int pageNum);

    /**
     * Deletes the business notice whose id is business_id; both values go in the query string, and
     * the reply is parsed as a RightOrNotEntity.
     */
    @POST("api/info_business/delete")
    Observable<RightOrNotEntity>deleteBusinessInfo(@Query("token") String token,@Query("business_id") int business_id);
}
