/*
 * Retrofit form-encoded POST that fetches account information for the session named by the LoginId
 * and SessionId fields.
 */
package com.c88970087.nqv.net.trade;

import com.c88970087.nqv.been.trade.AccountInfoEntry;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountInfoApi {

    /**
     * 获取用户账户信息
     *
     * @return 账户信息
     */
    @FormUrlEncoded
    @POST("/api/customers/account/get")
    Observable<AccountInfoEntry> getAccountInfo(@Field("LoginId") String loginId, @Field("SessionId") String sessionID);

}
