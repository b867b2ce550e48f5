/*
 * Retrofit GET for a page of articles in one classification, with page number, page size and
 * classifyId sent as query strings.
 */
package com.c88970087.nqv.net.info;

import com.c88970087.nqv.been.info.MarketDetailBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MarketArticleApi {

    /**
     * 获取文章列表
     *
     * @param classifyId  类型id
     * @return 文章列表
     */
    @GET("/api/article/search")
    Observable<MarketDetailBean> getMarketArticles(@Query("pageNumber") String currentPage, @Query("pageSize") String pageSize, @Query("classifyId") String classifyId);
}
