/*
 * Callbacks for an account screen: an error dialog, two message styles, a started check and a
 * card-bound event.
 */
package com.app.ui.callback;

public interface AccountView {
    void showErrorDialog(String errorMessage);

    void showToast2(String successMessage);

    void showMessage2(String message);

    boolean isStarted();

    void onCardBound();
}
