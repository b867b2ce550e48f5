/*
 * Checks the WTI line chart on the home screen. The second child fragment of HomeFragment is
 * located and its goodsType confirmed. The day's minute history is fetched from getSecondDate, and
 * the chart's first entry and x-axis minimum must match the history's first point, converted by
 * seconds(). A click on the chart must then start KChartActivity for WTI.
 */
package com.c88970087.nqv.home;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.home.KChartActivity;
import com.c88970087.nqv.ui.fragment.HomeFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LineChartTest {

    @Test
    public void homeLineChartShowsTheDaysHistoryAndATapOpensTheKChart() {
        MainActivity main = TestSupport.launchMain();
        HomeFragment home = HomeSupport.home(main);
        // Both child chart fragments must exist before index 1 is read. The goodsType assertion
        // then confirms that index 1 holds WTI.
        TestSupport.await(() -> home.getChildFragmentManager().getFragments().size() == 2);
        Fragment wti = home.getChildFragmentManager().getFragments().get(1);
        assertEquals("WTI", wti.getArguments().getString("goodsType"));
        LineChart chart = wti.getView().findViewById(R.id.home_chart);

        // the stand-in's minute line for the day: its first point starts the chart and the x axis
        JsonObject history = new JsonParser().parse(TestSupport.get("/api/prices/kchart/getSecondDate?goodsType=WTI"))
                .getAsJsonObject();
        float firstX = seconds(history.getAsJsonArray("PriceDateTimeArr").get(0).getAsString());
        float firstY = history.getAsJsonArray("CurPriceArr").get(0).getAsFloat();
        // Requiring more than one entry and the history's first x means the history has loaded
        // before its y is compared.
        TestSupport.await(() -> chart.getLineData().getDataSetByIndex(0).getEntryCount() > 1
                && chart.getLineData().getDataSetByIndex(0).getEntryForIndex(0).getX() == firstX);
        Entry first = chart.getLineData().getDataSetByIndex(0).getEntryForIndex(0);
        assertEquals(firstY, first.getY(), 0f);
        // The axis minimum equal to the first x means the x axis starts at the day's first point.
        assertEquals(firstX, chart.getXAxis().getAxisMinimum(), 0f);

        chart.performClick();
        Intent next = HomeSupport.next(main);
        assertEquals(KChartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WTI", next.getStringExtra("goodsType"));
    }

    /** The chart's x: seconds of the day, hours before 07:00 counting as the next day. */
    private static float seconds(String dateTime) {
        // Takes the time after the first space and splits it into hours, minutes and seconds.
        String[] hms = dateTime.substring(dateTime.indexOf(' ') + 1).split(":");
        int s = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        // For example, 06:30:15 gives 6*3600+30*60+15 = 23415, and since the hour is below 7 it
        // returns 23415+86400 = 109815. 09:00:00 stays at 32400.
        return Integer.parseInt(hms[0]) < 7 ? s + 86400 : s;
    }
}
