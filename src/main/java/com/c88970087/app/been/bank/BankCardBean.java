/*
 * Data holder for a card list result: a result code and error text, with a list of CardListBean
 * entries that each carry an int ID, a logo, a name and a card number. Every field is read and
 * written through plain getters and setters with no checks, so anything never set stays null, or 0
 * for ID.
 */
package com.c88970087.app.been.bank;

import java.util.List;

public class BankCardBean {

    private String ResultCD;
    private String ErrorMsg;
    /**
     * Null until setCardList is called, so callers must check it before iterating.
     */
    private List<CardListBean> CardList;

    public String getResultCD() {
        return ResultCD;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<CardListBean> getCardList() {
        return CardList;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setCardList(List<CardListBean> cardList) {
        CardList = cardList;
    }

    public static class CardListBean {
        private int ID;
        private String Logo;
        private String Name;
        private String CardNo;

        public int getID() {
            return ID;
        }

        public String getLogo() {
            return Logo;
        }

        public String getName() {
            return Name;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setID(int id) {
            ID = id;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }
    }
}
