/*
 * Holds one candle-chart response: a result code string and a list of price items. Each item has
 * open, high, low and close as whole numbers plus a date-time string. Instances are plain mutable
 * holders, and nothing here validates or orders the items.
 */
package app.been.chart;

import java.util.List;

public class CandleChartEntry {

    private String ResultCD;
    /**
     * The list is stored and returned as the same reference, so callers that change it change this
     * entry's contents.
     */
    private List<PriceItemListBean> PriceItemList;

    public List<PriceItemListBean> getPriceItemList() {
        return PriceItemList;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setPriceItemList(List<PriceItemListBean> priceItemList) {
        PriceItemList = priceItemList;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    @Override
    public String toString() {
        // Printing the entry prints the list, and a standard list prints each element through its
        // own toString, so the output nests one PriceItemListBean{...} block per item.
        return "CandleChartEntry{" +
                "ResultCD='" + ResultCD + '\'' +
                ", PriceItemList=" + PriceItemList +
                '}';
    }

    /**
     * One price point; the four prices are int, so any fractional part must be dropped before they
     * are set.
     */
    public static class PriceItemListBean {

        private int Close;
        private String PriceDateTime;
        private int High;
        private int Low;
        private int Open;

        public int getClose() {
            return Close;
        }

        public int getHigh() {
            return High;
        }

        public int getLow() {
            return Low;
        }

        public int getOpen() {
            return Open;
        }

        public String getPriceDateTime() {
            return PriceDateTime;
        }

        public void setClose(int Close) {
            this.Close = Close;
        }

        public void setHigh(int High) {
            this.High = High;
        }

        public void setLow(int Low) {
            this.Low = Low;
        }

        public void setOpen(int Open) {
            this.Open = Open;
        }

        public void setPriceDateTime(String PriceDateTime) {
            this.PriceDateTime = PriceDateTime;
        }

        @Override
        public String toString() {
            return "PriceItemListBean{" +
                    "High=" + High +
                    ", PriceDateTime='" + PriceDateTime + '\'' +
                    ", Low=" + Low +
                    ", Close=" + Close +
                    ", Open=" + Open +
                    '}';
        }
    }


}
