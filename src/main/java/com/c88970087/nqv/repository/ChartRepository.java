/*
 * Fetches chart-related data (banner items, the goods list, per-goods news, time-share line data,
 * candlestick data and buy/sell rates) through Retrofit services built by the inherited
 * getAdminRetrofit or getMainRetrofit, and reports each reply through a callback. Every method
 * follows the same shape: the request is subscribed on the RxJava io scheduler, the reply is
 * delivered on the Android main thread, any error that reaches onError becomes a fixed
 * network-error failure, and a reply counts as success only when its state or result code matches
 * the expected value. One shared instance is reached through getInstance, and it is the only state
 * the class keeps. The goods-list load also hands every goods type code to a SocketClient before
 * its callback fires.
 */
package com.c88970087.nqv.repository;

import android.util.Log;

import com.shop.api.ApiCallback;
import com.shop.api.ChartApi;
import com.shop.api.DataCallback;
import com.shop.api.ResultCallback;
import app.been.chart.CandleChartEntry;
import app.been.chart.LineChartEntry;
import app.been.chart.TradeRateEntry;
import app.been.goods.GoodsListEntry;
import com.c88970087.nqv.been.home.LunchBean;
import com.c88970087.nqv.been.info.GoodNewsEntry;
import com.c88970087.nqv.net.goods.GoodsListApi;
import com.c88970087.nqv.net.info.GoodNewsApi;
import com.c88970087.nqv.net.chart.BannerApi;
import com.c88970087.nqv.net.chart.CandleChartApi;
import com.c88970087.nqv.net.chart.LineChartApi;
import com.c88970087.nqv.net.chart.SocketClient;
import com.c88970087.nqv.net.chart.TradeRateApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChartRepository extends RetrofitProvider implements ChartApi {

    /**
     * Null until the first getInstance call, then kept and returned by every later call.
     */
    private static ChartRepository instance;

    private ChartRepository() {

    }

    /**
     * The first check skips the lock once the instance exists. The second check, made inside the
     * class lock, stops a thread that waited on the lock from building another repository after a
     * thread ahead of it has already set the field.
     */
    public static ChartRepository getInstance() {
        if (instance == null) {
            synchronized (ChartRepository.class) {
                if (instance == null) {
                    instance = new ChartRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 请求轮播图数据
     */
    @Override
    public void loadLunchList(final DataCallback<List<LunchBean.DataBean>> callback) {
        // Uses the admin Retrofit rather than the main one. Subscribing on io keeps the request
        // off the caller's thread, and observeOn moves the Observer callbacks onto the main
        // thread.
        getAdminRetrofit().create(BannerApi.class).getBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LunchBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(LunchBean lunchBean) {
                        // The state must equal "ok" exactly and is case-sensitive. Any other state
                        // is reported as a data error, and the banner list is never passed on in
                        // that case.
                        if (lunchBean.getState().equals("ok")) {
                            callback.onSuccess(lunchBean.getData());
                        } else {
                            callback.onFailure("数据请求错误");
                        }
                    }
                });
    }

    /**
     * 请求商品列表数据
     */
    @Override
    public void loadGoodsListForQuery(final SocketClient socketClient, final DataCallback<List<GoodsListEntry.GoodsListBean>> callback) {
        // The first observeOn moves the reply to a new thread, so the socket subscription in
        // doOnNext runs off the main thread. The second observeOn then moves the same reply to the
        // main thread for the callback.
        getMainRetrofit().create(GoodsListApi.class).getGoodsList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Action1<GoodsListEntry>() {
                    @Override
                    public void call(GoodsListEntry goodsListEntry) {
                        // Collects each goods item's type code in list order. For example, items
                        // with codes A then B give [A, B], and the whole list goes to the socket
                        // client in a single subscribe call. This runs for every reply before
                        // onNext checks the result code, so the socket is subscribed even when the
                        // callback later reports a data error.
                        List<String> goodsId = new ArrayList<>();
                        for (GoodsListEntry.GoodsListBean goods : goodsListEntry.getGoodsList()) {
                            goodsId.add(goods.getTypeCode());
                        }

                        socketClient.subscribe(goodsId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsListEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(GoodsListEntry goodsListEntry) {
                        // Uses endsWith rather than equals, so any result code ending in "I001"
                        // counts as success, unlike the other methods in this class.
                        if (goodsListEntry.getResultCD().endsWith("I001")) {
                            callback.onSuccess(goodsListEntry.getGoodsList());
                        } else {
                            callback.onFailure("数据请求错误");
                        }
                    }
                });
    }

    /**
     * 根据商品ID,查询商品最新资讯
     */
    @Override
    public void loadGoodNews(String goodsCode, final DataCallback<List<GoodNewsEntry.WishsBean>> callback) {
        // goodsCode is passed to the service unchanged. Only the news list from the entry reaches
        // the caller.
        getMainRetrofit().create(GoodNewsApi.class).getGoodNews(goodsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Action1<GoodNewsEntry>() {
                    @Override
                    public void call(GoodNewsEntry newsEntry) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodNewsEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(GoodNewsEntry newsEntry) {
                        // Only an exact "I001" delivers the wishes list. Every other code gives
                        // the data-error message.
                        if (newsEntry.getResultCD().equals("I001")) {
                            callback.onSuccess(newsEntry.getWishs());
                        } else {
                            callback.onFailure("数据请求错误");
                        }
                    }
                });
    }

    /**
     * 商品分时数据
     */
    @Override
    public void loadLineChart(String goodsCode, final ApiCallback<LineChartEntry> callback) {
        getMainRetrofit().create(LineChartApi.class).getLineChart(goodsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LineChartEntry>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the full throwable under a fixed tag before the fixed message goes
                        // to the caller.
                        Log.e("ContentValues", "error     " + e.toString());
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(LineChartEntry lineChartEntry) {

                        // A reply can be valid and still carry no chart for the caller. With code
                        // "I001", the entry is passed on only when getIfMarketOpen() is 1. Any
                        // other value, for example 0, sends the market-closed text through
                        // onMessage instead of onFailure, so callers can tell a closed market
                        // apart from a failed request.
                        if (lineChartEntry.getResultCD().equals("I001")) {
                            if (lineChartEntry.getIfMarketOpen() == 1) {
                                callback.onSuccess(lineChartEntry);
                            } else {
                                callback.onMessage("当前处于休市状态");
                            }
                        } else {
                            callback.onFailure("数据请求错误");
                        }
                    }
                });
    }

    /**
     * 根据商品ID 获取K线数据
     */
    @Override
    public void loadCandleChart(final String goodsCode, final String period, final ResultCallback<List<CandleChartEntry.PriceItemListBean>> callback) {
        // goodsCode and period are final because the inner Subscriber reads them again when the
        // reply arrives.
        getMainRetrofit().create(CandleChartApi.class).getCandleChart(goodsCode, period)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CandleChartEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // This callback type reports errors through notifyError instead of
                        // onFailure, with the same fixed network message.
                        callback.notifyError("网络连接错误，请检查网络");

                    }

                    @Override
                    public void onNext(CandleChartEntry candleChartEntry) {
                        if (candleChartEntry.getResultCD().equals("I001")) {
                            // Echoes goodsCode and period back along with the price items, which
                            // lets the caller match each list to the request that produced it when
                            // several candle requests are in flight.
                            callback.notifyResult(candleChartEntry.getPriceItemList(), goodsCode, period);
                        } else {
                            callback.notifyError("数据请求错误");
                        }
                    }
                });
    }

    /**
     * 查询商品买入卖出百分比
     */
    @Override
    public void loadTradeRate(String goodsCode, final DataCallback<TradeRateEntry> callback) {
        // Trade rates come from the main Retrofit like the other per-goods loads.
        getMainRetrofit().create(TradeRateApi.class).getTradeRate(goodsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradeRateEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("网络连接错误，请检查网络");
                    }

                    @Override
                    public void onNext(TradeRateEntry rateEntry) {
                        if (rateEntry.getResultCD().equals("I001")) {
                            // Passes the whole entry rather than a sub-list when the code is an
                            // exact "I001".
                            callback.onSuccess(rateEntry);
                        } else {
                            callback.onFailure("数据请求错误");
                        }
                    }
                });
    }
}
