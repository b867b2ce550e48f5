/*
 * Retrofit GET for a page of market banner slides, with page number and page size sent as query
 * strings.
 */
package com.c88970087.nqv.net.info;

import com.c88970087.nqv.been.info.MarketBannerBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MarketBannerApi {
    /**
     * 获取市场banner列表
     *
     * @return banner列表
     */
    @GET("/api/article/slide/search")
    Observable<MarketBannerBean> getMarketBanners(@Query("pageNumber") String currentPage, @Query("pageSize") String pageSize);
}
