/*
 * Connects OpenViewAccountActivity to its layout with ButterKnife. The constructor finds each
 * required view, casts it into the activity's fields, and gives five of them click listeners that
 * call onViewClicked. It keeps its own references to those clickable views so unbind() can detach
 * their listeners and clear every field it set.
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

public class OpenViewAccountActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind is detected.
   */
  private OpenViewAccountActivity target;

  private View passwordLoginView;

  private View tradeSendVerifyView;

  private View tradeWaringView;

  private View backView;

  private View tradeAccountSureView;

  @UiThread
  public OpenViewAccountActivity_ViewBinding(final OpenViewAccountActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired* helpers throw if the id is absent from the layout, so each bound
    // view must exist.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view is looked up once and then cast, because it serves both as a field and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.password_login, "field 'passwordLogin' and method 'onViewClicked'");
    target.passwordLogin = Utils.castView(view, R.id.password_login, "field 'passwordLogin'", TextView.class);
    passwordLoginView = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap runs
    // onViewClicked once.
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
    target.tradeSecondPwd = Utils.findRequiredViewAsType(source, R.id.trade_second_pwd, "field 'tradeSecondPwd'", EditText.class);
    target.tradePwd2Visible = Utils.findRequiredViewAsType(source, R.id.trade_pwd2_visible, "field 'tradePwd2Visible'", CheckBox.class);
    target.tradeVerify = Utils.findRequiredViewAsType(source, R.id.trade_verify, "field 'tradeVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.trade_send_verify, "field 'tradeSendVerify' and method 'onViewClicked'");
    target.tradeSendVerify = Utils.castView(view, R.id.trade_send_verify, "field 'tradeSendVerify'", TextView.class);
    tradeSendVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_waring, "field 'tradeWaring' and method 'onViewClicked'");
    target.tradeWaring = Utils.castView(view, R.id.trade_waring, "field 'tradeWaring'", ImageView.class);
    tradeWaringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tradeWaringText = Utils.findRequiredViewAsType(source, R.id.trade_waring_text, "field 'tradeWaringText'", TextView.class);
    // The back and confirm views have no field in the activity, so they are kept only here for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_account_sure, "method 'onViewClicked'");
    tradeAccountSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpenViewAccountActivity target = this.target;
    // Calling unbind twice fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;
    target.tradePhoneNum = null;
    target.tradeFirstPwd = null;
    target.tradePwd1Visible = null;
    target.tradeSecondPwd = null;
    target.tradePwd2Visible = null;
    target.tradeVerify = null;
    target.tradeSendVerify = null;
    target.tradeWaring = null;
    target.tradeWaringText = null;

    // Detaches each click listener, since the listeners keep a reference to the activity.
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
    tradeSendVerifyView.setOnClickListener(null);
    tradeSendVerifyView = null;
    tradeWaringView.setOnClickListener(null);
    tradeWaringView = null;
    backView.setOnClickListener(null);
    backView = null;
    tradeAccountSureView.setOnClickListener(null);
    tradeAccountSureView = null;
  }
}
