/*
 * Finds the seven views LoginTradeActivity uses, stores them in its fields, and sends clicks on
 * password_login, trade_pwd_commit and back to its onViewClicked. unbind nulls those fields,
 * removes the three listeners and clears target, so it can run only once per instance.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class LoginTradeActivity_ViewBinding implements Unbinder {
  private LoginTradeActivity target;

  /**
   * These hold the three clicked views only so unbind can remove their listeners; back has no
   * activity field.
   */
  private View viewBack;

  private View viewPasswordLogin;

  private View viewTradePwdCommit;

  @UiThread
  public LoginTradeActivity_ViewBinding(final LoginTradeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // password_login is both a field and a click target, so it is found once, cast for the field,
    // and also kept untyped here.
    view = Utils.findRequiredView(source, R.id.password_login, "field 'passwordLogin' and method 'onViewClicked'");
    target.passwordLogin = Utils.castView(view, R.id.password_login, "field 'passwordLogin'", TextView.class);
    viewPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.tradeLoginPwd = Utils.findRequiredViewAsType(source, R.id.trade_login_pwd, "field 'tradeLoginPwd'", EditText.class);
    target.tradePwdVisible = Utils.findRequiredViewAsType(source, R.id.trade_pwd_visible, "field 'tradePwdVisible'", CheckBox.class);
    target.tradeForgerPwd = Utils.findRequiredViewAsType(source, R.id.trade_forget_pwd, "field 'tradeForgerPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trade_pwd_commit, "field 'tradePwdCommit' and method 'onViewClicked'");
    target.tradePwdCommit = Utils.castView(view, R.id.trade_pwd_commit, "field 'tradePwdCommit'", TextView.class);
    viewTradePwdCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTradeActivity target = this.target;
    // A second unbind throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;
    target.tradeLoginPwd = null;
    target.tradePwdVisible = null;
    target.tradeForgerPwd = null;
    target.tradePwdCommit = null;

    // Removing the listeners stops the views from calling onViewClicked on an activity whose view
    // fields are now null.
    viewPasswordLogin.setOnClickListener(null);
    viewPasswordLogin = null;
    viewTradePwdCommit.setOnClickListener(null);
    viewTradePwdCommit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
