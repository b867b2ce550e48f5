/*
 * Holds quote state for goods coded "AG" and "WTI" and turns repository results and real-time
 * ticks into chart entries for the home, news, line chart and candle views. A single instance
 * comes from getInstance. Views attach through the setters and addListener, and bindMainService
 * supplies the service binder that loadGoodsList and selectGoods depend on. Line history flows
 * from loadLineChart through storeHistory into chartCache. Ticks flow through onRealTimeData and
 * appendEntry into those cached lists and out as broadcasts. Candle data goes through
 * updateCandleChart.
 */
package com.c88970087.nqv.chart;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.c88970087.nqv.R;
import com.shop.api.ApiCallback;
import com.shop.api.ChartApi;
import com.shop.api.DataCallback;
import com.shop.api.ResultCallback;
import app.been.chart.CandleChartEntry;
import app.been.chart.CurLineChartEntry;
import app.been.chart.LineChartEntry;
import app.been.chart.TradeRateEntry;
import app.been.goods.GoodsListEntry;
import com.c88970087.nqv.been.home.LunchBean;
import com.c88970087.nqv.been.info.GoodNewsEntry;
import com.c88970087.nqv.been.info.MarketDetailBean;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.MarketRepository;
import com.c88970087.nqv.repository.ChartRepository;
import com.c88970087.nqv.server.MainService;
import com.c88970087.app.ui.chart.CandleChartView;
import com.c88970087.app.ui.chart.HomeView;
import com.c88970087.app.ui.chart.LineChartView;
import com.c88970087.app.ui.chart.NewsView;
import com.app.util.DateHelper;
import com.app.util.LogUtil;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartPresenter {
    private final static String logTag = ChartPresenter.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance does not hand out a partly built
     * instance.
     */
    private static volatile ChartPresenter instance = null;
    private Context context;
    /**
     * Price snapshots start at 0 and are overwritten by storeHistory from history and by
     * onRealTimeData from ticks; the getters return whichever wrote last.
     */
    private volatile int wtiHigh=0, wtiLow=0, wtiOpen, wtiClose, wtiCurPrice;
    private volatile int agHigh=0, agLow=0, agOpen, agClose, agCurPrice;
    /**
     * Index into goodsList set by selectGoods; appendEntry reads it to decide whether a tick
     * belongs to the selected goods.
     */
    private int selectedIndex;
    private HomeView quoteView;
    private NewsView tradeInfoView;
    private List<LineChartView> listeners;
    private ChartApi repository;
    private CandleChartView chartView;
    /**
     * Line entries per type code, filled by storeHistory, extended by appendEntry and served by
     * getLineEntries.
     */
    private Map<String, ArrayList<Entry>> chartCache;
    private List<GoodsListEntry.GoodsListBean> goodsList;             // 商品列表
    private MainService.ServiceBinder serviceBinder;
    /**
     * Last candle list passed to updateCandleChart.
     */
    private ArrayList<CandleChartEntry.PriceItemListBean> candleItems;

    private ChartPresenter() {
        repository = ChartRepository.getInstance();
        // The app instance serves as the Context for broadcasts and color lookups.
        context = MyApp.getInstance();
        listeners = new ArrayList<>();
        chartCache = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Sums the closes of the count items ending at endIndex inclusive, e.g. endIndex 7 and
     * count 5 add items 3 to 7. endIndex must be at least count-1 or get throws.
     */
    private float sumClosePrices(List<CandleChartEntry.PriceItemListBean>itemList, int endIndex, int count) {
        float result = 0.0f;
        for (int i = count-1; i >= 0; i--) {
            int curIndex = endIndex - i;
            float price = itemList.get(curIndex).getClose();
            result += price;
        }

        return result;
    }

    public static ChartPresenter getInstance() {
        if (instance == null) {
            synchronized (ChartPresenter.class) {
                if (instance == null) {
                    instance = new ChartPresenter();
                }
            }
        }

        return instance;
    }

    /**
     * x is the time of day in seconds from timeToSeconds and y is the price, so line entries are
     * placed by trading time rather than by list position.
     */
    private Entry createEntry(int price, String timeStr) {
        int seconds = timeToSeconds(timeStr);
        return new Entry(seconds, price);
    }

    private Entry createCurPriceEntry(CurLineChartEntry data) {
        float curPrice = data.getCurPrice();
        int seconds = timeToSeconds(data.getPriceDateTime());
        return new Entry(seconds, curPrice);
    }

    /**
     * Builds a thinned line from the parallel price and time arrays, stores close, high, low and
     * open as snapshots, passes the line to every listener and caches it. Nothing happens while
     * context is null. Example: prices 5,5,5,5,6 keep indices 0, 1, 3 and 4; index 2 is dropped
     * because both neighbours are 5.
     */
    private void storeHistory(String typeCode, LineChartEntry data) {
        if (context == null) {
            return;
        }

        ArrayList<Entry> entryList = new ArrayList<>();
        List<Integer> yValueList = data.getCurPriceArr();
        List<String> xValueList = data.getPriceDateTimeArr();
        // skip points whose price equals both neighbours
        for (int i = 0; i < yValueList.size(); i++) {
            boolean addEntry = false;
            // Indices 0 and 1 and the last index are always kept; only interior points from index
            // 2 on can be dropped.
            if (i > 1) {
                if (i < yValueList.size()-1) {
                    int price = yValueList.get(i);
                    int prevPrice = yValueList.get(i-1);
                    int nextPrice = yValueList.get(i+1);
                    if (!(price==prevPrice && nextPrice==price)) {
                        addEntry = true;
                    }
                }
                else {
                    addEntry = true;
                }
            }
            else {
                addEntry = true;
            }

            if (addEntry) {
                entryList.add(createEntry(yValueList.get(i), xValueList.get(i)));
            }
        }

        // Any code other than "AG" writes the WTI snapshot fields; the current price is set to the
        // close until a tick arrives.
        if (typeCode.equals("AG")) {
            agCurPrice = data.getClose();
            agHigh = data.getHigh();
            agLow = data.getLow();
            agOpen = data.getOpen();
            agClose = data.getClose();

            if (listeners != null && listeners.size() > 0) {
                for (LineChartView view : listeners) {
                    view.showLine(typeCode, entryList);
                }
            }
        }
        else {
            wtiCurPrice = data.getClose();
            wtiHigh = data.getHigh();
            wtiLow = data.getLow();
            wtiOpen = data.getOpen();
            wtiClose = data.getClose();

            if (listeners != null ) {
                for (LineChartView view : listeners) {
                    view.showLine(typeCode, entryList);
                }
            }
        }

        // The previous cached list is emptied before being replaced, and the new list is the same
        // object just given to showLine, so later appendEntry calls grow the list those views
        // received.
        if (chartCache.get(typeCode) != null) {
            chartCache.get(typeCode).clear();
        }

        chartCache.put(typeCode, entryList);
    }

    /**
     * Appends a tick to the cached line only when history for that code is cached, then always
     * broadcasts it. goodsList must already be set (by loadGoodsList or getGoodsList) and contain
     * selectedIndex, since it is read without a null check.
     */
    private void appendEntry(String typeCode, Entry entry) {
        if (chartCache.get(typeCode) != null){
            chartCache.get(typeCode).add(entry);
        }

        if (typeCode.equals("AG")) {
            Intent sendIntent = new Intent("com.c88970087.nqv.fragment.home.LineChartFragment.AG");
            sendIntent.putExtra("entry", entry);
            context.sendBroadcast(sendIntent);

            // The news view's current price is updated only when the tick's goods is the selected
            // one.
            if (goodsList.get(selectedIndex).getTypeCode().equals("AG") ) {
                if (tradeInfoView!=null){
                    tradeInfoView.showCurPrice(""+entry.getY());
                }
            }
        }
        else {
            Intent sendIntent = new Intent("com.c88970087.nqv.ui.fragment.home.LineChartFragment.MTI");
            sendIntent.putExtra("entry", entry);
            context.sendBroadcast(sendIntent);

            if (goodsList.get(selectedIndex).getTypeCode().equals("WTI")) {
                if (tradeInfoView!=null){
                    tradeInfoView.showCurPrice(""+entry.getY());
                }
            }
        }
    }

    /**
     * Builds candles indexed by list position with time strings as x labels, plus 5, 10 and 20
     * period moving averages of the close. Example with 12 items: MA5 points at x 4 to 11 (8
     * points), MA10 at 9 to 11 (3), MA20 none, so the overload with MA5 and MA10 is used.
     */
    private void updateCandleChart(String period, List<CandleChartEntry.PriceItemListBean> itemList) {
        ArrayList<CandleEntry> candleEntryList = new ArrayList<>();
        ArrayList<Entry> ma5EntryList = new ArrayList<>();
        ArrayList<Entry> ma10EntryList = new ArrayList<>();
        ArrayList<Entry> ma20EntryList = new ArrayList<>();
        ArrayList<String> xAxis = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            CandleChartEntry.PriceItemListBean bean = itemList.get(i);
            float high = bean.getHigh();
            float low = bean.getLow();
            float open = bean.getOpen();
            float close = bean.getClose();
            xAxis.add(bean.getPriceDateTime());
            // Index 4 is the first with five items up to it, meeting sumClosePrices' need for
            // endIndex of at least count-1; likewise 9 for ten and 19 for twenty.
            if (i > 3) {
                float sum5 = sumClosePrices(itemList, i, 5);
                float ma5 = sum5/5;
                Entry ma5Entry = new Entry(i, ma5);
                ma5EntryList.add(ma5Entry);
            }
            if (i > 8) {
                float sum10 = sumClosePrices(itemList, i, 10);
                float ma10 = sum10/10;
                Entry ma10Entry = new Entry(i, ma10);
                ma10EntryList.add(ma10Entry);
            }
            if (i > 18) {
                float sum20 = sumClosePrices(itemList, i, 20);
                float ma20 = sum20/20;
                Entry ma20Entry = new Entry(i, ma20);
                ma20EntryList.add(ma20Entry);
            }
            candleEntryList.add(new CandleEntry(i, high, low, open, close));
        }

        if (chartView!=null) {
            // A non-empty MA20 implies at least 20 items, so MA5 and MA10 are then non-empty too;
            // the overload is chosen by the longest average available.
            if (ma20EntryList.size() > 0) {
                chartView.showCandles(period, xAxis, candleEntryList,
                    createMaDataSet(5, ma5EntryList),
                    createMaDataSet(10, ma10EntryList),
                    createMaDataSet(20, ma20EntryList));
            }
            else {
                if (ma10EntryList.size() > 0) {
                    chartView.showCandles(period, xAxis, candleEntryList,
                        createMaDataSet(5, ma5EntryList),
                        createMaDataSet(10, ma10EntryList));
                }
                else if (ma5EntryList.size() > 0) {
                    chartView.showCandles(period, xAxis, candleEntryList,
                        createMaDataSet(5, ma5EntryList));
                }
                else{
                    chartView.showCandles(period, xAxis, candleEntryList);
                }
            }
        }

        candleItems = (ArrayList)itemList;
    }

    // hours before 7 count as the next day
    private int timeToSeconds(String timeStr) {
        // Expects text with a date, a space and then H:M:S; only the time part affects the result.
        String dayStr = timeStr.substring(timeStr.lastIndexOf("-") +1, timeStr.indexOf(" "));
        String hourStr = timeStr.substring(timeStr.indexOf(" ")+1, timeStr.indexOf(":"));
        String minuteStr = timeStr.substring(timeStr.indexOf(":")+1, timeStr.lastIndexOf(":"));
        String secondStr = timeStr.substring(timeStr.lastIndexOf(":")+1);
        int hour = Integer.parseInt(hourStr);
        int minute = Integer.parseInt(minuteStr);
        int second = Integer.parseInt(secondStr);
        int seconds = hour*60*60 + minute*60 + second;

        // Example: "... 06:30:15" gives 23415 plus 86400 = 109815, while "... 14:00:00" gives
        // 50400, so points after midnight but before 7 sort after the previous evening.
        if (hour < 7) {
            seconds += 24*60*60;
        }

        return seconds;
    }

    /**
     * History success goes to storeHistory; both failure and server message are passed to
     * showError on every registered listener.
     */
    private void loadLineChart(final String typeCode) {
        repository.loadLineChart(typeCode, new ApiCallback<LineChartEntry>() {
            @Override
            public void onSuccess(LineChartEntry data) {
                storeHistory(typeCode, data);
            }

            @Override
            public void onFailure(String exception) {
                if (listeners != null && listeners.size() > 0) {
                    for (LineChartView view : listeners) {
                        view.showError(exception);
                    }
                }
            }

            @Override
            public void onMessage(String message) {
                if (listeners != null && listeners.size() > 0) {
                    for (LineChartView view : listeners) {
                        view.showError(message);
                    }
                }
            }
        });
    }

    /**
     * The label is the period as text; periods other than 5, 10 and 20 keep LineDataSet's default
     * color. Cubic Bézier mode smooths the average line.
     */
    public ILineDataSet createMaDataSet(int period, List<Entry>entryList) {
        LineDataSet maDataSet = new LineDataSet(entryList, "" + period);
        maDataSet.setHighlightEnabled(false);
        maDataSet.setDrawCircles(false);
        maDataSet.setDrawValues(false);
        maDataSet.setDrawFilled(false);
        maDataSet.setDrawCircleHole(false);

        maDataSet.setLineWidth(1.0f);
        switch(period) {
            case 5:
                maDataSet.setColor(context.getResources().getColor(R.color.chart_k_ma5));
                break;

            case 10:
                maDataSet.setColor(context.getResources().getColor(R.color.chart_k_ma10));
                break;

            case 20:
                maDataSet.setColor(context.getResources().getColor(R.color.chart_k_ma20));
                break;

            default:
                break;
        }

        maDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        return maDataSet;
    }

    /**
     * Only the first binder is kept and later calls are ignored; this presenter registers itself
     * as that binder's quote listener.
     */
    public void bindMainService(MainService.ServiceBinder serviceBinder) {
        if (this.serviceBinder == null) {
            this.serviceBinder = serviceBinder;
            serviceBinder.setQuoteListener(this);
        }
    }

    public void setChartView(CandleChartView chartView) {
        this.chartView = chartView;
    }

    /**
     * Duplicates are detected by identity, so the same view added twice is held once.
     */
    public void addListener(LineChartView listener) {
        if (listeners != null && listeners.size() > 0) {
            for (LineChartView item : listeners) {
                if (item == listener) {
                    return;
                }
            }
        }

        listeners.add(listener);
    }

    public void removeListener(LineChartView listener) {
        listeners.remove(listener);
    }

    public void setQuoteView(HomeView view) {
        this.quoteView = view;
    }

    public void setTradeInfoView(NewsView view) {
        this.tradeInfoView = view;
    }

    /**
     * quoteView must already be set, as isVisible is called on it without a null check; failures
     * are only logged.
     */
    public void loadGoodNews(String typeCode) {
        repository.loadGoodNews(typeCode, new DataCallback<List<GoodNewsEntry.WishsBean>>() {
            @Override
            public void onSuccess(List<GoodNewsEntry.WishsBean> dataItems) {
                if (quoteView.isVisible()) {
                    quoteView.showWishes(dataItems);
                }
            }

            @Override
            public void onFailure(String exception) {
                LogUtil.log(exception);
            }
        });
    }

    /**
     * Appends the tick to the line of the tick's own type code and updates that code's snapshot.
     * It then refreshes the detail views using the typeCode argument, which picks AG snapshots, or
     * WTI snapshots for any other value. quoteView must be set. Ticks for codes other than AG and
     * WTI change no snapshot but are still appended and broadcast.
     */
    public void onRealTimeData(String typeCode, CurLineChartEntry data) {
        appendEntry(data.getTypeCode(), createCurPriceEntry(data));
        if (data.getTypeCode().equals("AG")) {
            agHigh = (int)data.getHigh();
            agLow = (int)data.getLow();
            agOpen = (int)data.getOpen();
            agClose = (int)data.getClose();
            agCurPrice = data.getCurPrice();

            if (quoteView.isVisible()) {
                // An up-down value of "2" selects showWarning for AG and showInfo for WTI; other
                // values use showMessage or showToast.
                if (data.getUpDown().equals("2")) {
                    quoteView.showWarning("" + data.getCurPrice());
                }
                else {
                    quoteView.showMessage("" + data.getCurPrice());
                }
            }
        }
        else if (data.getTypeCode().equals("WTI")) {
            wtiHigh = (int)data.getHigh();
            wtiLow = (int)data.getLow();
            wtiOpen = (int)data.getOpen();
            wtiClose = (int)data.getClose();
            wtiCurPrice = data.getCurPrice();
            if (quoteView.isVisible()) {
                if (data.getUpDown().equals("2")) {
                    quoteView.showInfo(""+data.getCurPrice());
                }
                else {
                    quoteView.showToast("" + data.getCurPrice());
                }
            }
        }

        if (typeCode.equals("AG")) {
            if (quoteView.isVisible()) {
                quoteView.showDetail("" + agHigh, "" + agLow, "" + agCurPrice);
            }
            if (tradeInfoView!=null) {
                tradeInfoView.showHighLow(""+ agHigh, ""+ agLow);
                tradeInfoView.showOpenClose(""+agOpen, ""+agClose);
            }
        }
        else{
            if (quoteView.isVisible()) {
                quoteView.showDetail("" + wtiHigh, "" + wtiLow, "" + wtiCurPrice);
            }
            if (tradeInfoView!=null) {
                tradeInfoView.showHighLow(""+wtiHigh, ""+ wtiLow);
                tradeInfoView.showOpenClose(""+wtiOpen, ""+wtiClose);
            }
        }

        // Every tick is broadcast with its type code and the full tick object, whether or not any
        // view is visible.
        Intent intent = new Intent("com.c88970087.nqv.REAL_TIME_DATA");
        intent.putExtra("goodsType", data.getTypeCode());
        intent.putExtra("realTimeData", data);
        context.sendBroadcast(intent);
    }

    /**
     * The callback's own typeCode and period parameters shadow the method's, so updateCandleChart
     * gets the period passed back to notifyResult. Errors are ignored.
     */
    public void loadCandleChart(String typeCode, String period) {
        repository.loadCandleChart(typeCode, period, new ResultCallback<List<CandleChartEntry.PriceItemListBean>>() {
            @Override
            public void notifyResult(List<CandleChartEntry.PriceItemListBean> data, String typeCode, String period) {
                Log.e(logTag, data.toString());
                updateCandleChart(period, data);
            }

            @Override
            public void notifyError(String exception) {

            }
        });
    }

    /**
     * The index is stored even when false is returned, and it is not range-checked; true means the
     * binder was asked to switch its subscription to that goods' type code.
     */
    public boolean selectGoods(int goodsIndex) {
        selectedIndex = goodsIndex;
        if (serviceBinder != null && goodsList != null && goodsList.size() > 0) {
            serviceBinder.switchSubscription(goodsList.get(goodsIndex).getTypeCode());
            return true;
        }

        return false;
    }

    /**
     * Returns the cached line only once it holds at least 50 points. Otherwise it starts a line
     * load (period "1") and returns a new one-point list at the current time with price 0; the
     * loaded data reaches views later through storeHistory's showLine.
     */
    public synchronized List<Entry> getLineEntries(String typeCode) {
        if (chartCache.get(typeCode) != null && chartCache.get(typeCode).size() >= 50) {
            return chartCache.get(typeCode);
        }
        else {
            loadChartData(typeCode, "1");
            ArrayList<Entry> result = new ArrayList<>();
            Entry entry = new Entry((int)DateHelper.toSeconds(new Date(System.currentTimeMillis())), 0);
            result.add(entry);

            return result;
        }
    }

    public void loadMarketDetail() {
        MarketRepository repository = MarketRepository.getInstance();
        // The local repository shadows the field. The arguments are passed to MarketRepository as
        // given, and failures are ignored.
        repository.loadMarketDetails("1", "10", null, new DataCallback<List<MarketDetailBean.DataBean>>() {
            @Override
            public void onSuccess(List<MarketDetailBean.DataBean> dataItems) {
                if (quoteView != null) {
                    quoteView.showMarketDetails(dataItems);
                }
            }

            @Override
            public void onFailure(String exception) {

            }
        });
    }

    /**
     * Period "1" means the intraday line chart; any other period is loaded as candles.
     */
    public void loadChartData(String typeCode, String period) {
        if (period.equals("1")) {
            loadLineChart(typeCode);
        }
        else {
            loadCandleChart(typeCode, period);
        }
    }

    /**
     * Any code other than "AG" reads the WTI snapshot; the same rule holds for getLow, getOpen,
     * getClose and getCurPrice.
     */
    public int getHigh(String typeCode) {
        if (typeCode.equals("AG")) {
            return agHigh;
        }
        else {
            return wtiHigh;
        }
    }

    public void loadGoodsList() {
        // serviceBinder must be bound through bindMainService first, since it is used here without
        // a null check.
        serviceBinder.fetchGoodsList(new DataCallback<List<GoodsListEntry.GoodsListBean>>() {
            @Override
            public void onSuccess(List<GoodsListEntry.GoodsListBean> dataItems) {
                // The old list is emptied before replacement, so callers holding it see it empty;
                // the same list handed back again (the service's cache) is kept.
                if (goodsList != null && goodsList != dataItems) {
                    goodsList.clear();
                }
                goodsList = dataItems;
                if (quoteView != null && quoteView.isVisible()) {
                    quoteView.showGoods(dataItems);
                }
            }

            @Override
            public void onFailure(String exception) {
                // On failure with a visible home view, the message is shown and the list falls
                // back to getGoodsList, which keeps any loaded list or builds the two default
                // entries.
                if (quoteView != null && quoteView.isVisible()) {
                    quoteView.showMessage2(exception);

                    goodsList = getGoodsList();
                    quoteView.showGoods(goodsList);

                }
            }
        });
    }

    public int getLow(String typeCode) {
        if (typeCode.equals("AG")) {
            return agLow;
        }
        else {
            return wtiLow;
        }
    }

    /**
     * Lazily creates a two-entry default list when none has been loaded; the same list object is
     * returned until loadGoodsList replaces it.
     */
    public List<GoodsListEntry.GoodsListBean> getGoodsList() {
        if (goodsList == null) {
            goodsList = new ArrayList<>();
            goodsList.add(new GoodsListEntry.GoodsListBean("AG", "银饰品"));
            goodsList.add(new GoodsListEntry.GoodsListBean("WTI", "尿素"));
        }

        return goodsList;
    }

    public int getOpen(String typeCode) {
        if (typeCode.equals("AG")) {
            return agOpen;
        }
        else {
            return wtiOpen;
        }
    }

    public void showTradeTab() {
        if (quoteView != null && quoteView.isVisible()) {
            quoteView.showTradeTab();
        }
    }

    public int getClose(String typeCode) {
        if (typeCode.equals("AG")) {
            return agClose;
        }
        else {
            return wtiClose;
        }
    }

    public void loadLunchData() {
        repository.loadLunchList(new DataCallback<List<LunchBean.DataBean>>() {
            @Override
            public void onSuccess(List<LunchBean.DataBean> dataItems) {
                if (quoteView != null) {
                    quoteView.showLunch(dataItems);
                }
            }

            @Override
            public void onFailure(String exception) {
                if (quoteView != null) {
                    // Failure is reported to the view as a null list.
                    quoteView.showLunch(null);
                }
            }
        });
    }

    public int getCurPrice(String typeCode) {
        if (typeCode.equals("AG")) {
            return agCurPrice;
        }
        else {
            return wtiCurPrice;
        }
    }

    public void loadTradeRate(String typeCode) {
        repository.loadTradeRate(typeCode, new DataCallback<TradeRateEntry>() {
            @Override
            public void onSuccess(TradeRateEntry data) {
                if (quoteView!=null) {
                    // The buy-up and buy-down scales go to showPercent unchanged; failures are
                    // toasted.
                    quoteView.showPercent(data.getBuyUpScale(), data.getBuyDownScale());
                }
            }

            @Override
            public void onFailure(String exception) {
                if (quoteView != null) {
                    quoteView.showToast2(exception);
                }
            }
        });
    }
}
