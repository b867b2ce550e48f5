package com.c88970087.app.ui.chart;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.e.b.f;

import java.util.List;

public interface CandleChartView {
    /**
     * X labels and candle entries are passed as separate lists, followed by optional f sets.
     */
    void showCandles(String title,List<String> xLabels,List<CandleEntry> yValues,f... sets);
}
