/*
 * Looks up the candle chart and the three MA check boxes by id in the given root view and assigns
 * them to the fragment's fields.
 */
package com.c88970087.nqv.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;
import com.github.mikephil.charting.charts.CombinedChart;

public class CandleChartFragment_ViewBinding implements Unbinder {
  private CandleChartFragment target;

  @UiThread
  public CandleChartFragment_ViewBinding(CandleChartFragment target, View source) {
    this.target = target;

    // A required lookup: a view that is missing or of the wrong type fails here instead of leaving
    // the field null.
    target.mCombinedChart = Utils.findRequiredViewAsType(source, R.id.frag_candle, "field 'mCombinedChart'", CombinedChart.class);
    target.chartMa5 = Utils.findRequiredViewAsType(source, R.id.chart_ma5, "field 'chartMa5'", CheckBox.class);
    target.chartMa10 = Utils.findRequiredViewAsType(source, R.id.chart_ma10, "field 'chartMa10'", CheckBox.class);
    target.chartMa20 = Utils.findRequiredViewAsType(source, R.id.chart_ma20, "field 'chartMa20'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CandleChartFragment target = this.target;
    // The target is cleared below, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets ChartHandler's check see that the chart is gone.
    target.mCombinedChart = null;
    target.chartMa5 = null;
    target.chartMa10 = null;
    target.chartMa20 = null;
  }
}
