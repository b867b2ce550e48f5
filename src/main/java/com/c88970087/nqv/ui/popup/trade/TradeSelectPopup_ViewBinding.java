/*
 * Attaches TradeSelectPopup to its layout. The picker field is looked up by id, and the cancel and
 * confirm buttons both forward debounced clicks to onViewClicked along with the clicked view.
 * unbind nulls the picker, removes both listeners and throws on a second call.
 */
package com.c88970087.nqv.ui.popup.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;
import com.c88970087.nqv.widget.PickerView;

public class TradeSelectPopup_ViewBinding implements Unbinder {
  private TradeSelectPopup target;

  /**
   * Held only so unbind can detach the cancel button's listener.
   */
  private View popupCancelView;

  private View popupSureView;

  @UiThread
  public TradeSelectPopup_ViewBinding(final TradeSelectPopup target, View source) {
    this.target = target;

    View view;
    // The view with this id must exist and be a PickerView, or the lookup fails with a message
    // naming 'popupPicker'.
    target.popupPicker = Utils.findRequiredViewAsType(source, R.id.popup_picker, "field 'popupPicker'", PickerView.class);
    view = Utils.findRequiredView(source, R.id.popup_cancel, "method 'onViewClicked'");
    popupCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_sure, "method 'onViewClicked'");
    popupSureView = view;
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
    TradeSelectPopup target = this.target;
    // target is nulled right after this check, so a repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupPicker = null;

    popupCancelView.setOnClickListener(null);
    popupCancelView = null;
    popupSureView.setOnClickListener(null);
    popupSureView = null;
  }
}
