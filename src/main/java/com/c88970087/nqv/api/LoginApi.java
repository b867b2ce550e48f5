/*
 * Retrofit login endpoints: one form POST sends a phone number to the sendSms path, the other logs
 * in with phone, password and code, and both return raw bodies.
 */
package com.c88970087.nqv.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

//@file:系统登陆相关接口：
public interface LoginApi {
    @FormUrlEncoded
    @POST("/api/user/sendSms")
    Observable<ResponseBody> sendSms(
            @Field("phone") String phone);

    @FormUrlEncoded
    @POST("/api/user/login")
    Observable<ResponseBody> login(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code);
}
