/*
 * A bound Android service that holds one socket client for live quotes and a cached goods list.
 * onCreate builds the client and runs loadTask on the executor to connect. Each pushed payload is
 * parsed and passed to the registered ChartPresenter together with the current code. Clients use
 * ServiceBinder to fetch the goods list, register the quote listener and switch the subscribed
 * code. Each bind also creates a GoodsListPresenter, which is given the binder as its
 * GoodsListCallback. onDestroy unsubscribes the cached codes, disconnects and stops the executor.
 */
package com.c88970087.nqv.server;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import app.been.chart.CurLineChartEntry;
import app.been.goods.GoodsListEntry.GoodsListBean;
import com.shop.api.DataCallback;
import com.c88970087.nqv.net.chart.SocketClient;
import com.c88970087.nqv.goods.GoodsListPresenter;
import com.c88970087.nqv.chart.ChartPresenter;
import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainService extends Service {

    private static final String TAG = MainService.class.getSimpleName();

    /**
     * It is set in onCreate before loadTask is submitted, so onData always has a parser by the
     * time the connection exists.
     */
    private Gson gson;

    /**
     * It is built in onCreate and shared by loadTask, the goods presenter and the binder's
     * subscribe calls.
     */
    private SocketClient apiClient;
    private GoodsListPresenter goodsListPresenter;
    /**
     * Both volatile fields are written through the binder and read inside the socket listener's
     * onData, which may run on another thread.
     */
    private volatile ChartPresenter quoteListener;

    /**
     * Running loadTask here keeps the connect call off the main thread that invokes onCreate.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private volatile String currentCode;

    /**
     * The list stays null until getGoodsList or onGoodsList fills it, and onDestroy unsubscribes
     * each entry's type code.
     */
    private List<GoodsListBean> goodsList;

    //socket 监听回调
    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            // The listener is handed to the client along with the connect call, and of its
            // callbacks only onData acts while the others just log.
            apiClient.connect(10, new SocketClient.SocketListener() {
                @Override
                public void onConnectChanged(int i) {
                    Log.e(TAG, "     " + i);
                }

                @Override
                public void onStateChanged(int i, String s, boolean b) {
                    Log.e(TAG, i + "         " + s + "    " + s);
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onData(String key, Object data) {
                    // Every payload is parsed as CurLineChartEntry and tagged with the currentCode
                    // at the time it arrives, not with key. It is dropped while no listener or no
                    // chosen goods is set.
                    CurLineChartEntry curLineChartEntry = gson.fromJson(data.toString(), CurLineChartEntry.class);
                    if (quoteListener != null && currentCode != null) {
                        quoteListener.onRealTimeData(currentCode, curLineChartEntry);
                    }
                }
            });
        }
    };


    /**
     * The first call on a null cache fills in two default entries, so callers get a non-empty list
     * before the server list arrives. A list that exists but is empty is returned unchanged.
     */
    public List<GoodsListBean> getGoodsList() {
        if (goodsList == null) {
            goodsList = new ArrayList<>();
            goodsList.add(new GoodsListBean("AG", "银饰品"));
            goodsList.add(new GoodsListBean("WTI", "尿素"));
        }
        return goodsList;
    }

    public MainService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind makes a new binder and presenter, and the new presenter replaces
        // goodsListPresenter.
        ServiceBinder serviceBinder = new ServiceBinder(this);
        goodsListPresenter = new GoodsListPresenter(serviceBinder);
        // This starts the server load with the shared socket client.
        goodsListPresenter.loadGoodsList(apiClient);
        return serviceBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        try {
            // The quote address comes from the nqv.quote.url system property, with a built-in
            // fallback. If the address is malformed, only the stack trace is printed, apiClient
            // stays null and loadTask is never submitted.
            apiClient = new SocketClient(System.getProperty("nqv.quote.url", "http://quotes.example:9999"));
            executor.submit(loadTask);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "------------->>unRegister");
        // Each type code's listeners are removed before disconnect().
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                apiClient.unsubscribe(goodsList.get(i).getTypeCode());
            }
        }
        apiClient.disconnect();
        // shutdown lets a running loadTask finish but accepts no new tasks.
        executor.shutdown();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "---------->>unBindService");
        return super.onUnbind(intent);
    }

    public static class ServiceBinder extends Binder implements GoodsListCallback {
        Reference<Service> serviceRef;
        MainService mainService;
        private DataCallback<List<GoodsListBean>> pendingCallback;

        /**
         * The service passed in must be a MainService, or the cast throws a ClassCastException.
         * The binder keeps a direct reference next to the weak one.
         */
        public ServiceBinder(Service service) {
            this.serviceRef = new WeakReference<>(service);
            mainService = (MainService) serviceRef.get();
        }

        /**
         * This returns null until setQuoteListener has run.
         */
        public ChartPresenter getQuoteListener() {
            return mainService.quoteListener;
        }

        /**
         * The method answers at once: with the cache if it has entries, and otherwise by starting
         * a server load and answering with getGoodsList(), which gives the two defaults when the
         * cache was null. The callback is kept in both cases so that onGoodsList can deliver the
         * loaded list later, and each new fetch replaces the kept callback.
         */
        public void fetchGoodsList(DataCallback<List<GoodsListBean>> callback) {
            if (mainService.goodsList != null && mainService.goodsList.size() > 0) {
                callback.onSuccess(mainService.goodsList);
            } else {
                mainService.goodsListPresenter.loadGoodsList(mainService.apiClient);
                callback.onSuccess(mainService.getGoodsList());
            }
            this.pendingCallback = callback;
        }


        /**
         * The first listener wins, and later calls are ignored while one is set.
         */
        public void setQuoteListener(ChartPresenter quoteListener) {
            if (mainService.quoteListener == null) {
                mainService.quoteListener = quoteListener;
            }
        }


        // Subscribe to the code once and make it the current one
        public void switchSubscription(String code) {

            // Checking hasListeners first stops a code from being listened to twice. For example,
            // switching AG, then WTI, then AG again calls listen for AG only once.
            if (!mainService.apiClient.hasListeners(code)) {
                mainService.apiClient.listen(code);
            }
            mainService.currentCode = code;
        }


        @Override
        public void onGoodsList(List<GoodsListBean> goodsListBeans) {
            // Passed on only once fetchGoodsList has set pendingCallback; the list is cached either way.
            if (pendingCallback != null) pendingCallback.onSuccess(goodsListBeans);
            // A first delivery adopts the passed list itself. Later deliveries refill the same
            // list object, so callers that got it from fetchGoodsList see the new entries.
            if (mainService.goodsList == null) {
                mainService.goodsList = goodsListBeans;
            } else {
                if (!mainService.goodsList.isEmpty()) mainService.goodsList.clear();
                mainService.goodsList.addAll(goodsListBeans);
            }
        }
    }

}
