/*
 * Handles phone-based account flows for a settings screen: requesting an SMS code, logging in and
 * resetting the password, each a single call on the UserApi from UserManager. Success payloads are
 * cast to String before they are handled. Failures from all three go to showMessage, and only
 * resetPassword checks view for null first.
 */
package com.c88970087.nqv.presenter.user;

import android.util.Log;

import com.shop.api.DataCallback;
import com.shop.api.UserApi;
import com.c88970087.nqv.repository.UserManager;
import com.c88970087.app.ui.user.UserSettingsView;

public class LoginPresenter {
    private UserSettingsView view;
    private UserApi service;
    private static final String tag = LoginPresenter.class.getSimpleName();

    public LoginPresenter(final UserSettingsView view) {
        this.view = view;
        service =  UserManager.getInstance();
    }

    public void requestVerifyCode(String phone) {
        service.sendSmsCode(phone, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast requires a String payload, even though the text is only logged.
                handleSuccess((String)data);
            }
            @Override
            public void onFailure(String error) {
                view.showMessage(error);
            }
            // A successful code request changes nothing on screen; the server text is only logged.
            public void handleSuccess(String result) {
                Log.e(tag,"verify code    "+result);
            }
        });
    }

    /**
     * On success, only onLoginSuccess is called on the view. On failure, the error is logged and
     * then shown.
     */
    public void login(String phone, String password, String code) {
        // The verification code goes as the third argument with the password, so requestVerifyCode
        // normally runs first to deliver it.
        service.login(phone, password, code,new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }
            @Override
            public void onFailure(String error) {
                Log.e(tag,"login code  error  "+error);
                view.showMessage(error);
            }
            public void handleSuccess(String result) {
                // The server reply is logged but not passed to the view.
                Log.e(tag,"login code success   "+result);
                view.onLoginSuccess();
            }
        });
    }

    /**
     * The server text from a successful call is passed to onPasswordReset, and failures go to
     * showMessage. Both paths skip a null view.
     */
    public void resetPassword(String phone, String password, String code) {
        service.resetPassword(phone, password, code,new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unlike login, the server text here reaches the view through onPasswordReset.
                handleSuccess((String) data);
            }
            @Override
            public void onFailure(String error) {
                if(view != null) {
                    view.showMessage(error);
                }
            }
            public void handleSuccess(String result) {
                if(view != null) {
                    view.onPasswordReset(result);
                }
            }
        });
    }
}
