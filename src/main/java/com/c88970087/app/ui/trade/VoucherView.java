package com.c88970087.app.ui.trade;

import com.c88970087.nqv.been.trade.TicketBean;

import java.util.List;

/**
 * Voucher screen callbacks: the voucher list arrives together with a content string.
 */
public interface VoucherView {
    void showVouchers(String content, List<TicketBean.CustomerVoucherListBean> beanList);

    boolean isStarted();

    void showMessage2(String message);

    void showErrorDialog(String content);

    void showMessage(String dialogTitle);
}
