package com.shop.api;

import com.c88970087.app.been.bank.BankCardBean;
import com.c88970087.app.been.bank.BankCardEntry;
import com.c88970087.app.been.bank.RechargeListEntry;
import com.c88970087.app.been.bank.WithListEntry;

import java.util.List;

public interface BankApi {
    /**
     * recoAmount is a String while withdrawAmount is a double, so the two amount arguments are not
     * interchangeable.
     */
    void submitTransfer(String LoginSessionId, String recoAmount, double withdrawAmount, int bankCardId, String USDTselect, final ApiCallback<String> callback);

    void sendVerificationCode(String LoginSessionId, String CfmTyp, final ApiCallback<String> callback);

    void bindBankCard(String loginSessionId, String paymentPwd, String privinceCd, String bankCd, String subbranch, String bankCardNO, String code, final ApiCallback<BankCardEntry.CardBean> callback);

    /**
     * The type, date and paging arguments are strings, so any number or date formatting is up to
     * the caller.
     */
    void loadRechargeList(String loginSessionId, String type, String date, String pageindex, String pagesize, final ApiCallback<List<RechargeListEntry.DepositListBean>> callback);

    void loadWithdrawList(String loginSessionId, String type, String date, String pageindex, String pagesize, final ApiCallback<List<WithListEntry.WithdrawListBean>> callback);

    void loadBankCards(String sessionId, String type, final ApiCallback<List<BankCardBean.CardListBean>> callback);
}
