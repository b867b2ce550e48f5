/*
 * Binds RetrievePasswordActivity's annotated fields and click handler to views in a layout. The
 * constructor finds each required view under source, writes it into the activity's fields, and
 * gives four views a DebouncingOnClickListener that forwards to onViewClicked. unbind undoes this
 * and may be called only once.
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

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RetrievePasswordActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners, even for back and commit,
   * which have no field in the activity.
   */
  private View viewPasswordLogin;

  private View viewTradeRetrieveVerify;

  private View viewBack;

  private View viewTradePwdCommit;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the field and the click wiring, and castView checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.password_login, "field 'passwordLogin' and method 'onViewClicked'");
    target.passwordLogin = Utils.castView(view, R.id.password_login, "field 'passwordLogin'", TextView.class);
    viewPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.tradePhoneNum = Utils.findRequiredViewAsType(source, R.id.trade_phone_num, "field 'tradePhoneNum'", TextView.class);
    target.tradeFirstPwd = Utils.findRequiredViewAsType(source, R.id.trade_first_pwd, "field 'tradeFirstPwd'", EditText.class);
    target.tradePwd1Visible = Utils.findRequiredViewAsType(source, R.id.trade_pwd1_visible, "field 'tradePwd1Visible'", CheckBox.class);
    target.tradeVerify = Utils.findRequiredViewAsType(source, R.id.trade_verify, "field 'tradeVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.trade_retrieve_verify, "field 'tradeRetrieveVerify' and method 'onViewClicked'");
    target.tradeRetrieveVerify = Utils.castView(view, R.id.trade_retrieve_verify, "field 'tradeRetrieveVerify'", TextView.class);
    viewTradeRetrieveVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back and commit are bound only for clicks, so they are stored here and not in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_pwd_commit, "method 'onViewClicked'");
    viewTradePwdCommit = view;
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
    RetrievePasswordActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;
    target.tradePhoneNum = null;
    target.tradeFirstPwd = null;
    target.tradePwd1Visible = null;
    target.tradeVerify = null;
    target.tradeRetrieveVerify = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // final target.
    viewPasswordLogin.setOnClickListener(null);
    viewPasswordLogin = null;
    viewTradeRetrieveVerify.setOnClickListener(null);
    viewTradeRetrieveVerify = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTradePwdCommit.setOnClickListener(null);
    viewTradePwdCommit = null;
  }
}
