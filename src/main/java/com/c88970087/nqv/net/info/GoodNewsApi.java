/*
 * Retrofit GET for the good-news list that sends only the page size as a query parameter.
 */
package com.c88970087.nqv.net.info;

import com.c88970087.nqv.been.info.GoodNewsEntry;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GoodNewsApi {

    /**
     * 获取喜报列表
     *
     * @return 喜报列表
     */
    @GET("/api/infos/trade/getTradeWishs")
    Observable<GoodNewsEntry> getGoodNews(@Query("pageSize") String pageSize);
}
