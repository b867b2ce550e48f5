/*
 * Holds a line-chart response: a result code, open, high, low and close as ints, a market-open
 * flag, and two lists carrying prices and date-time strings.
 */
package app.been.chart;

import java.util.List;

public class LineChartEntry {

    private int Open;
    private int Low;
    /**
     * An int rather than a boolean, and this class gives its values no meaning.
     */
    private int IfMarketOpen;
    private int Close;
    private String ResultCD;
    private int High;
    /**
     * The class does not check that this list and PriceDateTimeArr have the same length, and the
     * setters store the passed lists without copying them.
     */
    private List<Integer> CurPriceArr;
    private List<String> PriceDateTimeArr;

    public int getClose() {
        return Close;
    }

    public List<Integer> getCurPriceArr() {
        return CurPriceArr;
    }

    public int getHigh() {
        return High;
    }

    public int getIfMarketOpen() {
        return IfMarketOpen;
    }

    public int getLow() {
        return Low;
    }

    public int getOpen() {
        return Open;
    }

    public List<String> getPriceDateTimeArr() {
        return PriceDateTimeArr;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setClose(int Close) {
        this.Close = Close;
    }

    public void setCurPriceArr(List<Integer> CurPriceArr) {
        this.CurPriceArr = CurPriceArr;
    }

    public void setHigh(int High) {
        this.High = High;
    }

    public void setIfMarketOpen(int IfMarketOpen) {
        this.IfMarketOpen = IfMarketOpen;
    }

    public void setLow(int Low) {
        this.Low = Low;
    }

    public void setOpen(int Open) {
        this.Open = Open;
    }

    public void setPriceDateTimeArr(List<String> PriceDateTimeArr) {
        this.PriceDateTimeArr = PriceDateTimeArr;
    }

    public void setResultCD(String ResultCD) {
        this.ResultCD = ResultCD;
    }
}
