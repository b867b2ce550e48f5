package com.c88970087.nqv.net.trade;

import com.c88970087.nqv.been.trade.ClosePositionBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 平仓接口
 */
public interface ClosePositionApi {

    /**
     * 平仓
     *
     * @return 平仓结果
     */
    @FormUrlEncoded
    @POST("/api/trades/position/close")
    Observable<ClosePositionBean> closePosition(@Field("LoginId") String loginId, @Field("SessionId") String sessionID,
                                         @Field("PositionId") String code, @Field("Price") String time);
}
