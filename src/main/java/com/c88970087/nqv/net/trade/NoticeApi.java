/*
 * Retrofit GET with no parameters that fetches the notice list as a NoticeListEntry.
 */
package com.c88970087.nqv.net.trade;

import com.c88970087.nqv.been.info.NoticeListEntry;

import retrofit2.http.GET;

import rx.Observable;

public interface NoticeApi {

    /**
     * 获取通知列表
     *
     * @return 通知列表
     */
    @GET("/api/infos/notice/getlist")
    Observable<NoticeListEntry> getNotices();
}
