/*
 * Trade presenter for a BankCardView that loads the user's bank cards, submits withdrawals and
 * loads the account balance, reading the login id and trade session id from the app's user info
 * each time. Card and withdrawal requests go through the BankRepository instance, and the balance
 * goes through TradeRepository. Success results reach the view whenever it is non-null, but
 * failures and server messages are shown only while the view is visible. A successful withdrawal
 * chains into loadBalance so the shown balance is refreshed.
 */
package com.app.presenter.trade;


import com.shop.api.ApiCallback;
import com.shop.api.BankApi;
import com.c88970087.app.been.bank.BankCardBean;
import com.c88970087.nqv.been.trade.AccountInfoEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.BankRepository;
import com.c88970087.nqv.repository.TradeRepository;
import com.app.ui.callback.BankCardView;

import java.util.List;

public class TradePresenter {
    private BankCardView view;
    private BankApi bankService;

    public TradePresenter(BankCardView view) {
        this.bankService = BankRepository.getInstance();
        this.view = view;
    }

    public void loadBankCards(){
        String userId = MyApp.getInstance().getUserInfo().getLoginId();
        String sessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();

        bankService.loadBankCards(userId, sessionId, new ApiCallback<List<BankCardBean.CardListBean>>() {
            @Override
            public void onSuccess(List<BankCardBean.CardListBean> data) {
                if (view != null) {
                    view.showCards(data);
                }
            }

            @Override
            public void onFailure(String exception) {
                // Failures are dropped when the view is not visible, while the loaded cards in
                // onSuccess are shown regardless of visibility.
                if (view != null && view.isVisible()) {
                    view.showMessage2(exception);
                }
            }

            @Override
            public void onMessage(String message) {
                if (view != null && view.isVisible()) {
                    view.showErrorDialog(message);
                }
            }
        });
    }

    public void withdraw(String amount, String cardId, String password){
        String userId = MyApp.getInstance().getUserInfo().getLoginId();
        String sessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();

        // cardId and amount must be numeric strings: "1.5" as cardId, or a non-numeric amount such
        // as ".", is reported to the view and no request is sent.
        int bankCardId;
        double money;
        // Example: cardId "12" and amount "100.50" send card 12 and money 100.5; a null cardId
        // also throws NumberFormatException from parseInt and is reported the same way.
        try {
            bankCardId = Integer.parseInt(cardId);
            money = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            if (view != null && view.isVisible()) {
                view.showMessage2("请先输入你需要提现的金额！");
            }
            return;
        }

        bankService.submitTransfer(userId, sessionId, money,
                bankCardId, password, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleWithdrawResult(data);
            }

            @Override
            public void onFailure(String exception) {
                if (view != null && view.isVisible()) {
                    view.showMessage2(exception);
                }
            }

            @Override
            public void onMessage(String message) {
                if (view != null && view.isVisible()) {
                    view.showErrorDialog(message);
                }
            }

            // The server's text is toasted first, then loadBalance issues a separate account
            // request; both are skipped when the view is null.
            void handleWithdrawResult(String data) {
                if (view != null) {
                    view.showToast2(data);
                    loadBalance();
                }
            }
        });
    }

    /**
     * Unlike the other calls this uses TradeRepository; the balance from AccountInfoEntry is
     * passed to showBalance without any formatting.
     */
    public void loadBalance() {

        String userId = MyApp.getInstance().getUserInfo().getLoginId();
        String sessionInfo = MyApp.getInstance().getUserInfo().getTradeSessionId();

        TradeRepository.getInstance().getAccountInfo(userId, sessionInfo, new ApiCallback<AccountInfoEntry>() {
            @Override
            public void onSuccess(AccountInfoEntry data) {
                if (view != null) {
                    // The balance is forwarded whenever the view exists, even if it is not
                    // visible.
                    view.showBalance(data.getBalance());
                }
            }

            @Override
            public void onFailure(String exception) {
                if (view!=null && view.isVisible()) {
                    view.showMessage2(exception);
                }
            }

            @Override
            public void onMessage(String message) {
                if (view!=null && view.isVisible()) {
                    view.showErrorDialog(message);
                }
            }
        });

    }
}
