package com.c88970087.app.ui.user;

/**
 * Login screen callbacks: a message, a finished password reset and a successful login.
 */
public interface UserSettingsView {
    void showMessage(String message);

    void onPasswordReset(String message);

    void onLoginSuccess();
}
