package com.c88970087.app.ui.trade;

import app.been.goods.GoodsDetailsEntry;

import java.util.List;

/**
 * Order screen callbacks. isStarted reports whether the screen has started.
 */
public interface GoodsDetailsView {
    void onOrderPlaced();

    boolean isStarted();

    void showMessage2(String message);

    void showErrorDialog(String message);

    void showGoods(List<GoodsDetailsEntry.GoodsListBean> beanList);

    void openRecharge();
}
