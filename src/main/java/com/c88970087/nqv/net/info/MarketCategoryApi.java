/*
 * Retrofit GET with no parameters that fetches the article classification list.
 */
package com.c88970087.nqv.net.info;

import com.c88970087.nqv.been.info.MarketAllEntry;

import retrofit2.http.GET;

import rx.Observable;

public interface MarketCategoryApi {

    /**
     * 获取文章分类
     *
     * @return 文章分类
     */
    @GET("/api/article/classify/all")
    Observable<MarketAllEntry> getMarketCategories();
}
