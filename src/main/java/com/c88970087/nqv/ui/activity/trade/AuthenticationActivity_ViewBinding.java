/*
 * Connects an AuthenticationActivity to its layout. The constructor finds each bound view by id in
 * the source view, stores it in the activity's fields, and forwards clicks on the commit and back
 * views to onViewClicked. unbind reverses this by clearing the fields and listeners, and it can
 * succeed only once.
 */
package com.c88970087.nqv.ui.activity.trade;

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

public class AuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind, which uses null to detect a second call.
     */
    private AuthenticationActivity target;

    /**
     * Kept so unbind can detach the click listeners set here.
     */
    private View authenticationCommitView;
    private View backView;

    @UiThread
    public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is absent or the
        // view has another type, so a layout missing any of these views fails at bind time.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", EditText.class);
        // The commit view is both a field and a click target, so it is found once, cast for the
        // field and then given a listener.
        view = Utils.findRequiredView(source, R.id.authentication_commit, "field 'authenticationCommit' and method 'onViewClicked'");
        target.authenticationCommit = Utils.castView(view, R.id.authentication_commit, "field 'authenticationCommit'", TextView.class);
        authenticationCommitView = view;
        // The debouncing listener filters clicks that arrive in quick succession before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.authenticationProgress = Utils.findRequiredViewAsType(source, R.id.authentication_progress, "field 'authenticationProgress'", TextView.class);
        // Back has no field in the activity and is held here only for its listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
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
        AuthenticationActivity target = this.target;
        // Clearing target first makes any later call throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.passwordLogin = null;
        target.titleBar = null;
        target.userName = null;
        target.userId = null;
        target.authenticationCommit = null;
        target.authenticationProgress = null;

        authenticationCommitView.setOnClickListener(null);
        authenticationCommitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
