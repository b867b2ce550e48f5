/*
 * Connects a real-name view to the trade API. Both calls read the login id and trade session id
 * from the MyApp user info at the moment they run and pass them to the repository. Results are
 * routed back to the view: failures go to showMessage2, server messages to showErrorDialog and
 * success to a view method. Each callback checks that view is not null before using it.
 */
package com.c88970087.nqv.presenter.trade;

import android.util.Log;

import com.shop.api.ApiCallback;
import com.shop.api.TradeApi;
import com.c88970087.nqv.been.trade.RealNameInfo;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.TradeRepository;
import com.c88970087.app.ui.trade.RealNameView;

public class RealNamePresenter {
    private TradeApi repository = TradeRepository.getInstance();
    private RealNameView view;

    public RealNamePresenter(RealNameView view) {
        this.view = view;
    }

    public void loadRealNameInfo() {
        String accountName = MyApp.getInstance().getUserInfo().getLoginId();
        String tradeSessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        repository.loadRealNameInfo(accountName, tradeSessionId, new ApiCallback<RealNameInfo.AuthInfoBean>() {
            @Override
            public void onSuccess(RealNameInfo.AuthInfoBean value) {
                if (view != null) {
                    view.showAuthInfo(value);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage2(msg);
                }
            }

            @Override
            public void onMessage(String msg) {
                if (view != null) {
                    view.showErrorDialog(msg);
                }
            }
        });
    }

    public void submitRealName(String userName, String idCardNo) {
        String accountName = MyApp.getInstance().getUserInfo().getLoginId();
        String tradeSessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
        // The fourth argument is the fixed string "1". The raw ApiCallback hands onSuccess an
        // Object, which is cast to String, so this call must deliver a String result.
        repository.applySimAuth(accountName, tradeSessionId, userName, "1", idCardNo, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSubmitSuccess((String) result);
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage2(msg);
                }
            }

            @Override
            public void onMessage(String msg) {
                if (view != null) {
                    view.showErrorDialog(msg);
                }
            }

            // On success the returned text is shown as a toast and logged, and then
            // onRealNameSubmitted tells the view that the submission finished.
            public void handleSubmitSuccess(String result) {

                if (view != null) {

                    view.showToast2(result);
                    Log.e("TAG","------re-----"+ result);
                    view.onRealNameSubmitted();
                }
            }
        });
    }
}
