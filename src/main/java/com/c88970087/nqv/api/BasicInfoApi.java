/*
 * Retrofit endpoint that posts a user's basic profile fields, identified by token, as a form and
 * returns the raw response body as an RxJava Observable.
 */
package com.c88970087.nqv.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

//@file:修改基本信息接口：
public interface BasicInfoApi {
    /**
     * Retrofit leaves out any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("/api/user/modify/basicInfo")
    Observable<ResponseBody> modifyBasicInfo(
            @Field("token") String token,
            @Field("nickname") String nickname,
            @Field("fullName") String fullName,
            @Field("sex") String sex,
            @Field("birthday")String birthday,
            @Field("country")String country,
            @Field("province")String province,
            @Field("city")String city,
            @Field("memo")String memo);
}
