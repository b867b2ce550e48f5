package com.c88970087.app.ui.trade;

/**
 * Password screen callbacks: status bar setup and two message styles.
 */
public interface PasswordView {
    void setupStatusBar();

    void showToast2(String message);

    void showMessage2(String message);
}
