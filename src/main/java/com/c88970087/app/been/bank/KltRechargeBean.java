/*
 * Data holder for a recharge result carrying a result code, error text and a single pay URL
 * string, each set and read through plain accessors.
 */
package com.c88970087.app.been.bank;

public class KltRechargeBean {

    private String ResultCD;
    private String ErrorMsg;
    private String Payurl;

    public String getResultCD() {
        return ResultCD;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getPayurl() {
        return Payurl;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setPayurl(String payurl) {
        Payurl = payurl;
    }
}
