/*
 * Connects WithdrawalsFragment to its inflated layout. The constructor looks up the three views
 * the fragment keeps as fields and the three clickable views that route to onViewClicked. Every
 * lookup is required, so a missing id or wrong view type fails at bind time with a message naming
 * the field or method. Clicks go through DebouncingOnClickListener, which drops a second click
 * that arrives too soon. The clickable views are kept only so unbind can detach their listeners,
 * and unbind also nulls the fragment's view fields.
 */
package com.c88970087.nqv.ui.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class WithdrawalsFragment_ViewBinding implements Unbinder {
  private WithdrawalsFragment target;

  private View withAddView;

  private View withSureView;

  private View withParentView;

  @UiThread
  public WithdrawalsFragment_ViewBinding(final WithdrawalsFragment target, View source) {
    this.target = target;

    View view;
    target.bankHorn = Utils.findRequiredViewAsType(source, R.id.bank_horn, "field 'bankHorn'", TextView.class);
    target.withPrice = Utils.findRequiredViewAsType(source, R.id.with_price, "field 'withPrice'", EditText.class);
    target.withList = Utils.findRequiredViewAsType(source, R.id.with_list, "field 'withList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.with_add, "method 'onViewClicked'");
    withAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.with_sure, "method 'onViewClicked'");
    withSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.with_parent, "method 'onViewClicked'");
    withParentView = view;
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
    WithdrawalsFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankHorn = null;
    target.withPrice = null;
    target.withList = null;

    withAddView.setOnClickListener(null);
    withAddView = null;
    withSureView.setOnClickListener(null);
    withSureView = null;
    withParentView.setOnClickListener(null);
    withParentView = null;
  }
}
