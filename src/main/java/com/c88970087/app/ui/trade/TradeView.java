package com.c88970087.app.ui.trade;

/**
 * Trade screen callbacks: a toast, an error dialog and status bar setup.
 */
public interface TradeView {
    void showToast2(String message);

    void showErrorDialog(String content);

    void setupStatusBar();
}
