/*
 * Data holder for a recharge result that returns two strings besides the result code and error
 * text: CodeImg and PayUrl. Either stays null if never set.
 */
package com.c88970087.app.been.bank;

public class ThirdRechargeBean {

    private String ResultCD;
    private String ErrorMsg;
    private String CodeImg;
    private String PayUrl;

    public String getResultCD() {
        return ResultCD;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getCodeImg() {
        return CodeImg;
    }

    public String getPayUrl() {
        return PayUrl;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setCodeImg(String codeImg) {
        CodeImg = codeImg;
    }

    public void setPayUrl(String payUrl) {
        PayUrl = payUrl;
    }
}
