/*
 * Retrofit GET for a page of the win ranking, paged by the pageIndex and pageSize query strings.
 */
package com.c88970087.nqv.net.info;

import com.c88970087.nqv.been.info.RankWindBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RankWinApi {
    /**
     * 获取胜利榜
     *
     * @return 胜利榜
     */
    @GET("/api/infos/trade/winning/ranking")
    Observable<RankWindBean> getRankWin(@Query("pageIndex") String currentPage, @Query("pageSize") String pageSize);
}
