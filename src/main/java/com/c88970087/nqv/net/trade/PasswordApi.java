/*
 * Retrofit form POSTs for password recovery. requestPasswordCode asks for a verification code for
 * a mobile number, and resetPassword sends that number as LoginId together with the code and the
 * new password. Both return raw response bodies.
 */
package com.c88970087.nqv.net.trade;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PasswordApi {

    /**
     * 申请找回密码的验证码
     *
     * @return 验证码申请处理结果
     */
    @FormUrlEncoded
    @POST("/api/customers/password/getvcode")
    Observable<ResponseBody> requestPasswordCode(@Field("Mobile") String mobile);

    /**
     * 重置密码
     *
     * @return 重置结果
     */
    @FormUrlEncoded
    @POST("/api/customers/password/reset")
    Observable<ResponseBody> resetPassword(@Field("LoginId") String mobile, @Field("VCode") String vcode, @Field("Password") String password);
}
