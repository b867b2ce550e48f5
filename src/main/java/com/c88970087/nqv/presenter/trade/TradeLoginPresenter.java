/*
 * A process-wide singleton that handles trading-account login, registration and password reset
 * through the TradeApi from TradeRepository. Three screens attach through setters and are held
 * only by WeakReference, so a closed screen can be garbage-collected and its results are skipped
 * once get() returns null. Each request first copies the login id from MyApp into the shared
 * loginId field, so that field holds the id from the most recent call. The callbacks read the
 * reference for their own flow, so the matching setter must run before the request.
 */
package com.c88970087.nqv.presenter.trade;

import android.util.Log;

import com.shop.api.DataCallback;
import com.shop.api.TradeApi;
import com.c88970087.nqv.been.trade.TradeLoginEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.TradeRepository;
import com.c88970087.app.ui.trade.OrderView;
import com.c88970087.app.ui.trade.PasswordView;
import com.c88970087.app.ui.trade.TradeView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class TradeLoginPresenter {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static TradeLoginPresenter instance;
    private static final String tag = TradeLoginPresenter.class.getSimpleName();
    private TradeApi service;
    private Reference<OrderView> loginView;
    private Reference<TradeView> registerView;
    private Reference<PasswordView> retrieveView;

    /**
     * Becomes true only when a login succeeds while the login view is still reachable. A success
     * after that view is gone leaves it unchanged, and nothing in this class sets it back to
     * false.
     */
    private boolean loggedIn;
    private String loginId;

    private TradeLoginPresenter() {
        service = TradeRepository.getInstance();
    }
    
    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static TradeLoginPresenter getInstance() {
        if (instance == null) {
            synchronized (TradeLoginPresenter.class) {
                if (instance == null) {
                    instance = new TradeLoginPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Each setter replaces the earlier reference, so only the most recently set screen of each
     * kind receives results.
     */
    public void setLoginView(OrderView tradeView) {
        this.loginView = new WeakReference<>(tradeView);
    }

    public void setRegisterView(TradeView view) {
        this.registerView = new WeakReference<>(view);
    }

    public void setRetrieveView(PasswordView tradeView) {
        this.retrieveView = new WeakReference<>(tradeView);
    }

    public void loginWithPassword(String password) {
        loginId = MyApp.getInstance().getUserInfo().getLoginId();
        // Null goes in the fourth argument. Both callbacks call loginView.get(), so setLoginView
        // must be called before this method.
        service.loginTrade(loginId, password, null, new DataCallback<TradeLoginEntry.CustomerBean>() {
            @Override
            public void onSuccess(TradeLoginEntry.CustomerBean data) {
                if(loginView.get() != null) {
                    loggedIn = true;
                    loginView.get().onLoginSucceeded();
                }
            }
            @Override
            public void onFailure(String error) {
                if(loginView.get() != null) {
                    loginView.get().showErrorDialog(error);
                }
            }
        });
    }

    public void register(String password, String smsCode) {
        loginId = MyApp.getInstance().getUserInfo().getLoginId();
        // register and requestRegisterCode both report through registerView, so
        // setRegisterView must have been called before either one.
        service.register(loginId,password,smsCode,null, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The String cast is the only use of the payload. The view is told only that
                // registration finished, without the server text.
                handleSuccess((String) data);
            }
            @Override
            public void onFailure(String error) {
                if(registerView.get() != null) {
                    registerView.get().showErrorDialog(error);
                }
            }
            public void handleSuccess(String result) {
                if(registerView.get() != null) {
                    registerView.get().onRegistered();
                }
            }
        });
    }

    public void requestRegisterCode() {
        loginId = MyApp.getInstance().getUserInfo().getLoginId();
        // On success the server text goes to the register view as a toast. On failure it goes to
        // an error dialog.
        service.requestRegisterCode(loginId,new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }
            @Override
            public void onFailure(String error) {
                if(registerView.get() != null) {
                    registerView.get().showErrorDialog(error);
                }
            }
            public void handleSuccess(String result) {
                if(registerView.get() != null) {
                    registerView.get().showToast2(result);
                }
            }
        });
    }

    //==================for retrieve password===================

    public void retrievePassword(String newPassword, String smsCode) {
        loginId = MyApp.getInstance().getUserInfo().getLoginId();
        // The service takes the SMS code before the new password, the reverse of this method's
        // parameter order.
        service.resetTradePassword(loginId, smsCode, newPassword, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }
            @Override
            public void onFailure(String error) {
                if(retrieveView.get() != null) {
                    // The retrieve flow shows errors with showMessage2, while the register flow
                    // uses showErrorDialog.
                    retrieveView.get().showMessage2(error);
                }
            }
            // Success calls onPasswordReset only while the retrieve view is still reachable.
            public void handleSuccess(String result) {
                if(retrieveView.get() != null) {
                    retrieveView.get().onPasswordReset();
                }
            }
        });
    }

    public void requestPasswordCode() {
        // Results go to retrieveView, so setRetrieveView must be called before this method.
        loginId = MyApp.getInstance().getUserInfo().getLoginId();
        service.requestPasswordCode(loginId, new DataCallback(){
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }
            @Override
            public void onFailure(String error) {
                if(retrieveView.get() != null) {
                    retrieveView.get().showMessage2(error);
                }
            }
            public void handleSuccess(String result) {
                // The server reply is logged before it is shown as a toast.
                Log.e(tag,"-retrieve---"+result);
                if(retrieveView.get() != null) {
                    retrieveView.get().showToast2(result);
                }
            }
        });
    }
}
