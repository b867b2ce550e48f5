package com.c88970087.app.ui.trade;

/**
 * Open-account screen callbacks: a toast, an error dialog and a finished registration.
 */
public interface TradeView {
    void showToast2(String message);

    void showErrorDialog(String content);

    void onRegistered();
}
