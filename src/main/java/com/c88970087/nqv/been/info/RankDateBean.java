/*
 * Holds a ResultCD string and a RankList of RankListBean rows, each naming a Customer with a
 * Ranking and two return figures; accessors store and return values unchanged.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

public class RankDateBean {

    private String ResultCD;
    private List<RankListBean> RankList;

    public String getResultCD() {
        return ResultCD;
    }

    public List<RankListBean> getRankList() {
        return RankList;
    }

    public void setResultCD(String ResultCD) {
        this.ResultCD = ResultCD;
    }

    public void setRankList(List<RankListBean> RankList) {
        this.RankList = RankList;
    }

    public static class RankListBean {

        private String Customer;
        /**
         * Ranking is an int, and nothing here sorts RankList by it; the list keeps whatever order
         * it was given.
         */
        private int Ranking;
        /**
         * ReturnRate is a double but YearReturnRate is an int, so setYearReturnRate only accepts
         * whole numbers; a caller holding 12.7 must convert first, and a plain cast gives 12.
         */
        private double ReturnRate;
        private int YearReturnRate;

        public String getCustomer() {
            return Customer;
        }

        public int getRanking() {
            return Ranking;
        }

        public double getReturnRate() {
            return ReturnRate;
        }

        public int getYearReturnRate() {
            return YearReturnRate;
        }

        public void setCustomer(String Customer) {
            this.Customer = Customer;
        }

        public void setRanking(int Ranking) {
            this.Ranking = Ranking;
        }

        public void setReturnRate(double ReturnRate) {
            this.ReturnRate = ReturnRate;
        }

        public void setYearReturnRate(int YearReturnRate) {
            this.YearReturnRate = YearReturnRate;
        }
    }
}
