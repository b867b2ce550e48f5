/*
 * Retrofit form POST that logs in with the LoginId, Password and IP fields and maps the reply to a
 * TradeLoginEntry.
 */
package com.c88970087.nqv.net.trade;

import com.c88970087.nqv.been.trade.TradeLoginEntry;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {

    /**
     * 登录
     *
     * @return 登录结果
     */
    @FormUrlEncoded
    @POST("/api/customers/account/login")
    Observable<TradeLoginEntry> login(@Field("LoginId") String loginName, @Field("Password") String pwd, @Field("IP") String ip);
}
