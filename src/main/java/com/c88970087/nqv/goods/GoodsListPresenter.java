/*
 * Presenter that asks ChartRepository for the goods list over the given SocketClient, logs each
 * returned item and passes the list to the GoodsListCallback given at construction.
 */
package com.c88970087.nqv.goods;

import com.shop.api.ChartApi;
import com.shop.api.DataCallback;
import com.c88970087.nqv.base.BaseEntity;
import app.been.goods.GoodsListEntry;
import com.c88970087.nqv.net.chart.SocketClient;
import com.c88970087.nqv.repository.ChartRepository;
import com.c88970087.nqv.server.GoodsListCallback;
import com.app.util.LogUtil;

import java.util.List;

public class GoodsListPresenter extends BaseEntity {
    private GoodsListCallback listener;
    private ChartApi repository;


    public GoodsListPresenter(GoodsListCallback listener) {
        this.listener = listener;
        repository = ChartRepository.getInstance();
    }

    public void loadGoodsList(SocketClient socketClient){
        repository.loadGoodsListForQuery(socketClient, new DataCallback<List<GoodsListEntry.GoodsListBean>>() {
            @Override
            public void onSuccess(List<GoodsListEntry.GoodsListBean> data) {

                // data must be non-null here, as it is iterated directly.
                for (GoodsListEntry.GoodsListBean bean : data) {
                    LogUtil.log(bean.toString());
                }

                // The listener is called without a null check, so it must be non-null; failures
                // never reach it and are ignored.
                listener.onGoodsList(data);

            }

            @Override
            public void onFailure(String exception) {

            }
        });
    }
}
