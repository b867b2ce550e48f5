/*
 * Wires the login activity's views to its fields when constructed with the activity and its root
 * view, and detaches them again in unbind. Eleven fields are looked up by id and cast to their
 * widget types. Four ids (login_send_verify, login_account_sure, back and login_retrieve_pwd) also
 * get a click listener that passes the clicked view to target.onViewClicked, so that one method
 * must tell them apart by id. The four clickable views are kept in fields of their own, because
 * unbind needs each of them to remove its listener. unbind works once; a second call throws.
 */
package com.c88970087.nqv.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

/**
 * Binds LoginUsePwdActivity's views and routes four clickable ids to onViewClicked(View), which
 * switches on the view id.
 */
public class LoginUsePwdActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LoginUsePwdActivity target;

  /**
   * Kept so unbind can remove the listener; the same object is also stored in
   * target.loginSendVerify.
   */
  private View loginSendVerifyView;

  private View loginAccountSureView;

  /**
   * back has no field on the activity, so this is the only reference unbind can reach.
   */
  private View backView;

  private View loginRetrievePwdView;

  @UiThread
  public LoginUsePwdActivity_ViewBinding(final LoginUsePwdActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.hide = Utils.findRequiredViewAsType(source, R.id.hide, "field 'hide'", RelativeLayout.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginVerify = Utils.findRequiredViewAsType(source, R.id.login_verify, "field 'loginVerify'", EditText.class);
    // Looked up as a plain View first, so the same object can both be cast into the field and get
    // the listener; a missing id fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.login_send_verify, "field 'loginSendVerify' and method 'onViewClicked'");
    target.loginSendVerify = Utils.castView(view, R.id.login_send_verify, "field 'loginSendVerify'", TextView.class);
    loginSendVerifyView = view;
    // The debouncing listener ignores a click that comes in before the previous one has been
    // handled, so rapid repeat taps don't each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    target.loginPwdVisible = Utils.findRequiredViewAsType(source, R.id.login_pwd_visible, "field 'loginPwdVisible'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_account_sure, "field 'loginAccountSure' and method 'onViewClicked'");
    target.loginAccountSure = Utils.castView(view, R.id.login_account_sure, "field 'loginAccountSure'", TextView.class);
    loginAccountSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_retrieve_pwd, "method 'onViewClicked'");
    loginRetrievePwdView = view;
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
    LoginUsePwdActivity target = this.target;
    // A second call stops here instead of reaching the listener views, which the first call set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;
    target.parent = null;
    target.hide = null;
    target.loginPhone = null;
    target.loginVerify = null;
    target.loginSendVerify = null;
    target.loginPwd = null;
    target.loginPwdVisible = null;
    target.loginAccountSure = null;

    // Removing the listeners drops the anonymous classes' captured reference to target, which
    // would otherwise stay reachable from the views.
    loginSendVerifyView.setOnClickListener(null);
    loginSendVerifyView = null;
    loginAccountSureView.setOnClickListener(null);
    loginAccountSureView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginRetrievePwdView.setOnClickListener(null);
    loginRetrievePwdView = null;
  }
}
