package com.c88970087.app.ui.trade;

/**
 * Order screen callbacks: status bar setup and an error dialog.
 */
public interface OrderView {
    void setupStatusBar();

    void showErrorDialog(String message);
}
