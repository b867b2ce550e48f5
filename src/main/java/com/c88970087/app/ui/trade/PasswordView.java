package com.c88970087.app.ui.trade;

/**
 * Password screen callbacks: a finished reset and two message styles.
 */
public interface PasswordView {
    void onPasswordReset();

    void showToast2(String message);

    void showMessage2(String message);
}
