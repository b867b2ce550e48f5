package com.c88970087.app.ui.chart;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public interface CandleChartView {
    /**
     * X labels and candle entries are passed as separate lists, followed by optional MA line sets.
     */
    void showCandles(String period,List<String> xLabels,List<CandleEntry> yValues,ILineDataSet... sets);
}
