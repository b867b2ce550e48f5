package com.c88970087.app.ui.trade;

/**
 * Trade login screen callbacks: login success and an error dialog.
 */
public interface OrderView {
    void onLoginSucceeded();

    void showErrorDialog(String message);
}
