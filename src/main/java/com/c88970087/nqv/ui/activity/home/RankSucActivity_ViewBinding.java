/*
 * Binds a RankSucActivity's views to its fields and sends clicks on the back view to
 * target.onViewClicked, using ButterKnife's binder pattern. The constructor looks up each required
 * view in source by resource id and casts it. A missing id or a view of the wrong type fails at
 * bind time, and the error names the quoted field. unbind undoes this once: it nulls every bound
 * field and detaches the click listener, and a second call throws.
 */
package com.c88970087.nqv.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class RankSucActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the binding as cleared.
   */
  private RankSucActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor.
   */
  private View backView;

  @UiThread
  public RankSucActivity_ViewBinding(final RankSucActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.passwordLogin = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'passwordLogin'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.rankTab = Utils.findRequiredViewAsType(source, R.id.rank_tab, "field 'rankTab'", TabLayout.class);
    target.rankUnit = Utils.findRequiredViewAsType(source, R.id.rank_unit, "field 'rankUnit'", TextView.class);
    target.rankContent = Utils.findRequiredViewAsType(source, R.id.rank_content, "field 'rankContent'", TextView.class);
    target.rankListVp = Utils.findRequiredViewAsType(source, R.id.rank_list_vp, "field 'rankListVp'", ViewPager.class);
    // The back view has no field on the target, so it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap calls onViewClicked once.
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
    RankSucActivity target = this.target;
    // Copying target into a local first lets this check reject a second unbind before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.passwordLogin = null;
    target.titleBar = null;
    target.rankTab = null;
    target.rankUnit = null;
    target.rankContent = null;
    target.rankListVp = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
