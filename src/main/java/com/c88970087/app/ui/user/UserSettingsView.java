package com.c88970087.app.ui.user;

/**
 * Settings screen callbacks: one message and one error display.
 */
public interface UserSettingsView {
    void showMessage(String message);

    void showError(String message);

    void setupStatusBar();
}
