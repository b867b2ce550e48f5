/*
 * Bank-account requests for transfers, verification codes, card binding, and paged lists of
 * deposits, withdrawals and cards. Every call takes the login id and session id and reports
 * through an ApiCallback, so a result can arrive as onSuccess, onFailure or onMessage.
 */
package com.shop.api;

import com.c88970087.app.been.bank.BankCardBean;
import com.c88970087.app.been.bank.BankCardEntry;
import com.c88970087.app.been.bank.RechargeListEntry;
import com.c88970087.app.been.bank.WithListEntry;

import java.util.List;

public interface BankApi {
    /**
     * Unlike the string paging arguments elsewhere, the amount is a double and the card id is an
     * int.
     */
    void submitTransfer(String loginId, String sessionId, double money, int bankCardId, String password, final ApiCallback<String> callback);

    void sendVerificationCode(String loginId, String sessionId, final ApiCallback<String> callback);

    void bindBankCard(String loginId, String sessionId, String bank, String cardNo, String name, String idCard, String verifyCode, final ApiCallback<BankCardEntry.CardBean> callback);

    /**
     * The status and paging arguments are strings, so any number formatting is up to the caller.
     */
    void loadRechargeList(String loginId, String sessionId, String status, String skip, String pageSize, final ApiCallback<List<RechargeListEntry.DepositListBean>> callback);

    /**
     * Takes the same arguments in the same order as loadRechargeList, only with the withdrawal
     * list type.
     */
    void loadWithdrawList(String loginId, String sessionId, String status, String skip, String pageSize, final ApiCallback<List<WithListEntry.WithdrawListBean>> callback);

    void loadBankCards(String loginId, String sessionId, final ApiCallback<List<BankCardBean.CardListBean>> callback);
}
