/*
 * Drives the K-chart screen for AG end to end under Robolectric. The home screen is launched first
 * so that the shared ChartPresenter singleton already holds an AG price before KChartActivity is
 * built. The test then checks the header, the candle fragment, the moving-average toggles, the
 * marker, the day view and both trade buttons against data fetched with TestSupport.get. The trade
 * login is saved between the two trade-button clicks, so those clicks must stay in that order.
 * Last, it destroys the activity and reads the presenter's private fields by reflection to check
 * that the screen detached its views.
 */
package com.c88970087.nqv.home;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.app.span.PrefsHelper;
import com.app.util.DateHelper;
import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.chart.ChartPresenter;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.home.KChartActivity;
import com.c88970087.nqv.ui.activity.trade.JanCangActivity;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.c88970087.nqv.widget.MyKMakerView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.been.chart.CandleChartEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class KChartTest {

    @Test
    public void kChartShowsLiveHeaderCandlesWithMovingAveragesAndOpensOrders() {
        MainActivity main = TestSupport.launchMain();
        HomeSupport.home(main);
        ChartPresenter presenter = ChartPresenter.getInstance();
        // A positive AG price shows the feed is live before the chart screen opens, so the header
        // has values to compare against.
        TestSupport.await(() -> presenter.getCurPrice("AG") > 0);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), KChartActivity.class).putExtra("goodsType", "AG");
        ActivityController<KChartActivity> screen = Robolectric.buildActivity(KChartActivity.class, open).setup();
        KChartActivity k = screen.get();
        TestSupport.connect();
        TextView title = k.findViewById(R.id.kchart_title);
        TextView price = k.findViewById(R.id.kchart_cur_price);
        TextView max = k.findViewById(R.id.kchart_max_price);
        TextView close = k.findViewById(R.id.kchart_close_price);
        // The title is filled asynchronously, so any text is awaited before the exact comparison.
        TestSupport.await(() -> title.getText().length() > 0);
        assertEquals("银饰品（AG）", title.getText().toString());
        // live ticks write the header: the price as the line point's y ("3925.0"), high and close
        TestSupport.await(() -> price.getText().toString().equals((float) presenter.getCurPrice("AG") + "")
                && max.getText().toString().equals("最高 " + presenter.getHigh("AG"))
                && close.getText().toString().equals("昨收 " + presenter.getClose("AG")));

        // 5-minute candles with MA5, MA10 and MA20; a check box hides its line
        k.findViewById(R.id.kchart_minutes).performClick();
        // After the minutes click the manager must list two fragments, with the candle chart at
        // index 1. Waiting for that fragment's view prevents a null when looking up frag_candle.
        TestSupport.await(() -> k.getSupportFragmentManager().getFragments().size() == 2
                && k.getSupportFragmentManager().getFragments().get(1).getView() != null);
        CombinedChart chart = k.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.frag_candle);
        // This is the same query as the candle view's, so the candle count must equal the
        // PriceItemList size returned for chartType 2.
        JsonArray minutes = candles("2");
        TestSupport.await(() -> chart.getCandleData() != null
                && chart.getCandleData().getDataSetByIndex(0).getEntryCount() == minutes.size());
        assertEquals(3, chart.getLineData().getDataSetCount());
        ((CheckBox) k.findViewById(R.id.chart_ma5)).performClick();
        // This is checked without awaiting: unchecking MA5 must remove its line set at once,
        // taking the count from 3 to 2.
        assertEquals(2, chart.getLineData().getDataSetCount());
        // the marker of a touched candle shows that candle's own item
        List<CandleChartEntry.PriceItemListBean> items = new Gson().fromJson(
                TestSupport.get("/api/prices/kchart/get?goodsType=AG&chartType=2"), CandleChartEntry.class).getPriceItemList();
        // The marker gets the same item list as the chart, so refreshContent can look up the item
        // at the touched entry's index. Index 3 needs at least four candles.
        MyKMakerView marker = new MyKMakerView(k, R.layout.layout_k_marker, new ArrayList<>(items));
        marker.refreshContent(chart.getCandleData().getDataSetByIndex(0).getEntryForIndex(3), null);
        assertEquals(items.get(3).getPriceDateTime(), ((TextView) marker.findViewById(R.id.dateLabel)).getText().toString());

        // day candles: labelled by month
        k.findViewById(R.id.kchart_day).performClick();
        JsonArray days = candles("6");
        // The x axis must format x = 0 as DateHelper.formatMonth of the first day's PriceDateTime,
        // which shows it switched to month labels.
        String firstDay = days.get(0).getAsJsonObject().get("PriceDateTime").getAsString();
        TestSupport.await(() -> chart.getCandleData() != null
                && chart.getCandleData().getDataSetByIndex(0).getEntryCount() == days.size()
                && chart.getXAxis().getValueFormatter().getFormattedValue(0f, chart.getXAxis())
                .equals(DateHelper.formatMonth(firstDay)));

        // buy up asks for the trade login; once logged in, buy down opens the order screen
        k.findViewById(R.id.kchart_cur).performClick();
        // No tradeSessionId is saved yet, so buy up must start LoginTradeActivity.
        // HomeSupport.next returns that started intent.
        assertEquals(LoginTradeActivity.class.getName(), HomeSupport.next(k).getComponent().getClassName());
        String[] trader = Trades.trader();
        // A loginId and tradeSessionId from a freshly registered trader are written through MyApp,
        // so the next click sees a trade login.
        MyApp.getInstance().saveUserInfo(new PrefsHelper.PrefEntry("loginId", trader[0]),
                new PrefsHelper.PrefEntry("tradeSessionId", trader[1]));
        k.findViewById(R.id.kchart_set).performClick();
        Intent order = HomeSupport.next(k);
        assertEquals(JanCangActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("AG", order.getStringExtra("goodsType"));
        // The default of 0 makes a missing orderType extra fail this equality.
        assertEquals(4098, order.getIntExtra("orderType", 0));

        // leaving the screen: the presenter holds none of its views any more
        Fragment line = k.getSupportFragmentManager().getFragments().get(0);
        screen.destroy();
        // These private fields must be nulled once the activity is destroyed, since the presenter
        // is a singleton that outlives the screen.
        assertNull(field(presenter, "tradeInfoView"));
        assertNull(field(presenter, "chartView"));
        assertFalse(((List<?>) field(presenter, "listeners")).contains(line));
    }

    /**
     * Reads a private ChartPresenter field by name. A missing field or a failed access becomes an
     * AssertionError, so the test fails rather than passing a checked exception on.
     */
    private static Object field(ChartPresenter presenter, String name) {
        try {
            java.lang.reflect.Field f = ChartPresenter.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(presenter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonArray candles(String chartType) {
        // Fetches the AG candle response for the given chartType and returns only its
        // PriceItemList array.
        return new JsonParser().parse(TestSupport.get("/api/prices/kchart/get?goodsType=AG&chartType=" + chartType))
                .getAsJsonObject().getAsJsonArray("PriceItemList");
    }
}
