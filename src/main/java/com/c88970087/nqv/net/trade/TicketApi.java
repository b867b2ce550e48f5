/*
 * Retrofit form POST that lists the session's vouchers for a goods code and type, paged by the
 * Skip and Pagesize fields and mapped to a TicketBean.
 */
package com.c88970087.nqv.net.trade;

import com.c88970087.nqv.been.trade.TicketBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TicketApi {

    /**
     * 获取我的抵用券
     * @return 抵用券列表
     */
    @FormUrlEncoded
    @POST("/api/events/voucher/getmylist")
    Observable<TicketBean> getTickets(@Field("LoginId") String loginId, @Field("SessionId") String sessionID,
                               @Field("GoodsCode") String code, @Field("GoodsType") String type,
                               @Field("Skip") String skip, @Field("Pagesize") String size);
}
