package com.c88970087.app.ui.chart;

/**
 * Quote header callbacks: high and low, open and previous close, and the current price.
 */
public interface NewsView {
    void showHighLow(String high,String low);

    void showOpenClose(String open, String close);

    void showCurPrice(String price);
}
