/*
 * Bank card presenter that reads the login id and trade session id from the app's current user
 * info on each call. It sends the request through the BankRepository instance and routes the
 * callback outcome to the AccountView. Successes and failures reach the view whenever it is
 * non-null. Server messages open an error dialog only once the view reports it has started.
 */
package com.app.presenter.trade;

import com.shop.api.ApiCallback;
import com.shop.api.BankApi;
import com.c88970087.app.been.bank.BankCardEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.BankRepository;
import com.app.ui.callback.AccountView;

public class BankCardPresenter {
    private AccountView view;
    private BankApi bankService;

    public BankCardPresenter(AccountView view) {
        this.bankService = BankRepository.getInstance();
        this.view = view;
    }

    public void sendVerificationCode(){
        // Both ids are read at call time rather than stored, so a login or session change made
        // after construction is picked up by the next request.
        String userId = MyApp.getInstance().getUserInfo().getLoginId();
        String sessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();

        bankService.sendVerificationCode(userId, sessionId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                showResult(data);
            }

            @Override
            public void onFailure(String exception) {
                if (view != null) {
                    // The failure text is shown as a toast here, whereas bindCard shows its
                    // failure through showMessage2.
                    view.showToast2(exception);
                }
            }

            @Override
            public void onMessage(String message) {
                if (view != null && view.isStarted()) {
                    view.showErrorDialog(message);
                }
            }

            void showResult(String data) {
                if (view != null) {
                    view.showToast2(data);
                }
            }
        });
    }

    /**
     * All card fields are passed to the repository as given; no local checks on them happen before
     * the request.
     */
    public void bindCard(String bank, String cardNo, String name, String idCard, String verifyCode){
        String userId = MyApp.getInstance().getUserInfo().getLoginId();
        String sessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();

        bankService.bindBankCard(userId, sessionId, bank, cardNo, name,
                idCard, verifyCode, new ApiCallback<BankCardEntry.CardBean>() {
            @Override
            public void onSuccess(BankCardEntry.CardBean data) {
                // On success the view is only told the card is bound; the returned card is unused.
                if (view != null) {
                    view.onCardBound();
                }
            }

            @Override
            public void onFailure(String exception) {
                if (view != null) {
                    view.showMessage2(exception);
                }
            }

            @Override
            public void onMessage(String message) {
                if (view != null && view.isStarted()) {
                    view.showErrorDialog(message);
                }
            }
        });
    }

}
