/*
 * Connects TradeFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, assigns it to the fragment and attaches a click
 * listener to every view that forwards to onViewClicked. It keeps its own references to those
 * clickable views so that unbind can detach their listeners. unbind then clears the fragment's
 * fields and its own references. A second unbind throws, because the cleared target field is how
 * it recognises the earlier call.
 */
package com.c88970087.nqv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;
import com.c88970087.nqv.widget.MyRecyclerView;
import com.sunfusheng.marqueeview.MarqueeView;

public class TradeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are already
   * released.
   */
  private TradeFragment target;

  /**
   * The view fields that follow exist only so unbind can remove their click listeners. The
   * fragment itself never sees them.
   */
  private View tradeTicketView;

  private View tradeCurView;

  private View tradeSetView;

  private View tradeQueryView;

  private View tradeRechargeView;

  private View tradeWithdrawalsView;

  private View tradeHelpFeedbackView;

  private View tradeRetrievePwdView;

  private View tradeRealAuthenticationView;

  private View tradeGoBackView;

  @UiThread
  public TradeFragment_ViewBinding(final TradeFragment target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.tradeHoleAssets = Utils.findRequiredViewAsType(source, R.id.trade_hole_assets, "field 'tradeHoleAssets'", TextView.class);
    target.tradeProfitLoss = Utils.findRequiredViewAsType(source, R.id.trade_profit_loss, "field 'tradeProfitLoss'", TextView.class);
    target.tradeOrderCost = Utils.findRequiredViewAsType(source, R.id.trade_order_cost, "field 'tradeOrderCost'", TextView.class);
    target.tradeAvailableFunds = Utils.findRequiredViewAsType(source, R.id.trade_available_funds, "field 'tradeAvailableFunds'", TextView.class);
    target.tradeBigHorn = Utils.findRequiredViewAsType(source, R.id.trade_big_horn, "field 'tradeBigHorn'", MarqueeView.class);
    target.tradeOrderList = Utils.findRequiredViewAsType(source, R.id.trade_order_list, "field 'tradeOrderList'", MyRecyclerView.class);
    target.tradeNoList = Utils.findRequiredViewAsType(source, R.id.trade_no_list, "field 'tradeNoList'", LinearLayout.class);
    target.tradeNavigation = Utils.findRequiredViewAsType(source, R.id.trade_navigation, "field 'tradeNavigation'", LinearLayout.class);
    // trade_ticket is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    View view = Utils.findRequiredView(source, R.id.trade_ticket, "field 'tradeTicket' and method 'onViewClicked'");
    target.tradeTicket = Utils.castView(view, R.id.trade_ticket, "field 'tradeTicket'", TextView.class);
    tradeTicketView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has finished
    // being handled, so a rapid double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tradeMain = Utils.findRequiredViewAsType(source, R.id.trade_main, "field 'tradeMain'", LinearLayout.class);
    // The nine views from here on have no field in the fragment, only the click method, so they
    // are looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.trade_cur, "method 'onViewClicked'");
    tradeCurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_set, "method 'onViewClicked'");
    tradeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_query, "method 'onViewClicked'");
    tradeQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_recharge, "method 'onViewClicked'");
    tradeRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_withdrawals, "method 'onViewClicked'");
    tradeWithdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_help_feedback, "method 'onViewClicked'");
    tradeHelpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_retrieve_pwd, "method 'onViewClicked'");
    tradeRetrievePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_real_authentication, "method 'onViewClicked'");
    tradeRealAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_go_back, "method 'onViewClicked'");
    tradeGoBackView = view;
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
    // The local copy lets the method clear the field first and still reach the fragment's fields
    // afterwards.
    TradeFragment target = this.target;
    // Guards against a second unbind, for which this target field is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that touches these fields after unbind gets null. Refresh methods that check
    // isVisible first do not reach them while the fragment is hidden.
    target.back = null;
    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;
    target.tradeHoleAssets = null;
    target.tradeProfitLoss = null;
    target.tradeOrderCost = null;
    target.tradeAvailableFunds = null;
    target.tradeBigHorn = null;
    target.tradeOrderList = null;
    target.tradeNoList = null;
    target.tradeNavigation = null;
    target.tradeTicket = null;
    target.tradeMain = null;

    // Each listener is removed before its reference is dropped, so the views no longer forward
    // clicks to a released fragment.
    tradeTicketView.setOnClickListener(null);
    tradeTicketView = null;
    tradeCurView.setOnClickListener(null);
    tradeCurView = null;
    tradeSetView.setOnClickListener(null);
    tradeSetView = null;
    tradeQueryView.setOnClickListener(null);
    tradeQueryView = null;
    tradeRechargeView.setOnClickListener(null);
    tradeRechargeView = null;
    tradeWithdrawalsView.setOnClickListener(null);
    tradeWithdrawalsView = null;
    tradeHelpFeedbackView.setOnClickListener(null);
    tradeHelpFeedbackView = null;
    tradeRetrievePwdView.setOnClickListener(null);
    tradeRetrievePwdView = null;
    tradeRealAuthenticationView.setOnClickListener(null);
    tradeRealAuthenticationView = null;
    tradeGoBackView.setOnClickListener(null);
    tradeGoBackView = null;
  }
}
