/*
 * Callbacks for a market list screen: the full market list, the banners and the market details
 * each arrive as a list of that bean's DataBean, plus one message style.
 */
package com.c88970087.app.ui.article;

import com.c88970087.nqv.been.info.MarketAllEntry;
import com.c88970087.nqv.been.info.MarketBannerBean;
import com.c88970087.nqv.been.info.MarketDetailBean;

import java.util.List;

public interface MarketListView {
    void showAllMarkets(List<MarketAllEntry.DataBean> dataBeanList);

    void showBanners(List<MarketBannerBean.DataBean> bannerBeanList);

    void showMarketDetails(List<MarketDetailBean.DataBean> marketDetailBeanList);

    void showMessage2(String message);
}
