/*
 * Connects a BankActivity to its layout by finding each bound view by id in the source view and
 * storing it in the activity's fields. Clicks on the back and confirm views pass through
 * debouncing listeners to onViewClicked. unbind clears the fields, removes those two listeners,
 * and throws if called again.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class BankActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which treats null as already unbound.
     */
    private BankActivity target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View backView;
    private View bankSureView;

    @UiThread
    public BankActivity_ViewBinding(final BankActivity target, View source) {
        this.target = target;

        View view;
        // Back is both a field and a click target, so it is looked up once and then cast. A
        // missing view or wrong type throws an exception naming the field.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain fields are looked up and type-checked in one step.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
        target.bankTab = Utils.findRequiredViewAsType(source, R.id.bank_tab, "field 'bankTab'", TabLayout.class);
        target.bankContent = Utils.findRequiredViewAsType(source, R.id.bank_content, "field 'bankContent'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.bank_sure, "field 'bankSure' and method 'onViewClicked'");
        target.bankSure = Utils.castView(view, R.id.bank_sure, "field 'bankSure'", TextView.class);
        bankSureView = view;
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
        BankActivity target = this.target;
        // Target is nulled before the fields are cleared, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.passwordLogin = null;
        target.titleBar = null;
        target.bankTab = null;
        target.bankContent = null;
        target.bankSure = null;

        backView.setOnClickListener(null);
        backView = null;
        bankSureView.setOnClickListener(null);
        bankSureView = null;
    }
}
