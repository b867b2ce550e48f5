/*
 * Retrofit endpoint for the line chart: a GET that sends goodsType as a query parameter and
 * returns a LineChartEntry Observable.
 */
package com.c88970087.nqv.net.chart;

import app.been.chart.LineChartEntry;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LineChartApi {

    /**
     * 获取走势图
     *
     * @param goodsType 商品类型
     * @return 分时数据
     */
    @GET("/api/prices/kchart/getSecondDate")
    Observable<LineChartEntry> getLineChart(@Query("goodsType") String goodsType);
}
