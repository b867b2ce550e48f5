/*
 * Retrofit endpoint for a goods type's buy up/down rate, sent as a form-encoded POST body rather
 * than a query string.
 */
package com.c88970087.nqv.net.chart;

import app.been.chart.TradeRateEntry;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TradeRateApi {

    /**
     * 获取商品涨跌率
     *
     * @param goodsType 商品编码
     */
    @FormUrlEncoded
    @POST("/api/statistics/getBuyUpDownScale")
    Observable<TradeRateEntry> getTradeRate(@Field("goodsType") String goodsType);
}
