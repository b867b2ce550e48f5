/*
 * Binds VoucherActivity's six annotated view fields and its back-button handler to a layout. The
 * constructor looks up each required view under source and routes back clicks through a
 * DebouncingOnClickListener to onViewClicked. unbind nulls the fields, removes the listener, and
 * throws if it is called a second time.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class VoucherActivity_ViewBinding implements Unbinder {
  private VoucherActivity target;

  /**
   * Back has no field in the activity, so it is kept here for unbind to clear its listener.
   */
  private View viewBack;

  @UiThread
  public VoucherActivity_ViewBinding(final VoucherActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.voucherTab = Utils.findRequiredViewAsType(source, R.id.voucher_tab, "field 'voucherTab'", TabLayout.class);
    target.voucherVp = Utils.findRequiredViewAsType(source, R.id.voucher_vp, "field 'voucherVp'", ViewPager.class);
    target.voucher = Utils.findRequiredViewAsType(source, R.id.voucher, "field 'voucher'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherActivity target = this.target;
    // target is cleared on the first unbind, so a repeat call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;
    target.voucherTab = null;
    target.voucherVp = null;
    target.voucher = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
