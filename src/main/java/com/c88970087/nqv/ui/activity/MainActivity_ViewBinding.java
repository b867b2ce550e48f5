/*
 * Connects MainActivity's mainRg and mainParent fields to views looked up by id in a source view,
 * and clears those fields again on unbind.
 */
package com.c88970087.nqv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception raised when the view is missing
        // or of another type.
        target.mainRg = Utils.findRequiredViewAsType(source, R.id.main_rg, "field 'mainRg'", RadioGroup.class);
        target.mainParent = Utils.findRequiredViewAsType(source, R.id.main_parent, "field 'mainParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Nulling target first makes a second unbind call throw instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainRg = null;
        target.mainParent = null;
    }
}
