/*
 * Connects a BankCodeActivity to its layout by finding the back, title, title bar, image and
 * description views by id and storing them in its fields. No click listeners are set here, since
 * the activity wires its own back button. unbind clears the fields and throws if they were already
 * cleared.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class BankCodeActivity_ViewBinding implements Unbinder {
    private BankCodeActivity target;

    @UiThread
    public BankCodeActivity_ViewBinding(BankCodeActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view type
        // differs.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
        target.thirdQrCode = Utils.findRequiredViewAsType(source, R.id.third_qr_code, "field 'thirdQrCode'", ImageView.class);
        target.thirdQrDescription = Utils.findRequiredViewAsType(source, R.id.third_qr_description, "field 'thirdQrDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankCodeActivity target = this.target;
        // Nulling target first makes a second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.passwordLogin = null;
        target.titleBar = null;
        target.thirdQrCode = null;
        target.thirdQrDescription = null;
    }
}
