/*
 * Retrofit GET for the goods summary list; its relative path resolves under the base URL's path.
 */
package com.c88970087.nqv.net.goods;

import app.been.goods.GoodsListEntry;

import retrofit2.http.GET;

import rx.Observable;

public interface GoodsListApi {

    /**
     * 获取商品摘要
     *
     * @return 商品摘要
     */
    @GET("api/infos/goods/getsimplelist")
    Observable<GoodsListEntry> getGoodsList();
}
