/*
 * Callbacks for a bank card screen: a visibility check, three message styles, the card list and a
 * balance given as a double.
 */
package com.app.ui.callback;

import com.c88970087.app.been.bank.BankCardBean;

import java.util.List;

public interface BankCardView {
    boolean isVisible();

    void showToast2(String successMessage);

    void showErrorDialog(String errorMessage);

    void showMessage2(String message);

    void showCards(List<BankCardBean.CardListBean> cards);

    void showBalance(double money);

}
