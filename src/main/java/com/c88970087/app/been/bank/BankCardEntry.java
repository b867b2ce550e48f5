/*
 * Data holder for a single-card result: a result code, error text and a CardBean. CardBean
 * declares no fields, so it carries nothing beyond being present or null.
 */
package com.c88970087.app.been.bank;

public class BankCardEntry {

    private String ResultCD;
    private String ErrorMsg;
    private CardBean Card;

    public String getResultCD() {
        return ResultCD;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public CardBean getCard() {
        return Card;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setCard(CardBean card) {
        Card = card;
    }

    public static class CardBean {
    }
}
