/*
 * Receives a loaded goods list, and MainService.ServiceBinder implements it.
 */
package com.c88970087.nqv.server;

import app.been.goods.GoodsListEntry;

import java.util.List;

public interface GoodsListCallback {
    void onGoodsList(List<GoodsListEntry.GoodsListBean> goodsListBeans);
}
