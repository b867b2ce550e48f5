/*
 * Binds the chart view for LineChartFragment: the constructor finds home_chart in the inflated
 * layout and stores it in mLineChart, and unbind clears it. unbind throws when it is called a
 * second time.
 */
package com.c88970087.nqv.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;
import com.github.mikephil.charting.charts.LineChart;

public class LineChartFragment_ViewBinding implements Unbinder {
  private LineChartFragment target;

  @UiThread
  public LineChartFragment_ViewBinding(LineChartFragment target, View source) {
    this.target = target;

    // Fails if the layout has no home_chart view or that view is not a LineChart.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.home_chart, "field 'mLineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
  }
}
