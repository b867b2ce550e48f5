package com.c88970087.nqv.net.chart;

import app.been.chart.CandleChartEntry;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.b_2;

public interface CandleChartApi {
    /**
     * 获取K线图
     *
     * @param goosType  商品类型
     * @param chartType 图表类型
     */
    @GET("/api/prices/kchart/get")
    b_2<CandleChartEntry> getCandleChart(@Query("goodsType") String goosType,
                                         @Query("chartType") String chartType);
}
