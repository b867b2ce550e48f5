/*
 * Binds LoginActivity's six view fields and attaches a debouncing click listener to five views:
 * password_login, login_send_verify, back, close_keyboard and login_account_sure. Each listener
 * passes the clicked view to the single onViewClicked(View), which switches on its id. Two of
 * those views also fill fields, so each is looked up once and then cast. The other three have no
 * field and are held only here. unbind nulls the fields, detaches all five listeners, and throws
 * if it runs twice.
 */
package com.c88970087.nqv.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One reference per click target, so unbind can remove exactly the listeners set here.
   */
  private View passwordLoginView;

  private View loginAccountSureView;

  private View backView;

  private View closeKeyboardView;

  private View loginSendVerifyView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description names both the field and the method, so a lookup failure reports both uses
    // of the view.
    view = Utils.findRequiredView(source, R.id.password_login, "field 'passwordLogin' and method 'onViewClicked'");
    target.passwordLogin = Utils.castView(view, R.id.password_login, "field 'passwordLogin'", TextView.class);
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the five sources apart by id.
        target.onViewClicked(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginVerify = Utils.findRequiredViewAsType(source, R.id.login_verify, "field 'loginVerify'", EditText.class);
    // Found once and cast, because it serves both as the loginSendVerify field and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.login_send_verify, "field 'loginSendVerify' and method 'onViewClicked'");
    target.loginSendVerify = Utils.castView(view, R.id.login_send_verify, "field 'loginSendVerify'", TextView.class);
    loginSendVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back, close_keyboard and login_account_sure are bound for clicks only; LoginActivity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_keyboard, "method 'onViewClicked'");
    closeKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account_sure, "method 'onViewClicked'");
    loginAccountSureView = view;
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
    LoginActivity target = this.target;
    // Rejects a second unbind before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;
    target.loginPhone = null;
    target.loginVerify = null;
    target.loginSendVerify = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which refer to
    // the activity.
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
    loginSendVerifyView.setOnClickListener(null);
    loginSendVerifyView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeKeyboardView.setOnClickListener(null);
    closeKeyboardView = null;
    loginAccountSureView.setOnClickListener(null);
    loginAccountSureView = null;
  }
}
