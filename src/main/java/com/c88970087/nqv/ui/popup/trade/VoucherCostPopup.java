/*
 * Offers two buttons that each notify a listener and then close the popup.
 */
package com.c88970087.nqv.ui.popup.trade;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BasePopupWindow;

public class VoucherCostPopup extends BasePopupWindow {
    public interface OnButtonClickListener {
        void onBuyUpClick();
        void onBuyDownClick();
    }

    private OnButtonClickListener listener;

    /**
     * Replaces any earlier listener; with null, both buttons only dismiss the popup.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setupViews() {
    }

    public VoucherCostPopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_voucher;
    }

    /**
     * The trade_cur button calls onBuyUpClick and the trade_set button calls onBuyDownClick.
     * Either way the popup dismisses, even when no listener is set.
     */
    @OnClick({R.id.trade_cur, R.id.trade_set}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.trade_cur:
                if (listener != null) {
                    listener.onBuyUpClick();
                }
                dismiss();
                break;
            case R.id.trade_set:
                if (listener != null) {
                    listener.onBuyDownClick();
                }
                dismiss();
                break;
        }
    }
}
