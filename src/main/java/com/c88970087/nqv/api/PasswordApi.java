/*
 * Retrofit form POST that resets a password from phone, password and code, returning the raw
 * response body.
 */
package com.c88970087.nqv.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

//@file:修改密码接口：
public interface PasswordApi {
    @FormUrlEncoded
    @POST("/api/user/modify/password")
    Observable<ResponseBody> resetPassword(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code);
}
