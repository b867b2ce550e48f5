/*
 * Connects KChartActivity's annotated view fields and its click handler to views found under
 * source. Each field is looked up by id as its required type. The kchart_back, kchart_cur and
 * kchart_set views each get a debouncing listener that forwards the clicked view to onViewClicked,
 * which then switches on the view id. The three clicked views are kept so that unbind can detach
 * their listeners. unbind nulls every field and can succeed only once.
 */
package com.c88970087.nqv.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class KChartActivity_ViewBinding implements Unbinder {
  private KChartActivity target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  private View backView;

  private View curView;

  private View setView;

  @UiThread
  public KChartActivity_ViewBinding(final KChartActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.kchartTitle = Utils.findRequiredViewAsType(source, R.id.kchart_title, "field 'kchartTitle'", TextView.class);
    target.kchartCurPrice = Utils.findRequiredViewAsType(source, R.id.kchart_cur_price, "field 'kchartCurPrice'", TextView.class);
    target.kchartPercent = Utils.findRequiredViewAsType(source, R.id.kchart_percent_price, "field 'kchartPercent'", TextView.class);
    target.kchartMaxPrice = Utils.findRequiredViewAsType(source, R.id.kchart_max_price, "field 'kchartMaxPrice'", TextView.class);
    target.kchartMinPrice = Utils.findRequiredViewAsType(source, R.id.kchart_min_price, "field 'kchartMinPrice'", TextView.class);
    target.kchartOpenPrice = Utils.findRequiredViewAsType(source, R.id.kchart_open_price, "field 'kchartOpenPrice'", TextView.class);
    target.kchartClosePrice = Utils.findRequiredViewAsType(source, R.id.kchart_close_price, "field 'kchartClosePrice'", TextView.class);
    target.kchartRg = Utils.findRequiredViewAsType(source, R.id.kchart_rg, "field 'kchartRg'", RadioGroup.class);
    target.kchartHigherNum = Utils.findRequiredViewAsType(source, R.id.kchart_higher_num, "field 'kchartHigherNum'", TextView.class);
    target.kchartLowerNum = Utils.findRequiredViewAsType(source, R.id.kchart_lower_num, "field 'kchartLowerNum'", TextView.class);
    target.kchartChartGroup = Utils.findRequiredViewAsType(source, R.id.kchart_chart_group, "field 'kchartChartGroup'", FrameLayout.class);
    target.kchartChartNotice = Utils.findRequiredViewAsType(source, R.id.kchart_chart_notice, "field 'kchartChartNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kchart_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves all three views, so onViewClicked tells them apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kchart_cur, "method 'onViewClicked'");
    curView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kchart_set, "method 'onViewClicked'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KChartActivity target = this.target;
    // A second call throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes KChartActivity's null checks skip late presenter updates.
    target.kchartTitle = null;
    target.kchartCurPrice = null;
    target.kchartPercent = null;
    target.kchartMaxPrice = null;
    target.kchartMinPrice = null;
    target.kchartOpenPrice = null;
    target.kchartClosePrice = null;
    target.kchartRg = null;
    target.kchartHigherNum = null;
    target.kchartLowerNum = null;
    target.kchartChartGroup = null;
    target.kchartChartNotice = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    curView.setOnClickListener(null);
    curView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
