/*
 * Wires VoucherPopup's close and login views to its onViewClicked through
 * DebouncingOnClickListener, which ignores a second click that arrives too soon. Both views are
 * required, so a layout missing either id fails when binding. unbind removes both listeners and
 * drops the popup reference. Because the target is nulled first, calling unbind twice throws
 * IllegalStateException.
 */
package com.c88970087.nqv.ui.popup.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class VoucherPopup_ViewBinding implements Unbinder {
  private VoucherPopup target;

  private View closeView;

  private View loginView;

  @UiThread
  public VoucherPopup_ViewBinding(final VoucherPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.voucher_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voucher_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
