/*
 * Retrofit GET endpoint that fetches the home banner data as a LunchBean.
 */
package com.c88970087.nqv.net.chart;

import com.c88970087.nqv.been.home.LunchBean;

import retrofit2.http.GET;

import rx.Observable;

public interface BannerApi {

    /**
     * 获取首页轮播图
     */
    @GET("/api/config/banner")
    Observable<LunchBean> getBanner();
}
