/*
 * Retrofit form POST that applies for the simulated-trading feature for a session, sending the
 * name, identity type and identity number alongside LoginId and SessionId.
 */
package com.c88970087.nqv.net.trade;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SimAuthApi {

    /**
     * 申请模拟sim交易功能
     *
     * @return 申请处理结果
     */
    @FormUrlEncoded
    @POST("/api/customers/simauth/apply")
    Observable<ResponseBody> applySimAuth(@Field("LoginId") String loginId, @Field("SessionId") String sessionID,
                         @Field("name") String name, @Field("identityType") String type, @Field("identityNo") String number);

}
