/*
 * Data holder for a withdrawal history result: a result code and error text with a list of
 * WithdrawListBean rows. Each row holds the withdrawal time and bank as text, the amount as a
 * double and an int status. Accessors are plain, so an unset list is null.
 */
package com.c88970087.app.been.bank;

import java.util.List;

public class WithListEntry {

    private String ResultCD;
    private String ErrorMsg;
    private List<WithdrawListBean> WithdrawList;

    public String getResultCD() {
        return ResultCD;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<WithdrawListBean> getWithdrawList() {
        return WithdrawList;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setWithdrawList(List<WithdrawListBean> withdrawList) {
        WithdrawList = withdrawList;
    }

    /**
     * One withdrawal row. Status is a bare int whose values are not decoded here, and Amount stays
     * 0.0 when never set.
     */
    public static class WithdrawListBean {
        private String WithdrawTime;
        private String Bank;
        private double Amount;
        private int Status;

        public String getWithdrawTime() {
            return WithdrawTime;
        }

        public String getBank() {
            return Bank;
        }

        public double getAmount() {
            return Amount;
        }

        public int getStatus() {
            return Status;
        }

        public void setWithdrawTime(String withdrawTime) {
            WithdrawTime = withdrawTime;
        }

        public void setBank(String bank) {
            Bank = bank;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
