/*
 * Retrofit form POSTs for registration. requestRegisterCode asks for a verification code for a
 * mobile number, and register sends the mobile number, password, that code and a RecommendCustomer
 * value. Both return raw response bodies.
 */
package com.c88970087.nqv.net.trade;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterApi {

    /**
     * 申请注册码
     *
     * @return 验证码申请处理结果
     */
    @FormUrlEncoded
    @POST("/api/customers/regist/getvcode")
    Observable<ResponseBody> requestRegisterCode(@Field("Mobile") String mobile);

    /**
     * 注册
     *
     * @return 注册处理结果
     */
    @FormUrlEncoded
    @POST("/api/customers/regist/add")
    Observable<ResponseBody> register(@Field("Mobile") String mobile, @Field("Password") String password,
                     @Field("VCode") String vcode, @Field("RecommendCustomer") String recom);
}
