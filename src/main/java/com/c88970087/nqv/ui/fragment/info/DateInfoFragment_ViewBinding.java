/*
 * Binds the list views for DateInfoFragment: the constructor looks up the RecyclerView, the
 * SwipeToLoadLayout and the empty-state LinearLayout by id and stores them in the fragment's
 * fields. A missing view or a view of another type makes it fail. unbind nulls all three fields
 * once and throws if called again.
 */
package com.c88970087.nqv.ui.fragment.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;

public class DateInfoFragment_ViewBinding implements Unbinder {
  private DateInfoFragment target;

  @UiThread
  public DateInfoFragment_ViewBinding(DateInfoFragment target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.infoDateLoad = Utils.findRequiredViewAsType(source, R.id.info_date_load, "field 'infoDateLoad'", SwipeToLoadLayout.class);
    target.noList = Utils.findRequiredViewAsType(source, R.id.trade_no_list, "field 'noList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateInfoFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.infoDateLoad = null;
    target.noList = null;
  }
}
