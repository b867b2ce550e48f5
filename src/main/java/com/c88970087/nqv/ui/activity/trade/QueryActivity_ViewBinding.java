/*
 * Binds QueryActivity's views with ButterKnife. The constructor looks up each view by id in the
 * given root, casts it to the field's type and stores it on the activity. It also attaches
 * debounced click listeners that forward to onViewClicked. The four clickable views are kept so
 * unbind can detach their listeners. unbind clears every bound field, and a second call throws
 * IllegalStateException.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class QueryActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private QueryActivity target;
    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View ticketView;
    private View backView;
    private View tradeCurView;
    private View tradeSetView;

    /**
     * Each findRequired call throws if the id is missing from the view tree, and the description
     * string names the field or method in the error.
     */
    @UiThread
    public QueryActivity_ViewBinding(final QueryActivity target, View view) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.passwordLogin = Utils.findRequiredViewAsType(view, R.id.password_login, "field 'passwordLogin'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
        target.textAssets = Utils.findRequiredViewAsType(view, R.id.text_assets, "field 'textAssets'", TextView.class);
        target.tradeHoleAssets = Utils.findRequiredViewAsType(view, R.id.trade_hole_assets, "field 'tradeHoleAssets'", TextView.class);
        // trade_ticket is both a field and a click target, so it is found once, cast, and then
        // given the listener.
        View view1 = Utils.findRequiredView(view, R.id.trade_ticket, "field 'tradeTicket' and method 'onViewClicked'");
        target.tradeTicket = Utils.castView(view1, R.id.trade_ticket, "field 'tradeTicket'", TextView.class);
        ticketView = view1;
        // The debouncing listener drops clicks that arrive before the previous click has been
        // handled, so quick double taps forward only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tradeProfitLoss = Utils.findRequiredViewAsType(view, R.id.trade_profit_loss, "field 'tradeProfitLoss'", TextView.class);
        target.tradeOrderCost = Utils.findRequiredViewAsType(view, R.id.trade_order_cost, "field 'tradeOrderCost'", TextView.class);
        target.tradeAvailableFunds = Utils.findRequiredViewAsType(view, R.id.trade_available_funds, "field 'tradeAvailableFunds'", TextView.class);
        // tradeCur is bound to trade_cur_show, while the click handler below is on the separate id
        // trade_cur.
        target.tradeCur = Utils.findRequiredViewAsType(view, R.id.trade_cur_show, "field 'tradeCur'", TextView.class);
        target.tradeCurHide = Utils.findRequiredViewAsType(view, R.id.trade_cur_hide, "field 'tradeCurHide'", TextView.class);
        target.tradeSet = Utils.findRequiredViewAsType(view, R.id.trade_set_show, "field 'tradeSet'", TextView.class);
        target.curRise = Utils.findRequiredViewAsType(view, R.id.cur_rise, "field 'curRise'", ImageView.class);
        target.setDrop = Utils.findRequiredViewAsType(view, R.id.set_drop, "field 'setDrop'", ImageView.class);
        target.tradeSetHide = Utils.findRequiredViewAsType(view, R.id.trade_set_hide, "field 'tradeSetHide'", TextView.class);
        target.tradeNavigation = Utils.findRequiredViewAsType(view, R.id.trade_navigation, "field 'tradeNavigation'", LinearLayout.class);
        target.tradeTab = Utils.findRequiredViewAsType(view, R.id.trade_tab, "field 'tradeTab'", TabLayout.class);
        target.tradeOrderContent = Utils.findRequiredViewAsType(view, R.id.trade_order_content, "field 'tradeOrderContent'", ViewPager.class);
        View view2 = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view2, R.id.back, "field 'back'", ImageView.class);
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tradeBigHorn = Utils.findRequiredViewAsType(view, R.id.trade_big_horn, "field 'tradeBigHorn'", MarqueeView.class);
        target.tradeMain = Utils.findRequiredViewAsType(view, R.id.trade_main, "field 'tradeMain'", LinearLayout.class);

        // trade_cur and trade_set have no field: only their views are kept for unbind, and the
        // local view2 is reused for them.
        view2 = Utils.findRequiredView(view, R.id.trade_cur, "method 'onViewClicked'");
        tradeCurView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view2 = Utils.findRequiredView(view, R.id.trade_set, "method 'onViewClicked'");
        tradeSetView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, then every bound field, and the listeners are detached last so
        // the views no longer reference the activity.
        QueryActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.title = null;
            activity.passwordLogin = null;
            activity.titleBar = null;
            activity.textAssets = null;
            activity.tradeHoleAssets = null;
            activity.tradeTicket = null;
            activity.tradeProfitLoss = null;
            activity.tradeOrderCost = null;
            activity.tradeAvailableFunds = null;
            activity.tradeCur = null;
            activity.tradeCurHide = null;
            activity.tradeSet = null;
            activity.curRise = null;
            activity.setDrop = null;
            activity.tradeSetHide = null;
            activity.tradeNavigation = null;
            activity.tradeTab = null;
            activity.tradeOrderContent = null;
            activity.back = null;
            activity.tradeBigHorn = null;
            activity.tradeMain = null;
            this.ticketView.setOnClickListener(null);
            this.ticketView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.tradeCurView.setOnClickListener(null);
            this.tradeCurView = null;
            this.tradeSetView.setOnClickListener(null);
            this.tradeSetView = null;
        }
    }
}
