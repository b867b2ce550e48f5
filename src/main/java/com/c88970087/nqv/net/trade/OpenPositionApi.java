package com.c88970087.nqv.net.trade;

import com.c88970087.nqv.been.trade.JanCangBeen;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 开仓接口
 */
public interface OpenPositionApi {

    /**
     * 开仓
     *
     * @return 开仓结果
     */
    @FormUrlEncoded
    @POST("/api/trades/position/open")
    Observable<JanCangBeen> openPosition(@Field("LoginId") String loginId, @Field("SessionId") String sessionID,
                                  @Field("Code") String code, @Field("BS") String bs, @Field("Amount") String number,
                                  @Field("Price") String price, @Field("Limit") String limit, @Field("Stop") String stop, @Field("Deferred") String time);

    /**
     * 使用抵用券开仓
     *
     * @return 开仓结果
     */
    @FormUrlEncoded
    @POST("/api/trades/position/voucheropen")
    Observable<JanCangBeen> openVoucherPosition(@Field("LoginId") String loginId, @Field("SessionId") String sessionID,
                                         @Field("code") String code, @Field("BS") String bs, @Field("amount") String number,
                                         @Field("price") String price, @Field("limit") String limit, @Field("stop") String stop,
                                         @Field("deferred") String time);
}
