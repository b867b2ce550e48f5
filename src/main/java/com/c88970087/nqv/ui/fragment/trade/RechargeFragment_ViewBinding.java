/*
 * Butter Knife binding for RechargeFragment: the constructor stores six required views in the
 * fragment's fields and attaches click listeners to four more. The confirm button calls the
 * no-argument onViewClicked, while the bank, WeChat and Alipay rows call onViewClicked(View),
 * which tells them apart by view id. The four clickable views are kept in fields so unbind can
 * detach their listeners, and unbind throws if called a second time.
 */
package com.c88970087.nqv.ui.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  /**
   * Kept only so unbind can remove the click listeners it added.
   */
  private View rechargeSureView;
  private View bankPayView;
  private View wxPayView;
  private View aliPayView;

  @UiThread
  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    View view;
    target.tradeBigHorn = Utils.findRequiredViewAsType(source, R.id.trade_big_horn, "field 'tradeBigHorn'", TextView.class);
    target.bankPrice1 = Utils.findRequiredViewAsType(source, R.id.bank_price1, "field 'bankPrice1'", RadioGroup.class);
    target.bankPrice2 = Utils.findRequiredViewAsType(source, R.id.bank_price2, "field 'bankPrice2'", RadioGroup.class);
    target.bankCardCheck = Utils.findRequiredViewAsType(source, R.id.bank_card_check, "field 'bankCardCheck'", CheckBox.class);
    target.wxPayCheck = Utils.findRequiredViewAsType(source, R.id.wx_pay_check, "field 'wxPayCheck'", CheckBox.class);
    target.aliPayCheck = Utils.findRequiredViewAsType(source, R.id.ali_pay_check, "field 'aliPayCheck'", CheckBox.class);
    // A required lookup throws if the id is missing, naming the method it was meant for.
    view = Utils.findRequiredView(source, R.id.recharge_sure, "method 'onViewClicked'");
    rechargeSureView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap sends one recharge request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The three method rows share one handler, which reads the clicked view's id.
    view = Utils.findRequiredView(source, R.id.bank_pay, "method 'onViewClicked'");
    bankPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay, "method 'onViewClicked'");
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay, "method 'onViewClicked'");
    aliPayView = view;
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
    RechargeFragment target = this.target;
    // Nulling target first makes a repeat unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeBigHorn = null;
    target.bankPrice1 = null;
    target.bankPrice2 = null;
    target.bankCardCheck = null;
    target.wxPayCheck = null;
    target.aliPayCheck = null;

    // Detaching the listeners removes the views' hold on the binding and, through it, on the
    // fragment.
    rechargeSureView.setOnClickListener(null);
    rechargeSureView = null;
    bankPayView.setOnClickListener(null);
    bankPayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}
