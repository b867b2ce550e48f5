/*
 * Callbacks for a line chart: the entries for one type code, or an error message.
 */
package com.c88970087.app.ui.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface LineChartView {
    void showLine(String typeCode,List<Entry> entries);

    void showError(String errorMessage);
}
