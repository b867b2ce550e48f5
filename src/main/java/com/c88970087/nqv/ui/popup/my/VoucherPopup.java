/*
 * Shows a full-screen popup with a close button and a login button, and touching outside it does
 * not dismiss it. Each button first tells the optional listener which one was pressed and then
 * dismisses the popup, so the listener runs while the popup is still showing.
 */
package com.c88970087.nqv.ui.popup.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BasePopupWindow;

public class VoucherPopup extends BasePopupWindow {
    private OnPopupClickListener listener;

    public VoucherPopup(Context context) {
        super(context);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
    }

    @Override
    protected void setupViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.rookie_voucher;
    }

    @OnClick({R.id.voucher_close, R.id.voucher_login})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.voucher_close:
                if (listener != null) {
                    listener.onCloseClicked();
                }
                dismiss();

                break;
            case R.id.voucher_login:
                if (listener != null) {
                    listener.onLoginClicked();
                }
                dismiss();

                break;
            default:
        }
    }

    /**
     * Only one listener is held. A later call replaces it, and passing null turns the callbacks
     * off.
     */
    public void setOnPopupClickListener(OnPopupClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopupClickListener {
        void onCloseClicked();

        void onLoginClicked();
    }
}
