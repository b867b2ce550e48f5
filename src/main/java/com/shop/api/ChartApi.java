/*
 * Chart and market-data requests: launch list, goods list, news, line and candle charts, and trade
 * rate. Three callback types are mixed here: DataCallback for most calls, ApiCallback for the line
 * chart, and ResultCallback for candles.
 */
package com.shop.api;

import app.been.chart.CandleChartEntry;
import app.been.chart.LineChartEntry;
import app.been.chart.TradeRateEntry;
import app.been.goods.GoodsListEntry;
import com.c88970087.nqv.been.home.LunchBean;
import com.c88970087.nqv.been.info.GoodNewsEntry;
import com.c88970087.nqv.net.chart.SocketClient;

import java.util.List;

public interface ChartApi {
    void loadLunchList(final DataCallback<List<LunchBean.DataBean>> callback);

    /**
     * The caller supplies the SocketClient that the implementation is given for this query.
     */
    void loadGoodsListForQuery(SocketClient mSocketClient, final DataCallback<List<GoodsListEntry.GoodsListBean>> callback);

    void loadGoodNews(String goodsType, final DataCallback<List<GoodNewsEntry.WishsBean>> callback);

    void loadLineChart(final String goodsType, final ApiCallback<LineChartEntry> callback);

    /**
     * This is the only call here using ResultCallback, which also hands back the goods code and
     * period.
     */
    void loadCandleChart(String productCd, String periodCd, final ResultCallback<List<CandleChartEntry.PriceItemListBean>> callback);

    void loadTradeRate(String goodsType, final DataCallback<TradeRateEntry> callback);
}
