/*
 * Retrofit GET for goods details by type; the path has no leading slash, so it resolves against
 * the base URL's path.
 */
package com.c88970087.nqv.net.goods;

import app.been.goods.GoodsDetailsEntry;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GoodsDetailsApi {

    /**
     * 获取商品详情
     *
     * @param goodsType 商品类型-编码
     * @return 商品详情
     */
    @GET("api/infos/goods/getlist")
    Observable<GoodsDetailsEntry> getGoodsDetails(@Query("goodsType") String goodsType);
}
