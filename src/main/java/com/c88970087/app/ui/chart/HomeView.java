/*
 * These callbacks only declare what the home screen receives, and the implementing screen decides
 * how each is rendered. Lists arrive as the inner bean types, while prices and scales arrive as
 * strings.
 */
package com.c88970087.app.ui.chart;

import app.been.goods.GoodsListEntry;
import com.c88970087.nqv.been.home.LunchBean;
import com.c88970087.nqv.been.info.GoodNewsEntry;
import com.c88970087.nqv.been.info.MarketDetailBean;

import java.util.List;

/**
 * Home screen callbacks: goods, wishes, lunch data, market details and the quote detail, plus
 * several message styles.
 */
public interface HomeView {
    void showGoods(List<GoodsListEntry.GoodsListBean> goodsListBeans);

    /**
     * Lets a caller check that the screen is visible before it pushes data to it.
     */
    boolean isVisible();

    void showWishes(List<GoodNewsEntry.WishsBean> wishBeans);

    void showLunch(List<LunchBean.DataBean> lunchBeans);

    /**
     * The buy-up and buy-down scales arrive as two separate strings.
     */
    void showPercent(String buyUpScale, String buyDownScale);

    void showMarketDetails(List<MarketDetailBean.DataBean> marketDetailBeans);

    /**
     * High, low and current price arrive together as strings, not numbers.
     */
    void showDetail(String high, String low, String curPrice);

    void showMessage(String errorMessage);

    void showToast(String message);

    void showWarning(String message);

    void showInfo(String message);

    void showToast2(String message);

    void showTradeTab();

    void showMessage2(String message);
}
