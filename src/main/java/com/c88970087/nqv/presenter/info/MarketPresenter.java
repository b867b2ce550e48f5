/*
 * Feeds a market list screen with three independent loads: all markets, banners and a paged detail
 * list, each through the MarketApi from MarketRepository. Each load has its own success method on
 * MarketListView, and every failure goes to showMessage2. All callbacks skip a null view. No load
 * depends on another's result, so they can be called in any order.
 */
package com.c88970087.nqv.presenter.info;

import com.shop.api.DataCallback;
import com.shop.api.MarketApi;
import com.c88970087.nqv.been.info.MarketAllEntry;
import com.c88970087.nqv.been.info.MarketBannerBean;
import com.c88970087.nqv.been.info.MarketDetailBean;
import com.c88970087.nqv.repository.MarketRepository;
import com.c88970087.app.ui.article.MarketListView;

import java.util.List;

public class MarketPresenter {
    private static final String tag = MarketPresenter.class.getSimpleName();
    private MarketApi service;
    private MarketListView view;

    public MarketPresenter(MarketListView view) {
        this.service = MarketRepository.getInstance();
        this.view = view;
    }

    public void loadAllMarkets() {
        // No paging arguments are sent, so the whole list arrives in one response and goes to
        // showAllMarkets as received.
        service.loadMarketAll(new DataCallback<List<MarketAllEntry.DataBean>>() {
            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showMessage2(error);
                }
            }
            @Override
            public void onSuccess(List<MarketAllEntry.DataBean> data) {
                if(view != null) {
                    view.showAllMarkets(data);
                }
            }
        });
    }

    /**
     * The int page goes to the server as its decimal string, so 3 becomes "3". The second argument
     * is always "5".
     */
    public void loadBanners(int page) {
        // No range check is made here, so a page of -1 is sent as "-1". The server's answer
        // decides what such a page returns.
        service.loadMarketBanners(page+"","5", new DataCallback<List<MarketBannerBean.DataBean>>() {
            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showMessage2(error);
                }
            }
            @Override
            public void onSuccess(List<MarketBannerBean.DataBean> data) {
                if(view != null) {
                    // The list goes to the view unchanged, including an empty one, so the view
                    // must handle a page with no banners.
                    view.showBanners(data);
                }
            }
        });
    }

    /**
     * Both ints become decimal strings, so page 1 and category 2 become "1" and "2". The size
     * argument is always "20".
     */
    public void loadMarketDetails(int page, int categoryId) {
        // The category id comes third, after the fixed size. Neither int is validated, so 0 is
        // sent as "0".
        service.loadMarketDetails(page+"","20", categoryId+"", new DataCallback<List<MarketDetailBean.DataBean>>() {
            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showMessage2(error);
                }
            }
            @Override
            public void onSuccess(List<MarketDetailBean.DataBean> data) {
                if(view != null) {
                    // Each call delivers only its own page. Joining pages for scrolling is up to
                    // the view.
                    view.showMarketDetails(data);
                }
            }
        });
    }
}
