/*
 * Connects BankWithPwdPopup to its layout. The constructor looks up the password field and the
 * visibility checkbox by id, and wires the commit button to onViewClicked through a debouncing
 * click listener. unbind reverses this by nulling those fields and removing the stored button's
 * listener, and it may run only once.
 */
package com.c88970087.nqv.ui.popup.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class BankWithPwdPopup_ViewBinding implements Unbinder {
  private BankWithPwdPopup target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  private View tradePwdCommitView;

  @UiThread
  public BankWithPwdPopup_ViewBinding(final BankWithPwdPopup target, View source) {
    this.target = target;

    View view;
    target.tradeLoginPwd = Utils.findRequiredViewAsType(source, R.id.trade_login_pwd, "field 'tradeLoginPwd'", EditText.class);
    target.tradePwdVisible = Utils.findRequiredViewAsType(source, R.id.trade_pwd_visible, "field 'tradePwdVisible'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.trade_pwd_commit, "method 'onViewClicked'");
    tradePwdCommitView = view;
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
    BankWithPwdPopup target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeLoginPwd = null;
    target.tradePwdVisible = null;

    tradePwdCommitView.setOnClickListener(null);
    tradePwdCommitView = null;
  }
}
