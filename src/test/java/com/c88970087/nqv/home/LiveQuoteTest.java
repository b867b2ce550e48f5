/*
 * Verifies that live AG ticks reach every consumer on the home screen. A receiver for the
 * REAL_TIME_DATA broadcast collects the parcelled ticks whose goodsType is AG. The test polls
 * until the newest tick matches four things at once: the panel's current, high and low texts, the
 * selected state of the first goods button, and the last point of AG's line chart. The receiver is
 * registered before the home fragment is shown, so ticks from its start are collected too.
 */
package com.c88970087.nqv.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.fragment.HomeFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.been.chart.CurLineChartEntry;

@RunWith(RobolectricTestRunner.class)
public class LiveQuoteTest {

    @Test
    public void feedTicksReachTheHomePanelGoodsButtonLineChartAndBroadcast() {
        MainActivity main = TestSupport.launchMain();
        // Filled only by the receiver below, and only with ticks whose goodsType extra is AG.
        final List<CurLineChartEntry> agTicks = new ArrayList<>();
        main.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("AG".equals(intent.getStringExtra("goodsType"))) {
                    agTicks.add((CurLineChartEntry) intent.getParcelableExtra("realTimeData"));
                }
            }
        }, new IntentFilter("com.c88970087.nqv.REAL_TIME_DATA"));
        HomeFragment home = HomeSupport.home(main);
        View v = home.getView();
        TextView cur = v.findViewById(R.id.home_cur_num);
        TextView high = v.findViewById(R.id.home_higher_num);
        TextView low = v.findViewById(R.id.home_lower_num);
        View goods1 = v.findViewById(R.id.goods_1);

        // AG is chosen first: its latest tick shows in the panel, selects (price up) or clears
        // (price down) its button and is the last point of its line
        TestSupport.await(() -> {
            // Requiring two ticks means at least one update after the first has been broadcast
            // before the views are compared.
            if (agTicks.size() < 2) {
                return false;
            }
            // Each poll compares against the newest tick, so the condition holds only once every
            // view has caught up with the same tick.
            CurLineChartEntry last = agTicks.get(agTicks.size() - 1);
            ILineDataSet line = agLine(home);
            // High and low are cast to int before comparing, so a high of 3925.6 must show as
            // "3925". goods1 must be selected for any upDown other than "2".
            return cur.getText().toString().equals("" + last.getCurPrice())
                    && high.getText().toString().equals("" + (int) last.getHigh())
                    && low.getText().toString().equals("" + (int) last.getLow())
                    && goods1.isSelected() == !"2".equals(last.getUpDown())
                    && line != null && line.getEntryForIndex(line.getEntryCount() - 1).getY() == last.getCurPrice();
        });
    }

    /**
     * Finds AG's chart fragment by its goodsType argument rather than by index. It returns null
     * while no view or line data exists, which keeps the await polling instead of throwing.
     */
    private static ILineDataSet agLine(HomeFragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if ("AG".equals(f.getArguments().getString("goodsType")) && f.getView() != null) {
                LineChart chart = f.getView().findViewById(R.id.home_chart);
                return chart.getLineData() == null ? null : chart.getLineData().getDataSetByIndex(0);
            }
        }
        return null;
    }
}
