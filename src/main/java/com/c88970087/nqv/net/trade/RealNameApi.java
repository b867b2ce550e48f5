package com.c88970087.nqv.net.trade;

import com.c88970087.nqv.been.trade.RealNameInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 实名认证接口
 */
public interface RealNameApi {

    /**
     * 获取实名认证信息
     *
     * @return 实名信息
     */
    @FormUrlEncoded
    @POST("/api/customers/auth/get")
    Observable<RealNameInfo> getRealName(@Field("LoginId") String loginId, @Field("SessionId") String sessionID);
}
