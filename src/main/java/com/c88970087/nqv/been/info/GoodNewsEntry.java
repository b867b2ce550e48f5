/*
 * Holds a result code and a list of WishsBean entries, each pairing a spec name and user name with
 * open and close prices and a profit; toString renders one entry as a single line of text.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

public class GoodNewsEntry {

    private String ResultCD;
    /**
     * Null until setWishs is called; getWishs returns the stored list itself, not a copy.
     */
    private List<WishsBean> wishs;

    public String getResultCD() {
        return ResultCD;
    }

    public List<WishsBean> getWishs() {
        return wishs;
    }

    public void setResultCD(String ResultCD) {
        this.ResultCD = ResultCD;
    }

    public void setWishs(List<WishsBean> wishs) {
        this.wishs = wishs;
    }

    public static class WishsBean {

        /**
         * Prices are ints while profit is a double, and profit is not computed from closePrice and
         * openPrice here; all three are set independently.
         */
        private int closePrice;
        private int openPrice;
        private double profit;
        private String specName;
        private String userName;

        public int getClosePrice() {
            return closePrice;
        }

        public int getOpenPrice() {
            return openPrice;
        }

        public double getProfit() {
            return profit;
        }

        public String getSpecName() {
            return specName;
        }

        public String getUserName() {
            return userName;
        }

        public void setClosePrice(int closePrice) {
            this.closePrice = closePrice;
        }

        public void setOpenPrice(int openPrice) {
            this.openPrice = openPrice;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Fields appear in a different order from their declarations, only specName is wrapped in
         * quotes, and a null String prints as null. For specName A, openPrice 100, closePrice 105,
         * userName u and profit 5.0 the result is WishsBean{specName='A', openPrice=100,
         * closePrice=105, userName=u, profit=5.0}.
         */
        @Override
        public String toString() {
            return "WishsBean{" +
                    "specName='" + specName + '\'' +
                    ", openPrice=" + openPrice +
                    ", closePrice=" + closePrice +
                    ", userName=" + userName +
                    ", profit=" + profit +
                    '}';
        }
    }
}
