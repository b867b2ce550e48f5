/*
 * Retrofit form POST that fetches the open positions for the session identified by LoginId and
 * SessionId.
 */
package com.c88970087.nqv.net.trade;

import com.c88970087.nqv.been.trade.PositionListEntry;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PositionListApi {

    /**
     * 获取持仓列表
     * @return 持仓列表
     */
    @FormUrlEncoded
    @POST("/api/trades/position/getlist")
    Observable<PositionListEntry> getPositions(@Field("LoginId") String loginId, @Field("SessionId") String sessionID);
}
