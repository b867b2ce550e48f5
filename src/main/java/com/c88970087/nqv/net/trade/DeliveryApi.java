/*
 * Retrofit form POST that submits a delivery request with a token, ID card number, full name,
 * address and mobile number; it returns the raw response body for the caller to parse.
 */
package com.c88970087.nqv.net.trade;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DeliveryApi {

    /**
     * 提交提货申请
     *
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("/api/exchange/delivery")
    Observable<ResponseBody> submitDelivery(@Field("token") String token, @Field("idCard") String idCard, @Field("fullname") String fullname,
                           @Field("address") String address, @Field("mobile") String mobile);
}
