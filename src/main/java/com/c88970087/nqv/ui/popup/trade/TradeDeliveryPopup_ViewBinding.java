/*
 * Binds TradeDeliveryPopup's four input fields to their views by id. Clicks on the close and
 * commit buttons are routed to the popup's single onViewClicked, which receives the clicked view
 * so it can tell the two apart. Clicks pass through debouncing listeners, which ignore rapid
 * repeats. unbind clears the fields and both button listeners, and throws if it is called a second
 * time.
 */
package com.c88970087.nqv.ui.popup.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class TradeDeliveryPopup_ViewBinding implements Unbinder {
  private TradeDeliveryPopup target;

  /**
   * Button views are kept only so unbind can remove their click listeners.
   */
  private View popupCloseView;

  private View bankCommitView;

  @UiThread
  public TradeDeliveryPopup_ViewBinding(final TradeDeliveryPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if an id is missing or has the
    // wrong type, so the layout and these fields must match.
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.popup_close, "method 'onViewClicked'");
    popupCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_commit, "method 'onViewClicked'");
    bankCommitView = view;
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
    TradeDeliveryPopup target = this.target;
    // Guards against a repeated unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userId = null;
    target.userName = null;
    target.userAddress = null;
    target.userPhone = null;

    popupCloseView.setOnClickListener(null);
    popupCloseView = null;
    bankCommitView.setOnClickListener(null);
    bankCommitView = null;
  }
}
