/*
 * Connects a BankCardActivity to its layout. It stores the title views and the RecyclerView in the
 * activity's fields and sends back-view clicks to the no-argument onViewClicked. unbind clears
 * those fields and the listener, and throws if the binding was already cleared.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class BankCardActivity_ViewBinding implements Unbinder {
    private BankCardActivity target;

    /**
     * Back is not a field in the activity, so it is kept here only to remove its listener in
     * unbind.
     */
    private View backView;

    @UiThread
    public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
        target.bankCardRcv = Utils.findRequiredViewAsType(source, R.id.bank_card_rcv, "field 'bankCardRcv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener filters rapid repeat clicks and ignores the clicked view, since
        // the handler takes no argument.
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
        BankCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.passwordLogin = null;
        target.titleBar = null;
        target.bankCardRcv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
