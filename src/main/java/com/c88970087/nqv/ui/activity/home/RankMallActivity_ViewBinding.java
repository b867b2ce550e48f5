/*
 * Connects RankMallActivity's five annotated view fields to views found under source by id. It
 * also attaches a debouncing click listener to the back view that calls onViewClicked. The back
 * view is kept so that unbind can detach the listener. unbind nulls the fields and can succeed
 * only once.
 */
package com.c88970087.nqv.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;

public class RankMallActivity_ViewBinding implements Unbinder {
  private RankMallActivity target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  private View backView;

  @UiThread
  public RankMallActivity_ViewBinding(final RankMallActivity target, View source) {
    this.target = target;

    View view;
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.infoDateLoad = Utils.findRequiredViewAsType(source, R.id.info_date_load, "field 'infoDateLoad'", SwipeToLoadLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    // Back is bound by click only and has no matching field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    RankMallActivity target = this.target;
    // A second call throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.infoDateLoad = null;
    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;

    // Removing the listener stops back clicks from reaching the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
