/*
 * Retrofit GET for a page of the profit ranking; paging here uses pageIndex, not the pageNumber
 * used by the article endpoints.
 */
package com.c88970087.nqv.net.info;

import com.c88970087.nqv.been.info.RankProfitBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RankProfitApi {
    /**
     * 获取盈利榜
     *
     * @return 盈利榜
     */
    @GET("/api/infos/trade/profit/ranking")
    Observable<RankProfitBean> getRankProfit(@Query("pageIndex") String currentPage, @Query("pageSize") String pageSize);
}
