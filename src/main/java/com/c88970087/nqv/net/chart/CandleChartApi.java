/*
 * Retrofit endpoint for candlestick chart data: a GET that sends goodsType and chartType as query
 * strings and emits the reply as a CandleChartEntry.
 */
package com.c88970087.nqv.net.chart;

import app.been.chart.CandleChartEntry;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CandleChartApi {
    /**
     * 获取K线图
     *
     * @param goodsType 商品类型
     * @param chartType 图表类型
     */
    @GET("/api/prices/kchart/get")
    Observable<CandleChartEntry> getCandleChart(@Query("goodsType") String goodsType,
                                         @Query("chartType") String chartType);
}
