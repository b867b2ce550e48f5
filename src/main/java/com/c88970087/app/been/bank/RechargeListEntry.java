/*
 * Data holder for a deposit history result: a result code and error text with a list of
 * DepositListBean rows. Each row holds the deposit time and type name as text, the amount as a
 * double and an int status. Accessors are plain, so an unset list is null.
 */
package com.c88970087.app.been.bank;

import java.util.List;

public class RechargeListEntry {

    private String ResultCD;
    private String ErrorMsg;
    private List<DepositListBean> DepositList;

    public String getResultCD() {
        return ResultCD;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<DepositListBean> getDepositList() {
        return DepositList;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setDepositList(List<DepositListBean> depositList) {
        DepositList = depositList;
    }

    /**
     * One deposit row. Status is a bare int whose values are not decoded here, and Amount stays
     * 0.0 when never set.
     */
    public static class DepositListBean {
        private String DepositTime;
        private String DepositTypeName;
        private double Amount;
        private int Status;

        public String getDepositTime() {
            return DepositTime;
        }

        public String getDepositTypeName() {
            return DepositTypeName;
        }

        public double getAmount() {
            return Amount;
        }

        public int getStatus() {
            return Status;
        }

        public void setDepositTime(String depositTime) {
            DepositTime = depositTime;
        }

        public void setDepositTypeName(String depositTypeName) {
            DepositTypeName = depositTypeName;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
