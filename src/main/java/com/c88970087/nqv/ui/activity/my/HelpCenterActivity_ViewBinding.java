/*
 * Binds HelpCenterActivity's img_quit view into mImgQuit on construction and nulls it on unbind.
 * The lookup fails at once if the layout lacks img_quit or it is not an ImageView. A second unbind
 * throws IllegalStateException.
 */
package com.c88970087.nqv.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    target.mImgQuit = Utils.findRequiredViewAsType(source, R.id.img_quit, "field 'mImgQuit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgQuit = null;
  }
}
