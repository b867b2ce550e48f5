/*
 * Binds the views of BindBankActivity by id into its fields and routes clicks on four of them
 * (back, send code, bank field, commit) to onViewClicked through DebouncingOnClickListener. The
 * constructor must run on the UI thread after the layout is inflated. The clickable views are also
 * kept here, so unbind can detach their listeners. unbind clears every field and may only be
 * called once.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class BindBankActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private BindBankActivity target;

  private View viewBack;

  private View viewLoginSendVerify;

  private View viewUserBank;

  private View viewBankCommit;

  @UiThread
  public BindBankActivity_ViewBinding(final BindBankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener collapses rapid repeated clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast in one step; a view of the wrong type throws, naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", EditText.class);
    target.userNum = Utils.findRequiredViewAsType(source, R.id.user_num, "field 'userNum'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.userVerify = Utils.findRequiredViewAsType(source, R.id.user_verify, "field 'userVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_send_verify, "field 'loginSendVerify' and method 'onViewClicked'");
    target.loginSendVerify = Utils.castView(view, R.id.login_send_verify, "field 'loginSendVerify'", TextView.class);
    viewLoginSendVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankProtocolControl = Utils.findRequiredViewAsType(source, R.id.bank_protocol_control, "field 'bankProtocolControl'", CheckBox.class);
    target.bankProtocolText = Utils.findRequiredViewAsType(source, R.id.bank_protocol_text, "field 'bankProtocolText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_bank, "field 'userBank' and method 'onViewClicked'");
    target.userBank = Utils.castView(view, R.id.user_bank, "field 'userBank'", EditText.class);
    viewUserBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit button is only wired to the method and has no field in the activity, so
    // viewBankCommit is its only reference here.
    view = Utils.findRequiredView(source, R.id.bank_commit, "method 'onViewClicked'");
    viewBankCommit = view;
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
    BindBankActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;
    target.userName = null;
    target.userId = null;
    target.userNum = null;
    target.userPhone = null;
    target.userVerify = null;
    target.loginSendVerify = null;
    target.bankProtocolControl = null;
    target.bankProtocolText = null;
    target.userBank = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLoginSendVerify.setOnClickListener(null);
    viewLoginSendVerify = null;
    viewUserBank.setOnClickListener(null);
    viewUserBank = null;
    viewBankCommit.setOnClickListener(null);
    viewBankCommit = null;
  }
}
