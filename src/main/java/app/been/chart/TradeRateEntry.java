/*
 * Holds a result code with two trade tallies, one up and one down, each kept as an int count and a
 * String scale.
 */
package app.been.chart;

public class TradeRateEntry {

    private int buyDownCount;
    /**
     * Kept as text, so any numeric use needs parsing by the caller, and nothing here checks it
     * against the counts.
     */
    private String buyDownScale;
    private int buyUpCount;
    private String buyUpScale;
    private String ResultCD;

    public int getBuyDownCount() {
        return buyDownCount;
    }

    public String getBuyDownScale() {
        return buyDownScale;
    }

    public int getBuyUpCount() {
        return buyUpCount;
    }

    public String getBuyUpScale() {
        return buyUpScale;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setBuyDownCount(int buyDownCount) {
        this.buyDownCount = buyDownCount;
    }

    public void setBuyDownScale(String buyDownScale) {
        this.buyDownScale = buyDownScale;
    }

    public void setBuyUpCount(int buyUpCount) {
        this.buyUpCount = buyUpCount;
    }

    public void setBuyUpScale(String buyUpScale) {
        this.buyUpScale = buyUpScale;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }
}
