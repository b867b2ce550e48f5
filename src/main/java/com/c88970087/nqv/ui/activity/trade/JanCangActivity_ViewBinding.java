/*
 * Looks up every view that JanCangActivity's layout needs inside the given root view, stores each
 * one in a field of the activity, and sends clicks from seven views to the activity's single
 * onViewClicked method. The constructor does all lookups and listener wiring in one pass. unbind
 * undoes it: it nulls the activity's view fields, removes the seven click listeners and drops this
 * object's own references. Each instance can be unbound once, because unbind clears target first
 * and throws if it is already null.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class JanCangActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private JanCangActivity target;

  /**
   * Each view* field keeps a clicked view only so unbind can remove its listener later; back,
   * order_goods_select, order_cost_reduce, order_cost_add and order_ticket have no activity field,
   * so these are their only references.
   */
  private View viewOrderGoodsSelect;

  private View viewVoucherDel;

  private View viewBack;

  private View viewOrderTicket;

  private View viewOrderCostReduce;

  private View viewOrderCostAdd;

  private View viewOrderRecharge;

  @UiThread
  public JanCangActivity_ViewBinding(final JanCangActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderGoodsType = Utils.findRequiredViewAsType(source, R.id.order_goods_type, "field 'orderGoodsType'", TextView.class);
    target.orderGoodsPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_price, "field 'orderGoodsPrice'", TextView.class);
    target.orderGoodsIndicator = Utils.findRequiredViewAsType(source, R.id.order_goods_indicator, "field 'orderGoodsIndicator'", ImageView.class);
    target.orderCostGroup = Utils.findRequiredViewAsType(source, R.id.order_cost_group, "field 'orderCostGroup'", RadioGroup.class);
    target.orderCostCount = Utils.findRequiredViewAsType(source, R.id.order_cost_count, "field 'orderCostCount'", TextView.class);
    target.orderCostPrice = Utils.findRequiredViewAsType(source, R.id.order_cost_price, "field 'orderCostPrice'", TextView.class);
    target.orderDeliveryCheck = Utils.findRequiredViewAsType(source, R.id.order_delivery_check, "field 'orderDeliveryCheck'", CheckBox.class);
    target.orderDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.order_delivery_price, "field 'orderDeliveryPrice'", TextView.class);
    target.orderAttention = Utils.findRequiredViewAsType(source, R.id.order_attention, "field 'orderAttention'", TextView.class);
    target.orderActualPrice = Utils.findRequiredViewAsType(source, R.id.order_actual_price, "field 'orderActualPrice'", TextView.class);
    target.orderServiceCharge = Utils.findRequiredViewAsType(source, R.id.order_service_charge, "field 'orderServiceCharge'", TextView.class);
    target.orderCostNine = Utils.findRequiredViewAsType(source, R.id.order_cost_nine, "field 'orderCostNine'", RadioButton.class);
    target.orderCostNinety = Utils.findRequiredViewAsType(source, R.id.order_cost_ninety, "field 'orderCostNinety'", RadioButton.class);
    target.orderCostTwentyFive = Utils.findRequiredViewAsType(source, R.id.order_cost_twentyFive, "field 'orderCostTwentyFive'", RadioButton.class);
    target.orderCostSevenHundred = Utils.findRequiredViewAsType(source, R.id.order_cost_sevenHundred, "field 'orderCostSevenHundred'", RadioButton.class);
    // order_recharge is both a field and a click target, so it is looked up once untyped, cast for
    // the field, and kept untyped for listener removal.
    view = Utils.findRequiredView(source, R.id.order_recharge, "field 'orderRecharge' and method 'onViewClicked'");
    target.orderRecharge = Utils.castView(view, R.id.order_recharge, "field 'orderRecharge'", TextView.class);
    viewOrderRecharge = view;
    // The debouncing listener filters rapid repeated clicks before forwarding; all seven click
    // targets share onViewClicked, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.orderParent = Utils.findRequiredViewAsType(source, R.id.order_parent, "field 'orderParent'", RelativeLayout.class);
    target.orderCost = Utils.findRequiredViewAsType(source, R.id.order_cost, "field 'orderCost'", RadioButton.class);
    target.order1 = Utils.findRequiredViewAsType(source, R.id.order_1, "field 'order1'", RadioButton.class);
    target.order2 = Utils.findRequiredViewAsType(source, R.id.order_2, "field 'order2'", RadioButton.class);
    target.order3 = Utils.findRequiredViewAsType(source, R.id.order_3, "field 'order3'", RadioButton.class);
    target.order4 = Utils.findRequiredViewAsType(source, R.id.order_4, "field 'order4'", RadioButton.class);
    target.order5 = Utils.findRequiredViewAsType(source, R.id.order_5, "field 'order5'", RadioButton.class);
    target.orderGroup = Utils.findRequiredViewAsType(source, R.id.order_group, "field 'orderGroup'", RadioGroup.class);
    target.orderVoucher = Utils.findRequiredViewAsType(source, R.id.order_voucher, "field 'orderVoucher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voucher_del, "field 'voucherDel' and method 'onViewClicked'");
    target.voucherDel = Utils.castView(view, R.id.voucher_del, "field 'voucherDel'", ImageView.class);
    viewVoucherDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // back is only a click target, so the description string mentions the method and no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_goods_select, "method 'onViewClicked'");
    viewOrderGoodsSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_cost_reduce, "method 'onViewClicked'");
    viewOrderCostReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_cost_add, "method 'onViewClicked'");
    viewOrderCostAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_ticket, "method 'onViewClicked'");
    viewOrderTicket = view;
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
    JanCangActivity target = this.target;
    // Precondition: bindings must still be active; a second unbind fails here instead of calling
    // methods on already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call always hits the check above.
    this.target = null;

    // Nulling these fields stops the activity from holding on to the old view hierarchy after
    // unbinding.
    target.titleBar = null;
    target.title = null;
    target.orderGoodsType = null;
    target.orderGoodsPrice = null;
    target.orderGoodsIndicator = null;
    target.orderCostGroup = null;
    target.orderCostCount = null;
    target.orderCostPrice = null;
    target.orderDeliveryCheck = null;
    target.orderDeliveryPrice = null;
    target.orderAttention = null;
    target.orderActualPrice = null;
    target.orderServiceCharge = null;
    target.orderCostNine = null;
    target.orderCostNinety = null;
    target.orderCostTwentyFive = null;
    target.orderCostSevenHundred = null;
    target.orderRecharge = null;
    target.orderParent = null;
    target.orderCost = null;
    target.order1 = null;
    target.order2 = null;
    target.order3 = null;
    target.order4 = null;
    target.order5 = null;
    target.orderGroup = null;
    target.orderVoucher = null;
    target.voucherDel = null;

    // Each anonymous listener captures target, so detaching it keeps the view from calling back
    // into the activity once bindings are cleared.
    viewOrderRecharge.setOnClickListener(null);
    viewOrderRecharge = null;
    viewVoucherDel.setOnClickListener(null);
    viewVoucherDel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOrderGoodsSelect.setOnClickListener(null);
    viewOrderGoodsSelect = null;
    viewOrderCostReduce.setOnClickListener(null);
    viewOrderCostReduce = null;
    viewOrderCostAdd.setOnClickListener(null);
    viewOrderCostAdd = null;
    viewOrderTicket.setOnClickListener(null);
    viewOrderTicket = null;
  }
}
