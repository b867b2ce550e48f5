package com.c88970087.app.ui.trade;

import com.c88970087.nqv.been.trade.TicketBean;

import java.util.List;

/**
 * Voucher screen callbacks: the voucher list arrives together with its goods type.
 */
public interface VoucherView {
    void showVouchers(String goodsType, List<TicketBean.CustomerVoucherListBean> beanList);

    boolean isStarted();

    void showMessage2(String message);

    void showErrorDialog(String content);

    void onVouchersFailed(String goodsType);
}
