/*
 * Holds one page of the win-rate ranking: a ResultCD string and a list of rows, where each
 * ListBean carries a trader's avatar, userName, profit and winScale.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

/**
 * Win-rate ranking (/api/infos/trade/winning/ranking): ResultCD "I001" and one page of rows in list.
 */
public class RankWindBean {

    /**
     * Nothing here checks ResultCD, and it stays null until setResultCD() runs.
     */
    private String ResultCD;
    private List<ListBean> list;

    public String getResultCD() {
        return ResultCD;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setResultCD(String ResultCD) {
        this.ResultCD = ResultCD;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One trader: avatar url, name, total profit and win rate (a text such as "60%").
     */
    public static class ListBean {

        /**
         * The fields mirror RankProfitBean.ListBean, yet this is a distinct type, so rows from the
         * two rankings are not interchangeable.
         */
        private String avatar;
        private String userName;
        /**
         * profit is a double and reads as 0.0 when never set, while winScale is a string such as
         * "60%" that needs parsing before use as a number.
         */
        private double profit;
        private String winScale;

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public double getProfit() {
            return profit;
        }

        public String getWinScale() {
            return winScale;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public void setWinScale(String winScale) {
            this.winScale = winScale;
        }
    }
}
