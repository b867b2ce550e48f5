/*
 * Retrofit form POST for the closed-position history of a session. It is paged by the Skip and
 * Pagesize fields, with a lower-case s in Pagesize, unlike the other paging endpoints.
 */
package com.c88970087.nqv.net.trade;

import com.c88970087.nqv.been.trade.PositionHistoryEntry;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PositionHistoryApi {

    /**
     * 获取平仓列表
     *
     * @return 平仓列表
     */
    @FormUrlEncoded
    @POST("/api/trades/hisposition/getlist")
    Observable<PositionHistoryEntry> getPositionHistory(@Field("LoginId") String loginId, @Field("SessionId") String sessionID,
                                                 @Field("Skip") String skip, @Field("Pagesize") String size);
}
