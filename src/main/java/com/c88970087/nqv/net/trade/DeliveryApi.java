package com.c88970087.nqv.net.trade;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.b_2;

public interface DeliveryApi {

    /**
     * 提交提货申请
     *
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("/api/exchange/delivery")
    b_2<ResponseBody> submitDelivery(@Field("token") String userId, @Field("idCard") String idCard, @Field("fullname") String fullname,
                           @Field("address") String address, @Field("mobile") String mobile);
}
