/*
 * Wires the two buttons of VoucherCostPopup to its onViewClicked through debounced listeners. No
 * fields are bound, so unbind only clears the target and the two listeners, and it throws if run
 * twice.
 */
package com.c88970087.nqv.ui.popup.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class VoucherCostPopup_ViewBinding implements Unbinder {
  private VoucherCostPopup target;

  /**
   * Stored so unbind can detach this button's listener.
   */
  private View tradeCurView;

  private View tradeSetView;

  @UiThread
  public VoucherCostPopup_ViewBinding(final VoucherCostPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.trade_cur, "method 'onViewClicked'");
    tradeCurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_set, "method 'onViewClicked'");
    tradeSetView = view;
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
    // Checks and clears the field directly without a local copy, because nothing after this line
    // uses target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tradeCurView.setOnClickListener(null);
    tradeCurView = null;
    tradeSetView.setOnClickListener(null);
    tradeSetView = null;
  }
}
