/*
 * Retrofit form POST that logs out the session given by LoginId and SessionId and returns the raw
 * response body.
 */
package com.c88970087.nqv.net.trade;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LogoutApi {

    /**
     * 退出交易账户
     *
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("/api/customers/account/logout")
    Observable<ResponseBody> logout(@Field("LoginId") String loginId, @Field("SessionId") String sessionID);

}
